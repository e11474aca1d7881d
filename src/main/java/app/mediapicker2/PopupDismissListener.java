/*
 * Closes the sort popup when its list reports an item removal; the position is ignored.
 */
package app.mediapicker2;

import app.imagetext.recycler.ImageTextPresenter;

public class PopupDismissListener implements ImageTextPresenter.OnItemRemovedListener {

    public final MediaPickerPresenter controller;

    public PopupDismissListener(MediaPickerPresenter controller1) {
        controller = controller1;
    }

    @Override
    public void onItemRemoved(int pos) {
        controller.view.hideSpinnerPopup();
    }
}
