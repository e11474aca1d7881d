package c.h.a.multiselect.touch;

/**
 * This interface may be implemented by {@link androidx.recyclerview.widget.RecyclerView.ViewHolder}s to get callbacks
 * from a {@link SwipeCallback}.
 */
public interface SwipeHolder{

	/**
	 * Called by {@link SwipeCallback} once the item view has been cleared.
	 */
	void onItemSelected();

	void onItemCleared();
}
