/*
 * Owns one shared Room billing database and answers whether a SKU is owned. getInstance creates
 * the store on its first call with the context it receives; later calls return that store and
 * ignore their context. isPurchased reads the Purchase row for a SKU, treats a purchaseState of 1
 * as owned and remembers the answer in purchasedCache; the purchase update listener clears that
 * cache after each insert so the next call reads the table again.
 */
package app.billing;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quareto.android_module_billing.BillingDatabase;
import com.quareto.android_module_billing.BillingDatabase_Impl;

import billing.dao.PurchaseDao;
import billing.dao.PurchaseDaoImpl;
import billing.dao.SkuDetailsDao;
import app.billing.premium.PurchaseRecord;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.Executor;

public class PurchaseStore {

    /**
     * Built once in the constructor; both DAO getters and isPurchased go through it.
     */
    public BillingDatabase database;

    /**
     * Set by getInstance on first use and never reset afterwards.
     */
    public static PurchaseStore instance;

    /**
     * Maps a SKU to its last computed owned flag; entries stay until the whole map is cleared, so
     * a row changed elsewhere is not seen here until then.
     */
    public HashMap<String, Boolean> purchasedCache = new HashMap<>();

    /**
     * Builds the billing database with Room. It resolves the generated BillingDatabase_Impl
     * class by name, which wires in the open helper and configuration. A missing or uninstantiable
     * class becomes a RuntimeException.
     */
    public PurchaseStore(Context context) {
        String databaseName = "BillingDB";
        if (databaseName.trim().length() != 0) {
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            // allowMainThreadQueries lets isPurchased run its SELECT synchronously on whatever
            // thread calls it, including the main thread.
            database = Room.databaseBuilder(context, BillingDatabase.class, databaseName)
                    .allowMainThreadQueries().build();
        } else {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
    }

    /**
     * synchronized so two threads making the first call at once cannot build two databases.
     */
    public static synchronized PurchaseStore getInstance(Context context) {
        if(instance == null) {
            instance = new PurchaseStore(context);
        }

        return instance;
    }

    public SkuDetailsDao getSkuDetailsDao() {
        return database.getSkuDao();
    }

    public PurchaseDao getPurchaseDao() {
        return database.getPurchaseDao();
    }

    public boolean isPurchased(String sku) {
        // A cached answer, true or false, returns without touching the database; a false cached
        // for a missing row also sticks until the cache is cleared.
        if(purchasedCache.containsKey(sku)) {
            return purchasedCache.get(sku);
        }

        PurchaseDaoImpl purchaseDao = (PurchaseDaoImpl) database.getPurchaseDao();
        // One parameter bound at index 1; the query object is released in the finally block so it
        // goes back to Room's pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Purchase WHERE sku = (?)", 1);
        // A null sku binds NULL, and since sku = NULL never matches in SQL the cursor is empty, so
        // the result is false and is cached under the null key.
        if (sku == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sku);
        }
        // Throws if called inside a suspending transaction, the same guard the generated DAO
        // methods use.
        purchaseDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(purchaseDao.database, query, false, null);
        PurchaseRecord purchase;
        try {
            // Each column index is looked up by name and throws if the column is missing, so a
            // schema that lost one of these columns fails here.
            int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int skuTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "skuType");
            int purchaseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseTime");
            int purchaseTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken");
            int purchaseStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseState");
            int developerPayloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "developerPayload");
            int acknowledgedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledged");
            int autoRenewingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "autoRenewing");
            int originalJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson");
            int signatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
            int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "obfuscatedAccountId");
            int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "obfuscatedProfileId");
            // sku is the primary key, so at most one row can match and only the first is read.
            if (cursor.moveToFirst()) {
                purchase = new PurchaseRecord();
                purchase.orderId = cursor.getString(orderIdIndex);
                purchase.packageName = cursor.getString(packageNameIndex);
                purchase.purchaseToken = cursor.getString(skuIndex);
                purchase.signature = cursor.getString(skuTypeIndex);
                purchase.purchaseTime = cursor.getLong(purchaseTimeIndex);
                purchase.productId = cursor.getString(purchaseTokenIndex);
                purchase.purchaseState = cursor.getInt(purchaseStateIndex);
                purchase.developerPayload = cursor.getString(developerPayloadIndex);
                purchase.acknowledged = cursor.getInt(acknowledgedIndex) != 0;
                purchase.autoRenewing = cursor.getInt(autoRenewingIndex) != 0;
                purchase.sourceType = cursor.getString(originalJsonIndex);
                purchase.sourceName = cursor.getString(signatureIndex);
                purchase.introPrice = cursor.getString(accountIdIndex);
                purchase.introPriceCurrency = cursor.getString(profileIdIndex);
            } else {
                purchase = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        // Only purchaseState decides the answer: 1 gives true, any other stored value such as 0 or
        // 2 gives false.
        if(purchase != null) {
            purchasedCache.put(sku, purchase.purchaseState == 1);
            return purchase.purchaseState == 1;
        }

        // A SKU with no row counts as not purchased and is cached that way.
        purchasedCache.put(sku, false);
        return false;
    }
}
