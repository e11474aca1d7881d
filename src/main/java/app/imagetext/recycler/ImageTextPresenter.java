/*
 * Contract that the adapter and view hand their work to. It covers item list changes keyed by
 * position or Uri, selection state, size updates, and the view holder lifecycle. Nested listener
 * interfaces declare callbacks for clicks, removals, swipes, updates, range changes, selection and
 * scroll completion.
 */
package app.imagetext.recycler;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import c.h.a.model.ImageItem;

public interface ImageTextPresenter {


    interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    interface OnItemLongClickListener
    {
        void onItemLongClick(int position);
    }

    interface OnItemRemovedListener
    {
        void onItemRemoved(int position);
    }

    interface OnItemSwipedListener
    {
        void onItemSwiped(int position);
    }

    interface OnItemUpdatedListener
    {
        public void onItemUpdated(int position, ImageItem item);
    }

    interface OnRangeChangedListener
    {
        public void onRangeChanged(int position, int dierection);
    }

    interface OnReadyListener
    {
    }


    interface OnSelectionChangedListener
    {
        void onSelected(int position);
        void onRangeSelected(int start, int end, boolean value);
    }

    interface OnScrollFinishedListener
    {
        void onScrolled(int position);
    }




    void addItem(ImageItem item);

    void setItems(ArrayList<ImageItem> items);

    void deselectImage(Uri uri);
    void removeImage(Uri uri);
    /**
     * Called from ImageTextAdapter.onItemMove with the two adapter positions of a drag.
     */
    void swapItems(int x, int y);
    boolean containsUri(Uri uri);
    void setSelected(int position, boolean value);
    void clearSelection();
    ImageItem findItem(Uri uri);

    void deselectItem(int key);
    /**
     * Receives the new pixel size from ImageTextRecyclerView.onSizeChanged.
     */
    void updateSize(int width, int height);

    ImageItem getItem(int position);
    ArrayList<ImageItem> getItems();
    View getView();
    void notifyDataChanged();



    /**
     * Called from ImageTextAdapter.onItemDismiss with the position of a swiped item.
     */
    void removeItemAt(int index);


    int getItemCount();

    /**
     * ImageTextAdapter delegates view holder creation and binding here with RecyclerView's own
     * arguments.
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position);


    /**
     * Called as holders attach to and detach from the window, so an implementation can track the
     * holders currently on screen.
     */
    void addViewHolder(RecyclerView.ViewHolder viewHolder);
    void removeViewHolder(RecyclerView.ViewHolder viewHolder);
}
