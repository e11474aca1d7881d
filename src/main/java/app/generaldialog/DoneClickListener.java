/*
 * Forwards a click on the dialog's done button to the presenter held weakly by the view.
 */
package app.generaldialog;

import android.view.View;

public class DoneClickListener implements View.OnClickListener {

    public final GeneralDialogView dialogView;

    public DoneClickListener(GeneralDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View view) {
        DialogPresenter presenter = this.dialogView.presenterRef.get();
        // Reading the reference once into a local keeps the null check and the call on the same
        // object.
        if (presenter != null) {
            presenter.onDone();
        }
    }

}
