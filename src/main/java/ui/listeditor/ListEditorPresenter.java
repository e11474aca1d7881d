/*
 * Sets up a list editor: it validates the params, builds a ListEditorLayout wired back to itself,
 * applies optional asset fonts, shows the title and preselects the requested item, then relays the
 * layout's OK and Cancel clicks to the caller's listener. The listener and context are kept only
 * through WeakReferences, so the caller must hold its own strong reference to the listener or
 * results are silently dropped.
 */
package ui.listeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ListEditorPresenter implements ListEditorContract{

    public          WeakReference<ListEditorListener>  listenerRef;
    public          ListEditorContent view;
    public          WeakReference<Context>             contextRef;
    /**
     * Kept so onOk can report it back alongside the chosen item.
     */
    public          String title;

    public ListEditorPresenter(ListEditorParams params)
    {
        //Init context
        if(params.context == null) throw new RuntimeException("Context Cannot Be Null");
        contextRef = new WeakReference<>(params.context);

        //Init listener
        if(params.listener == null) throw new RuntimeException("ListEditorListenerInterface cannot be null");
        listenerRef = new WeakReference<>(params.listener);

        //Init title
        title = params.title;

        //Init View
        view = new ListEditorLayout(params.context,params.items,this);

        // An empty string, the default in ListEditorParams, means no custom font, just as null
        // does.
        if(params.titleFontPath != null && !params.titleFontPath.equals(""))
        {
            // contextRef.get() cannot be null here because params still holds the context strongly
            // during construction.
            Typeface titleFont = Typeface.createFromAsset(contextRef.get().getAssets() , params.titleFontPath);

            TextView titleTxtView = ((ListEditorLayout)view).findViewById(ResourceIds.list_editor_Title);

            titleTxtView.setTypeface(titleFont);
        }

        if(params.buttonFontPath != null && !params.buttonFontPath.equals("")) {
            Typeface btnFont = Typeface.createFromAsset(contextRef.get().getAssets() , params.buttonFontPath);

            ListEditorLayout layout = (ListEditorLayout)view;
            final Button btn1 = layout.findViewById(ResourceIds.btn_Ok  );
            final Button btn2 = layout.findViewById(ResourceIds.btn_Cancel);
            btn1.setTypeface(btnFont);
            btn2.setTypeface(btnFont);
        }

        //Init selected Item.
        List  list       = params.items;
        String selItem = params.selectedItem;
        // Index defaults to 0, so a selectedItem that is null or not in items preselects the first
        // entry.
        int    index   = 0;

        //Iterate to find the index of the selected item
        if(list != null)
        {
            // Keeps the first match: for items ["a", "b", "b"] and selectedItem "b" the loop stops
            // at index 1; for "z" it runs to the end and index stays 0.
            for(int i = 0 ; i < list.size() ; i++)
            {
                // Each element is cast to String, so items must hold only strings.
                if(((String)list.get(i)).equals(selItem) )
                {
                    index = i;
                    break;
                }
            }
        }

        //Add title to view
        ListEditorLayout layout = (ListEditorLayout)view;
        ((TextView)layout.findViewById(ResourceIds.list_editor_Title)).setText(params.title);
        ((Spinner)layout.findViewById(ResourceIds.list_spinner)).setSelection(index);

    }

    @Override
    public ViewGroup getView() {
        return (ViewGroup)view;
    }

    @Override
    public void onOk(String s){
        if(listenerRef.get() != null)
        {
            // Sends the title field together with the spinner text that OkClickListener passed in.
            listenerRef.get().onEditApplied(title,s);
        }
    }

    @Override
    public void onCancel() {
        if(listenerRef.get() != null)
        {
            listenerRef.get().onEditReset();
        }
    }

    /**
     * Required values are final and set by the constructor; the font paths are optional asset
     * paths, left public and mutable so they can be set after the params are built and before the
     * presenter is created.
     */
    public static final class ListEditorParams
    {
        public final Context context;
        public final String  title;
        public final String  selectedItem;
        public final ArrayList<String> items;
        public final ListEditorListener listener;

        //Optional params
        public String titleFontPath  = "";
        public String buttonFontPath = "";

        public ListEditorParams(Context context, String title, String selectedItem, ArrayList items, ListEditorListener listener) {
            this.context     = context;
            this.title       = title;
            this.selectedItem = selectedItem;
            this.items        = items;
            this.listener    = listener;
        }
    }
}
