// Stand-in for the Play Billing client (com.android.billingclient:billing 3.0.x): there is no Play store here.
// It answers unpaid: it lists no SKU details and owns no purchase. Only a test's own call adds SKU details
// (addTestSkuDetails) or a purchase that the purchase flow of its SKU then completes (addTestPurchase).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    static final List<SkuDetails> catalog = new ArrayList<>();
    static final List<Purchase> approved = new ArrayList<>();
    static final List<Purchase> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests: the store lists these SKU details. */
    public static void addTestSkuDetails(SkuDetails details) {
        catalog.add(details);
    }

    /** For tests: the purchase flow of this purchase's SKU completes with it; it is owned from then on. */
    public static void addTestPurchase(Purchase purchase) {
        approved.add(purchase);
    }

    /** For tests: back to an empty, unpaid store. */
    public static void resetTestState() {
        catalog.clear();
        approved.clear();
        owned.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(0));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : catalog) {
            if (details.getType().equals(params.type) && params.skus.contains(details.getSku())) {
                found.add(details);
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(ready ? 0 : -1), found);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (skuType.equals(typeOf(purchase.getSku()))) {
                found.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(ready ? 0 : -1), found);
    }

    /** Completes at once, without a purchase sheet: with the test's purchase for the SKU, or canceled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(sku)) {
                return new BillingResult(7);
            }
        }
        Purchase bought = null;
        for (Purchase purchase : approved) {
            if (purchase.getSku().equals(sku)) {
                bought = purchase;
            }
        }
        if (bought == null) {
            listener.onPurchasesUpdated(new BillingResult(1), null);
        } else {
            approved.remove(bought);
            owned.add(bought);
            listener.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(bought));
        }
        return new BillingResult(0);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(0));
                return;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(8));
    }

    private static String typeOf(String sku) {
        for (SkuDetails details : catalog) {
            if (details.getSku().equals(sku)) {
                return details.getType();
            }
        }
        return null;
    }
}
