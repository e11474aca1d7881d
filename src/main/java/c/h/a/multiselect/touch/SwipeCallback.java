package c.h.a.multiselect.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A callback to handle dragging and swiping of list items.
 */
public class SwipeCallback extends ItemTouchHelper.Callback
{
	/**
	 * The {@link ItemSwipeMarker} listener.
	 */
	public final ItemSwipeMarker swipeListener;

	/**
	 * The callback expects a implementation of {@link ItemSwipeMarker}.
	 *
	 * @param swipeListener The listener
	 */
	public SwipeCallback(ItemSwipeMarker swipeListener)
	{
		this.swipeListener=swipeListener;
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
	{
		return swipeListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
	{
		swipeListener.onItemDismiss(viewHolder.getAdapterPosition());
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		// Only swipes are drawn here; drags keep the default drawing.
		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
			// Alpha fades linearly with swipe distance: a 300 px wide item moved 150 px is drawn
			// at alpha 0.5.
			final float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
			viewHolder.itemView.setAlpha(alpha);
			viewHolder.itemView.setTranslationX(dX);
		} else {
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
	}

	/**
	 * Grids allow dragging in every direction and no swiping; linear layouts drag along
	 * their orientation and swipe towards start or end.
	 *
	 * @param recyclerView The RecyclerView to which ItemTouchHelper is attached to.
	 * @param viewHolder   The ViewHolder whose movement flags are requested.
	 */
	@Override
	public int getMovementFlags(RecyclerView recyclerView,RecyclerView.ViewHolder viewHolder)
	{
		// The grid check must come first because GridLayoutManager extends LinearLayoutManager;
		// otherwise grids would get the linear flags.
		if(recyclerView.getLayoutManager() instanceof GridLayoutManager)
			return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);

		// Linear layout: drag along its orientation
		LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
		int val = layoutManager.getOrientation() == RecyclerView.HORIZONTAL ?
				ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT : ItemTouchHelper.UP|ItemTouchHelper.DOWN;
		// START and END are relative, so in a right-to-left layout they map to right and left.
		return makeMovementFlags(val, ItemTouchHelper.START | ItemTouchHelper.END);
	}

	/**
	 * Restores the item view after an interaction and notifies a {@link SwipeHolder}.
	 *
	 * @param recyclerView The RecyclerView to which ItemTouchHelper is attached to.
	 * @param viewHolder   The View that was interacted by the User.
	 */
	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
	{
		// super resets the translation but does not restore alpha, hence the next step.
		super.clearView(recyclerView, viewHolder);
		/*
		 * We adjust back the alpha from onChildDraw.
		 */
		viewHolder.itemView.setAlpha(1f);

		// Holders that do not implement SwipeHolder are restored without any callback.
		if (viewHolder instanceof SwipeHolder)
		{
			((SwipeHolder) viewHolder).onItemSelected();
		}
	}
}
