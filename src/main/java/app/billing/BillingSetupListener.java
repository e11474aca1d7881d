/*
 * Reacts to the billing client finishing setup: on success it has BillingImpl load details for the
 * configured in-app products and subscriptions, query both kinds of purchases, then walk the
 * stored purchases and request acknowledgement for each one not yet acknowledged. The context is
 * held weakly by the manager, so the stored-purchase pass is skipped with a log line once it has
 * been cleared.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import billing.dao.PurchaseDaoImpl;
import app.billing.premium.PurchaseRecord;

import java.util.List;

/**
 * Listens for the end of billing setup. On success it queries SKU details and purchases and
 * acknowledges stored purchases that are not acknowledged yet.
 */

public class BillingSetupListener implements BillingClientStateListener {
    /**
     * Shared billing object whose skus, subscriptions and contextRef drive the steps below.
     */
    public final BillingImpl manager;

    public BillingSetupListener(BillingImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d("IAP Demo", "onBillingSetupFinished");
        // Response code 0 is the billing library's OK; any other code leaves everything untouched.
        if (billingResult.getResponseCode() == 0) {

            // Either list may be null, which skips only its own details query; purchases are still
            // queried for both types.
            if(manager.skus != null) {
                manager.querySkuDetails(manager.skus, "inapp");
            }

            if(manager.subscriptions != null) {
                manager.querySkuDetails(manager.subscriptions, "subs");
            }

            manager.queryPurchases("inapp");
            manager.queryPurchases("subs");

            if (manager.contextRef.get() != null) {
                // Reads every purchase stored in the Room database, including ones saved before
                // this setup ran.
                List<PurchaseRecord> purchases = ((PurchaseDaoImpl) PurchaseStore
                        .getInstance(manager.contextRef.get()).getPurchaseDao())
                        .getAllPurchases();
                if (purchases.size() > 0) {
                    for (PurchaseRecord p : purchases) {
                        if (!p.acknowledged) {
                            manager.acknowledgePurchase(p.productId);
                        }
                    }
                }
            } else {
                Log.d("IAP Demo", "contextWeakReference is null.");
            }
        }

    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
