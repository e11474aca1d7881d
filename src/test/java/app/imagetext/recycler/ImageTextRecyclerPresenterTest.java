/*
 * Tests the item presenter's RecyclerView under Robolectric by building a presenter from a
 * configured builder, giving it numbered items and attaching its view to a real activity. Each
 * test then drives the view with clicks, long clicks or synthetic touch events. It checks the
 * items the presenter reports, the calls its listeners received, or the view's size. The listeners
 * append to the checked and moves lists, which start empty in each test because JUnit creates a
 * new instance per test method. The helpers that look up view holders work only after show() has
 * run and the main looper has been idled, so that layout has happened.
 */
package app.imagetext.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import c.h.a.model.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class ImageTextRecyclerPresenterTest {
    private Activity activity;
    /**
     * Holds the positions passed to the removal listener, in call order. The single-mode test
     * reads this list as the record of every tap.
     */
    private final List<Integer> checked = new ArrayList<>();
    /**
     * Each swap callback appends its from position and then its to position, so one swap from 0 to
     * 1 leaves [0, 1].
     */
    private final List<Integer> moves = new ArrayList<>();
    private final ImageTextPresenter.OnItemRemovedListener checkListener = checked::add;
    /**
     * This swipe listener does nothing. It exists only to be handed to the grid builder as its
     * selectionListener.
     */
    private final ImageTextPresenter.OnItemSwipedListener swipeListener = position -> { };
    private final ImageTextPresenter.OnRangeChangedListener swapListener = (from, to) -> { moves.add(from); moves.add(to); };
    private ImageTextRecyclerPresenter presenter;
    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the presenter and gives it count items whose position equals the index i and whose
     * path is "Item i". It then makes the view the activity's content at 300 by 600 pixels. The
     * final idle lets layout run, so that view holders exist for the lookups that follow.
     */
    private void show(ImageTextRecyclerPresenter.Builder builder, int count) {
        presenter = builder.build();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageItem item = new ImageItem(i);
            item.path = "Item " + i;
            items.add(item);
        }
        presenter.setItems(items);
        recyclerView = (RecyclerView) presenter.getView();
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(300, 600));
        idle();
    }

    /**
     * Returns a three-column grid builder. The selection mode and listener are set as fields after
     * grid() and before the caller builds.
     */
    private ImageTextRecyclerPresenter.Builder grid(ImageTextRecyclerPresenter.SelectionMode mode) {
        ImageTextRecyclerPresenter.Builder builder = ImageTextRecyclerPresenter.builder(activity, checkListener)
                .grid(3, new ColorValue(1, 1));
        builder.selectionMode = mode;
        builder.selectionListener = swipeListener;
        return builder;
    }

    /**
     * Robolectric's paused main looper holds posted work until it is idled. Calling this makes
     * layout passes and posted callbacks happen before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first child of the item view, which is what the tests click. This throws if no
     * holder is bound at that position.
     */
    private View tile(int position) {
        return ((ViewGroup) recyclerView.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
    }

    /**
     * Collects the position key of every item in getItems(). The tests treat that list as the
     * current selection.
     */
    private List<Integer> selectedKeys() {
        List<Integer> keys = new ArrayList<>();
        for (ImageItem item : presenter.getItems()) keys.add(item.position);
        return keys;
    }

    /**
     * Sends a single event of the given action at the centre of the item's bounds inside the
     * recycler view, with down time and event time both set to now. Each event is followed by an
     * idle so that its effects land first.
     */
    private void touch(int action, int position) {
        View item = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, 0);
        recyclerView.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    @Test
    public void singleModeKeepsOnlyTheLastTappedItem() {
        // In single mode, tapping 1 and then 4 leaves only 4 selected, while the listener still
        // saw both taps, in order.
        show(grid(ImageTextRecyclerPresenter.SelectionMode.SINGLE), 6);
        tile(1).performClick();
        idle();
        tile(4).performClick();
        idle();
        assertEquals(List.of(4), selectedKeys());
        assertEquals(List.of(1, 4), checked);
    }

    @Test
    public void multipleModeTogglesEachTappedItem() {
        // In multiple mode, the second tap on 1 toggles it off again, so only 4 stays selected.
        show(grid(ImageTextRecyclerPresenter.SelectionMode.MULTIPLE), 6);
        tile(1).performClick();
        tile(4).performClick();
        tile(1).performClick();
        idle();
        assertEquals(List.of(4), selectedKeys());
    }

    @Test
    public void longPressThenDragSelectsTheRangeAndLiftingEndsIt() {
        show(grid(ImageTextRecyclerPresenter.SelectionMode.MULTIPLE), 9);
        // The long press on 1 starts a range. Moving over 5 extends it to 1 through 5, and moving
        // back over 3 shrinks it to 1 through 3. After ACTION_UP, a move over 7 changes nothing
        // because the drag is over.
        tile(1).performLongClick();
        idle();
        touch(MotionEvent.ACTION_MOVE, 5);
        assertEquals(List.of(1, 2, 3, 4, 5), selectedKeys());
        touch(MotionEvent.ACTION_MOVE, 3);
        assertEquals(List.of(1, 2, 3), selectedKeys());
        touch(MotionEvent.ACTION_UP, 3);
        touch(MotionEvent.ACTION_MOVE, 7);
        assertEquals(List.of(1, 2, 3), selectedKeys());
    }

    @Test
    public void draggingAnItemOntoAnotherSwapsThem() {
        ImageTextRecyclerPresenter.Builder builder = ImageTextRecyclerPresenter.builder(activity, checkListener)
                .linearLayout(ImageTextRecyclerPresenter.Orientation.VERTICAL, 4f, null);
        builder.draggable = true;
        builder.swapListener = swapListener;
        show(builder, 4);
        // The down event on item 0 comes before startDrag, so the drag begins during a touch that
        // is already in progress on that item.
        touch(MotionEvent.ACTION_DOWN, 0);
        presenter.touchHelper.startDrag(recyclerView.findViewHolderForAdapterPosition(0));
        touch(MotionEvent.ACTION_MOVE, 0);
        // past half the next item, so that its bottom is above the dragged item's
        touch(MotionEvent.ACTION_MOVE, 2);
        touch(MotionEvent.ACTION_UP, 2);
        // Exactly one swap was reported, from 0 to 1, and the presenter's list now holds item 1
        // before item 0.
        assertEquals(List.of(0, 1), moves);
        assertEquals(1, presenter.items.get(0).position);
        assertEquals(0, presenter.items.get(1).position);
    }

    @Test
    public void sizeSettersResizeAListAlreadyLaidOut() {
        // The list is first laid out at 300 by 600, then resized to 200 tall and 100 wide. Idling
        // for 100 ms lets the resulting layout pass run before the sizes are read.
        show(grid(ImageTextRecyclerPresenter.SelectionMode.SINGLE), 6);
        ((ImageTextRecyclerView) recyclerView).setRecyclerDimensionHeight(200);
        ((ImageTextRecyclerView) recyclerView).setRecyclerDimensionWidth(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(200, recyclerView.getHeight());
        assertEquals(100, recyclerView.getWidth());
    }

    @Test
    public void aCenteredListBelowOtherContentReportsTheItemInItsMiddle() {
        // Collects each position the centre-item listener reports.
        List<Integer> centers = new ArrayList<>();
        ImageTextRecyclerPresenter.Builder builder = ImageTextRecyclerPresenter.builder(activity, checkListener)
                .linearLayout(ImageTextRecyclerPresenter.Orientation.HORIZONTAL, 3f, null);
        builder.recyclerCenteringEnabled = true;
        builder.centerItemListener = new ImageTextPresenter.OnSelectionChangedListener() {
            @Override public void onSelected(int position) { centers.add(position); }
            @Override public void onRangeSelected(int start, int end, boolean value) { }
        };
        presenter = builder.build();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < 9; i++) items.add(new ImageItem(i));
        presenter.setItems(items);
        recyclerView = (RecyclerView) presenter.getView();
        // The list sits below a 400-pixel-tall view in a vertical column, so its top is not at the
        // window's origin.
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(new View(activity), new LinearLayout.LayoutParams(300, 400));
        column.addView(recyclerView, new LinearLayout.LayoutParams(300, 100));
        activity.setContentView(column);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Sends a leftward swipe as eleven events 20 ms apart. The x coordinate goes from 250 down
        // to 100 in 15-pixel steps at y 50, with DOWN first and UP last.
        long now = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + step * 20, action, 250 - step * 15, 50, 0);
            recyclerView.dispatchTouchEvent(event);
            event.recycle();
        }
        // Two seconds of looper time let the scroll settle. Exactly one centre report is expected,
        // and it names an item past the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, centers.size());
        assertTrue(centers.get(0) > 0);
    }
}
