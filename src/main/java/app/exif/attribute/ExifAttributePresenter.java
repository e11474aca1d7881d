/*
 * Contract between an attribute row's view and its controller, plus the callback that receives
 * edit requests with the row's model.
 */
package app.exif.attribute;

import com.ZenneZo.photoexifeditor.model.ExifDataModel;

public interface ExifAttributePresenter {
    void refreshEditIcon();
    ExifDataModel getModel();
    void onEditClicked();
    void updateValue(String tag, String value);
    interface Listener{
        void onAttributeEdit(ExifAttributePresenter attributeController, ExifDataModel model);
    }
}
