/*
 * Copies the values of a Play Billing SkuDetails into a plain object of public fields. Prices come
 * as both display strings and micro-unit longs, and one field is read from the raw JSON.
 */
package app.billing.premium;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetailRecord {
    public String skuId;
    public String productId;
    public String productType;
    public String displayName;
    public String price;
    /**
     * Price in millionths of the currency unit. For example, a price shown as 1.99 arrives as
     * 1990000 and is divided by 1,000,000 to get back to units.
     */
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

    /**
     * Leaves all fields at zero or null for callers that fill them directly.
     */
    public SkuDetailRecord() {
    }

    public SkuDetailRecord(SkuDetails skuDetails) {
        this.productId = skuDetails.getSku();
        try {
            // Parses the raw JSON of the details and takes its packageName entry. optString does
            // not throw on a missing key, and a parse failure only prints the trace, leaving
            // productType null.
            this.productType = new JSONObject(skuDetails.getOriginalJson()).optString("packageName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.displayName = skuDetails.getType();
        this.displayName = skuDetails.getType();
        this.price = skuDetails.getPrice();
        this.priceMicros = skuDetails.getPriceAmountMicros();
        this.currencyCode = skuDetails.getPriceCurrencyCode();
        this.subscriptionPeriod = skuDetails.getSubscriptionPeriod();
        this.freeTrialPeriod = skuDetails.getFreeTrialPeriod();
        // Same micro-unit scale as priceMicros. getIntroductoryPriceCycles gives how many billing
        // periods that price lasts.
        this.introPriceMicros = skuDetails.getIntroductoryPriceAmountMicros();
        this.introPricePeriod = skuDetails.getIntroductoryPricePeriod();
        this.introPriceText = skuDetails.getIntroductoryPrice();
        this.introPriceCycles = skuDetails.getIntroductoryPriceCycles();
        this.title = skuDetails.getTitle();
        this.description = skuDetails.getDescription();
        this.originalPrice = skuDetails.getOriginalPrice();
        this.originalPriceMicros = skuDetails.getOriginalPriceAmountMicros();
        this.iconUrl = skuDetails.getIconUrl();
    }
}
