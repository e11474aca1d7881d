package ads;

import android.content.Context;
import android.content.Intent;

import com.quareto.adslibrary.View.InterstitialActivity;

import java.lang.ref.WeakReference;

/**
 * Keeps the ad server's answer for the more-apps grid and the in-house interstitial, and shows
 * the interstitial once that answer is cached.
 */
public class RateDialog {

    /**
     * Set by RateDialogResponseListener once the server's answer is cached.
     */
    public static RateDialog instance;
    public static String moreAppData;
    public static String interstitialData;

    public WeakReference<Context> contextRef;
    public String packageName;
    /**
     * The developer name as the query string takes it, spaces as '+'.
     */
    public String accountName;

    public RateDialog(Context context, String packageName, String devName) {
        this.contextRef = new WeakReference<>(context);
        this.packageName = packageName;
        this.accountName = devName.replaceAll(" ", "+");
    }

    /**
     * True when there is interstitial data to show.
     */
    public static boolean shouldShowPrompt() {
        return interstitialData != null;
    }

    public static void show(Context context, String packageName, String devName) {
        new RateDialog(context, packageName, devName).show();
    }

    /**
     * Starts the interstitial when its data is cached. The context may be the application's.
     */
    public void show() {
        Context context = contextRef.get();
        if (context == null || !shouldShowPrompt()) {
            return;
        }
        Intent intent = new Intent(context, InterstitialActivity.class);
        intent.putExtra("dev_name", accountName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
