package app.billing;

import app.billing.premium.PurchaseRecord;

public interface PurchaseCallbacks {

    boolean isFeatureSupported(String sku);

    /**
     * Receives either a full purchase record or an error message.
     */
    interface PurchaseCallback {

        void onPurchase(PurchaseRecord purchase);
        void onPurchaseError(String message);
    }
}
