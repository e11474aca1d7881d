/*
 * Reads the spinner's current selection as text when OK is clicked and passes it to the
 * presenter's onOk, provided the weakly held presenter still exists.
 */
package ui.listeditor;

import android.view.View;
import android.widget.Spinner;

public class OkClickListener implements View.OnClickListener
{
    public final ListEditorLayout layout;

    public OkClickListener(ListEditorLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        String s = ((Spinner)layout.findViewById(ResourceIds.list_spinner)).getSelectedItem().toString();

        if(layout.presenterRef.get() != null)
        {
            layout.presenterRef.get().onOk(s);
        }
    }

}
