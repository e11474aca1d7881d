package ads.view;

import android.view.View;

/**
 * Screen that hosts the interstitial; closed after the ad is opened or dismissed.
 */
public interface InterstitialView {

    void finish();
    void addImageTextView(View view);

}
