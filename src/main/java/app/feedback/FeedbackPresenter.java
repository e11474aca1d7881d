/*
 * Contract the layout calls on clicks: rating selections carry the clicked, panel and label ids,
 * and tab clicks reach the Listener.
 */
package app.feedback;

import android.view.View;

public interface FeedbackPresenter {
    void onBadSelected(int viewId, int tabLayoutIdID, int textViewId);

    void onLowTabClicked();

    void onExcellentSelected(int viewId, int tabLayoutIdID, int textViewId);

    void onExcellentTabClicked();

    void onGoodSelected(int viewId, int tabLayoutIdID, int textViewId);

    View getView();

    interface Listener {
        void onNegativeTab();
        void onPositiveTab();
    }

}
