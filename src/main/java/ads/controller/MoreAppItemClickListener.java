package ads.controller;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.imagetext.recycler.ImageTextPresenter;

/**
 * Routes taps on More App items to the correct destination or Play Store.
 */
public class MoreAppItemClickListener implements ImageTextPresenter.OnItemRemovedListener {

    public final MoreAppAdController controller;

    /**
     * Binds the listener to the More App presenter to access resolved data.
     */
    public MoreAppItemClickListener(MoreAppAdController controller) {
        this.controller = controller;
    }

    /**
     * Opens the tapped More App item.
     */
    @Override
    public void onItemRemoved(int position) {

        // position must be a valid index into moreAppsList. The fetch task keeps it aligned with
        // the ids of the displayed items.
        Log.e("onItem Click", " " + position);

        // The lookup is outside any try, so an out-of-range position throws from here.
        if (this.controller.moreAppsList.get(position).moreAppUrl == null) {
            // If moreAppUrl is null, open the developer's Play Store page.
            try {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri
                        .parse("https://play.google.com/store/apps/developer?id="
                                + this.controller.accountName));
                // The store URL uses accountName as the developer id.
                this.controller.contextRef.get().startActivity(browserIntent);
            } catch (Exception e1) {

                e1.printStackTrace();
            }
        } else {
            // Analytics
            try {

                // Sends the item's moreAppId and sequenceNo along with this app's package name.
                this.controller.trackAnalytics(
                        this.controller.contextRef.get(),
                        this.controller.moreAppsList.get(position).moreAppId,
                        this.controller.moreAppsList.get(position).sequenceNo,
                        this.controller.contextRef.get().getPackageName());

            } catch (Exception e) {

                e.printStackTrace();
            }

            // This try is separate from the analytics one, so the link still opens when analytics
            // fail.
            try {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri
                        .parse(this.controller.moreAppsList.get(position).moreAppUrl));
                this.controller.contextRef.get().startActivity(browserIntent);
            } catch (Exception e1) {

                e1.printStackTrace();
            }

        }

    }
}
