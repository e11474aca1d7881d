package app.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's shared utilities: the purchase check and the one Volley queue.
 */
public class AdPolicy {

    private static RequestQueue requestQueue;

    /**
     * The one Volley queue of the app, made on first use with the application context.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
