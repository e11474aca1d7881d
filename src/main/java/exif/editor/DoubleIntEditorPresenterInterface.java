/*
 * Calls the editor view makes into its presenter, plus access to the view for placement.
 */
package exif.editor;

import android.view.ViewGroup;

public interface DoubleIntEditorPresenterInterface {
    public ViewGroup getView();

    public void onValuesEntered(String value1, String value2);

    public void onCancel();
}
