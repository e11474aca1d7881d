package app.billing;

import android.database.Cursor;
import android.util.Log;

import billing.dao.PurchaseDaoImpl;
import billing.dao.SkuDetailsDaoImpl;
import app.billing.premium.PurchaseRecord;

import java.util.List;

/**
 * Listens for purchase updates: stores each purchase in the database together with its SKU type
 * and acknowledges purchases that are not acknowledged yet.
 */

public class PurchaseUpdateListener implements c.b.a.a.j {
    public final BillingImpl manager;

    public PurchaseUpdateListener(BillingImpl man) {
        manager = man;
    }

    /**
     * Does nothing unless the result code is 0 and the context is still alive. For each purchase
     * it looks up the stored SKU type, which is null if that sku has no details row. It then
     * inserts the record and empties the purchased cache so isPurchased rereads the table.
     */
    @Override
    public void a(c.b.a.a.h billingResult, List<c.b.a.a.i> purchases) {
        Log.d("IAP Demo", "onPurchasesUpdated");
        if (billingResult.a == 0 && manager.contextRef.get() != null) {
            if (purchases != null && purchases.size() > 0) {
                for (c.b.a.a.i purchase : purchases) {
                    PurchaseStore ds = PurchaseStore.getInstance(
                            manager.contextRef.get());

                    // Look up the stored SKU type for the purchased SKU
                    SkuDetailsDaoImpl skuDetailsDao = (SkuDetailsDaoImpl) ds.getSkuDetailsDao();
                    String sku = purchase.c();
                    String type = null;
                    b.p.j query = b.p.j.a("SELECT type FROM SkuDetails WHERE sku = (?)", 1);
                    if (sku == null) {
                        query.bindNull(1);
                    } else {
                        query.bindString(1, sku);
                    }
                    skuDetailsDao.database.b();
                    Cursor cursor = b.p.n.b_2.a(skuDetailsDao.database, query, false, null);
                    try {
                        if (cursor.moveToFirst()) {
                            type = cursor.getString(0);
                        }
                    } finally {
                        cursor.close();
                        query.b();
                    }

                    PurchaseRecord purchaseModel = new PurchaseRecord(purchase, type);

                    ((PurchaseDaoImpl) ds.getPurchaseDao()).insert(purchaseModel);
                    ds.purchasedCache.clear();

                    // A missing field defaults to true, so only an explicit false triggers
                    // acknowledgement.
                    boolean acknowledged = purchase.c
                            .optBoolean("acknowledged", true);

                    if (!acknowledged) {
                        manager.acknowledgePurchase(purchase.b());
                    }
                }
            }
        }
    }
}
