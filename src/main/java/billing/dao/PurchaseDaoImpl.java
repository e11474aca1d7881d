package billing.dao;

import android.database.Cursor;

import app.billing.premium.PurchaseRecord;
import a.a.a.a.a_2;
import b.p.h;
import b.p.j;
import b.p.l;
import b.r.a.f.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps PurchaseRecord rows in the Purchase table. Writes go through the replace adapter and reads
 * load the whole table. The delete-by-type and acknowledge statements are only prepared in this
 * class.
 */
public final class PurchaseDaoImpl implements PurchaseDao {
    public final h db;
    public final b.p.c_2<PurchaseRecord> __insertionAdapterOfPurchase;
    public final l deleteByTypeStatement;
    public final l acknowledgeStatement;

    public PurchaseDaoImpl(h __db) {
        this.db = __db;
        this.__insertionAdapterOfPurchase = new b.p.c_2<PurchaseRecord>(__db) {
            @Override
            public String b() {
                // OR REPLACE makes a row that clashes with a stored one on a uniqueness constraint
                // replace it instead of failing.
                return "INSERT OR REPLACE INTO `Purchase` (`orderId`,`packageName`,`sku`,`skuType`,`purchaseTime`,`purchaseToken`,`purchaseState`,`developerPayload`,`acknowledged`,`autoRenewing`,`originalJson`,`signature`,`obfuscatedAccountId`,`obfuscatedProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(f statement, PurchaseRecord value) {
                PurchaseRecord purchase = value;
                String orderId = purchase.orderId;
                // A null string binds SQL NULL, which getString hands back as null on read.
                if (orderId == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindString(1, orderId);
                }
                String packageName = purchase.packageName;
                if (packageName == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, packageName);
                }
                String purchaseToken = purchase.purchaseToken;
                if (purchaseToken == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, purchaseToken);
                }
                String signature = purchase.signature;
                if (signature == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, signature);
                }
                long purchaseTime = purchase.purchaseTime;
                statement.b.bindLong(5, purchaseTime);
                String productId = purchase.productId;
                if (productId == null) {
                    statement.b.bindNull(6);
                } else {
                    statement.b.bindString(6, productId);
                }
                long purchaseState = purchase.purchaseState;
                statement.b.bindLong(7, purchaseState);
                String developerPayload = purchase.developerPayload;
                if (developerPayload == null) {
                    statement.b.bindNull(8);
                } else {
                    statement.b.bindString(8, developerPayload);
                }
                // Booleans are stored as 1 or 0, and getAllPurchases treats any non-zero value as
                // true.
                long acknowledged = purchase.acknowledged ? 1 : 0;
                statement.b.bindLong(9, acknowledged);
                long autoRenewing = (long) (purchase.autoRenewing ? 1 : 0);
                statement.b.bindLong(10, autoRenewing);
                String sourceType = purchase.sourceType;
                if (sourceType == null) {
                    statement.b.bindNull(11);
                } else {
                    statement.b.bindString(11, sourceType);
                }
                String sourceName = purchase.sourceName;
                if (sourceName == null) {
                    statement.b.bindNull(12);
                } else {
                    statement.b.bindString(12, sourceName);
                }
                String introPrice = purchase.introPrice;
                if (introPrice == null) {
                    statement.b.bindNull(13);
                } else {
                    statement.b.bindString(13, introPrice);
                }
                String introPriceCurrency = purchase.introPriceCurrency;
                if (introPriceCurrency == null) {
                    statement.b.bindNull(14);
                } else {
                    statement.b.bindString(14, introPriceCurrency);
                }
            }
        };
        // Insert-or-abort and delete adapters are built but never kept.
        new b.p.c_2<PurchaseRecord>(__db) {
            @Override
            public String b() {
                return "INSERT OR ABORT INTO `Purchase` (`orderId`,`packageName`,`sku`,`skuType`,`purchaseTime`,`purchaseToken`,`purchaseState`,`developerPayload`,`acknowledged`,`autoRenewing`,`originalJson`,`signature`,`obfuscatedAccountId`,`obfuscatedProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(f statement, PurchaseRecord value) {
                PurchaseRecord purchase = value;
                String orderId = purchase.orderId;
                if (orderId == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindString(1, orderId);
                }
                String packageName = purchase.packageName;
                if (packageName == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, packageName);
                }
                String purchaseToken = purchase.purchaseToken;
                if (purchaseToken == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, purchaseToken);
                }
                String signature = purchase.signature;
                if (signature == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, signature);
                }
                long purchaseTime = purchase.purchaseTime;
                statement.b.bindLong(5, purchaseTime);
                String productId = purchase.productId;
                if (productId == null) {
                    statement.b.bindNull(6);
                } else {
                    statement.b.bindString(6, productId);
                }
                long purchaseState = purchase.purchaseState;
                statement.b.bindLong(7, purchaseState);
                String developerPayload = purchase.developerPayload;
                if (developerPayload == null) {
                    statement.b.bindNull(8);
                } else {
                    statement.b.bindString(8, developerPayload);
                }
                long acknowledged = purchase.acknowledged ? 1 : 0;
                statement.b.bindLong(9, acknowledged);
                long autoRenewing = (long) (purchase.autoRenewing ? 1 : 0);
                statement.b.bindLong(10, autoRenewing);
                String sourceType = purchase.sourceType;
                if (sourceType == null) {
                    statement.b.bindNull(11);
                } else {
                    statement.b.bindString(11, sourceType);
                }
                String sourceName = purchase.sourceName;
                if (sourceName == null) {
                    statement.b.bindNull(12);
                } else {
                    statement.b.bindString(12, sourceName);
                }
                String introPrice = purchase.introPrice;
                if (introPrice == null) {
                    statement.b.bindNull(13);
                } else {
                    statement.b.bindString(13, introPrice);
                }
                String introPriceCurrency = purchase.introPriceCurrency;
                if (introPriceCurrency == null) {
                    statement.b.bindNull(14);
                } else {
                    statement.b.bindString(14, introPriceCurrency);
                }
            }
        };
        new b.p.b_2<PurchaseRecord>(__db) {
            @Override
            public String b() {
                return "DELETE FROM `Purchase` WHERE `sku` = ?";
            }
        };
        this.deleteByTypeStatement = new l(__db) {
            @Override
            public String b() {
                // The `skuType` column holds what the insert adapter binds from the record's
                // signature field.
                return "DELETE FROM Purchase WHERE skuType = (?)";
            }
        };
        this.acknowledgeStatement = new l(__db) {
            @Override
            public String b() {
                // The first argument is the acknowledged value. The second is matched against the
                // `purchaseToken` column, which the insert adapter fills from the record's
                // productId field.
                return "UPDATE Purchase SET acknowledged =(?) WHERE purchaseToken = (?)";
            }
        };
    }

    @Override
    public void insert(PurchaseRecord purchase) {
        // g() is reached only when the adapter call returns normally, while d() in the finally
        // runs on every path, including a thrown exception.
        this.db.b();
        this.db.c();
        try {
            this.__insertionAdapterOfPurchase.a(purchase);
            this.db.g();
        } finally {
            this.db.d();
        }
    }

    @Override
    public List<PurchaseRecord> getAllPurchases() {
        // The query takes no bind arguments. An empty table gives an empty list, never null.
        j query = j.a("SELECT * FROM Purchase", 0);
        this.db.b();
        Cursor cursor = b.p.n.b_2.a(this.db, query, false, null);
        try {
            int orderIdIndex = a_2.a(cursor, "orderId");
            int packageNameIndex = a_2.a(cursor, "packageName");
            int skuIndex = a_2.a(cursor, "sku");
            int skuTypeIndex = a_2.a(cursor, "skuType");
            int purchaseTimeIndex = a_2.a(cursor, "purchaseTime");
            int purchaseTokenIndex = a_2.a(cursor, "purchaseToken");
            int purchaseStateIndex = a_2.a(cursor, "purchaseState");
            int developerPayloadIndex = a_2.a(cursor, "developerPayload");
            int acknowledgedIndex = a_2.a(cursor, "acknowledged");
            int autoRenewingIndex = a_2.a(cursor, "autoRenewing");
            int originalJsonIndex = a_2.a(cursor, "originalJson");
            int signatureIndex = a_2.a(cursor, "signature");
            int obfuscatedAccountIdIndex = a_2.a(cursor, "obfuscatedAccountId");
            int obfuscatedProfileIdIndex = a_2.a(cursor, "obfuscatedProfileId");
            // The capacity comes from the row count, so the list does not grow while filling.
            ArrayList<PurchaseRecord> purchases = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PurchaseRecord purchase = new PurchaseRecord();
                purchase.orderId = cursor.getString(orderIdIndex);
                purchase.packageName = cursor.getString(packageNameIndex);
                // Columns map to fields in the same crosswise way the insert adapter binds them.
                // For example, the `sku` column fills purchaseToken and the `purchaseToken` column
                // fills productId.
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
                purchase.introPrice = cursor.getString(obfuscatedAccountIdIndex);
                purchase.introPriceCurrency = cursor.getString(obfuscatedProfileIdIndex);
                purchases.add(purchase);
            }
            return purchases;
        } finally {
            // The cursor is closed before query.b(). Both sit in the finally, so they run whether
            // the loop returns or throws.
            cursor.close();
            query.b();
        }
    }
}
