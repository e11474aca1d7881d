/*
 * Only the dialog closes, so the screen stays open, unlike ExitClickListener, which also finishes
 * the activity.
 */
package app.exif.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** "No" of the leave dialog: only closes the dialog. */
public class DismissClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public DismissClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Calling dismiss on a dialog that is already closed has no effect.
        dialog.dismiss();
    }
}
