/*
 * Handles a failed Volley request for the ad data by logging it; RateDialog's static fields stay
 * as they were, so an answer cached earlier can still be shown.
 */
package ads;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed ad server request; nothing is cached.
 */
public class RateDialogErrorListener implements Response.ErrorListener {

    public final RateDialog rateDialog;

    public RateDialogErrorListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("RateDialog Response", "Error While getting Ads Response: " + error.toString());
    }
}
