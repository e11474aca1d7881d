package app.generaldialog;

import android.view.View;

public class DoneClickListener implements View.OnClickListener {

    public final GeneralDialogView dialogView;

    public DoneClickListener(GeneralDialogView dialogView) {
        this.dialogView = dialogView;
    }

    /**
     * Assumes the presenter is still reachable when the done button is tapped.
     */
    @Override
    public void onClick(View view) {
        this.dialogView.presenterRef.get().onDone();
    }

}
