/*
 * Listens to the RecyclerView's touches only while active, taking over every event of the gesture.
 * On each move to a new item under the finger, it updates end and, through updateRange, reports to
 * the SelectionHandler only the positions that entered or left the range. The caller must set
 * start, and active, before the drag; up, cancel or a pointer-up resets everything.
 */
package c.h.a.multiselect.touch;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection: once set active on the item where it starts, every move of the finger selects
 * the items from there to the item under the finger and deselects those the range leaves; lifting
 * the finger ends it.
 */
public class ItemDecorator implements RecyclerView.OnItemTouchListener
{
	public interface SelectionHandler
	{
		void onSelected(int start);

		void onSelectionChanged(int start, int end, boolean selected);
	}

	public SelectionHandler callbacks;
	public boolean active;
	/**
	 * 0 = horizontal, 1 = vertical.
	 */
	public int orientation = 1;
	/**
	 * start is the anchor item and end the item under the finger; either may be larger.
	 */
	public int start = RecyclerView.NO_POSITION, end = RecyclerView.NO_POSITION;
	/**
	 * The min..max range last reported; NO_POSITION means nothing has been reported yet.
	 */
	public int lastStart = RecyclerView.NO_POSITION, lastEnd = RecyclerView.NO_POSITION;

	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}

	public void setCallbacks(SelectionCallbacks callbacks)
	{
		this.callbacks = callbacks;
	}

	public Object getCallbacks()
	{
		return callbacks;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public void setStartPosition(int position)
	{
		start = position;
	}

	public void setEndPosition(int position)
	{
		end = position;
	}

	/**
	 * Writes lastStart, seeding the previously reported range.
	 */
	public void setFirstPosition(int position)
	{
		lastStart = position;
	}

	public void setLastPosition(int position)
	{
		lastEnd = position;
	}

	public void resetHorizontal()
	{
		reset();
	}

	public void resetVertical()
	{
		reset();
	}

	public final void reset()
	{
		active = false;
		// Clearing lastStart and lastEnd makes the next drag report its whole first range as
		// selected.
		start = end = lastStart = lastEnd = RecyclerView.NO_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e)
	{
		// With the list empty or the selection inactive, touches pass through to normal scrolling
		// and clicks.
		if (!active || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0)
			return false;
		// The intercepted event is handled here as well, so it also moves the range.
		onTouchEvent(recyclerView, e);
		return true;
	}

	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent e)
	{
		if (!active)
			return;
		switch (e.getActionMasked())
		{
			case MotionEvent.ACTION_MOVE:
				View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
				// findChildViewUnder gives null between or outside items; end then stays
				// unchanged.
				int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
				// A move within the same item is skipped, so each item change reports once.
				if (position != RecyclerView.NO_POSITION && position != end)
				{
					end = position;
					updateRange();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			// A second finger lifting also ends the drag.
			case MotionEvent.ACTION_POINTER_UP:
				reset();
				break;
		}
	}

	/**
	 * Reports only what changed since the last range: with the range 2..4 grown to 2..6, items
	 * 5 and 6 are selected; shrunk back to 2..3, item 4 is deselected.
	 */
	public final void updateRange()
	{
		// Without an anchor or callbacks nothing is reported, and the last range stays unchanged.
		if (callbacks == null || start == RecyclerView.NO_POSITION)
			return;
		int newStart = Math.min(start, end);
		int newEnd = Math.max(start, end);
		if (lastStart == RecyclerView.NO_POSITION || lastEnd == RecyclerView.NO_POSITION)
		{
			callbacks.onSelectionChanged(newStart, newEnd, true);
		}
		else
		{
			// With start 5, last range 5..7 and the finger moved to 3, the new range is 3..5:
			// items 3..4 are selected here and 6..7 deselected below.
			if (newStart > lastStart)
				callbacks.onSelectionChanged(lastStart, newStart - 1, false);
			else if (newStart < lastStart)
				callbacks.onSelectionChanged(newStart, lastStart - 1, true);
			if (newEnd > lastEnd)
				callbacks.onSelectionChanged(lastEnd + 1, newEnd, true);
			else if (newEnd < lastEnd)
				callbacks.onSelectionChanged(newEnd + 1, lastEnd, false);
		}
		lastStart = newStart;
		lastEnd = newEnd;
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
	{
	}
}
