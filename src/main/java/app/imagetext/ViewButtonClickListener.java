package app.imagetext;

import android.view.View;

/**
 * A tap on the view button (a delete or close icon) reports the tile as clicked.
 */
public class ViewButtonClickListener implements View.OnClickListener
{
    public final ImageTextView view;

    public ViewButtonClickListener(ImageTextView imageTextView)
    {
        view = imageTextView;
    }

    @Override
    public void onClick(View v) {
        if (view.presenterRef.get() != null)
            view.presenterRef.get().onItemLongClick();
    }
}
