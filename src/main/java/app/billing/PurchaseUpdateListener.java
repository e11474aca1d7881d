/*
 * Handles purchase results pushed by the billing client: for a successful update while the context
 * is still alive, it stores each purchase with the type recorded for its SKU in SkuDetails,
 * empties the store's purchased cache so isPurchased rereads the table, and asks BillingImpl to
 * acknowledge each purchase the client reports as unacknowledged. A failed update, a cleared
 * context, or a null or empty list leaves the database untouched.
 */
package app.billing;

import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import billing.dao.PurchaseDaoImpl;
import billing.dao.SkuDetailsDaoImpl;
import app.billing.premium.PurchaseRecord;

import java.util.List;

/**
 * Listens for purchase updates: stores each purchase in the database together with its SKU type
 * and acknowledges purchases that are not acknowledged yet.
 */

public class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final BillingImpl manager;

    public PurchaseUpdateListener(BillingImpl man) {
        manager = man;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d("IAP Demo", "onPurchasesUpdated");
        // Response code 0 is the billing library's OK; any other code ends the call with nothing
        // stored.
        if (billingResult.getResponseCode() == 0 && manager.contextRef.get() != null) {
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    PurchaseStore ds = PurchaseStore.getInstance(
                            manager.contextRef.get());

                    // Look up the stored SKU type for the purchased SKU
                    SkuDetailsDaoImpl skuDetailsDao = (SkuDetailsDaoImpl) ds.getSkuDetailsDao();
                    String sku = purchase.getSku();
                    // type stays null when SkuDetails has no row for this SKU, and the record is
                    // then built with a null type.
                    String type = null;
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT type FROM SkuDetails WHERE sku = (?)", 1);
                    if (sku == null) {
                        query.bindNull(1);
                    } else {
                        query.bindString(1, sku);
                    }
                    skuDetailsDao.database.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(skuDetailsDao.database, query, false, null);
                    try {
                        if (cursor.moveToFirst()) {
                            type = cursor.getString(0);
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }

                    PurchaseRecord purchaseModel = new PurchaseRecord(purchase, type);

                    ((PurchaseDaoImpl) ds.getPurchaseDao()).insert(purchaseModel);
                    // Cleared after every insert and for all SKUs, not just this one, so the next
                    // isPurchased call for any SKU reads the database again.
                    ds.purchasedCache.clear();

                    boolean acknowledged = purchase
                            .isAcknowledged();

                    if (!acknowledged) {
                        // The acknowledgement request is keyed by the purchase token reported by
                        // the client.
                        manager.acknowledgePurchase(purchase.getPurchaseToken());
                    }
                }
            }
        }
    }
}
