package billing.dao;

import android.database.Cursor;

import app.billing.premium.SkuDetailRecord;
import a.a.a.a.a_2;
import b.p.h;
import b.p.j;
import b.r.a.f.f;

/**
 * Keeps SkuDetailRecord rows in the SkuDetails table and looks up one row by its `sku` column. Of
 * the adapters built in the constructor, only the replace adapter is kept.
 */
public final class SkuDetailsDaoImpl implements SkuDetailsDao {
    public final h db;
    public final b.p.c_2<SkuDetailRecord> __insertionAdapterOfSkuDetailRecord;

    public SkuDetailsDaoImpl(h __db) {
        this.db = __db;
        // Slot N fills the Nth listed column, so four fields sit under other column names. skuId
        // goes to `skuDetailsToken`, productId to `sku`, productType to `packageName`, and
        // displayName to `type`. The rest line up by meaning. getSkuDetails reads them back by the
        // same mapping, so the two must change together.
        this.__insertionAdapterOfSkuDetailRecord = new b.p.c_2<SkuDetailRecord>(__db) {
            @Override
            public String b() {
                // The statement lists 18 columns and 18 placeholders. A new column needs a slot
                // here, a bind in a(), and a read in getSkuDetails.
                return "INSERT OR REPLACE INTO `SkuDetails` (`skuDetailsToken`,`sku`,`packageName`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPrice`,`introductoryPriceCycles`,`title`,`description`,`original_price`,`original_price_micros`,`iconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(f statement, SkuDetailRecord value) {
                SkuDetailRecord skuDetail = value;
                String skuId = skuDetail.skuId;
                // A null string binds SQL NULL, which getString returns as null in getSkuDetails.
                if (skuId == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindString(1, skuId);
                }
                String productId = skuDetail.productId;
                if (productId == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, productId);
                }
                String productType = skuDetail.productType;
                if (productType == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, productType);
                }
                String displayName = skuDetail.displayName;
                if (displayName == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, displayName);
                }
                String price = skuDetail.price;
                if (price == null) {
                    statement.b.bindNull(5);
                } else {
                    statement.b.bindString(5, price);
                }
                // Amounts in micros are whole numbers, where 1,000,000 micros make one currency
                // unit. For example, a price of 1.99 is stored as 1990000.
                long priceMicros = skuDetail.priceMicros;
                statement.b.bindLong(6, priceMicros);
                String currencyCode = skuDetail.currencyCode;
                if (currencyCode == null) {
                    statement.b.bindNull(7);
                } else {
                    statement.b.bindString(7, currencyCode);
                }
                String subscriptionPeriod = skuDetail.subscriptionPeriod;
                if (subscriptionPeriod == null) {
                    statement.b.bindNull(8);
                } else {
                    statement.b.bindString(8, subscriptionPeriod);
                }
                String freeTrialPeriod = skuDetail.freeTrialPeriod;
                if (freeTrialPeriod == null) {
                    statement.b.bindNull(9);
                } else {
                    statement.b.bindString(9, freeTrialPeriod);
                }
                long introPriceMicros = skuDetail.introPriceMicros;
                statement.b.bindLong(10, introPriceMicros);
                String introPricePeriod = skuDetail.introPricePeriod;
                if (introPricePeriod == null) {
                    statement.b.bindNull(11);
                } else {
                    statement.b.bindString(11, introPricePeriod);
                }
                String introPriceText = skuDetail.introPriceText;
                if (introPriceText == null) {
                    statement.b.bindNull(12);
                } else {
                    statement.b.bindString(12, introPriceText);
                }
                // introPriceCycles is bound with bindLong but read back with getInt.
                long introPriceCycles = skuDetail.introPriceCycles;
                statement.b.bindLong(13, introPriceCycles);
                String title = skuDetail.title;
                if (title == null) {
                    statement.b.bindNull(14);
                } else {
                    statement.b.bindString(14, title);
                }
                String description = skuDetail.description;
                if (description == null) {
                    statement.b.bindNull(15);
                } else {
                    statement.b.bindString(15, description);
                }
                String originalPrice = skuDetail.originalPrice;
                if (originalPrice == null) {
                    statement.b.bindNull(16);
                } else {
                    statement.b.bindString(16, originalPrice);
                }
                // The original price keeps the same micros scale as priceMicros.
                long originalPriceMicros = skuDetail.originalPriceMicros;
                statement.b.bindLong(17, originalPriceMicros);
                String iconUrl = skuDetail.iconUrl;
                if (iconUrl == null) {
                    statement.b.bindNull(18);
                } else {
                    statement.b.bindString(18, iconUrl);
                }
            }
        };
        // Insert-or-abort and delete adapters are built but never kept.
        new b.p.c_2<SkuDetailRecord>(__db) {
            @Override
            public String b() {
                return "INSERT OR ABORT INTO `SkuDetails` (`skuDetailsToken`,`sku`,`packageName`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPrice`,`introductoryPriceCycles`,`title`,`description`,`original_price`,`original_price_micros`,`iconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(f statement, SkuDetailRecord value) {
                SkuDetailRecord skuDetail = value;
                String skuId = skuDetail.skuId;
                if (skuId == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindString(1, skuId);
                }
                String productId = skuDetail.productId;
                if (productId == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, productId);
                }
                String productType = skuDetail.productType;
                if (productType == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, productType);
                }
                String displayName = skuDetail.displayName;
                if (displayName == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, displayName);
                }
                String price = skuDetail.price;
                if (price == null) {
                    statement.b.bindNull(5);
                } else {
                    statement.b.bindString(5, price);
                }
                long priceMicros = skuDetail.priceMicros;
                statement.b.bindLong(6, priceMicros);
                String currencyCode = skuDetail.currencyCode;
                if (currencyCode == null) {
                    statement.b.bindNull(7);
                } else {
                    statement.b.bindString(7, currencyCode);
                }
                String subscriptionPeriod = skuDetail.subscriptionPeriod;
                if (subscriptionPeriod == null) {
                    statement.b.bindNull(8);
                } else {
                    statement.b.bindString(8, subscriptionPeriod);
                }
                String freeTrialPeriod = skuDetail.freeTrialPeriod;
                if (freeTrialPeriod == null) {
                    statement.b.bindNull(9);
                } else {
                    statement.b.bindString(9, freeTrialPeriod);
                }
                long introPriceMicros = skuDetail.introPriceMicros;
                statement.b.bindLong(10, introPriceMicros);
                String introPricePeriod = skuDetail.introPricePeriod;
                if (introPricePeriod == null) {
                    statement.b.bindNull(11);
                } else {
                    statement.b.bindString(11, introPricePeriod);
                }
                String introPriceText = skuDetail.introPriceText;
                if (introPriceText == null) {
                    statement.b.bindNull(12);
                } else {
                    statement.b.bindString(12, introPriceText);
                }
                long introPriceCycles = skuDetail.introPriceCycles;
                statement.b.bindLong(13, introPriceCycles);
                String title = skuDetail.title;
                if (title == null) {
                    statement.b.bindNull(14);
                } else {
                    statement.b.bindString(14, title);
                }
                String description = skuDetail.description;
                if (description == null) {
                    statement.b.bindNull(15);
                } else {
                    statement.b.bindString(15, description);
                }
                String originalPrice = skuDetail.originalPrice;
                if (originalPrice == null) {
                    statement.b.bindNull(16);
                } else {
                    statement.b.bindString(16, originalPrice);
                }
                long originalPriceMicros = skuDetail.originalPriceMicros;
                statement.b.bindLong(17, originalPriceMicros);
                String iconUrl = skuDetail.iconUrl;
                if (iconUrl == null) {
                    statement.b.bindNull(18);
                } else {
                    statement.b.bindString(18, iconUrl);
                }
            }
        };
        new b.p.b_2<SkuDetailRecord>(__db) {
            @Override
            public String b() {
                return "DELETE FROM `SkuDetails` WHERE `sku` = ?";
            }
        };
    }

    /**
     * The argument is compared with the `sku` column, which holds the productId field of stored
     * records.
     */
    @Override
    public SkuDetailRecord getSkuDetails(String sku) {
        j query = j.a("SELECT * FROM SkuDetails WHERE sku = (?)", 1);
        // A null argument binds NULL. Since `sku = NULL` is never true in SQL, a null sku always
        // yields null.
        if (sku == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sku);
        }
        this.db.b();
        SkuDetailRecord record = null;
        Cursor cursor = b.p.n.b_2.a(this.db, query, false, null);
        try {
            int skuDetailsTokenIndex = a_2.a(cursor, "skuDetailsToken");
            int skuIndex = a_2.a(cursor, "sku");
            int packageNameIndex = a_2.a(cursor, "packageName");
            int typeIndex = a_2.a(cursor, "type");
            int priceIndex = a_2.a(cursor, "price");
            int priceAmountMicrosIndex = a_2.a(cursor, "price_amount_micros");
            int priceCurrencyCodeIndex = a_2.a(cursor, "price_currency_code");
            int subscriptionPeriodIndex = a_2.a(cursor, "subscriptionPeriod");
            int freeTrialPeriodIndex = a_2.a(cursor, "freeTrialPeriod");
            int introductoryPriceAmountMicrosIndex = a_2.a(cursor, "introductoryPriceAmountMicros");
            int introductoryPricePeriodIndex = a_2.a(cursor, "introductoryPricePeriod");
            int introductoryPriceIndex = a_2.a(cursor, "introductoryPrice");
            int introductoryPriceCyclesIndex = a_2.a(cursor, "introductoryPriceCycles");
            int titleIndex = a_2.a(cursor, "title");
            int descriptionIndex = a_2.a(cursor, "description");
            int originalPriceIndex = a_2.a(cursor, "original_price");
            int originalPriceMicrosIndex = a_2.a(cursor, "original_price_micros");
            int iconUrlIndex = a_2.a(cursor, "iconUrl");
            // Only the first matching row is read, and any further rows are ignored. With no
            // match, record stays null and null is returned.
            if (cursor.moveToFirst()) {
                SkuDetailRecord skuDetails = new SkuDetailRecord();
                // These reads mirror the crosswise binding in the insert adapter. For example, the
                // `type` column fills displayName and the `packageName` column fills productType.
                skuDetails.skuId = cursor.getString(skuDetailsTokenIndex);
                skuDetails.productId = cursor.getString(skuIndex);
                skuDetails.productType = cursor.getString(packageNameIndex);
                skuDetails.displayName = cursor.getString(typeIndex);
                skuDetails.price = cursor.getString(priceIndex);
                skuDetails.priceMicros = cursor.getLong(priceAmountMicrosIndex);
                skuDetails.currencyCode = cursor.getString(priceCurrencyCodeIndex);
                skuDetails.subscriptionPeriod = cursor.getString(subscriptionPeriodIndex);
                skuDetails.freeTrialPeriod = cursor.getString(freeTrialPeriodIndex);
                skuDetails.introPriceMicros = cursor.getLong(introductoryPriceAmountMicrosIndex);
                skuDetails.introPricePeriod = cursor.getString(introductoryPricePeriodIndex);
                skuDetails.introPriceText = cursor.getString(introductoryPriceIndex);
                skuDetails.introPriceCycles = cursor.getInt(introductoryPriceCyclesIndex);
                skuDetails.title = cursor.getString(titleIndex);
                skuDetails.description = cursor.getString(descriptionIndex);
                skuDetails.originalPrice = cursor.getString(originalPriceIndex);
                skuDetails.originalPriceMicros = cursor.getLong(originalPriceMicrosIndex);
                skuDetails.iconUrl = cursor.getString(iconUrlIndex);
                record = skuDetails;
            }
            return record;
        } finally {
            // The cursor is closed before query.b(). Both sit in the finally, so they run even
            // when a read throws.
            cursor.close();
            query.b();
        }
    }
}
