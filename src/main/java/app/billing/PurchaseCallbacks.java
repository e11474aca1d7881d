package app.billing;

import app.billing.premium.PurchaseRecord;

public interface PurchaseCallbacks {

    boolean isFeatureSupported(String sku);

    /**
     * Receives either a full purchase record or only its purchase token.
     */
    interface PurchaseCallback {

        void onPurchase(PurchaseRecord purchase);
        void onPurchaseToken(String token);
    }
}
