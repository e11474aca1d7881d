/*
 * A grid layout manager whose smooth scrolls use TopSmoothScroller, so the target row snaps to the
 * start edge.
 */
package app.imagetext.recycler;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothGridLayoutManager extends GridLayoutManager
{

    public final ImageTextRecyclerPresenter controller;

    public SmoothGridLayoutManager(ImageTextRecyclerPresenter controller, Context context, int dimension)
    {
        // dimension becomes GridLayoutManager's span count, the number of columns or rows.
        super(context, dimension);
        this.controller = controller;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Log.i("MultiSelect", "In Smooth Scrolling");

        // The scroller needs the controller's weakly held context; if it has been collected, the
        // request is dropped without scrolling.
        if(controller.contextRef.get()!=null)
        {
            RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(controller, controller.contextRef.get());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }
}
