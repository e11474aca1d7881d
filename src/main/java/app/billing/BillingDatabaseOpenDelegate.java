package app.billing;

import com.quareto.android_module_billing.BillingDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates and checks the SkuDetails and Purchase tables for the database passed in. The column
 * lists in the CREATE statements and in the checks below must describe the same schema.
 */
public class BillingDatabaseOpenDelegate extends b.p.i.a_2 {
    public final BillingDatabase_Impl database;

    public BillingDatabaseOpenDelegate(BillingDatabase_Impl billingDatabase_Impl, int version) {
        super(version);
        this.database = billingDatabase_Impl;
    }

    /**
     * Uses IF NOT EXISTS, so running this on a database that already has the tables leaves their
     * rows untouched. Each table is keyed by sku alone, so it holds at most one row per sku.
     */
    @Override
    public void a(b.r.a.b_2 db) {
        b.r.a.f.a_2 framework = (b.r.a.f.a_2) db;

        framework.b.execSQL("CREATE TABLE IF NOT EXISTS `SkuDetails` (`skuDetailsToken` TEXT, `sku` TEXT NOT NULL, `packageName` TEXT, `type` TEXT, `price` TEXT, `price_amount_micros` INTEGER NOT NULL, `price_currency_code` TEXT, `subscriptionPeriod` TEXT, `freeTrialPeriod` TEXT, `introductoryPriceAmountMicros` INTEGER NOT NULL, `introductoryPricePeriod` TEXT, `introductoryPrice` TEXT, `introductoryPriceCycles` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `original_price` TEXT, `original_price_micros` INTEGER NOT NULL, `iconUrl` TEXT, PRIMARY KEY(`sku`))");
        framework.b.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`orderId` TEXT, `packageName` TEXT, `sku` TEXT NOT NULL, `skuType` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseState` INTEGER NOT NULL, `developerPayload` TEXT, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `originalJson` TEXT, `signature` TEXT, `obfuscatedAccountId` TEXT, `obfuscatedProfileId` TEXT, PRIMARY KEY(`sku`))");
        framework.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with this id. The same hash literal is passed as
        // the first string when the open helper is built in PurchaseStore.
        framework.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6baa21d32938b4ea551ef417af0e7715')");
    }

    /**
     * Compares the live schema of each table with the expected columns. On the first mismatch it
     * returns false with both descriptions. Purchase is only checked once SkuDetails matches.
     */
    @Override
    public b.p.i.b_2 b(b.r.a.b_2 db) {
        HashMap hashMap = new HashMap(18);
        // The flags must agree with the CREATE statement. true marks exactly the NOT NULL columns,
        // and 1 appears only for sku, the primary key.
        hashMap.put("skuDetailsToken", new b.p.n.c_2.a_2("skuDetailsToken", "TEXT", false, 0, null, 1));
        hashMap.put("sku", new b.p.n.c_2.a_2("sku", "TEXT", true, 1, null, 1));
        hashMap.put("packageName", new b.p.n.c_2.a_2("packageName", "TEXT", false, 0, null, 1));
        hashMap.put("type", new b.p.n.c_2.a_2("type", "TEXT", false, 0, null, 1));
        hashMap.put("price", new b.p.n.c_2.a_2("price", "TEXT", false, 0, null, 1));
        hashMap.put("price_amount_micros", new b.p.n.c_2.a_2("price_amount_micros", "INTEGER", true, 0, null, 1));
        hashMap.put("price_currency_code", new b.p.n.c_2.a_2("price_currency_code", "TEXT", false, 0, null, 1));
        hashMap.put("subscriptionPeriod", new b.p.n.c_2.a_2("subscriptionPeriod", "TEXT", false, 0, null, 1));
        hashMap.put("freeTrialPeriod", new b.p.n.c_2.a_2("freeTrialPeriod", "TEXT", false, 0, null, 1));
        hashMap.put("introductoryPriceAmountMicros", new b.p.n.c_2.a_2("introductoryPriceAmountMicros", "INTEGER", true, 0, null, 1));
        hashMap.put("introductoryPricePeriod", new b.p.n.c_2.a_2("introductoryPricePeriod", "TEXT", false, 0, null, 1));
        hashMap.put("introductoryPrice", new b.p.n.c_2.a_2("introductoryPrice", "TEXT", false, 0, null, 1));
        hashMap.put("introductoryPriceCycles", new b.p.n.c_2.a_2("introductoryPriceCycles", "INTEGER", true, 0, null, 1));
        hashMap.put("title", new b.p.n.c_2.a_2("title", "TEXT", false, 0, null, 1));
        hashMap.put("description", new b.p.n.c_2.a_2("description", "TEXT", false, 0, null, 1));
        hashMap.put("original_price", new b.p.n.c_2.a_2("original_price", "TEXT", false, 0, null, 1));
        hashMap.put("original_price_micros", new b.p.n.c_2.a_2("original_price_micros", "INTEGER", true, 0, null, 1));
        hashMap.put("iconUrl", new b.p.n.c_2.a_2("iconUrl", "TEXT", false, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        b.p.n.c_2 expected = new b.p.n.c_2("SkuDetails", hashMap, hashSet, hashSet2);
        b.p.n.c_2 found = b.p.n.c_2.a(db, "SkuDetails");
        if (expected.equals(found)) {
            HashMap hashMap2 = new HashMap(14);
            hashMap2.put("orderId", new b.p.n.c_2.a_2("orderId", "TEXT", false, 0, null, 1));
            hashMap2.put("packageName", new b.p.n.c_2.a_2("packageName", "TEXT", false, 0, null, 1));
            hashMap2.put("sku", new b.p.n.c_2.a_2("sku", "TEXT", true, 1, null, 1));
            hashMap2.put("skuType", new b.p.n.c_2.a_2("skuType", "TEXT", false, 0, null, 1));
            hashMap2.put("purchaseTime", new b.p.n.c_2.a_2("purchaseTime", "INTEGER", true, 0, null, 1));
            hashMap2.put("purchaseToken", new b.p.n.c_2.a_2("purchaseToken", "TEXT", false, 0, null, 1));
            hashMap2.put("purchaseState", new b.p.n.c_2.a_2("purchaseState", "INTEGER", true, 0, null, 1));
            hashMap2.put("developerPayload", new b.p.n.c_2.a_2("developerPayload", "TEXT", false, 0, null, 1));
            hashMap2.put("acknowledged", new b.p.n.c_2.a_2("acknowledged", "INTEGER", true, 0, null, 1));
            hashMap2.put("autoRenewing", new b.p.n.c_2.a_2("autoRenewing", "INTEGER", true, 0, null, 1));
            hashMap2.put("originalJson", new b.p.n.c_2.a_2("originalJson", "TEXT", false, 0, null, 1));
            hashMap2.put("signature", new b.p.n.c_2.a_2("signature", "TEXT", false, 0, null, 1));
            hashMap2.put("obfuscatedAccountId", new b.p.n.c_2.a_2("obfuscatedAccountId", "TEXT", false, 0, null, 1));
            hashMap2.put("obfuscatedProfileId", new b.p.n.c_2.a_2("obfuscatedProfileId", "TEXT", false, 0, null, 1));
            HashSet hashSet3 = new HashSet(0);
            HashSet hashSet4 = new HashSet(0);
            b.p.n.c_2 expected2 = new b.p.n.c_2("Purchase", hashMap2, hashSet3, hashSet4);
            b.p.n.c_2 found2 = b.p.n.c_2.a(db, "Purchase");
            if (!expected2.equals(found2)) {
                return new b.p.i.b_2(false, "Purchase(com.quareto.android_module_billing.model.PurchaseModel).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
            }
            return new b.p.i.b_2(true, null);
        }
        return new b.p.i.b_2(false, "SkuDetails(com.quareto.android_module_billing.model.SkuDetailsModel).\n Expected:\n" + expected + "\n Found:\n" + found);
    }
}
