/*
 * A RecyclerView that fills its parent and reports each size change to a weakly held
 * ImageTextPresenter. Width, height and margin changes are posted to the view's message queue, so
 * they run later on the UI thread and then request a new layout. addItemDecoration registers the
 * decorator as an item touch listener, not as a drawing decoration.
 */
package app.imagetext.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import app.LayoutIds;
import c.h.a.multiselect.touch.ItemDecorator;

public class ImageTextRecyclerView extends RecyclerView implements RecyclerViewApi {

    //Presenter reference
    public WeakReference<ImageTextPresenter> presenterRef=null;

    //Constructor which accepts recyclerPresenter

    public ImageTextRecyclerView(Context context, ImageTextPresenter recyclerPresenter) {
        super(context);

        // Both arguments must be non-null, or construction fails with a RuntimeException.
        if(context == null)
        {
            throw new RuntimeException("Context should not be null");
        }
        if(recyclerPresenter == null)
        {
            throw new RuntimeException("ImageTextRecyclerPresenterInterface should not be null");
        }

        WeakReference<Context> contextRef = new WeakReference<Context>(context);
        presenterRef=new WeakReference<>(recyclerPresenter);

        // RecyclerView.LayoutParams is a MarginLayoutParams, and the cast in setRecyclerMargin
        // relies on this while these params are in place.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(LayoutIds.imagetextrecycler_rv_layout, null);

    }
	@Override
    public void addItemDecoration(ItemDecorator decorator) {
	    // The decorator is registered for touch events, so it takes part in gesture handling
	    // rather than item drawing.
	    addOnItemTouchListener(decorator);
    }

    @Override
    public void onSizeChanged(int w,int h, int oldw, int oldh)
    {
        super.onSizeChanged(w,h,oldw,oldh);

        // The presenter is held weakly; once it is collected the size change is not reported.
        if (presenterRef.get() != null) {
            presenterRef.get().updateSize(w,h);
        }
    }



    /**
     * The value is written straight into the layout params, so it is in pixels, or -1 for
     * MATCH_PARENT and -2 for WRAP_CONTENT.
     */
    public  void setRecyclerDimensionHeight(final int value)
    {
        /*
         * Shall it be a value or Match_Parent?
         */
        post(new Runnable()
        {
            @Override
            public void run()
            {
                getLayoutParams().height=value;
                // The new height takes effect only after a new layout pass.
                requestLayout();
            }
        });
    }

    public void setRecyclerDimensionWidth(final int value)
    {
        /*
         * Shall it be a value or Match_Parent?
         */
        post(new Runnable()
        {
            @Override
            public void run()
            {
                getLayoutParams().width=value;
                // Without this call the width change waits for some unrelated layout pass.
                requestLayout();
            }
        });
    }

    /**
     * Applies one pixel value to all four sides; 8, for example, gives margins of 8 left, top,
     * right and bottom.
     */
    public  void setRecyclerMargin(final int value)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                ViewGroup.MarginLayoutParams parms=(ViewGroup.MarginLayoutParams)getLayoutParams();
                parms.setMargins(value,value,value,value);
                requestLayout();
            }
        });
    }

}
