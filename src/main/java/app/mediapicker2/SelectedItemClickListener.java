/*
 * Handles a tap on a tile of the open folder's grid, using the tapped position directly as the
 * grid index.
 */
package app.mediapicker2;

import c.h.a.model.ImageItem;
import app.imagetext.recycler.ImageTextPresenter;
import app.imagetext.recycler.ImageTextRecyclerPresenter;

public class SelectedItemClickListener implements ImageTextPresenter.OnItemClickListener {
    public final MediaPickerPresenter controller;

    public SelectedItemClickListener(MediaPickerPresenter controller1) {
        controller = controller1;
    }

    @Override
    public void onItemClick(int i) {
        controller.view.hideSpinnerPopup();
        ImageItem mediaItem = controller.mediaAdapter.getItem(i);
        // In SINGLE mode a tap counts only when the tile is already selected, and then goes to
        // selectSingleMedia. Any other mode toggles the tile's selection.
        if (controller.selectionMode == ImageTextRecyclerPresenter.SelectionMode.SINGLE) {
            if (mediaItem.selected) {
                MediaPickerPresenter.selectSingleMedia(controller, i);
            }
        } else {
            MediaPickerPresenter.toggleMediaSelection(controller, i);
        }

    }


}
