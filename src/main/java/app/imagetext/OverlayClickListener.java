package app.imagetext;

import android.view.View;

/**
 * A tap on the overlay of a busy tile asks for its action.
 */
public class OverlayClickListener implements View.OnClickListener
{
    public final ImageTextView view;

    public OverlayClickListener(ImageTextView imageTextView)
    {
        view = imageTextView;
    }

    @Override
    public void onClick(View v) {
        if (view.presenterRef.get() != null)
            view.presenterRef.get().onActionClick();
    }
}
