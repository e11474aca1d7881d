package app.photo.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads an AdMob banner into the given container: the main screen's banner and exit ad.
 */
public class BannerAdLoader {

    public void loadBanner(Activity activity, FrameLayout container, boolean show) {
        AdView adView = new AdView(activity);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
