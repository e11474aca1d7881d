package app.imagetext;

import android.view.View;

/**
 * A long press on the tile selects it and starts a drag selection.
 */
public class ViewLongClickListener implements View.OnLongClickListener
{
    public final ImageTextView view;

    public ViewLongClickListener(ImageTextView imageTextView)
    {
        view = imageTextView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (view.presenterRef.get() != null)
            view.presenterRef.get().onItemClick();
        return true;
    }
}
