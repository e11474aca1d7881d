package ads.controller;

import android.view.View;

import com.android.volley.Response;

import ads.RateDialog;

/**
 * Stores the More App response and starts parsing it.
 */
public class MoreAppResponseListener implements Response.Listener<String> {

    public final MoreAppAdController controller;

    /**
     * Creates the success listener for the More App request.
     */
    public MoreAppResponseListener(MoreAppAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String response) {
        // The raw response is stored before the task starts, because MoreAppFetchTask reads it in
        // onPreExecute.
        RateDialog.moreAppData = response;
        controller.new MoreAppFetchTask().execute();
        // Shows the section immediately. onPostExecute hides it again if no item is parsed.
        this.controller.moreAppView.setAdLibraryLinearLayoutVisibility(View.VISIBLE);
    }
}
