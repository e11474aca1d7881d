package ads.controller;

import app.imagetext.ImageTextContract;

/**
 * Finishes the interstitial view when the ad widget reports an item click.
 */
public class InterstitialDismissListener implements ImageTextContract.OnItemClickListener {

    public final InterstitialAdController controller;

    /**
     * Creates the dismissal listener bound to the given interstitial presenter.
     */
    public InterstitialDismissListener(InterstitialAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(int position) {

        // The view is held weakly. If it was collected, there is nothing to close.
        if (this.controller.viewRef.get() != null) {

            // Any item click closes the interstitial, whatever the position.
            this.controller.viewRef.get().finish();

        }
    }
}
