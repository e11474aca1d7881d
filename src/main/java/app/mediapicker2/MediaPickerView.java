/*
 * Root view of the media picker. It inflates one of two layouts into itself, wires the back, done
 * and sort-spinner icons to listeners, and offers setters that add, show, hide or restyle child
 * views found by resource id. The presenter drives it through MediaPickerViewContract, while the
 * button listeners call back to the presenter through presenterRef. Every accessor calls
 * findViewById on each use, so the inflated layout must contain each id with the expected view
 * type. Hiding uses GONE, so hidden regions give up their space.
 */
package app.mediapicker2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.media.picker.Layouts;
import app.config.ResourceIds;

public class MediaPickerView extends RelativeLayout implements MediaPickerViewContract {

    /**
     * Held weakly so this view does not keep its presenter alive. The back and done listeners read
     * it at click time and skip the call once it has been cleared.
     */
    public WeakReference<PickerPresenter> presenterRef;
    /**
     * Weak reference to the creating context; the constructor reads it back to obtain the
     * inflater.
     */
    public WeakReference<Context> contextRef;

    /**
     * Both arguments are required, and a null one throws RuntimeException before anything is
     * inflated. simpleHeader true selects the bottom-navigation layout and false the default one.
     * Both layouts must contain the back button, done text and spinner ids wired below, or the
     * casts and listener calls fail.
     */
    public MediaPickerView(Context context, PickerPresenter presenterObject, boolean simpleHeader) {
        super(context);

        ///CHECK VALIDITY OF CONTEXT AND PRESENTER OBJECT
        if (context == null) {
            throw new RuntimeException("Context Cannot be null");
        }
        contextRef = new WeakReference<>(context);

        if (presenterObject == null) {
            throw new RuntimeException("MediaPickerPresenterInterface Cannot be null");
        }

        presenterRef = new WeakReference<>(presenterObject);

        Context cxt = (Context) contextRef.get();
        LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!simpleHeader) {
            // attachToRoot true adds the inflated tree as children of this RelativeLayout, which
            // is the tree that the later findViewById calls search.
            inflater.inflate(Layouts.mediapicker_view, this, true);
        } else {
            inflater.inflate(Layouts.mediapicker_view_bottom_navigation, this, true);
        }

        ((ImageView) findViewById(ResourceIds.mediaPicker_back_button)).setOnClickListener(new BackButtonClickListener(this));
        ((TextView) findViewById(ResourceIds.done_textView)).setOnClickListener(new DoneButtonClickListener(this));

        ((ImageView) findViewById(ResourceIds.short_spinner)).setOnClickListener(new SpinnerClickListener(this));


    }

    /**
     * Appends to the folder container without clearing it, so a second call stacks a second folder
     * list below the first.
     */
    public void addFolderView(View folderList) {
        ((LinearLayout) findViewById(ResourceIds.mediaPicker_folder_layout)).addView(folderList);

    }

    public void setTitleText(String text) {
        ((TextView) findViewById(ResourceIds.title_textView)).setText(text);
    }

    public void showFolders() {

        ((LinearLayout) findViewById(ResourceIds.mediaPicker_folder_layout)).setVisibility(View.VISIBLE);
    }

    /**
     * Appends a media grid without removing earlier ones; clearImages removes every grid at once.
     */
    public void addImageView(View imageView) {
        ((LinearLayout) findViewById(ResourceIds.mediaPicker_images_layout)).addView(imageView);

    }

    public void hideSelectedRecycler() {
        ((LinearLayout) findViewById(ResourceIds.selected_recycler_layout)).setVisibility(View.GONE);
    }

    public void showPanelCount() {
        ((TextView) findViewById(ResourceIds.panelCount_textView)).setVisibility(VISIBLE);
    }

    public void hideMessage() {
        ((TextView) findViewById(ResourceIds.msg_textView)).setVisibility(View.GONE);
    }

    public void hideSelectedLayout() {
        ((RelativeLayout) findViewById(ResourceIds.selected_layout)).setVisibility(View.GONE);
    }


    public void hideDoneButton() {
        ((TextView) findViewById(ResourceIds.done_textView)).setVisibility(View.GONE);
    }

    public void showImages() {
        ((LinearLayout) findViewById(ResourceIds.mediaPicker_images_layout)).setVisibility(View.VISIBLE);
    }

    public void showSelectedRecycler() {
        ((LinearLayout) findViewById(ResourceIds.selected_recycler_layout)).setVisibility(View.VISIBLE);
    }

    public void hidePanelCount() {
        ((TextView) findViewById(ResourceIds.panelCount_textView)).setVisibility(View.GONE);
    }

    public void showBackButton() {
        ((ImageView) findViewById(ResourceIds.mediaPicker_back_button)).setVisibility(View.VISIBLE);
    }


    /**
     * Removes every child of the image container, whereas hideImages only makes it GONE.
     */
    public void clearImages() {
        ((LinearLayout) findViewById(ResourceIds.mediaPicker_images_layout)).removeAllViews();
    }


    public void showDoneButton() {
        ((TextView) findViewById(ResourceIds.done_textView)).setVisibility(VISIBLE);
    }


    public void hideImages() {
        ((LinearLayout) findViewById(ResourceIds.mediaPicker_images_layout)).setVisibility(View.GONE);
    }

    public void showMessage() {
        ((TextView) findViewById(ResourceIds.msg_textView)).setVisibility(VISIBLE);
    }

    public void hideProgress() {
        ((ProgressBar) findViewById(ResourceIds.mediaPicker_loading_progressbar)).setVisibility(View.GONE);
    }

    public void showProgress() {
        ((ProgressBar) findViewById(ResourceIds.mediaPicker_loading_progressbar)).setVisibility(VISIBLE);
    }

    /**
     * Overrides View.setBackgroundColor to colour the inner background layout rather than this
     * view itself, so the root's own background is left as it was.
     */
    public void setBackgroundColor(int color) {
        ((RelativeLayout) findViewById(ResourceIds.background_relativeLayout)).setBackgroundColor(color);
    }


    ///BACKGROUND
    public void setBackgroundResource(int id) {
        ((RelativeLayout) findViewById(ResourceIds.background_relativeLayout)).setBackgroundResource(id);
    }

    ///HEADER
    public void setHeaderBackgroundColor(int color) {
        ((RelativeLayout) findViewById(ResourceIds.header_layout)).setBackgroundColor(color);
    }


    public void setHeaderBackgroundResource(int id) {
        ((RelativeLayout) findViewById(ResourceIds.header_layout)).setBackgroundResource(id);
    }

    public void setHeaderTextAllCaps(boolean bool) {
        ((TextView) findViewById(ResourceIds.title_textView)).setAllCaps(bool);
    }

    public void setHeaderTextColor(int color) {
        ((TextView) findViewById(ResourceIds.title_textView)).setTextColor(color);
    }

    public void setHeaderTextFont(Typeface type) {
        ((TextView) findViewById(ResourceIds.title_textView)).setTypeface(type);
    }

    /**
     * size is read as density-independent pixels, so 18 renders at 18dp on any screen density.
     */
    public void setHeaderTextSize(int size) {
        ((TextView) findViewById(ResourceIds.title_textView)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);

    }

    /**
     * Applies one typeface to both the panel count and the done text.
     */
    public void setNumberTextFont(Typeface type) {
        ((TextView) findViewById(ResourceIds.panelCount_textView)).setTypeface(type);
        ((TextView) findViewById(ResourceIds.done_textView)).setTypeface(type);
    }

    ///SELECTED
    public void setSelectedBackgroundColor(int color) {
        ((RelativeLayout) findViewById(ResourceIds.selected_layout)).setBackgroundColor(color);
    }

    public void setSelectedHeaderTextFont(Typeface type) {
        ((TextView) findViewById(ResourceIds.selected_textView)).setTypeface(type);
    }

    /**
     * gravity is passed to addRule, so it must be a RelativeLayout rule verb such as
     * ALIGN_PARENT_RIGHT, not a Gravity constant. Earlier rules remain on the params, so repeated
     * calls add up. This method is not part of MediaPickerViewContract.
     */
    public void setSelectedHeaderTextGravity(int gravity) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((TextView) findViewById(ResourceIds.selected_textView)).getLayoutParams();

        params.addRule(gravity);

        ((TextView) findViewById(ResourceIds.selected_textView)).setLayoutParams(params);
    }

    public void setSelectedPanelNumberTextColor(int color) {
        ((TextView) findViewById(ResourceIds.panelCount_textView)).setTextColor(color);
    }

    public void setPanelCountText(String total) {
        ((TextView) findViewById(ResourceIds.panelCount_textView)).setText(total);
    }


    /**
     * width and height are written straight into the layout params, so they are raw pixels (or
     * MATCH_PARENT/WRAP_CONTENT), not dp. margin is applied to all four sides, and drawable is a
     * resource id.
     */
    public void setBackButtonStyle(int drawable, int width, int height, int margin) {

        ((ImageView) findViewById(ResourceIds.mediaPicker_back_button)).getLayoutParams().width = width;
        ((ImageView) findViewById(ResourceIds.mediaPicker_back_button)).getLayoutParams().height = height;
        ((ImageView) findViewById(ResourceIds.mediaPicker_back_button)).setImageResource(drawable);
        ((ViewGroup.MarginLayoutParams) ((ImageView) findViewById(ResourceIds.mediaPicker_back_button)).getLayoutParams()).setMargins(margin, margin, margin, margin);
    }


    /**
     * Appends to selected_recycler_layout, the same container that showSelectedRecycler and
     * hideSelectedRecycler toggle.
     */
    public void addSelectedView(View selectedRecyclerView) {
        ((LinearLayout) findViewById(ResourceIds.selected_recycler_layout)).addView(selectedRecyclerView);

    }

    public void hideFolders() {

        ((LinearLayout) findViewById(ResourceIds.mediaPicker_folder_layout)).setVisibility(View.GONE);
    }


    /**
     * One color is used for both the selected label and the done text, so the two cannot differ;
     * gd becomes the done text's background.
     */
    public void setDoneButtonStyle(int color, GradientDrawable gd) {
        ((TextView) findViewById(ResourceIds.selected_textView)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.done_textView)).setTextColor(color);
        ((TextView) findViewById(ResourceIds.done_textView)).setBackground(gd);
    }

    public void hideBackButton() {

        ((ImageView) findViewById(ResourceIds.mediaPicker_back_button)).setVisibility(View.GONE);
    }

    /**
     * Same parameter rules as setBackButtonStyle, applied to the sort spinner icon.
     */
    public void setSpinnerIconStyle(int drawable, int width, int height, int margin) {
        ((ImageView) findViewById(ResourceIds.short_spinner)).getLayoutParams().width = width;
        ((ImageView) findViewById(ResourceIds.short_spinner)).getLayoutParams().height = height;
        ((ImageView) findViewById(ResourceIds.short_spinner)).setImageResource(drawable);
        ((ViewGroup.MarginLayoutParams) ((ImageView) findViewById(ResourceIds.short_spinner)).getLayoutParams()).setMargins(margin, margin, margin, margin);

    }

    public void addSpinnerPopupView(View spinnerPopupView) {
        ((LinearLayout) findViewById(ResourceIds.spinner_popup_layout)).addView(spinnerPopupView);
    }

    /**
     * The item, folder, sort and swipe listeners call this before acting, so any list interaction
     * closes the popup that SpinnerClickListener opens.
     */
    public void hideSpinnerPopup() {

        ((LinearLayout) findViewById(ResourceIds.spinner_popup_layout)).setVisibility(View.GONE);
    }

    /**
     * The Integer is unboxed for setTextColor, so a null color throws NullPointerException.
     */
    @Override
    public void setMessageColor(Integer color) {
        ((TextView) findViewById(ResourceIds.msg_textView)).setTextColor(color);
    }

    @Override
    public void setMessageFont(Typeface type) {
        ((TextView) findViewById(ResourceIds.msg_textView)).setTypeface(type);
    }

    /**
     * Applies one colour filter to both the spinner and back icons; text colours are set
     * separately.
     */
    public void setIconTint(int color) {
        ((ImageView) findViewById(ResourceIds.short_spinner)).setColorFilter(color);
        ((ImageView) findViewById(ResourceIds.mediaPicker_back_button)).setColorFilter(color);
    }
}
