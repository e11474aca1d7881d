/*
 * A linear layout manager whose smooth scrolls use TopSmoothScroller, which brings the target item
 * to the start edge.
 */
package app.imagetext.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager
{

    public final ImageTextRecyclerPresenter controller;

    public SmoothLinearLayoutManager(ImageTextRecyclerPresenter controller, Context context, int dimension, boolean reverseLayout)
    {
        // dimension is passed as the orientation, so it must be HORIZONTAL or VERTICAL;
        // reverseLayout lays items out from the end.
        super(context, dimension, reverseLayout);
        this.controller = controller;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        // Without a live context no scroller can be built, and the scroll request is ignored.
        if(controller.contextRef.get()!=null) {
            RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(controller, controller.contextRef.get());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }
}
