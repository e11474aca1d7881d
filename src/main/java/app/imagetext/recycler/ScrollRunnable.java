/*
 * Deferred smooth scroll: stores a controller and a position, then when run casts the controller's
 * recyclerView to RecyclerView and smooth-scrolls to that position.
 */
package app.imagetext.recycler;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollRunnable implements Runnable
{

    public final ImageTextRecyclerPresenter controller;
    public final int position;
    public ScrollRunnable(ImageTextRecyclerPresenter controller, int position)
    {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void run() {
        ((RecyclerView)controller.recyclerView).smoothScrollToPosition(position);
    }
}
