/*
 * Forwards a tap on the editor's Cancel button to the presenter, if the weakly held presenter is
 * still reachable.
 */
package exif.editor;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final DoubleIntEditorView view;

    public CancelClickListener(DoubleIntEditorView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.presenterRef.get() != null) {
            view.presenterRef.get().onCancel();
        }
    }
}
