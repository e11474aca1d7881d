/*
 * Applies a range selection reported through SelectionCallbacks to the controller's items, setting
 * the flag on each enabled item and refreshing it.
 */
package app.imagetext.recycler;

import android.util.Log;

import c.h.a.multiselect.touch.SelectionCallbacks;

public class SelectionUpdater implements SelectionCallbacks.SelectionUpdateListener {

    public final ImageTextRecyclerPresenter controller;

    public SelectionUpdater(ImageTextRecyclerPresenter controller)
    {
        this.controller=controller;
    }

    @Override
    public void updateSelection(int start, int end, boolean selected, boolean calledFromStart)
    {
        Log.i("updateSelection", " "+start+" , "+end+" , "+selected+" , "+calledFromStart);

        // Calls with calledFromStart set change nothing.
        if(calledFromStart) {
            return;
        }

        // Both bounds are inclusive list indexes: start 2 and end 4 touch items 2, 3 and 4, and
        // start greater than end touches none.
        for(int  i=start;i<=end;i++)
        {

            // Disabled items keep their current selection state.
            if(!controller.items.get(i).disabled) {
                controller.items.get(i).selected = selected;
                // The controller is told the item's own position field, while the adapter gets the
                // list index i.
                controller.notifyPosition(controller.items.get(i).position);
                controller.adapter.notifyItemChanged(i);
            }
        }
    }
}
