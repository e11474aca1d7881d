package c.h.a.multiselect.touch;

/**
 * Marker interface for the adapter that is handed to a {@link SwipeCallback}.
 */
public interface ItemSwipeMarker{

	/**
	 * An item was dragged from one adapter position onto another.
	 */
	boolean onItemMove(int fromPosition, int toPosition);

	/**
	 * An item was swiped away.
	 */
	void onItemDismiss(int position);
}
