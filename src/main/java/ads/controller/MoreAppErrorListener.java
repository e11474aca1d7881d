package ads.controller;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ads.view.MoreAppAdViewInterface;

/**
 * Logs failures when retrieving remote More App content.
 */
public class MoreAppErrorListener implements Response.ErrorListener {

    public final MoreAppAdController controller;

    /**
     * Stores the controller used for error notifications.
     */
    public MoreAppErrorListener(MoreAppAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MoreAppAdViewInterface moreAppView = this.controller.moreAppView;
        // Logs the error and hides the whole view.
        moreAppView.setAdLibraryLinearLayoutVisibility(View.GONE);
        Log.e("MoreApp Response", "Error While getting MoreApp Response: " + error.toString());
    }
}
