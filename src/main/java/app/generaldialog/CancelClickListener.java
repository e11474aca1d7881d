/*
 * Forwards a click on the dialog's cancel button to the presenter held weakly by the view. Nothing
 * happens if that presenter has been garbage-collected.
 */
package app.generaldialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final GeneralDialogView dialogView;

    public CancelClickListener(GeneralDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View view) {
        if (this.dialogView.presenterRef.get() != null) {
            this.dialogView.presenterRef.get().onCancel();
        }
    }
}
