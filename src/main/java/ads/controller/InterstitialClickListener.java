package ads.controller;

import android.content.Intent;
import android.net.Uri;

import app.imagetext.ImageTextContract;

/**
 * Opens the target of the shown interstitial ad when it is selected, then
 * finishes the interstitial view.
 */
public class InterstitialClickListener implements ImageTextContract.OnCheckedChangeListener {

    public final InterstitialAdController controller;

    /**
     * Creates the listener bound to the supplied interstitial presenter.
     */
    public InterstitialClickListener(InterstitialAdController controller) {
        this.controller = controller;
    }

    /**
     * Handles selection of the item at the given position.
     */
    @Override
    public void onCheckedChanged(int position, boolean isChecked) {

        // Acts only when position equals the chosen adId, the value the bound ImageItem was built
        // with. isChecked is not consulted.
        if (position == this.controller.adId) {

            // targetUrl stays null until the fetch task picks an ad. In that case the developer's
            // store page for devName is opened instead.
            if (this.controller.targetUrl == null) {
                // If targetUrl is null, open the developer's Play Store page.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri
                            .parse("https://play.google.com/store/apps/developer?id="
                                    + this.controller.devName));
                    // contextRef is weak. If the context was collected, the resulting exception is
                    // caught and printed.
                    this.controller.contextRef.get().startActivity(browserIntent);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else {
                // Analytics are sent only for positive ids. The ad id is passed both as Id and as
                // Ad_Id, along with the ad's package name.
                if (this.controller.adId > 0) {

                    // Analytics
                    try {

                        this.controller.trackAnalytics(
                                this.controller.contextRef.get(),
                                this.controller.adId,
                                this.controller.adId,
                                this.controller.packageName);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                // This try is separate from the analytics one, so the link still opens when
                // analytics fail.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(this.controller.targetUrl));
                    this.controller.contextRef.get().startActivity(browserIntent);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // Runs after either branch, even when starting the activity failed.
            this.controller.viewRef.get().finish();
        }
    }
}
