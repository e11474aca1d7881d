/*
 * Closes the sort popup whenever its list reports a swipe; the swiped position is not used.
 */
package app.mediapicker2;

import app.imagetext.recycler.ImageTextPresenter;

public class SwipePopupDismissListener implements ImageTextPresenter.OnItemSwipedListener {

    public final MediaPickerPresenter controller;

    public SwipePopupDismissListener(MediaPickerPresenter controller1) {
        controller = controller1;
    }

    @Override
    public void onItemSwiped(int pos) {
        controller.view.hideSpinnerPopup();
    }
}
