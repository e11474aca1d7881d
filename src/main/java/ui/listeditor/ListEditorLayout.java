/*
 * Builds the editor view by inflating a shared layout into itself, filling its spinner with the
 * given strings, and wiring the OK and Cancel buttons to listeners that call back into the
 * presenter. The presenter is held only through a WeakReference, so clicks do nothing once it has
 * been collected, while the presenter keeps this view strongly.
 */
package ui.listeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
* The List Editor Layout.
* @see     LinearLayout
* @see     ListEditorContent
*/
public class ListEditorLayout extends LinearLayout implements ListEditorContent
{
    /**Reference to the presenter.*/
    public WeakReference<ListEditorContract> presenterRef;

    /**Constructor of the view.*/
    public ListEditorLayout(Context context, ArrayList<String> items, ListEditorContract presenter) {
        // Java requires the superclass constructor call first, so the null checks below run only
        // after it.
        super(context);

        if(context == null) throw new RuntimeException("Context Cannot Be Null");
        final WeakReference<Context> contextRef = new WeakReference<>(context);

        //Init presenter
        if(presenter == null ) throw new RuntimeException("Presenter Cannot Be null");
        presenterRef = new WeakReference<>(presenter);

        //Inflate common Layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below can find them; those lookups must come after this line.
        inflater.inflate(ResourceLayouts.list_editor_view,this,true);

        //Add items if provided
        if(items != null && items.size() > 0)
        {
            //Init adapter with data.
            ArrayAdapter dataAdapter =
                            new ArrayAdapter<>(context,
                                               ResourceLayouts.custom_textview_to_spinner,
                                               items);

            // The open dropdown rows reuse the same row layout as the closed spinner.
            dataAdapter.setDropDownViewResource(ResourceLayouts.custom_textview_to_spinner);

            //init spinner.
            Spinner spinner = findViewById(ResourceIds.list_spinner);

            spinner.setAdapter(dataAdapter);
        }

        //Set adaptive click listeners
        final Button btn1 = findViewById(ResourceIds.btn_Ok  );
        final Button btn2 = findViewById(ResourceIds.btn_Cancel);

        btn1.setOnClickListener(new OkClickListener(this));
        // Each listener keeps this layout and reads presenterRef at click time, not at
        // construction.
        btn2.setOnClickListener(new CancelClickListener(this));
    }


}
