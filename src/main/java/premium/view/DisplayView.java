/*
 * Creates a RelativeLayout and inflates the display_view layout into it as children, keeping the
 * context only weakly.
 */
package premium.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import app.billing.DialogResLayouts;

public class DisplayView extends RelativeLayout implements DisplayViewContract
{
    public WeakReference<Context> contextRef;

    public DisplayView(Context context) {
        super(context);

        // The null check must follow super(context), because Java requires the superclass
        // constructor to run first.
        if(context==null) throw new RuntimeException("Context Cannot be null");

        contextRef = new WeakReference<Context>(context);

        LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(DialogResLayouts.display_view,this,true);



    }


}
