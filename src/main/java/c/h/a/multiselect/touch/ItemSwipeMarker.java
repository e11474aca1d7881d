package c.h.a.multiselect.touch;

/**
 * The moves and dismissals that a {@link SwipeCallback} reports to its adapter.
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
