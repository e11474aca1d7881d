/*
 * Passes a Cancel tap on the editor to its presenter, and does nothing once the weakly held
 * presenter has been collected.
 */
package app.editor;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final EditorView editor;

    public CancelClickListener(EditorView view){
        this.editor = view;
    }

    @Override
    public void onClick(View v) {
        if(editor.presenter.get() != null){
            editor.presenter.get().onCancel();
        }
    }
}
