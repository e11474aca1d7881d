/*
 * Callback the catalogue uses to pass an attribute's model to its owner for editing.
 */
package exif.catalogue;

import com.ZenneZo.photoexifeditor.model.ExifDataModel;

public interface CataloguePresenterInterface {

    interface ModelListener {
        void onEditRequested(ExifDataModel model);
    }
}
