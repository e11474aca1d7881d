package c.h.a.multiselect.touch;

/**
 * Marker interface for the adapter that is handed to a {@link SwipeCallback}.
 */
public interface ItemSwipeMarker{

}
