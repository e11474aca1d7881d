package app.billing.premium;

import c.b.a.a.i;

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

    public PurchaseRecord() {
    }

    public PurchaseRecord(i purchase, String signature) {
        this.orderId = purchase.c.optString("orderId");
        this.packageName = purchase.c.optString("packageName");
        this.purchaseToken = purchase.c();
        this.signature = signature;
        this.purchaseTime = purchase.c.optLong("purchaseTime");
        this.productId = purchase.b();
        // A raw state of 4 maps to 2. Every other value, including a missing one (default 1), maps
        // to 1.
        this.purchaseState = purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1;
        this.developerPayload = purchase.c.optString("developerPayload");
        // Treated as acknowledged when the key is absent.
        this.acknowledged = purchase.c.optBoolean("acknowledged", true);
        this.autoRenewing = purchase.c.optBoolean("autoRenewing");
        this.sourceType = purchase.a;
        this.sourceName = purchase.b;
        // A failure here is only logged and leaves the intro price fields null. If only the second
        // read fails, introPrice keeps its value.
        try {
            this.introPrice = purchase.a().a;
            this.introPriceCurrency = purchase.a().b;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
