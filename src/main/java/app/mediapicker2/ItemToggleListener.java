/*
 * Reacts to an item update in the selected list. If the open folder's grid holds the same uri, the
 * grid deselects it. Otherwise the uri is removed directly from selectedUris and the buttons
 * refresh. An unknown uri changes nothing.
 */
package app.mediapicker2;

import c.h.a.model.ImageItem;
import app.imagetext.recycler.ImageTextPresenter;

public class ItemToggleListener implements ImageTextPresenter.OnItemUpdatedListener {
    public final MediaPickerPresenter controller;

    public ItemToggleListener(MediaPickerPresenter controller1) {
        controller = controller1;
    }

    @Override
    public void onItemUpdated(int pos, ImageItem it) {
        controller.view.hideSpinnerPopup();
        boolean isThere = (controller.mediaAdapter != null) && (controller.mediaAdapter.containsUri(it.uri));
        if (isThere) {
            controller.mediaAdapter.deselectImage(it.uri);
        } else {
            if (controller.selectedUris.contains(it.uri)) {
                controller.selectedUris.remove(it.uri);
                controller.updateButtons();
            }
        }
    }
}
