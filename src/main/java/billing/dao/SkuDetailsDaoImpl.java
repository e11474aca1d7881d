/*
 * Caches product detail records in a Room-managed SQLite table named SkuDetails and looks one up
 * by its sku column. The constructor builds a replace-on-conflict insertion adapter, kept in a
 * field, that writes 18 columns by position. getSkuDetails runs a pooled one-argument SELECT and
 * rebuilds a record from the first matching row, or returns null when no row matches. Writes and
 * reads pair each field with the same column, so a stored record reads back field for field, and
 * the sku column the lookup filters on holds the record's productId.
 */
package billing.dao;

import android.database.Cursor;

import app.billing.premium.SkuDetailRecord;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SkuDetailsDaoImpl implements SkuDetailsDao {
    /**
     * Passed to every adapter built in the constructor and used directly by getSkuDetails for its
     * query.
     */
    public final RoomDatabase database;
    /**
     * Upsert adapter: INSERT OR REPLACE over all 18 columns, replacing any existing row that
     * clashes on a unique or primary-key constraint.
     */
    public final EntityInsertionAdapter<SkuDetailRecord> insertAdapter;

    /**
     * Builds adapter objects only; no SQL runs until an adapter or query is used.
     */
    public SkuDetailsDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<SkuDetailRecord>(__db) {
            @Override
            public String createQuery() {
                // The statement lists 18 columns and 18 placeholders. A new column needs a slot
                // here, a bind in bind(), and a read in getSkuDetails.
                return "INSERT OR REPLACE INTO `SkuDetails` (`skuDetailsToken`,`sku`,`packageName`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPrice`,`introductoryPriceCycles`,`title`,`description`,`original_price`,`original_price_micros`,`iconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SkuDetailRecord value) {
                // Fills placeholders 1 to 18 in createQuery's column order. Each nullable string
                // is bound with bindNull when null, so a missing field becomes SQL NULL; the four
                // numeric fields are bound with bindLong and have no null case.
                SkuDetailRecord skuDetail = value;
                // Position 1 is skuDetailsToken, which holds skuId.
                String skuId = skuDetail.skuId;
                if (skuId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, skuId);
                }
                // Position 2 is the `sku` column, which receives productId; getSkuDetails filters
                // on this column, so a lookup by sku finds the row stored under that productId.
                String productId = skuDetail.productId;
                if (productId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, productId);
                }
                // Positions 3 and 4 are packageName and type, which hold productType and
                // displayName.
                String productType = skuDetail.productType;
                if (productType == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, productType);
                }
                String displayName = skuDetail.displayName;
                if (displayName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, displayName);
                }
                String price = skuDetail.price;
                if (price == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, price);
                }
                // Stored in price_amount_micros next to the display price text at position 5, so
                // both the text and the numeric form of the price are kept.
                long priceMicros = skuDetail.priceMicros;
                statement.bindLong(6, priceMicros);
                String currencyCode = skuDetail.currencyCode;
                if (currencyCode == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, currencyCode);
                }
                String subscriptionPeriod = skuDetail.subscriptionPeriod;
                if (subscriptionPeriod == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, subscriptionPeriod);
                }
                String freeTrialPeriod = skuDetail.freeTrialPeriod;
                if (freeTrialPeriod == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, freeTrialPeriod);
                }
                // Position 10 is introductoryPriceAmountMicros; position 12 takes introPriceText
                // into the introductoryPrice column.
                long introPriceMicros = skuDetail.introPriceMicros;
                statement.bindLong(10, introPriceMicros);
                String introPricePeriod = skuDetail.introPricePeriod;
                if (introPricePeriod == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, introPricePeriod);
                }
                String introPriceText = skuDetail.introPriceText;
                if (introPriceText == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, introPriceText);
                }
                // Widened to long for binding; getSkuDetails reads it back with getInt.
                long introPriceCycles = skuDetail.introPriceCycles;
                statement.bindLong(13, introPriceCycles);
                String title = skuDetail.title;
                if (title == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, title);
                }
                String description = skuDetail.description;
                if (description == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, description);
                }
                String originalPrice = skuDetail.originalPrice;
                if (originalPrice == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, originalPrice);
                }
                // Position 17 pairs with original_price at 16, just as price and
                // price_amount_micros pair at 5 and 6.
                long originalPriceMicros = skuDetail.originalPriceMicros;
                statement.bindLong(17, originalPriceMicros);
                // Bind positions are 1-based, so the last index, 18, equals the placeholder count
                // in createQuery.
                String iconUrl = skuDetail.iconUrl;
                if (iconUrl == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, iconUrl);
                }
            }
        };
        // Insert-or-abort and delete adapters are built but never kept.
        new EntityInsertionAdapter<SkuDetailRecord>(__db) {
            @Override
            public String createQuery() {
                // Same columns and placeholder order as the replace adapter, but OR ABORT fails
                // the statement on a constraint clash instead of replacing the row.
                return "INSERT OR ABORT INTO `SkuDetails` (`skuDetailsToken`,`sku`,`packageName`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPrice`,`introductoryPriceCycles`,`title`,`description`,`original_price`,`original_price_micros`,`iconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SkuDetailRecord value) {
                // Binding repeats the replace adapter position for position, so both adapters
                // would write the same row for the same record.
                SkuDetailRecord skuDetail = value;
                String skuId = skuDetail.skuId;
                if (skuId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, skuId);
                }
                String productId = skuDetail.productId;
                if (productId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, productId);
                }
                String productType = skuDetail.productType;
                if (productType == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, productType);
                }
                String displayName = skuDetail.displayName;
                if (displayName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, displayName);
                }
                String price = skuDetail.price;
                if (price == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, price);
                }
                long priceMicros = skuDetail.priceMicros;
                statement.bindLong(6, priceMicros);
                String currencyCode = skuDetail.currencyCode;
                if (currencyCode == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, currencyCode);
                }
                String subscriptionPeriod = skuDetail.subscriptionPeriod;
                if (subscriptionPeriod == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, subscriptionPeriod);
                }
                String freeTrialPeriod = skuDetail.freeTrialPeriod;
                if (freeTrialPeriod == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, freeTrialPeriod);
                }
                long introPriceMicros = skuDetail.introPriceMicros;
                statement.bindLong(10, introPriceMicros);
                String introPricePeriod = skuDetail.introPricePeriod;
                if (introPricePeriod == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, introPricePeriod);
                }
                String introPriceText = skuDetail.introPriceText;
                if (introPriceText == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, introPriceText);
                }
                long introPriceCycles = skuDetail.introPriceCycles;
                statement.bindLong(13, introPriceCycles);
                String title = skuDetail.title;
                if (title == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, title);
                }
                String description = skuDetail.description;
                if (description == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, description);
                }
                String originalPrice = skuDetail.originalPrice;
                if (originalPrice == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, originalPrice);
                }
                long originalPriceMicros = skuDetail.originalPriceMicros;
                statement.bindLong(17, originalPriceMicros);
                String iconUrl = skuDetail.iconUrl;
                if (iconUrl == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, iconUrl);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<SkuDetailRecord>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SkuDetailRecord value) {
                // The single placeholder is the `sku` column, which holds productId, so this
                // adapter targets the row stored for the record's productId.
                if (value.productId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.productId);
                }
            }

            @Override
            public String createQuery() {
                // Deletes every row whose sku equals the bound value; with no match nothing is
                // deleted.
                return "DELETE FROM `SkuDetails` WHERE `sku` = ?";
            }
        };
    }

    /**
     * Returns the first row whose sku column equals the argument, or null when none match; further
     * matching rows are ignored. A null argument is bound as SQL NULL, and since `sku = NULL` is
     * never true in SQL, such a call finds no row and returns null.
     */
    @Override
    public SkuDetailRecord getSkuDetails(String sku) {
        // The 1 is the argument count for the single placeholder; acquire hands out a pooled query
        // object that must go back through release in the finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SkuDetails WHERE sku = (?)", 1);
        if (sku == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sku);
        }
        // Checked before the cursor opens, so a call made inside a suspending transaction is
        // rejected before any database work.
        this.database.assertNotSuspendingTransaction();
        // Stays null unless moveToFirst finds a row, and that null is what the method returns for
        // no match.
        SkuDetailRecord record = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column indices are resolved before checking for a row, so a missing column throws
            // even when the result is empty.
            int skuDetailsTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "skuDetailsToken");
            int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
            int priceAmountMicrosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price_amount_micros");
            int priceCurrencyCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price_currency_code");
            int subscriptionPeriodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionPeriod");
            int freeTrialPeriodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeTrialPeriod");
            int introductoryPriceAmountMicrosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "introductoryPriceAmountMicros");
            int introductoryPricePeriodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "introductoryPricePeriod");
            int introductoryPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "introductoryPrice");
            int introductoryPriceCyclesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "introductoryPriceCycles");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int originalPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_price");
            int originalPriceMicrosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_price_micros");
            int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
            // Only the first row is read; the cursor is never advanced past it.
            if (cursor.moveToFirst()) {
                SkuDetailRecord skuDetails = new SkuDetailRecord();
                // Each read mirrors a bind position: skuDetailsToken fills skuId, sku fills
                // productId, packageName fills productType, and type fills displayName.
                skuDetails.skuId = cursor.getString(skuDetailsTokenIndex);
                skuDetails.productId = cursor.getString(skuIndex);
                skuDetails.productType = cursor.getString(packageNameIndex);
                skuDetails.displayName = cursor.getString(typeIndex);
                skuDetails.price = cursor.getString(priceIndex);
                // Micros columns are read with getLong, matching the bindLong used when writing.
                skuDetails.priceMicros = cursor.getLong(priceAmountMicrosIndex);
                skuDetails.currencyCode = cursor.getString(priceCurrencyCodeIndex);
                skuDetails.subscriptionPeriod = cursor.getString(subscriptionPeriodIndex);
                skuDetails.freeTrialPeriod = cursor.getString(freeTrialPeriodIndex);
                skuDetails.introPriceMicros = cursor.getLong(introductoryPriceAmountMicrosIndex);
                skuDetails.introPricePeriod = cursor.getString(introductoryPricePeriodIndex);
                skuDetails.introPriceText = cursor.getString(introductoryPriceIndex);
                // Read with getInt, the counterpart of the widening to long in bind.
                skuDetails.introPriceCycles = cursor.getInt(introductoryPriceCyclesIndex);
                skuDetails.title = cursor.getString(titleIndex);
                skuDetails.description = cursor.getString(descriptionIndex);
                // original_price and original_price_micros fill originalPrice and
                // originalPriceMicros, matching bind positions 16 and 17.
                skuDetails.originalPrice = cursor.getString(originalPriceIndex);
                skuDetails.originalPriceMicros = cursor.getLong(originalPriceMicrosIndex);
                skuDetails.iconUrl = cursor.getString(iconUrlIndex);
                record = skuDetails;
            }
            return record;
        } finally {
            // The cursor is closed before query.release(). Both sit in the finally, so they run even
            // when a read throws.
            cursor.close();
            query.release();
        }
    }
}
