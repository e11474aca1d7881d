/*
 * Handles a tap in the selected-items list by finding the same media, by uri, in the open folder's
 * grid. The tap is then applied at that grid position, because positions in the two lists differ.
 * In SINGLE mode it acts only when the grid item is already selected; in other modes it toggles
 * the item. If either adapter is missing or the media is not in the open folder, nothing happens.
 */
package app.mediapicker2;

import c.h.a.model.ImageItem;
import app.imagetext.recycler.ImageTextPresenter;
import app.imagetext.recycler.ImageTextRecyclerPresenter;

public class ItemResolveListener implements ImageTextPresenter.OnItemClickListener {
    public final MediaPickerPresenter controller;

    public ItemResolveListener(MediaPickerPresenter controller1) {
        controller = controller1;
    }

    @Override
    public void onItemClick(int pos) {
        controller.view.hideSpinnerPopup();
        if (controller.selectedAdapter != null) {
            ImageItem selectedItem = controller.selectedAdapter.getItem(pos);

            if (controller.mediaAdapter != null) {
                ImageItem origIt = controller.mediaAdapter.findItem(selectedItem.uri);
                if (origIt != null) {
                    int origPos = origIt.position;
                    if (controller.selectionMode == ImageTextRecyclerPresenter.SelectionMode.SINGLE) {
                        if (origIt.selected) {
                            MediaPickerPresenter.selectSingleMedia(controller, origPos);
                        }
                    } else {
                        MediaPickerPresenter.toggleMediaSelection(controller, origPos);
                    }
                }
            }
        }
    }
}
