package app.billing;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;

import com.quareto.android_module_billing.BillingDatabase;
import com.quareto.android_module_billing.BillingDatabase_Impl;

import billing.dao.PurchaseDao;
import billing.dao.PurchaseDaoImpl;
import billing.dao.SkuDetailsDao;
import app.billing.premium.PurchaseRecord;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Process-wide holder of the billing database, plus an in-memory cache of purchase state per sku.
 */
public class PurchaseStore {

    public BillingDatabase database;

    public static PurchaseStore instance;

    /**
     * Maps each sku to whether its stored purchase has state 1. isPurchased never refreshes an
     * entry. PurchaseUpdateListener clears the whole map after each insert so the next lookup
     * rereads the table.
     */
    public HashMap<String, Boolean> purchasedCache = new HashMap<>();

    /**
     * Builds the billing database step by step. It resolves the generated BillingDatabase_Impl
     * class by name, then wires in the open helper and configuration. A missing or uninstantiable
     * class becomes a RuntimeException.
     */
    public PurchaseStore(Context context) {
        String databaseName = "BillingDB";
        if (databaseName.trim().length() != 0) {
            b.p.h.c_2 migrationContainer = new b.p.h.c_2();
            // A null context is rejected before any system service is requested from it.
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            Executor executor = b.c.a.a.a_2.d;
            b.p.h.b_2 journalMode = b.p.h.b_2.AUTOMATIC;
            b.r.a.f.d openHelperFactory = new b.r.a.f.d();
            // Automatic journal mode resolves to TRUNCATE on low-RAM devices or when no
            // ActivityManager is available. Otherwise it resolves to write-ahead logging.
            if (!(context == null || journalMode != b.p.h.b_2.AUTOMATIC)) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                journalMode = (am == null || am.isLowRamDevice()) ? b.p.h.b_2.TRUNCATE : b.p.h.b_2.WRITE_AHEAD_LOGGING;
            }
            b.p.a_2 databaseConfig = new b.p.a_2(context, databaseName, openHelperFactory, migrationContainer, null, true, journalMode, executor, executor, false, true, false, null, null, null);
            // Derives the generated class name by stripping the package, turning nested-class dots
            // into underscores and appending _Impl. For example,
            // com.quareto.android_module_billing.BillingDatabase loads
            // com.quareto.android_module_billing.BillingDatabase_Impl, and a nested Outer.Inner
            // would become Outer_Inner_Impl.
            String name = BillingDatabase.class.getPackage().getName();
            String canonicalName = BillingDatabase.class.getCanonicalName();
            if (!name.isEmpty()) {
                canonicalName = canonicalName.substring(name.length() + 1);
            }
            String implName = canonicalName.replace('.', '_') + "_Impl";

            try {
                b.p.h roomDatabase = (b.p.h) (name.isEmpty() ? Class.forName(implName) : Class.forName(name + "." + implName)).newInstance();

                // Set up the generated database with its open helper and configuration
                BillingDatabase_Impl impl = (BillingDatabase_Impl) roomDatabase;
                BillingDatabaseOpenDelegate delegate = new BillingDatabaseOpenDelegate(impl, 1);
                // The first literal equals the hash the delegate writes into room_master_table.
                b.p.i openHelperCallback = new b.p.i(databaseConfig, delegate, "6baa21d32938b4ea551ef417af0e7715", "1b7118751cd5b36a69d46ec7ddaf4ef4");
                Context configContext = databaseConfig.b;
                String configName = databaseConfig.c;
                if (configContext == null) {
                    throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
                }
                b.r.a.c_2.b_2 helperConfiguration = new b.r.a.c_2.b_2(configContext, configName, openHelperCallback);
                b.r.a.c_2 openHelper = databaseConfig.a.a(helperConfiguration);
                roomDatabase.c = openHelper;
                if (openHelper instanceof b.p.k) {
                    ((b.p.k) openHelper).f = databaseConfig;
                }
                // The helper is switched to write-ahead logging only when the resolved journal
                // mode says so. The database keeps the same flag.
                boolean writeAheadLogging = databaseConfig.g == b.p.h.b_2.WRITE_AHEAD_LOGGING;
                roomDatabase.c.a(writeAheadLogging);
                roomDatabase.g = databaseConfig.e;
                roomDatabase.b_4 = databaseConfig.h;
                new ArrayDeque<>();
                roomDatabase.e = databaseConfig.f;
                roomDatabase.f = writeAheadLogging;
                if (databaseConfig.j) {
                    b.p.f invalidationTracker = roomDatabase.d;
                    Executor queryExecutor = invalidationTracker.d.b_4;
                    new b.p.g(databaseConfig.b, databaseConfig.c, invalidationTracker, queryExecutor);
                }
                database = (BillingDatabase) roomDatabase;
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("cannot find implementation for " + BillingDatabase.class.getCanonicalName() + ". " + implName + " does not exist");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access the constructor" + BillingDatabase.class.getCanonicalName());
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to create an instance of " + BillingDatabase.class.getCanonicalName());
            }
        } else {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
    }

    /**
     * Synchronized so concurrent first calls build only one store. Later calls ignore their
     * context argument and return the existing instance.
     */
    public static synchronized PurchaseStore getInstance(Context context) {
        if(instance == null) {
            instance = new PurchaseStore(context);
        }

        return instance;
    }

    public SkuDetailsDao getSkuDetailsDao() {
        return database.skuDetailsDao();
    }

    public PurchaseDao getPurchaseDao() {
        return database.purchaseDao();
    }

    /**
     * Returns true only when a stored purchase for sku has state 1. A missing row is cached as
     * false, so a later purchase is seen only after the cache is cleared.
     */
    public boolean isPurchased(String sku) {
        if(purchasedCache.containsKey(sku)) {
            return purchasedCache.get(sku);
        }

        // Reads the row through the DAO's database directly. The column names below must match the
        // Purchase table.
        PurchaseDaoImpl purchaseDao = (PurchaseDaoImpl) database.purchaseDao();
        b.p.j query = b.p.j.a("SELECT * FROM Purchase WHERE sku = (?)", 1);
        // A null sku is bound as NULL. In SQL, sku = NULL matches no row, so the result is false,
        // cached under the null key.
        if (sku == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sku);
        }
        purchaseDao.database.b();
        Cursor cursor = b.p.n.b_2.a(purchaseDao.database, query, false, null);
        PurchaseRecord purchase;
        try {
            int orderIdIndex = a.a.a.a.a_2.a(cursor, "orderId");
            int packageNameIndex = a.a.a.a.a_2.a(cursor, "packageName");
            int skuIndex = a.a.a.a.a_2.a(cursor, "sku");
            int skuTypeIndex = a.a.a.a.a_2.a(cursor, "skuType");
            int purchaseTimeIndex = a.a.a.a.a_2.a(cursor, "purchaseTime");
            int purchaseTokenIndex = a.a.a.a.a_2.a(cursor, "purchaseToken");
            int purchaseStateIndex = a.a.a.a.a_2.a(cursor, "purchaseState");
            int developerPayloadIndex = a.a.a.a.a_2.a(cursor, "developerPayload");
            int acknowledgedIndex = a.a.a.a.a_2.a(cursor, "acknowledged");
            int autoRenewingIndex = a.a.a.a.a_2.a(cursor, "autoRenewing");
            int originalJsonIndex = a.a.a.a.a_2.a(cursor, "originalJson");
            int signatureIndex = a.a.a.a.a_2.a(cursor, "signature");
            int accountIdIndex = a.a.a.a.a_2.a(cursor, "obfuscatedAccountId");
            int profileIdIndex = a.a.a.a.a_2.a(cursor, "obfuscatedProfileId");
            // sku is the primary key, so at most one row comes back.
            if (cursor.moveToFirst()) {
                purchase = new PurchaseRecord();
                purchase.orderId = cursor.getString(orderIdIndex);
                purchase.packageName = cursor.getString(packageNameIndex);
                purchase.sku = cursor.getString(skuIndex);
                purchase.skuType = cursor.getString(skuTypeIndex);
                purchase.purchaseTime = cursor.getLong(purchaseTimeIndex);
                purchase.purchaseToken = cursor.getString(purchaseTokenIndex);
                purchase.state = cursor.getInt(purchaseStateIndex);
                purchase.developerPayload = cursor.getString(developerPayloadIndex);
                // Booleans are stored as integers, and any nonzero value reads as true.
                purchase.acknowledged = cursor.getInt(acknowledgedIndex) != 0;
                purchase.autoRenewing = cursor.getInt(autoRenewingIndex) != 0;
                purchase.originalJson = cursor.getString(originalJsonIndex);
                purchase.signature = cursor.getString(signatureIndex);
                purchase.obfuscatedAccountId = cursor.getString(accountIdIndex);
                purchase.obfuscatedProfileId = cursor.getString(profileIdIndex);
            } else {
                purchase = null;
            }
        } finally {
            cursor.close();
            query.b();
        }

        if(purchase != null) {
            purchasedCache.put(sku, purchase.state == 1);
            return purchase.state == 1;
        }

        purchasedCache.put(sku, false);
        return false;
    }
}
