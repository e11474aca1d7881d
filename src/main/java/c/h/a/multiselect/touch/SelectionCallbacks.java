package c.h.a.multiselect.touch;

/**
 * Turns the ranges that an {@link ItemDecorator} reports during a drag selection into calls to a
 * {@link SelectionUpdateListener}.
 */
public class SelectionCallbacks implements ItemDecorator.SelectionHandler
{
	public enum Mode
	{
		/**
		 * Items in the range are selected; items that leave it are deselected.
		 */
		Simple
	}

	public interface SelectionUpdateListener
	{
		/**
		 * Sets the items from start to end, both included. calledFromStart is true for the item
		 * that started the drag selection.
		 */
		void updateSelection(int start, int end, boolean selected, boolean calledFromStart);
	}

	public interface ItemSelectionListener
	{
	}

	public final SelectionUpdateListener updateListener;
	public ItemSelectionListener viewHolderListener;
	public Mode mode = Mode.Simple;

	public SelectionCallbacks(SelectionUpdateListener updateListener)
	{
		this.updateListener = updateListener;
	}

	public void setViewHolderListener(ItemSelectionListener listener)
	{
		viewHolderListener = listener;
	}

	public void setMode(Mode mode)
	{
		this.mode = mode;
	}

	@Override
	public void onSelected(int start)
	{
		updateListener.updateSelection(start, start, true, true);
	}

	@Override
	public void onSelectionChanged(int start, int end, boolean selected)
	{
		updateListener.updateSelection(start, end, selected, false);
	}
}
