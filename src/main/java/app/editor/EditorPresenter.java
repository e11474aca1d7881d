/*
 * Defines the contract between the editor view and its presenter, plus the callback that receives
 * the outcome of an edit.
 */
package app.editor;

import android.view.ViewGroup;

public interface EditorPresenter {
    void onConfirm(String text);
    void onCancel();
    ViewGroup getView();

    public interface EditorListener{
        void onEditApplied(String title, String data);
        void onEditReset();
    }
}
