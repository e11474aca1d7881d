/*
 * Forwards a click on the Cancel button to the layout's presenter, calling onCancel only while the
 * weakly held presenter still exists.
 */
package ui.listeditor;

import android.view.View;

public class CancelClickListener implements View.OnClickListener
{
    public final ListEditorLayout layout;

    public CancelClickListener(ListEditorLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        if(layout.presenterRef.get() != null)
        {
            layout.presenterRef.get().onCancel();
        }
    }

}
