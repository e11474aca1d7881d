package app.billing.premium;

import c.b.a.a.k;

public class SkuDetailRecord {
    public String skuId;
    public String productId;
    public String productType;
    public String displayName;
    public String price;
    public long priceMicros;
    public String currencyCode;
    public String subscriptionPeriod;
    public String freeTrialPeriod;
    public long introPriceMicros;
    public String introPricePeriod;
    public String introPriceText;
    public int introPriceCycles;
    public String title;
    public String description;
    public String originalPrice;
    public long originalPriceMicros;
    public String iconUrl;

    public SkuDetailRecord() {
    }

    public SkuDetailRecord(k skuDetails) {
        this.productId = skuDetails.b();
        this.productType = skuDetails.d();
        this.displayName = skuDetails.c();
        this.displayName = skuDetails.c();
        this.price = skuDetails.a();
        // Micros fields count millionths of a currency unit, so 990000 means 0.99.
        this.priceMicros = skuDetails.b.optLong("price_amount_micros");
        this.currencyCode = skuDetails.b.optString("price_currency_code");
        this.subscriptionPeriod = skuDetails.b.optString("subscriptionPeriod");
        this.freeTrialPeriod = skuDetails.b.optString("freeTrialPeriod");
        this.introPriceMicros = skuDetails.b.optLong("introductoryPriceAmountMicros");
        this.introPricePeriod = skuDetails.b.optString("introductoryPricePeriod");
        this.introPriceText = skuDetails.b.optString("introductoryPrice");
        this.introPriceCycles = skuDetails.b.optInt("introductoryPriceCycles");
        this.title = skuDetails.b.optString("title");
        this.description = skuDetails.b.optString("description");
        // When there is no "original_price" key, this falls back to the same value stored in
        // price, so originalPrice then equals price.
        this.originalPrice = skuDetails.b.has("original_price") ? skuDetails.b.optString("original_price") : skuDetails.a();
        // Likewise falls back to price_amount_micros. For example, both fields hold 990000 when
        // only the current price is given.
        this.originalPriceMicros = skuDetails.b.has("original_price_micros") ? skuDetails.b.optLong("original_price_micros") : skuDetails.b.optLong("price_amount_micros");
        this.iconUrl = skuDetails.b.optString("iconUrl");
    }
}
