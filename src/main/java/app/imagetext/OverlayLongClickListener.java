package app.imagetext;

import android.view.View;

/**
 * A long press on the overlay of a busy tile asks for its action.
 */
public class OverlayLongClickListener implements View.OnLongClickListener
{
    public final ImageTextView view;

    public OverlayLongClickListener(ImageTextView imageTextView)
    {
        view = imageTextView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (view.presenterRef.get() != null)
            view.presenterRef.get().onSelectClick();
        return true;
    }
}
