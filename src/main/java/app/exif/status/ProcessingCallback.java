/*
 * Links item removal in an image grid to the status screen: given a position, it asks the
 * presenter to show that image's error from the models it stores.
 */
package app.exif.status;

import com.ZenneZo.photoexifeditor.exifCore.ImagesToProcessDataModel;

import app.imagetext.recycler.ImageTextPresenter;

public class ProcessingCallback implements ImageTextPresenter.OnItemRemovedListener {
    public final ImageStatusPresenter presenter;
    public final ImagesToProcessDataModel[] models;

    public ProcessingCallback(ImageStatusPresenter statusPresenter, ImagesToProcessDataModel[] models) {
        this.presenter=statusPresenter;
        this.models=models;
    }

    @Override
    public void onItemRemoved(int position) {//set error in presenter
        presenter.setErrorForImage(models,position);
    }
}
