/*
 * Forwards taps on a row's edit button to the presenter that the row's layout holds through a weak
 * reference.
 */
package app.exif.attribute;

import android.view.View;

public class EditClickListener implements View.OnClickListener {
    public final ExifAttributeLayout layout;
    public EditClickListener(ExifAttributeLayout exifAttributeLayout) {
        this.layout=exifAttributeLayout;
    }

    @Override
    public void onClick(View view) {
        ExifAttributePresenter presenter = layout.presenterRef.get();

        presenter.onEditClicked();
    }
}
