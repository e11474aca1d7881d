package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ZenneZo.photoexifeditor.R;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import app.billing.PurchaseStore;

/**
 * The app's purchase check and shared helpers. The purchase checks all ask the billing database
 * whether the monthly or the yearly subscription is owned.
 */
public final class AdPolicy {

    private static RequestQueue requestQueue;

    public static boolean getIsAppPurchaseDone(Context context) {
        PurchaseStore store = PurchaseStore.getInstance(context);
        return store.isPurchased(context.getString(R.string.monthly_subs_sku))
                || store.isPurchased(context.getString(R.string.yearly_subs_sku));
    }

    public static boolean isPremium(Context context) {
        return getIsAppPurchaseDone(context);
    }

    public static boolean isAdFree(Context context) {
        return getIsAppPurchaseDone(context);
    }

    public static boolean isPremiumUnlocked(Context context) {
        return getIsAppPurchaseDone(context);
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The one Volley queue of the app, made on first use with the application's cache folder.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }
}
