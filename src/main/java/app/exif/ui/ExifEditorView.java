/*
 * Implemented by the editor screen; the presenter holds it weakly and skips its work once it is
 * gone.
 */
package app.exif.ui;

import android.view.View;

/** The editor screen, as its presenter drives it. */
public interface ExifEditorView {
    void showExifAttributeCatalogueView(View view);

    void showRecyclerGridLayoutView(View view);

    /**
     * The presenter passes true only when no EXIF rows could be loaded.
     */
    void showMessage(String message, boolean closeApplication);

    void displayEditExifAttributeView(View view);

    void onSaveSucceeded();

    void clearResults();

    void displayResultView(View v, boolean shareOnDone);
}
