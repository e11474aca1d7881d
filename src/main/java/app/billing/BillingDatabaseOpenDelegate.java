/*
 * Tells Room how to create, drop, open and check the on-device billing schema: two tables,
 * SkuDetails and Purchase, each keyed by its sku column, plus room_master_table holding one
 * identity-hash row. Room calls createAllTables on a fresh file, dropAllTables to remove the
 * entity tables, onOpen once a connection is ready, and onValidateSchema to compare the live
 * tables with the column lists built here. The CREATE statements and the expected column maps
 * describe the same schema, so a change made in one but not the other makes validation fail.
 */
package app.billing;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.quareto.android_module_billing.BillingDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class BillingDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Generated database instance; onOpen hands each opened connection back to it.
     */
    public final BillingDatabase_Impl database;

    /**
     * version goes unchanged to the Room delegate base class.
     */
    public BillingDatabaseOpenDelegate(BillingDatabase_Impl billingDatabase_Impl, int version) {
        super(version);
        this.database = billingDatabase_Impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // sku is the only NOT NULL text column and the primary key, so each SKU has at most one
        // row; every INTEGER column is NOT NULL, so an insert must supply a number for each.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SkuDetails` (`skuDetailsToken` TEXT, `sku` TEXT NOT NULL, `packageName` TEXT, `type` TEXT, `price` TEXT, `price_amount_micros` INTEGER NOT NULL, `price_currency_code` TEXT, `subscriptionPeriod` TEXT, `freeTrialPeriod` TEXT, `introductoryPriceAmountMicros` INTEGER NOT NULL, `introductoryPricePeriod` TEXT, `introductoryPrice` TEXT, `introductoryPriceCycles` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `original_price` TEXT, `original_price_micros` INTEGER NOT NULL, `iconUrl` TEXT, PRIMARY KEY(`sku`))");
        // Purchase is also keyed by sku alone, so the table holds at most one row per SKU rather
        // than one per order; purchaseTime, purchaseState, acknowledged and autoRenewing must be
        // non-null integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`orderId` TEXT, `packageName` TEXT, `sku` TEXT NOT NULL, `skuType` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseState` INTEGER NOT NULL, `developerPayload` TEXT, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `originalJson` TEXT, `signature` TEXT, `obfuscatedAccountId` TEXT, `obfuscatedProfileId` TEXT, PRIMARY KEY(`sku`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with this id. The same hash literal is passed as
        // the first string when the open helper is built in BillingDatabase_Impl.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6baa21d32938b4ea551ef417af0e7715')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped; room_master_table stays, and createAllTables
        // later overwrites its single row.
        db.execSQL("DROP TABLE IF EXISTS `SkuDetails`");
        db.execSQL("DROP TABLE IF EXISTS `Purchase`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Lets the database implementation run its own open handling on this connection.
        database.onOpenDatabase(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected SkuDetails columns; each Column takes the name, SQL type, not-null flag,
        // primary-key position (1 for sku, 0 elsewhere), default value (none) and a created-from
        // marker of 1. The map is sized for the 18 columns put below.
        HashMap hashMap = new HashMap(18);
        hashMap.put("skuDetailsToken", new TableInfo.Column("skuDetailsToken", "TEXT", false, 0, null, 1));
        hashMap.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
        hashMap.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
        hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        hashMap.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
        hashMap.put("price_amount_micros", new TableInfo.Column("price_amount_micros", "INTEGER", true, 0, null, 1));
        hashMap.put("price_currency_code", new TableInfo.Column("price_currency_code", "TEXT", false, 0, null, 1));
        hashMap.put("subscriptionPeriod", new TableInfo.Column("subscriptionPeriod", "TEXT", false, 0, null, 1));
        hashMap.put("freeTrialPeriod", new TableInfo.Column("freeTrialPeriod", "TEXT", false, 0, null, 1));
        hashMap.put("introductoryPriceAmountMicros", new TableInfo.Column("introductoryPriceAmountMicros", "INTEGER", true, 0, null, 1));
        hashMap.put("introductoryPricePeriod", new TableInfo.Column("introductoryPricePeriod", "TEXT", false, 0, null, 1));
        hashMap.put("introductoryPrice", new TableInfo.Column("introductoryPrice", "TEXT", false, 0, null, 1));
        hashMap.put("introductoryPriceCycles", new TableInfo.Column("introductoryPriceCycles", "INTEGER", true, 0, null, 1));
        hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        hashMap.put("original_price", new TableInfo.Column("original_price", "TEXT", false, 0, null, 1));
        hashMap.put("original_price_micros", new TableInfo.Column("original_price_micros", "INTEGER", true, 0, null, 1));
        hashMap.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        // The two empty sets state that the table is expected to have no foreign keys and no
        // indices.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo expected = new TableInfo("SkuDetails", hashMap, hashSet, hashSet2);
        // TableInfo.read builds the same kind of description from the live database, so equals can
        // compare the two directly.
        TableInfo found = TableInfo.read(db, "SkuDetails");
        // Purchase is checked only after SkuDetails matches, so the first mismatching table ends
        // validation.
        if (expected.equals(found)) {
            // Fourteen expected Purchase columns, built the same way, with sku again at
            // primary-key position 1.
            HashMap hashMap2 = new HashMap(14);
            hashMap2.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
            hashMap2.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
            hashMap2.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
            hashMap2.put("skuType", new TableInfo.Column("skuType", "TEXT", false, 0, null, 1));
            hashMap2.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1));
            hashMap2.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, 1));
            hashMap2.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", true, 0, null, 1));
            hashMap2.put("developerPayload", new TableInfo.Column("developerPayload", "TEXT", false, 0, null, 1));
            hashMap2.put("acknowledged", new TableInfo.Column("acknowledged", "INTEGER", true, 0, null, 1));
            hashMap2.put("autoRenewing", new TableInfo.Column("autoRenewing", "INTEGER", true, 0, null, 1));
            hashMap2.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
            hashMap2.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
            hashMap2.put("obfuscatedAccountId", new TableInfo.Column("obfuscatedAccountId", "TEXT", false, 0, null, 1));
            hashMap2.put("obfuscatedProfileId", new TableInfo.Column("obfuscatedProfileId", "TEXT", false, 0, null, 1));
            HashSet hashSet3 = new HashSet(0);
            HashSet hashSet4 = new HashSet(0);
            TableInfo expected2 = new TableInfo("Purchase", hashMap2, hashSet3, hashSet4);
            TableInfo found2 = TableInfo.read(db, "Purchase");
            // A mismatch returns false with a message naming the table and model class and
            // printing both descriptions so the differing column can be spotted.
            if (!expected2.equals(found2)) {
                return new RoomOpenHelper.ValidationResult(false, "Purchase(com.quareto.android_module_billing.model.PurchaseModel).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
            }
            // Both tables matched, so no message is attached.
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // Reached only when SkuDetails differs; the Purchase table is then never read.
        return new RoomOpenHelper.ValidationResult(false, "SkuDetails(com.quareto.android_module_billing.model.SkuDetailsModel).\n Expected:\n" + expected + "\n Found:\n" + found);
    }
}
