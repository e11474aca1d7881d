/*
 * Copies the values of a Play Billing Purchase into public fields of a plain object, with a
 * separately passed signature. No Purchase reference is kept.
 */
package app.billing.premium;

import com.android.billingclient.api.Purchase;

public class PurchaseRecord {
    public String packageName;
    public String orderId;
    public String productId;
    public String purchaseToken;
    public String signature;
    public String sourceType;
    public String sourceName;
    public int purchaseState;
    public String developerPayload;
    public String introPrice;
    public String introPriceCurrency;
    public boolean acknowledged;
    public boolean autoRenewing;
    public long purchaseTime;

    /**
     * Leaves every field at Java's default, zero, false or null, for callers that fill the fields
     * themselves.
     */
    public PurchaseRecord() {
    }

    /**
     * Reads each value once from the given purchase. The field each getter goes into is set by
     * these assignments, not by the field names, so read this body before relying on a field.
     */
    public PurchaseRecord(Purchase purchase, String signature) {
        this.orderId = purchase.getOrderId();
        this.packageName = purchase.getPackageName();
        this.purchaseToken = purchase.getSku();
        this.signature = signature;
        this.purchaseTime = purchase.getPurchaseTime();
        this.productId = purchase.getPurchaseToken();
        this.purchaseState = purchase.getPurchaseState();
        this.developerPayload = purchase.getDeveloperPayload();
        this.acknowledged = purchase.isAcknowledged();
        this.autoRenewing = purchase.isAutoRenewing();
        this.sourceType = purchase.getOriginalJson();
        this.sourceName = purchase.getSignature();
        // If reading the account identifiers throws, the trace is printed and the constructor
        // still returns. The fields not yet assigned stay null, and all fields set above keep
        // their values.
        try {
            this.introPrice = purchase.getAccountIdentifiers().getObfuscatedAccountId();
            this.introPriceCurrency = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
