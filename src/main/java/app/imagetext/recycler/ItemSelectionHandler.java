/*
 * Implements SelectionCallbacks.ItemSelectionListener; the constructor accepts a controller but
 * stores nothing.
 */
package app.imagetext.recycler;

import c.h.a.multiselect.touch.SelectionCallbacks;

public class ItemSelectionHandler implements SelectionCallbacks.ItemSelectionListener {

    public ItemSelectionHandler(ImageTextRecyclerPresenter controller)
    {
    }


}
