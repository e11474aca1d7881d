/*
 * Operations the layout's buttons invoke on a presenter, plus the callback interface through which
 * results reach the caller.
 */
package ui.listeditor;

import android.view.ViewGroup;

public interface ListEditorContract {

    void onOk(String s);

    void onCancel();

    ViewGroup getView();

    interface ListEditorListener
    {
        void onEditApplied(String title, String selectedItem);

        void onEditReset();

    }
}
