/*
 * Forwards every RecyclerView adapter callback, and the drag and swipe reports of ItemSwipeMarker,
 * to an ImageTextPresenter held through a weak reference, so the adapter keeps no item data of its
 * own. Item count, binding and attach/detach tracking all come from the presenter. When the
 * presenter has been collected, getItemCount reports 0, onItemMove reports false, and the bind,
 * attach, detach and dismiss calls do nothing.
 */
package app.imagetext.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import c.h.a.multiselect.touch.ItemSwipeMarker;

public class ImageTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemSwipeMarker {


    //Presenter reference
    public WeakReference<ImageTextPresenter> presenterRef=null;

    //Constructor which accepts recyclerPresenter
    public ImageTextAdapter(Context context, ImageTextPresenter recyclerPresenter)
    {
        // Both arguments must be non-null; either null fails at construction with a
        // RuntimeException.
        if(context == null)
        {
            throw new RuntimeException("Context should not be null");
        }
        if(recyclerPresenter == null)
        {
            throw new RuntimeException("ImageTextRecyclerPresenterInterface should not be null");
        }

        WeakReference<Context> contextRef = new WeakReference<Context>(context);
        // The weak reference does not keep the presenter alive, so its owner must hold it strongly
        // or the list silently stops updating.
        presenterRef=new WeakReference<>(recyclerPresenter);
    }

    @Override
    public int getItemCount() {
        if(presenterRef.get()!=null)
            return presenterRef.get().getItemCount();

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return presenterRef.get().onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(presenterRef.get()!=null)
            presenterRef.get().bindViewHolder(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if(presenterRef.get()!=null)
            presenterRef.get().addViewHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if(presenterRef.get()!=null)
            presenterRef.get().removeViewHolder(holder);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Returning false tells the drag helper the item did not move.
        if(presenterRef.get()==null)
            return false;
        // The presenter reorders its items by adapter position; true reports that the move took
        // place.
        presenterRef.get().swapItems(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        if(presenterRef.get()!=null)
            presenterRef.get().removeItemAt(position);
    }
}
