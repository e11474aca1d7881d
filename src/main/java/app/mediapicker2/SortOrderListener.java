package app.mediapicker2;

import app.imagetext.recycler.ImageTextPresenter;

/**
 * Treats pos as a sort order id. It saves the id under a separate preference key for folders and
 * for media, then reloads the visible list.
 */
public class SortOrderListener implements ImageTextPresenter.OnItemRemovedListener {
    public final MediaPickerPresenter controller;

    public SortOrderListener(MediaPickerPresenter controller1) {
        controller = controller1;
    }
    @Override
    public void onItemRemoved(int pos) {
        controller.view.hideSpinnerPopup();
        controller.resetSortHeaders();
        //highlight sort order in row
        controller.sortHeaderAdapter.setSelected(pos, true);

        // The row highlight is updated before this check, so it changes even when no reload
        // follows.
        if (controller.viewMode == MediaPickerPresenter.ViewMode.SHOWING_FOLDERS) {
            int currSortById = controller.prefs.getInt("folderSortingById", 0);
            //check if we are already using the sort order
            if (pos != currSortById) {
                controller.prefsEditor.putInt("folderSortingById", pos);
                controller.prefsEditor.apply();
                controller.view.showProgress();
                // The list and its selection are emptied before the new load task fills them
                // again.
                controller.folderItems.clear();
                controller.folderAdapter.clearSelection();
                controller.folderTask = controller.new LoadFoldersTask();
                controller.folderTask.execute();

            }

        } else {
            // A media reload needs the folder position stored by FolderClickListener. Until
            // then only the highlight changes.
            if (controller.folderPosition != null) {
                int currSortById = controller.prefs.getInt("mediaSortingById", 0);
                //check if we are already using the sort order
                if (pos != currSortById) {

                    controller.prefsEditor.putInt("mediaSortingById", pos);
                    controller.prefsEditor.apply();
                    controller.view.showProgress();
                    controller.mediaViewItems.clear();
                    controller.mediaAdapter.clearSelection();
                    controller.mediaTask = controller.new LoadMediaTask();
                    controller.mediaTask.execute(controller.folderPosition);


                }
            }
        }

    }
}
