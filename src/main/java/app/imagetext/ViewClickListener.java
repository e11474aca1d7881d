/*
 * Forwards a tap on the tile to its presenter's onCheckClick; once the weakly held presenter has
 * been collected, the tap does nothing.
 */
package app.imagetext;

import android.view.View;

/**
 * A tap on the tile toggles its selection.
 */
public class ViewClickListener implements View.OnClickListener
{
    public final ImageTextView view;

    public ViewClickListener(ImageTextView imageTextView)
    {
        view = imageTextView;
    }

    @Override
    public void onClick(View v) {
        if (view.presenterRef.get() != null)
            view.presenterRef.get().onCheckClick();
    }
}
