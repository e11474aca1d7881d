/*
 * Opens a folder chosen from the folder list. It builds a fresh media grid for that folder from
 * the presenter's shared recycler builder and appends that grid to the view. It then restores the
 * saved media sort highlight and starts a LoadMediaTask for the folder position. It reads and
 * writes many MediaPickerPresenter fields directly, so their values at tap time decide the grid's
 * listeners and selection behaviour.
 */
package app.mediapicker2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.imagetext.recycler.ImageTextPresenter;
import app.imagetext.recycler.ImageTextRecyclerPresenter;
import app.media.picker.Drawables;

public class FolderClickListener implements ImageTextPresenter.OnItemRemovedListener {
    public final MediaPickerPresenter controller;

    public FolderClickListener(MediaPickerPresenter controller1) {
        controller = controller1;
    }
    @Override
    public void onItemRemoved(int pos) {
        // When the presenter has no view, nothing happens, not even the folder position update.
        if (controller.view != null) {
            controller.view.hideSpinnerPopup();
            // folderPosition keeps the open folder. SortOrderListener reuses it to reload the
            // same folder and skips media reloads while it is still null.
            controller.folderPosition = pos;
            // mediaConfig is one builder reused for every folder open, so each value set on it
            // here stays set for later builds.
            ImageTextRecyclerPresenter.Builder recyclerBuilder = controller.mediaConfig;
            ImageTextRecyclerPresenter.SelectionMode selectionMode = controller.selectionMode;
            boolean enableSelection = controller.enableSelection;

            recyclerBuilder.selectionListener = controller.folderListener;
            recyclerBuilder.positionListener = controller.selectedListener;
            recyclerBuilder.selectionMode = selectionMode;
            recyclerBuilder.useSwipe = enableSelection;

            // Only video folders put the overlay drawable on the builder; its width, height,
            // gravity and scale values are passed through as given.
            if (controller.mediaType == MediaPickerPresenter.MediaType.VIDEO) {
                Bitmap bitmap =   BitmapFactory.decodeResource(controller.contextRef.get().getResources(), Drawables.overlay);

                recyclerBuilder.bitmapImage = bitmap;
                recyclerBuilder.bitmapWidth = -1;
                recyclerBuilder.bitmapHeight = -1;
                recyclerBuilder.bitmapGravity = 13;
                recyclerBuilder.bitmapScale = 0.5f;
            }

            // Each folder open builds a new adapter and overwrites the previous mediaAdapter
            // reference.
            controller.mediaAdapter = recyclerBuilder.build();

            controller.view.addImageView(controller.mediaAdapter.getView());
            controller.viewMode = MediaPickerPresenter.ViewMode.SHOWING_MEDIA;

            controller.resetSortHeaders();
            // Highlights the stored media sort index, or 0 when none was saved; this is the same
            // key that SortOrderListener writes.
            controller.sortHeaderAdapter.setSelected(controller.prefs.getInt("mediaSortingById", 0), true);
            controller.mediaTask = controller.new LoadMediaTask();
            controller.mediaTask.execute(pos);
            // Clears the tap highlight on the folder row after the load has been started.
            controller.folderAdapter.deselectItem(pos);
        }
    }
}
