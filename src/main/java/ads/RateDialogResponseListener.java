package ads;

import com.android.volley.Response;

/**
 * Caches the ad server's answer for the more-apps grid and the interstitial.
 */
public class RateDialogResponseListener implements Response.Listener<String> {

    public final RateDialog rateDialog;

    public RateDialogResponseListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onResponse(String response) {
        RateDialog.moreAppData = response;
        RateDialog.interstitialData = response;
        RateDialog.instance = rateDialog;
    }
}
