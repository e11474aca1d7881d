/*
 * A narrow set of RecyclerView operations: sizing and margin setters plus wiring for the layout
 * manager, adapter and touch decorator. ImageTextRecyclerView inherits setLayoutManager and
 * setAdapter from RecyclerView.
 */
package app.imagetext.recycler;

import androidx.recyclerview.widget.RecyclerView;

import c.h.a.multiselect.touch.ItemDecorator;

public interface RecyclerViewApi{

    void setRecyclerDimensionWidth(int width);
    void setRecyclerDimensionHeight(int height);
    void setRecyclerMargin(int value);

    void setLayoutManager(RecyclerView.LayoutManager layout);

    void setAdapter(RecyclerView.Adapter adapter);
    void addItemDecoration(ItemDecorator decoration);


}
