package ads.model;

/**
 * Data model for a single interstitial advertisement.
 */
public class InterstitialAd {
    /**
     * Filled from one entry of the cached interstitial data's "data" array.
     */
    public int adId;
    public String imageUrl = null;
    public String packageName;
    public String url;
}
