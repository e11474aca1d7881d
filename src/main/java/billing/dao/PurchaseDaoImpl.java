/*
 * Stores and reads purchase records in a Room-managed SQLite table named Purchase. The constructor
 * builds the write statements up front against one RoomDatabase: a replace-on-conflict insertion
 * adapter, plus shared delete and acknowledge statements kept in fields. insert wraps that adapter
 * in a transaction, and getAllPurchases runs a pooled SELECT and maps each row back to a
 * PurchaseRecord. Fields are written to columns by position and read back by column name. Both
 * mappings pair each field with the same column, so a record survives a round trip even where a
 * field name differs from the column that holds it.
 */
package billing.dao;

import android.database.Cursor;

import app.billing.premium.PurchaseRecord;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseDaoImpl implements PurchaseDao {
    /**
     * Every adapter and statement built in the constructor receives this same database, and insert
     * and getAllPurchases run their transaction and query on it.
     */
    public final RoomDatabase database;
    /**
     * The only insertion adapter kept in a field, so it is the one insert uses; it writes with
     * INSERT OR REPLACE.
     */
    public final EntityInsertionAdapter<PurchaseRecord> __insertionAdapterOfPurchase;
    /**
     * Reusable compiled DELETE with one argument at position 1, matched against the skuType
     * column, which holds each record's signature field per the bind order below.
     */
    public final SharedSQLiteStatement deleteByTypeStatement;
    /**
     * Reusable UPDATE with two arguments in this order: the new acknowledged value, then the value
     * to match in the purchaseToken column, which stores each record's productId field.
     */
    public final SharedSQLiteStatement acknowledgeStatement;

    /**
     * No SQL runs here; each adapter and statement only supplies its SQL text and, for the
     * adapters, its bind logic.
     */
    public PurchaseDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfPurchase = new EntityInsertionAdapter<PurchaseRecord>(__db) {
            @Override
            public String createQuery() {
                // When the new row clashes with an existing row on a unique or primary-key
                // constraint, OR REPLACE makes SQLite delete the old row and insert this one
                // instead of failing. The 14 placeholders map one-to-one, in order, to the 14
                // listed columns.
                return "INSERT OR REPLACE INTO `Purchase` (`orderId`,`packageName`,`sku`,`skuType`,`purchaseTime`,`purchaseToken`,`purchaseState`,`developerPayload`,`acknowledged`,`autoRenewing`,`originalJson`,`signature`,`obfuscatedAccountId`,`obfuscatedProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PurchaseRecord value) {
                // Fills placeholders 1 to 14 in column-list order. Each nullable string goes
                // through bindNull when null, so a missing field becomes SQL NULL instead of being
                // passed to bindString; primitive fields are bound directly.
                PurchaseRecord purchase = value;
                String orderId = purchase.orderId;
                if (orderId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, orderId);
                }
                String packageName = purchase.packageName;
                if (packageName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, packageName);
                }
                // Position 3 is the `sku` column, so that column stores purchaseToken, and
                // getAllPurchases reads `sku` back into purchaseToken.
                String purchaseToken = purchase.purchaseToken;
                if (purchaseToken == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, purchaseToken);
                }
                // Position 4 is `skuType`, which therefore holds signature; deleteByTypeStatement
                // compares its argument against this stored value.
                String signature = purchase.signature;
                if (signature == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, signature);
                }
                long purchaseTime = purchase.purchaseTime;
                statement.bindLong(5, purchaseTime);
                // Position 6 is the `purchaseToken` column, which receives productId;
                // acknowledgeStatement's WHERE clause compares against it.
                String productId = purchase.productId;
                if (productId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, productId);
                }
                long purchaseState = purchase.purchaseState;
                statement.bindLong(7, purchaseState);
                String developerPayload = purchase.developerPayload;
                if (developerPayload == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, developerPayload);
                }
                // Booleans are stored as 0 or 1, and getAllPurchases turns any non-zero value back
                // into true: acknowledged true binds 1 and reads back as true.
                long acknowledged = purchase.acknowledged ? 1 : 0;
                statement.bindLong(9, acknowledged);
                long autoRenewing = (long) (purchase.autoRenewing ? 1 : 0);
                statement.bindLong(10, autoRenewing);
                String sourceType = purchase.sourceType;
                if (sourceType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, sourceType);
                }
                String sourceName = purchase.sourceName;
                if (sourceName == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, sourceName);
                }
                String introPrice = purchase.introPrice;
                if (introPrice == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, introPrice);
                }
                String introPriceCurrency = purchase.introPriceCurrency;
                if (introPriceCurrency == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, introPriceCurrency);
                }
            }
        };
        // Insert-or-abort and delete adapters are built but never kept.
        new EntityInsertionAdapter<PurchaseRecord>(__db) {
            @Override
            public String createQuery() {
                // Same columns and placeholder order as the replace adapter; OR ABORT makes a
                // constraint clash fail the statement instead of replacing the existing row.
                return "INSERT OR ABORT INTO `Purchase` (`orderId`,`packageName`,`sku`,`skuType`,`purchaseTime`,`purchaseToken`,`purchaseState`,`developerPayload`,`acknowledged`,`autoRenewing`,`originalJson`,`signature`,`obfuscatedAccountId`,`obfuscatedProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PurchaseRecord value) {
                // Binding repeats the replace adapter position for position, so both adapters
                // would write an identical row for the same record.
                PurchaseRecord purchase = value;
                String orderId = purchase.orderId;
                if (orderId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, orderId);
                }
                String packageName = purchase.packageName;
                if (packageName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, packageName);
                }
                String purchaseToken = purchase.purchaseToken;
                if (purchaseToken == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, purchaseToken);
                }
                String signature = purchase.signature;
                if (signature == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, signature);
                }
                long purchaseTime = purchase.purchaseTime;
                statement.bindLong(5, purchaseTime);
                String productId = purchase.productId;
                if (productId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, productId);
                }
                long purchaseState = purchase.purchaseState;
                statement.bindLong(7, purchaseState);
                String developerPayload = purchase.developerPayload;
                if (developerPayload == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, developerPayload);
                }
                long acknowledged = purchase.acknowledged ? 1 : 0;
                statement.bindLong(9, acknowledged);
                long autoRenewing = (long) (purchase.autoRenewing ? 1 : 0);
                statement.bindLong(10, autoRenewing);
                String sourceType = purchase.sourceType;
                if (sourceType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, sourceType);
                }
                String sourceName = purchase.sourceName;
                if (sourceName == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, sourceName);
                }
                String introPrice = purchase.introPrice;
                if (introPrice == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, introPrice);
                }
                String introPriceCurrency = purchase.introPriceCurrency;
                if (introPriceCurrency == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, introPriceCurrency);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<PurchaseRecord>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, PurchaseRecord value) {
                // The single placeholder is the `sku` column, which holds purchaseToken, so this
                // adapter targets rows by the record's purchaseToken.
                if (value.purchaseToken == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.purchaseToken);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `Purchase` WHERE `sku` = ?";
            }
        };
        this.deleteByTypeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row whose skuType equals the bound value; when no row matches,
                // nothing is deleted and no error is raised.
                return "DELETE FROM Purchase WHERE skuType = (?)";
            }
        };
        this.acknowledgeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Updates every row whose purchaseToken column matches, so if more than one row
                // shares the value, all of them get the new acknowledged flag.
                return "UPDATE Purchase SET acknowledged =(?) WHERE purchaseToken = (?)";
            }
        };
    }

    /**
     * Opens its own transaction around a single adapter insert so the write commits or rolls back
     * as one unit, after first checking that the call is not made inside a suspending transaction.
     */
    @Override
    public void insert(PurchaseRecord purchase) {
        // setTransactionSuccessful() is reached only when the adapter call returns normally, while
        // endTransaction() in the finally runs on every path, including a thrown exception.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfPurchase.insert(purchase);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<PurchaseRecord> getAllPurchases() {
        // The 0 is the bound-argument count, since this SQL has no placeholders; acquire hands out
        // a pooled query object that must be returned through release, which the finally does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Purchase", 0);
        this.database.assertNotSuspendingTransaction();
        // The false asks DBUtil not to copy the cursor into memory, and the null means no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Each lookup throws if the column is absent from the result, so a schema missing any
            // of these columns fails before a row is read; resolving indices once outside the loop
            // keeps each row's reads to plain index access.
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
            int obfuscatedAccountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "obfuscatedAccountId");
            int obfuscatedProfileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "obfuscatedProfileId");
            // Presized to the row count so adding never grows the array; an empty table yields an
            // empty list, never null.
            ArrayList<PurchaseRecord> purchases = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PurchaseRecord purchase = new PurchaseRecord();
                purchase.orderId = cursor.getString(orderIdIndex);
                purchase.packageName = cursor.getString(packageNameIndex);
                // Reads mirror bind: the sku column fills purchaseToken, skuType fills signature,
                // and purchaseToken fills productId.
                purchase.purchaseToken = cursor.getString(skuIndex);
                purchase.signature = cursor.getString(skuTypeIndex);
                purchase.purchaseTime = cursor.getLong(purchaseTimeIndex);
                purchase.productId = cursor.getString(purchaseTokenIndex);
                purchase.purchaseState = cursor.getInt(purchaseStateIndex);
                purchase.developerPayload = cursor.getString(developerPayloadIndex);
                purchase.acknowledged = cursor.getInt(acknowledgedIndex) != 0;
                purchase.autoRenewing = cursor.getInt(autoRenewingIndex) != 0;
                // The last four columns fill sourceType, sourceName, introPrice and
                // introPriceCurrency in that order, mirroring bind positions 11 to 14.
                purchase.sourceType = cursor.getString(originalJsonIndex);
                purchase.sourceName = cursor.getString(signatureIndex);
                purchase.introPrice = cursor.getString(obfuscatedAccountIdIndex);
                purchase.introPriceCurrency = cursor.getString(obfuscatedProfileIdIndex);
                purchases.add(purchase);
            }
            return purchases;
        } finally {
            // The cursor is closed before query.release(). Both sit in the finally, so they run whether
            // the loop returns or throws.
            cursor.close();
            query.release();
        }
    }
}
