/*
 * Shows a list of image-text items in a RecyclerView and keeps each item's selected flag in step
 * with it. The Builder gathers layout, style and listener options. The private constructor checks
 * those options, passes the style options to a per-item builder, and sets up either a linear or a
 * grid layout manager. setItems installs the list and a new adapter. It then adds either a drag
 * helper or a multi-select decorator, plus a scroll listener that reports the centered item or the
 * visible range once a drag comes to rest. Items are found by their position field (called the key
 * here) or by uri. The list index found is what the adapter is told about. The items list and
 * adapter stay null until setItems runs, and ratio-based sizes stay 0 until updateSize runs.
 */
package app.imagetext.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.imagetext.ImageTextContract;
import app.util.Helpers;
import c.h.a.model.ImageItem;
import c.h.a.multiselect.touch.ItemDecorator;
import c.h.a.multiselect.touch.SwipeCallback;
import c.h.a.multiselect.touch.SelectionCallbacks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements both the list-level presenter and the per-item listener contracts, so the item
 * presenters built from imageTextBuilder call back into this object.
 */
public class ImageTextRecyclerPresenter implements ImageTextPresenter, ImageTextContract.OnCheckedChangeListener, ImageTextContract.OnSelectionListener, ImageTextContract.OnItemClickListener, ImageTextContract.OnItemActionListener {

    /**
     * Weak, so the presenter does not keep the context alive; setItems does nothing once the
     * referent is gone.
     */
    public WeakReference<Context> contextRef;
    public SelectionCallbacks touchHelperCallback;
    public ItemTouchHelper touchHelper;
    public boolean draggable = false;
    public boolean fixedSize = false;
    /**
     * For a linear list this divides the view width (horizontal) or height (vertical) to size one
     * item; for a grid the constructor sets it to the span count, so each item gets an equal share
     * of the width.
     */
    public Float sizeRatio;
    /**
     * Read through its width and height fields in calculateItemSize; only their ratio matters
     * there, since one side always comes from the view size.
     */
    public ColorValue itemSize;
    public ArrayList<ImageItem> items;
    /**
     * Always set by the constructor, which rejects a null listener; setSelected dereferences it
     * whenever notifyDelegate is true.
     */
    public WeakReference<OnItemRemovedListener> presenterListener;
    public RecyclerViewApi recyclerView;
    public ImageTextAdapter adapter;
    public SelectionMode selectionMode;
    /**
     * Created only by setItems when the list is neither draggable nor SINGLE mode;
     * notifyDataChanged and the swipe branch of onSelectionChanged expect it to exist.
     */
    public ItemDecorator swipeCallback;
    public boolean useSwipe;
    public app.imagetext.ImageTextPresenter.Builder imageTextBuilder;
    public LayoutType layoutType;
    public Orientation orientation;
    /**
     * Last size passed to updateSize; both start at 0, which is also what calculateItemSize uses
     * until then.
     */
    public int viewWidth;
    public int viewHeight;
    public LinearSnapHelper snapHelper;
    /**
     * Filled only while centering is off and the list is being dragged or is settling; reported
     * together with scrolledLeft when the scroll goes idle.
     */
    public int firstVisiblePosition = 0;
    public int lastVisiblePosition = 0;
    public boolean scrolledLeft = false;
    /**
     * Set only by a drag and cleared on the next idle state, so a settle that no drag started
     * produces no idle report.
     */
    public boolean scrolling = false;
    public boolean centerEnabled = false;
    /**
     * Adapter position of the child under the middle of the list, or -1 when no holder is found
     * there; reported on idle when centering is on.
     */
    public int centerPosition;

    /**
     * Each wrapper stays null unless the Builder was given the matching listener, so every use
     * checks the reference and then its referent.
     */
    public WeakReference<OnItemSwipedListener> selectionListener = null;
    public WeakReference<OnScrollFinishedListener> clickListener = null;
    public WeakReference<OnItemUpdatedListener> removeListener = null;
    public WeakReference<OnRangeChangedListener> swapListener = null;

    public WeakReference<OnSelectionChangedListener> centerItemListener = null;
    public WeakReference<OnItemLongClickListener> longClickListener = null;
    public WeakReference<OnItemClickListener> positionListener = null;

    /**
     * Forwards to positionListener only while both the wrapper and its target exist; otherwise the
     * call does nothing.
     */
    public final void notifyPosition(int position) {
        if (positionListener != null) {
            if (positionListener.get() != null) {
                positionListener.get().onItemClick(position);
            }
        }
    }

    /**
     * Programmatic selection: updates the flag and redraws without telling presenterListener.
     */
    @Override
    public void setSelected(int key, boolean selected) {
        this.setSelected(key, selected, false);
    }

    /**
     * Selection coming from an item's check control, so presenterListener is told as well.
     */
    @Override
    public void onCheckedChanged(int key, boolean selected) {
        this.setSelected(key, selected, true);
    }

    /**
     * Scans the whole list, so with duplicate keys the last match wins. For example, with keys [4,
     * 7, 9], key 7 and SINGLE mode, indices 0 and 2 are cleared and redrawn and index 1 takes the
     * new flag. If no item has the key, SINGLE mode still clears every item and notifyPosition is
     * not called.
     */
    public final void setSelected(int key, boolean selected, boolean notifyDelegate) {
        int index = -1;
        for(int i = 0; i < items.size(); i++) {
            if(items.get(i).position == key) {
                Log.i("Size", items.size()+" , " + i + " , " + key);
                index = i;
            }else{
                // in single selection mode every other item gets deselected
                if(selectionMode == SelectionMode.SINGLE){items.get(i).selected = false; adapter.notifyItemChanged(i); }
            }
        }
        // notifyPosition gets the key, which here equals the found item's position field.
        if(index != -1) {
            items.get(index).selected = selected;
            notifyPosition(key);
            adapter.notifyItemChanged(index);
        }

        // Runs whether or not the key was found, so the delegate hears about keys that match
        // nothing.
        if(notifyDelegate && presenterListener.get() != null) {
            presenterListener.get().onItemRemoved(key);
        }
    }

    /**
     * Returns the first item whose uri equals the argument, or null when none does.
     */
    @Override
    public ImageItem findItem(Uri imageUri) {
        for(int i = 0; i < items.size(); i++) {if(items.get(i).uri.equals(imageUri)) {return items.get(i);} }
        return null;
    }

    /**
     * Same uri match as findItem, giving only whether a match exists.
     */
    @Override
    public boolean containsUri(Uri imageUri) {
        for(int i = 0; i < items.size(); i++) {
            if(items.get(i).uri.equals(imageUri)) {return true;}
        }
        return false;
    }

    /**
     * First item whose position field equals key, or null; key is compared to that field, not used
     * as a list index.
     */
    @Override
    public ImageItem getItem(int key) {
        for(int i = 0; i < items.size(); i++) {if(items.get(i).position == key) {return items.get(i); } }
        return null;
    }

    /**
     * Passes key -1 so that removeItem matches by uri; a null uri instead makes it look for an
     * item whose position field is -1.
     */
    @Override
    public void removeImage(Uri imageUri) {
        removeItem(-1, imageUri);
    }

    /**
     * Clears the flag and redraws the last item with this key; unlike deselectImage it does not
     * call notifyPosition.
     */
    @Override
    public void deselectItem(int key) {
        int index = -1;
        for(int i = 0; i < items.size(); i++) {
            if(items.get(i).position == key) {
                index = i;
            }
        }

        if(index != -1) {
            items.get(index).selected = false;
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * A non-null uri takes precedence and the key is then ignored. With duplicates the last match
     * is removed, and when nothing matches nothing is removed.
     */
    public final void removeItem(int key, Uri imageUri) {
        int index = -1;
        for(int i = 0; i < items.size(); i++) {
            if(imageUri != null) {
                if(items.get(i).uri.equals(imageUri)) {
                    index = i;
                }
            }else {
                if(items.get(i).position == key) {
                    index = i;
                }
            }
        }

        if(index != -1) {
            removeItemAt(index);
        }
    }

    /**
     * Matches by uri, last match winning, then reports the item's own position field through
     * notifyPosition before redrawing it.
     */
    @Override
    public void deselectImage(Uri imageUri) {
        int index = -1;
        for(int i = 0; i < items.size(); i++) {
            if(items.get(i).uri.equals(imageUri)) {
                index = i;
            }
        }

        if(index != -1) {
            items.get(index).selected = false;
            notifyPosition(items.get(index).position);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Turns the decorator off and resets it along the same axis setItems chose for it: horizontal
     * only for a horizontal linear list, vertical for everything else.
     */
    @Override
    public void notifyDataChanged() {
        swipeCallback.setActive(false);
        if(layoutType == LayoutType.LINEAR && orientation == Orientation.HORIZONTAL) {
            swipeCallback.resetHorizontal();
        }else{
            swipeCallback.resetVertical();
        }
    }


    /**
     * Builds a new list holding only the selected items, in list order; the items themselves are
     * the same objects as in the presenter's list.
     */
    @Override
    public ArrayList<ImageItem> getItems() {
        ArrayList<ImageItem> selectionItems = new ArrayList<>();
        for(int i = 0; i < items.size(); i++) {if(items.get(i).selected) {selectionItems.add(items.get(i)); } }
        return selectionItems;
    }

    /**
     * When a live clickListener exists it receives the position and nothing is removed. Otherwise
     * the item whose position field equals this value is removed.
     */
    @Override
    public void onItemClick(int position) {
        if(clickListener != null) {
            if(clickListener.get() != null) {
                clickListener.get().onScrolled(position);
                return;
            }
        }
        removeItem(position, null);
    }

    /**
     * Both arguments are list indices, and Collections.swap throws IndexOutOfBoundsException for
     * one outside the list. The listener learns of the move after the adapter does.
     */
    @Override
    public void swapItems(int fromPosition, int toPosition) {

        Log.i("from Position", fromPosition+" toposition "+toPosition);

        Collections.swap(items, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        if(swapListener != null) {
            if(swapListener.get() != null) {
                swapListener.get().onRangeChanged(fromPosition, toPosition);
            }
        }

    }


    /**
     * The item is read before removal so the listener can receive it along with its former index;
     * the whole data set is redrawn rather than one removal being animated.
     */
    @Override
    public void removeItemAt(int index) {
        ImageItem imageItem = items.get(index);
        Log.i("position remove", ""+index);
        items.remove(index);
        adapter.notifyDataSetChanged();

        if(removeListener != null) {
            if(removeListener.get() != null) {
                removeListener.get().onItemUpdated(index, imageItem);
            }
        }
    }

    /**
     * Changes no selected flag; every row is redrawn from the flags it already has.
     */
    @Override
    public void clearSelection() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Forwards to longClickListener when present and alive; otherwise the action is dropped.
     */
    @Override
    public void onAction(int position) {
        if(longClickListener != null) {
            if(longClickListener.get() != null) {
                longClickListener.get().onItemLongClick(position);
            }
        }
    }

    /**
     * Updates flags like setSelected but does not redraw the matched item or tell
     * presenterListener. selectionListener hears the key even when no item matched it.
     */
    @Override
    public void onSelectionChanged(int key, boolean selected) {

        int index = -1;
        for(int i = 0; i < items.size(); i++) {
            if(items.get(i).position == key) {
                index = i;
            }else{
                // in single selection mode every other item gets deselected
                if(selectionMode == SelectionMode.SINGLE){items.get(i).selected = false; adapter.notifyItemChanged(i); }
            }
        }
        if(index != -1) {
            items.get(index).selected = selected;
            notifyPosition(items.get(index).position);
        }


        if(selectionListener != null) {
            if(selectionListener.get() != null) {
                selectionListener.get().onItemSwiped(key);
            }
        }

        // Start, end, first and last are all set to the one index, so a swipe selection begins as
        // a range of a single item. For SINGLE mode, draggable lists or useSwipe off this step is
        // skipped.
        if(index != -1) {
            if(selectionMode != SelectionMode.SINGLE && !draggable && useSwipe) {
                swipeCallback.setActive(true);

                swipeCallback.setStartPosition(index);
                swipeCallback.setEndPosition(index);
                swipeCallback.setFirstPosition(index);
                swipeCallback.setLastPosition(index);

                // The instanceof test already rules out null; only a SelectionHandler gets
                // onSelected with the list index.
                if (swipeCallback.getCallbacks() != null && swipeCallback.getCallbacks() instanceof ItemDecorator.SelectionHandler) {
                    ((ItemDecorator.SelectionHandler) swipeCallback.getCallbacks()).onSelected(index);
                }
            }
        }
    }

    /**
     * Keeps the caller's list object itself, so later changes to it are seen here. Each call makes
     * a new adapter. When the context is gone, the whole call does nothing.
     */
    @Override
    public void setItems(ArrayList<ImageItem> itemList) {
        if(contextRef.get() != null) {
            this.items = itemList;
            adapter = new ImageTextAdapter(contextRef.get(), this);
            recyclerView.setAdapter(adapter);

            if(draggable) {
                // The helper of an earlier call is detached, so only one serves the view.
                if (touchHelper != null) {
                    // Passing null detaches the previous helper from its RecyclerView.
                    touchHelper.attachToRecyclerView(null);
                }
                // The drag callback is handed the new adapter, so drags act on the list just
                // installed.
                SwipeCallback touchCallback = new SwipeCallback(adapter);
                touchHelper = new ItemTouchHelper(touchCallback);

                // attach the drag helper to the recycler view
                touchHelper.attachToRecyclerView((RecyclerView) this.recyclerView);

            }else if(selectionMode != SelectionMode.SINGLE) {
                // Both wrappers are given this presenter, so selection changes made through the
                // decorator come back to its methods.
                touchHelperCallback = new SelectionCallbacks(new SelectionUpdater(this));
                touchHelperCallback.setViewHolderListener(new ItemSelectionHandler(this));
                touchHelperCallback.setMode(SelectionCallbacks.Mode.Simple);
                // 0 = horizontal, 1 = vertical
                int decoratorOrientation = (this.layoutType != LayoutType.LINEAR || this.orientation != Orientation.HORIZONTAL) ? 1 : 0;
                // Grids count as vertical; only a horizontal linear list gets 0. The decorator of
                // an earlier call is removed, so only one serves the view.
                if (swipeCallback != null) {
                    ((RecyclerView) this.recyclerView).removeOnItemTouchListener(swipeCallback);
                }
                // The decorator takes the axis worked out above and the selection callbacks. It is
                // added as an item decoration.
                swipeCallback = new ItemDecorator();
                swipeCallback.setOrientation(decoratorOrientation);
                swipeCallback.setCallbacks(touchHelperCallback);
                recyclerView.addItemDecoration(swipeCallback);
            }


            ((RecyclerView) this.recyclerView).addOnScrollListener(new RecyclerView.OnScrollListener(){
                // A new scroll listener is added on every setItems call and none is removed here.
                // Its state handler acts only on reaching idle after a drag: with centering on it
                // reports centerPosition, otherwise the stored visible range and direction.
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView,int newState){
                    Log.i("VisiblePosition", "" + newState);

                    // 0 = idle
                    if (newState == 0 && scrolling) {
                        // Cleared first so that a later idle state with no new drag does not
                        // report again.
                        scrolling = false;

                        if(centerEnabled){
                            if(centerItemListener != null) {
                                if(centerItemListener.get() != null) {
                                    centerItemListener.get().onSelected(centerPosition);
                                }
                            }
                        }else{
                            if(centerItemListener != null) {
                                if(centerItemListener.get() != null) {
                                    centerItemListener.get().onRangeSelected(firstVisiblePosition, lastVisiblePosition, scrolledLeft);
                                }
                            }
                        }
                    }
                }

                // Does work only while dragging or settling, keeping centerPosition or the visible
                // range current for the idle report; calls made in other states are ignored.
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Log.i("INIDLESTATE", " DRAGGING " +recyclerView.getScrollState()+" "+scrolling);

                        // 1 = dragging, 2 = settling
                        if (recyclerView.getScrollState() == 1 || recyclerView.getScrollState() == 2){

                            // Only a drag marks the scroll as user-driven; settling alone leaves
                            // the flag as it was.
                            if (recyclerView.getScrollState() == 1) {
                                scrolling = true;
                            }

                            if(centerEnabled){

                                int centerPos;
                                // Width and height are halved in integer arithmetic before the
                                // cast, so a width of 1081 probes at x = 540.0.
                                View centerChild = recyclerView.findChildViewUnder((float) (recyclerView.getWidth() / 2), (float) (recyclerView.getHeight() / 2));
                                RecyclerView.ViewHolder holder = centerChild == null ? null : recyclerView.getChildViewHolder(centerChild);
                                if(holder != null){
                                    // getAdapterPosition can itself give RecyclerView.NO_POSITION
                                    // (-1), for example while an adapter update is pending.
                                    centerPos = holder.getAdapterPosition();
                                }else{
                                    // When no holder comes back for the point at the middle of
                                    // the list, the stored center becomes -1.
                                    centerPos = -1;
                                }

                                Log.i("INIDLESTATE_Snap", " centerPos " +centerPos+" prevPos "+centerPosition);
                                // Assigning only on a change has the same result as assigning
                                // every time; the value is read again only on idle.
                                if(centerPosition != centerPos) {
                                    centerPosition = centerPos;
                                }

                            }else{
                                // The cast requires the layout manager to be a
                                // LinearLayoutManager. When there is none, the earlier first and
                                // last values are kept.
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                if (layoutManager != null) {
                                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                                }

                                // dx of 0, as in a purely vertical scroll, leaves the last
                                // horizontal direction unchanged.
                                if(dx > 0) {
                                    Log.i("Scrolled Right","Right");
                                    scrolledLeft = false;
                                }else if(dx < 0) {
                                    Log.i("Scrolled Left","left");
                                    scrolledLeft = true;
                                }

                                Log.i("VisiblePosition1", "" + firstVisiblePosition + " displayedEndPosition " + lastVisiblePosition + " dx " + dx +" dy "+dy);
                            }
                        }
                    }
            });
        }
    }

    /**
     * Appends the item and redraws everything. It then posts a ScrollRunnable that runs after the
     * current message, once layout can reflect the new item. The position passed is the new size,
     * one past the last index: going from 4 to 5 items passes 5. The final setSelected uses the
     * item's own position field; in SINGLE mode it also clears every other item whatever
     * item.selected is.
     */
    @Override
    public void addItem(ImageItem item) {
        items.add(item);
        adapter.notifyDataSetChanged();
        int position = items.size();

        ((RecyclerView) this.recyclerView).post(new ScrollRunnable(this, position));

        this.setSelected(item.position, item.selected, false);
    }


    /**
     * The view created by the constructor, cast from its RecyclerViewApi type.
     */
    @Override
    public View getView() {
        return (View) recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Order matters here. Listeners are wrapped before imageTextBuilder is made, and options are
     * checked before the RecyclerView is created. The layout manager is set last, after the size
     * settings.
     */
    private ImageTextRecyclerPresenter(Builder builder) {

        // Error check for essential components like context and listener
        if(builder.context == null) { throw new RuntimeException("Context should not be null"); }
        if(builder.listener == null) { throw new RuntimeException("ImageTextRecyclerPresenterListener should not be null"); }
        contextRef = new WeakReference<>(builder.context);
        presenterListener = new WeakReference<>(builder.listener);

        if(builder.selectionListener != null) { selectionListener = new WeakReference<>(builder.selectionListener); }
        if(builder.clickListener != null) { clickListener = new WeakReference<>(builder.clickListener); }
        if(builder.removeListener != null) { removeListener = new WeakReference<>(builder.removeListener); }
        if(builder.swapListener != null) { swapListener = new WeakReference<>(builder.swapListener); }
        // the ready listener is wrapped but not kept
        if(builder.readyListener != null) { new WeakReference<>(builder.readyListener); }

        if(builder.centerItemListener != null) { centerItemListener = new WeakReference<>(builder.centerItemListener); }
        if(builder.longClickListener != null) { longClickListener = new WeakReference<>(builder.longClickListener); }
        if(builder.positionListener != null) { positionListener = new WeakReference<>(builder.positionListener); }

        // The per-item builder receives this presenter; each option below is forwarded only when
        // set, so the per-item builder's own defaults apply otherwise.
        imageTextBuilder = new app.imagetext.ImageTextPresenter.Builder(contextRef.get(), this);

        if(builder.textSize != null) { imageTextBuilder.setTextSize(builder.textSize); }
        if(builder.textGravity != null) { imageTextBuilder.setTextGravity(builder.textGravity); }
        if(builder.font != null) { imageTextBuilder.setFont(builder.font); }
        if(builder.textAllCaps != null) { imageTextBuilder.setTextAllCaps(builder.textAllCaps); }

        if(builder.viewHeight != null) { imageTextBuilder.setViewHeight(builder.viewHeight); }
        if(builder.viewWidth != null) { imageTextBuilder.setViewWidth(builder.viewWidth); }
        if(builder.viewPadding != null) { imageTextBuilder.setViewPadding(builder.viewPadding); }
        // Only the unchecked color gates this call, so the checked color is passed even when it is
        // null.
        if(builder.textUncheckedColor != null) { imageTextBuilder.setTextColors(builder.textUncheckedColor, builder.textCheckedColor); }
        if(builder.backgroundUncheckedColor != null) { imageTextBuilder.setBackgroundColors(builder.backgroundUncheckedColor, builder.backgroundCheckedColor); }
        // Stroke settings go through only when both colors and the width are all present.
        if(builder.strokeUncheckedColor != null && builder.strokeWidth != null && builder.strokeCheckedColor != null) { imageTextBuilder.setStrokeColors(builder.strokeUncheckedColor, builder.strokeCheckedColor, builder.strokeWidth); }
        if(builder.scaleType != null) { imageTextBuilder.setScaleType(builder.scaleType); }
        if(builder.centerCrop) { imageTextBuilder.setCenterCrop(true); }

        // The icon needs the flag and both icon names. Width, height, margin and gravity are
        // passed as they are, null or not.
        if(builder.showCheckIcon != null && builder.checkedIcon != null && builder.uncheckedIcon != null) { imageTextBuilder.setCheckIcon(builder.showCheckIcon, builder.checkedIcon, builder.uncheckedIcon, builder.iconWidth, builder.iconHeight, builder.iconMargin, builder.iconGravity); }
        if(builder.selectable != null) { imageTextBuilder.setSelectable(builder.selectable); }
        if(builder.viewMargin != null) { imageTextBuilder.setViewMargin(builder.viewMargin); }
        if(builder.cornerRadius != null) { imageTextBuilder.setCornerRadius(builder.cornerRadius); }
        if(builder.maxLines != null) { imageTextBuilder.maxLines = builder.maxLines; }
        if(builder.elevation != null) { imageTextBuilder.elevation = builder.elevation; }

        // The button is configured only when all six values are present; any missing one drops the
        // whole button.
        if(builder.buttonWidth != null && builder.buttonHeight != null && builder.buttonMargin != null && builder.buttonImage != null && builder.buttonGravity != null && builder.buttonGravityOffset != null) { imageTextBuilder.setButton(builder.buttonWidth, builder.buttonHeight, builder.buttonMargin, builder.buttonImage, builder.buttonGravity, builder.buttonGravityOffset); }
        if(builder.animation != null && builder.displayMode != null) { imageTextBuilder.setAnimation(builder.animation, builder.displayMode); }
        if(builder.placeHolder != null) { imageTextBuilder.setPlaceHolder(builder.placeHolder); }
        if(builder.secondaryImageName != null && !builder.secondaryImageName.equals("") && builder.secondaryImageWidth != null && builder.secondaryImageHeight != null) { imageTextBuilder.setSecondaryImageName(builder.secondaryImageName, builder.secondaryImageWidth, builder.secondaryImageHeight); }

        // Item-level callbacks into this presenter are installed only when the matching outer
        // listener exists. Without a removeListener, item clicks never reach onItemClick.
        if(builder.selectionListener != null) { imageTextBuilder.setOnSelectionListener(this); }
        if(builder.removeListener != null) { imageTextBuilder.setOnItemClickListener(this); }
        if(builder.longClickListener != null) { imageTextBuilder.setItemLongClickListener(this); }

        if(builder.bitmapImage != null && builder.bitmapWidth != null && builder.bitmapHeight != null && builder.bitmapGravity != null && builder.bitmapScale != null) { imageTextBuilder.setBitmapImage(builder.bitmapImage, builder.bitmapWidth, builder.bitmapHeight, builder.bitmapGravity, builder.bitmapScale); }
        if(builder.extraBitmapImage != null && builder.extraBitmapWidth != null && builder.extraBitmapHeight != null && builder.extraBitmapGravity != null && builder.extraBitmapScale != null) { imageTextBuilder.setExtraBitmapImage(builder.replaceCenterCrop, builder.extraBitmapImage, builder.extraBitmapWidth, builder.extraBitmapHeight, builder.extraBitmapGravity, builder.extraBitmapGravityOffset, builder.extraBitmapScale);  }

        if(builder.colorFilterIndex != null && builder.colorFilterCheckedColor != null && builder.colorFilterUncheckedColor != null) { imageTextBuilder.setColorFilter(builder.colorFilterIndex, builder.colorFilterCheckedColor, builder.colorFilterUncheckedColor); }

        draggable = builder.draggable;
        selectionMode = builder.selectionMode;
        useSwipe = builder.useSwipe;
        centerEnabled = builder.recyclerCenteringEnabled;

        // showCheckIcon defaults to false, so it is safe to unbox. Because SINGLE is also the
        // default mode, showing check icons requires choosing MULTIPLE.
        if(selectionMode == SelectionMode.SINGLE && builder.showCheckIcon) {
            throw new RuntimeException("Do you really want to show Checkbox and only Single Select?");
        }

        // Dragging is allowed only with a linear layout.
        if(draggable && builder.layoutType.equals(LayoutType.GRID)) {
            throw new RuntimeException("Draggable not work with Grid. We can fix this issue in next release.");
        }

        if(draggable) {
            // Applies only when a swap listener was supplied; with none, swapListener stays null
            // and construction continues.
            if(swapListener != null && swapListener.get() == null) { throw new RuntimeException("ImageTextRecyclerItemsSwapListener should not be null in case of isDraggable true"); }
        }

        // As with dragging, this applies only when a centering listener was supplied.
        if(centerEnabled) {
            if(centerItemListener != null && centerItemListener.get() == null) { throw new RuntimeException("ImageTextRecyclerSelectedItemChangedListener should not be null in case of isRecyclerCenteringEnable true"); }
        }

        // Created only after every option check has passed.
        recyclerView = new ImageTextRecyclerView(contextRef.get(), this);
        LinearLayoutManager layoutManager = null;

        // -1 and -2, the values of LayoutParams.MATCH_PARENT and WRAP_CONTENT, pass through
        // unconverted; any other value is treated as dp and converted to pixels.
        if(builder.itemWidth != -1 && builder.itemWidth != -2){
            recyclerView.setRecyclerDimensionWidth(Helpers.dpToPx(contextRef.get(), builder.itemWidth));
        } else{
            recyclerView.setRecyclerDimensionWidth(builder.itemWidth);
        }

        if(builder.itemHeight != -1 && builder.itemHeight != -2){
            recyclerView.setRecyclerDimensionHeight(Helpers.dpToPx(contextRef.get(), builder.itemHeight));
        } else{
            recyclerView.setRecyclerDimensionHeight(builder.itemHeight);
        }

        // The margin is always converted from dp, including the default 0.
        recyclerView.setRecyclerMargin(Helpers.dpToPx(contextRef.get(), builder.itemMargin));

        if(builder.layoutType.equals(LayoutType.LINEAR)) {
            layoutType = LayoutType.LINEAR;

            // A ratio takes precedence over an item size. With neither, items fill their parent,
            // because bindViewHolder then uses MATCH_PARENT.
            if(builder.sizeRatio != null) {
               sizeRatio = builder.sizeRatio;
                fixedSize = true;
            }else if(builder.itemSize != null) {
                itemSize = builder.itemSize;
                fixedSize = true;
            }else {
                fixedSize = false;
            }
            orientation = builder.orientation;
            // 0 = horizontal, 1 = vertical
            int orientationVal = orientation.equals(Orientation.HORIZONTAL) || !builder.orientation.equals(Orientation.VERTICAL) ? 0 : 1;

            // The value passed in is 1 for VERTICAL and 0 for HORIZONTAL.
            layoutManager = new SmoothLinearLayoutManager(this,contextRef.get(), orientationVal, false );


            // Snapping is set up only for centered horizontal linear lists, the same case that
            // gets centering padding in updateSize.
            if ( centerEnabled && builder.layoutType.equals(LayoutType.LINEAR) && orientation == Orientation.HORIZONTAL) {
                // The snap helper settles on the child nearest the center, which is the child the
                // scroll listener probes for centerPosition.
                snapHelper = new LinearSnapHelper();

                // attach the snap helper to the recycler view
                snapHelper.attachToRecyclerView((RecyclerView) this.recyclerView);
            }


        }else if(builder.layoutType.equals(LayoutType.GRID)) {

            // A grid is always fixed-size. With a width of 1080 and 3 spans, each item is 360
            // wide. Without an itemSize, calculateItemSize returns -1 for both sides, which
            // bindViewHolder uses as MATCH_PARENT.
            fixedSize = true;
            layoutType = LayoutType.GRID;
            sizeRatio = (float) builder.spanCount;
            if(builder.itemSize != null) {
                itemSize = builder.itemSize;
            }

            layoutManager = new SmoothGridLayoutManager(this,contextRef.get(), builder.spanCount);

        }
        if(layoutManager == null) { throw new RuntimeException("LayoutManager can not be null"); }

        this.recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Pairs the wrapper layout with the item presenter that owns its content; bind, reload and
     * detach all go through that presenter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageTextContract presenter;
        public RelativeLayout layout;

        public ViewHolder(RelativeLayout layout, ImageTextContract presenter) {
            super(layout);
            this.presenter = presenter;
            this.layout = layout;
        }
    }

    /**
     * Entry point for configuration; the null checks on context and listener happen only when
     * build runs the constructor.
     */
    public static ImageTextRecyclerPresenter.Builder builder(Context context, OnItemRemovedListener listener) {
        return new ImageTextRecyclerPresenter.Builder(context, listener);
    }

    /**
     * Works only when the size actually changes. For a centered horizontal linear list, padding
     * places the first and last items in the middle: a width of 1080 and items 360 wide give 540 -
     * 180 = 360 on each side.
     */
    @Override
    public void updateSize(int width, int height) {
        if(viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;

            if ( centerEnabled && layoutType == LayoutType.LINEAR && orientation == Orientation.HORIZONTAL) {
                ColorValue itemSize = calculateItemSize();
                ((RecyclerView)recyclerView).setClipToPadding(false);
                // viewWidth / 2 is integer division, and the item width is halved as a float
                // before the difference is truncated.
                int padding = (int) (viewWidth / 2 - itemSize.width / 2.0F); // set padding to set first view center single views
                Log.i("parentWidth", "" + viewWidth + " item size " + itemSize.width+" "+padding);

                ((RecyclerView)recyclerView).setPadding(padding, 0, padding, 0);

            }

            // Redrawing makes bindViewHolder recompute each item's size from the new view size.
            RecyclerView.Adapter currentAdapter = adapter;
            if(currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Derives one item's size from the last size given to updateSize. Before that call viewWidth
     * and viewHeight are 0, so ratio-based sizes come out as 0.
     */
    public ColorValue calculateItemSize() {
        // Examples. A horizontal ratio of 2.5 with a 1000 x 300 view gives 400 x 300. An item size
        // of 4 x 3 with a view height of 300 gives 400 x 300. A vertical ratio of 2 with a 600 x
        // 1000 view gives 600 x 500. -1 marks a side that is not derived.
        int desiredWidth = -1;
        int desiredHeight;

        if(layoutType == LayoutType.LINEAR) {
            if(sizeRatio != null) {
                if(orientation == Orientation.HORIZONTAL) {
                    desiredWidth = (int) (viewWidth / sizeRatio);
                    desiredHeight = viewHeight;
                }else {
                    desiredWidth = viewWidth;
                    desiredHeight = (int) ((float) viewHeight / sizeRatio);
                }
            }else if(itemSize == null) {
                desiredHeight = -1;
            }else if(orientation == Orientation.HORIZONTAL) {
                desiredHeight = viewHeight;
                desiredWidth = (int) (desiredHeight * itemSize.width / itemSize.height);
            }else {
                desiredWidth = viewWidth;
                desiredHeight = (int) (desiredWidth * itemSize.height / itemSize.width);
            }
        }else if(layoutType == LayoutType.GRID && itemSize != null) {
            // Width is one column's share of the view width; height keeps the itemSize aspect
            // ratio.
            desiredWidth = (int) (viewWidth / sizeRatio);
            desiredHeight = (int) (desiredWidth * itemSize.height / itemSize.width);
        }else {
            desiredHeight = -1;
        }

        return new ColorValue(desiredWidth, desiredHeight);
    }

    /**
     * Every holder gets a new item presenter from the shared builder. Its view is expected to
     * already carry RelativeLayout.LayoutParams, since those are cast and changed here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ImageTextContract itemPresenter = imageTextBuilder.build();

        RelativeLayout.LayoutParams params;
        RelativeLayout linearLayout = new RelativeLayout(parent.getContext());

        View imageView = itemPresenter.getView();
        params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Centers the item view inside its wrapper, so a wrapper larger than the view keeps it in
        // the middle.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);

        linearLayout.addView(imageView);

        // create ViewHolder
        return new ViewHolder(linearLayout, itemPresenter);
    }

    /**
     * The position is used directly as an index into items, so it has to be in range for the
     * current list.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // The size is recomputed on every bind, so a size change from updateSize reaches items as
        // they are rebound. Otherwise the wrapper fills its parent.
        if(fixedSize) {

            // The -1 sides from calculateItemSize become MATCH_PARENT in the LayoutParams.
            ColorValue itemSize = calculateItemSize();

            int width = (int) itemSize.width;
            int height = (int) itemSize.height;
            viewHolder.layout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        }else{
            viewHolder.layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData

        viewHolder.presenter.bind(items.get(position));
        Log.i("call on", " onBindViewHolder "+viewHolder.presenter.getPosition());
    }

    /**
     * Makes the item presenter reload its content when the holder comes back into use.
     */
    @Override
    public void addViewHolder(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Log.i("call on", " onViewAttachedToWindow "+viewHolder.presenter.getPosition());
        viewHolder.presenter.reload();
    }

    /**
     * Lets the item presenter release its content when the holder goes out of use.
     */
    @Override
    public void removeViewHolder(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Log.i("call on", " onViewDetachedFromWindow "+viewHolder.presenter.getPosition());

        viewHolder.presenter.detach();
    }


    /**
     * Options are public fields; setters return the builder for chaining. Boxed fields left null
     * are skipped by the constructor, so the per-item defaults apply to them.
     */
    public static class Builder {

        public final Context context;
        public final OnItemRemovedListener listener;
        /**
         * Defaults give a horizontal linear list with 3 grid spans if a grid is chosen, single
         * selection, no dragging and swipe selection on.
         */
        public LayoutType layoutType = LayoutType.LINEAR;

        public Orientation orientation = Orientation.HORIZONTAL;
        public int spanCount = 3;
        public boolean draggable = false;
        public SelectionMode selectionMode = SelectionMode.SINGLE;
        public boolean useSwipe = true;

        public Integer textSize;
        public Integer textGravity;
        public Integer viewHeight;
        public Integer viewWidth;
        public Integer viewPadding;
        public Integer textUncheckedColor;
        public Integer textCheckedColor;
        public Integer backgroundUncheckedColor;
        public Integer backgroundCheckedColor;
        public Integer strokeUncheckedColor;
        public Integer strokeCheckedColor;
        public Integer strokeWidth;
        public String font;
        public Boolean textAllCaps;
        public ImageView.ScaleType scaleType;
        public boolean centerCrop = false;

        /**
         * Boxed but started at false, so the constructor's SINGLE-mode check can unbox it without
         * a null.
         */
        public Boolean showCheckIcon = false;
        public String checkedIcon;
        public String uncheckedIcon;
        public Integer iconWidth;
        public Integer iconHeight;
        public Integer iconMargin;
        public Integer iconGravity;
        public Boolean selectable;
        public Integer viewMargin;
        public Integer cornerRadius;

        public Integer buttonWidth;
        public Integer buttonHeight;
        public Integer buttonMargin;
        public Bitmap buttonImage;
        public String secondaryImageName;
        public Integer buttonGravity;
        public Integer buttonGravityOffset;
        public Animation animation;
        public String placeHolder;
        public Integer secondaryImageWidth;
        public Integer secondaryImageHeight;
        public app.imagetext.ImageTextPresenter.DisplayMode displayMode;

        public OnItemSwipedListener selectionListener = null;
        public OnScrollFinishedListener clickListener = null;
        public OnItemUpdatedListener removeListener = null;
        public OnRangeChangedListener swapListener = null;
        public OnReadyListener readyListener = null;
        public OnSelectionChangedListener centerItemListener = null;
        public OnItemLongClickListener longClickListener = null;
        public OnItemClickListener positionListener = null;
        public boolean recyclerCenteringEnabled = false;

        public Bitmap bitmapImage;
        public Integer bitmapWidth;
        public Integer bitmapHeight;
        public Integer bitmapGravity;
        public Float bitmapScale;

        public Boolean replaceCenterCrop;
        public Bitmap extraBitmapImage;
        public Integer extraBitmapWidth;
        public Integer extraBitmapHeight;
        public Integer extraBitmapGravity;
        public Integer extraBitmapGravityOffset;
        public Float extraBitmapScale;

        public Integer colorFilterIndex;
        public Integer colorFilterCheckedColor;
        public Integer colorFilterUncheckedColor;

        /**
         * Item width and height are dp values unless -1 or -2; the margin is always dp.
         */
        public int itemWidth = -1, itemHeight = -1, itemMargin = 0;
        public Float sizeRatio; public ColorValue itemSize;
        public Integer maxLines, elevation;

        private Builder(Context context, OnItemRemovedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * A non-null ratio wins and the item size is then ignored. Values from earlier calls are
         * not cleared, and the constructor still prefers a ratio over an item size.
         */
        public Builder linearLayout(Orientation orientation, Float sizeRatio, ColorValue itemSize) {
            this.layoutType = LayoutType.LINEAR;
            this.orientation = orientation;
            if(sizeRatio != null) {
                this.sizeRatio = sizeRatio;
            }else if(itemSize != null) {
                this.itemSize = itemSize;
            }
            return this;
        }

        /**
         * Switches to a grid and keeps any earlier itemSize when null is passed.
         */
        public Builder grid(int spanCount, ColorValue itemSize) {
            this.layoutType = LayoutType.GRID;
            this.spanCount = spanCount;
            if(itemSize != null) {
                this.itemSize = itemSize;
            }
            return this;
        }

        public Builder setViewMargin(int value) {
            viewMargin = value;
            return this;
        }

        public Builder setViewPadding(int value) {
            viewPadding = value;
            return this;
        }

        public Builder setViewCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setTextGravity(int value) {
            this.textGravity = value;
            return this;
        }

        public Builder setTextAllCaps(boolean value) {
            this.textAllCaps = value;
            return this;
        }

        public Builder setTextSize(int value) {
            this.textSize = value;
            return this;
        }

        public Builder setTextColors(int uncheckedColor, int checkedColor) {
            this.textUncheckedColor = uncheckedColor;
            this.textCheckedColor = checkedColor;
            return this;
        }

        public Builder setBackgroundColors(int uncheckedColor, int checkedColor) {
            this.backgroundUncheckedColor = uncheckedColor;
            this.backgroundCheckedColor = checkedColor;
            return this;
        }

        public Builder setStrokeColors(int uncheckedColor, int checkedColor, int strokeWidth) {
            this.strokeUncheckedColor = uncheckedColor;
            this.strokeCheckedColor = checkedColor;
            this.strokeWidth = strokeWidth;
            return this;
        }

        /**
         * Setting the flag to true together with SINGLE mode makes build throw.
         */
        public Builder setCheckIcon(boolean value, String checkedIcon, String uncheckedIcon, int iconWidth, int iconHeight, int iconMargin, int iconGravity) {
            showCheckIcon = value;
            this.checkedIcon = checkedIcon;
            this.uncheckedIcon = uncheckedIcon;
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            this.iconMargin = iconMargin;
            this.iconGravity = iconGravity;
            return this;
        }

        public Builder setButton(int buttonWidth, int buttonHeight, int buttonMargin, Bitmap image, int buttonGravity, int buttonGravityOffset) {
            this.buttonWidth = buttonWidth;
            this.buttonHeight = buttonHeight;
            this.buttonMargin = buttonMargin;
            buttonImage = image;
            this.buttonGravity = buttonGravity;
            this.buttonGravityOffset = buttonGravityOffset;
            return this;
        }

        public Builder setColorFilter(int index, int checkedColor, int uncheckedColor) {
            colorFilterIndex = index;
            colorFilterCheckedColor = checkedColor;
            colorFilterUncheckedColor = uncheckedColor;
            return this;
        }

        public Builder setSecondaryImageName(String secondaryImageName, int width, int height) {
            this.secondaryImageName = secondaryImageName;
            this.secondaryImageWidth = width;
            this.secondaryImageHeight = height;
            return this;
        }

        public Builder setMaxLines(int value) { maxLines = value; return this; }

        public Builder setElevation(int value) { elevation = value; return this; }

        /**
         * Runs the constructor, which throws RuntimeException for a null context or listener and
         * for the option clashes it rejects.
         */
        public ImageTextRecyclerPresenter build() {
            return new ImageTextRecyclerPresenter(this);
        }
    }

    /**
     * SINGLE makes a selection clear all other items and disables both the selection decorator and
     * the swipe setup.
     */
    public enum SelectionMode {
        SINGLE, MULTIPLE
    }

    public enum LayoutType {
        LINEAR, GRID
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }
}
