/*
 * Inflates the permission layout into this LinearLayout and wires the right button to a
 * PositiveClickListener and the left one to a NegativeClickListener, both built with this view.
 * The setters look each view up by id on every call. Some setters act on groups: button setters
 * change both buttons, and setTextTypeFace and setTextColor change both the sub-header and the
 * note. Item rows go into a separate container, which clearItems empties and addItem appends to.
 */
package app.permission.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;

import app.permission.PermissionItemView;

import java.lang.ref.WeakReference;

/**
 * Inflates the permission layout into itself. The right button reaches the dialog's
 * onPositiveClick, the left one its onNegativeClick, through a weak reference.
 */
public class PermissionLayoutView extends LinearLayout implements PermissionLayout {

  /**
   * Weak, so this view does not keep the dialog alive; the click listeners must handle a cleared
   * reference.
   */
  public WeakReference<PermissionDialogView> listener;

  public PermissionLayoutView(Context context, PermissionDialogView listener) {
    super(context);
    this.listener = new WeakReference<>(listener);
    // Inflating must come before the button lookups below, or findViewById returns null and
    // setOnClickListener fails.
    LayoutInflater.from(context).inflate(R.layout.permission_layout, this, true);
    button(ResourceIds.permission_layout_right_textButton)
        .setOnClickListener(new PositiveClickListener(this));
    button(ResourceIds.permission_layout_left_textButton)
        .setOnClickListener(new NegativeClickListener(this));
  }

  /**
   * Uses the same findViewById lookup as text(); the two names only mark which kind of view an id
   * refers to.
   */
  private TextView button(int id) {
    return findViewById(id);
  }

  private TextView text(int id) {
    return findViewById(id);
  }

  /**
   * Colors the layout's root container, not this LinearLayout itself.
   */
  @Override public void setViewBackgroundColor(int color) {
    findViewById(ResourceIds.permission_layout).setBackgroundColor(color);
  }

  @Override public void setButtonTextColor(int color) {
    button(ResourceIds.permission_layout_right_textButton).setTextColor(color);
    button(ResourceIds.permission_layout_left_textButton).setTextColor(color);
  }

  @Override public void setButtonTextSize(int size) {
    button(ResourceIds.permission_layout_right_textButton).setTextSize(size);
    button(ResourceIds.permission_layout_left_textButton).setTextSize(size);
  }

  @Override public void setButtonBackgroundColor(int color) {
    button(ResourceIds.permission_layout_right_textButton).setBackgroundColor(color);
    button(ResourceIds.permission_layout_left_textButton).setBackgroundColor(color);
  }

  @Override public void setButtonTextTypeFace(Typeface typeFace) {
    button(ResourceIds.permission_layout_right_textButton).setTypeface(typeFace);
    button(ResourceIds.permission_layout_left_textButton).setTypeface(typeFace);
  }

  @Override public void setTextTypeFace(Typeface typeFace) {
    text(ResourceIds.permission_layout_subHeadding_textView).setTypeface(typeFace);
    text(ResourceIds.permission_layout_note_textView).setTypeface(typeFace);
  }

  @Override public void setHeaderTextTypeFace(Typeface typeFace) {
    text(ResourceIds.permission_layout_headerTextView).setTypeface(typeFace);
  }

  @Override public void setHeaderTextColor(int color) {
    text(ResourceIds.permission_layout_headerTextView).setTextColor(color);
  }

  @Override public void setHeaderTextSize(int size) {
    text(ResourceIds.permission_layout_headerTextView).setTextSize(size);
  }

  /**
   * Colors the header container behind the header text, not the text view.
   */
  @Override public void setHeaderBackgroundColor(int color) {
    findViewById(ResourceIds.permission_layout_header).setBackgroundColor(color);
  }

  @Override public void setTextColor(int color) {
    text(ResourceIds.permission_layout_subHeadding_textView).setTextColor(color);
    text(ResourceIds.permission_layout_note_textView).setTextColor(color);
  }

  /**
   * Only the sub-header; the note's size has its own setter, unlike its color and typeface.
   */
  @Override public void setTextSize(int size) {
    text(ResourceIds.permission_layout_subHeadding_textView).setTextSize(size);
  }

  @Override public void setNoteTextSize(int size) {
    text(ResourceIds.permission_layout_note_textView).setTextSize(size);
  }

  /**
   * The underline is the view permissionSimpleView1 below the header.
   */
  @Override public void setUnderlineViewOfHeaderBackgroundColor(int color) {
    findViewById(ResourceIds.permissionSimpleView1).setBackgroundColor(color);
  }

  @Override public void setUnderlineViewOfHeaderBackgroundVisibility(int visibility) {
    findViewById(ResourceIds.permissionSimpleView1).setVisibility(visibility);
  }

  @Override public void setHeaderText(String text) {
    text(ResourceIds.permission_layout_headerTextView).setText(text);
  }

  @Override public void setSubHeaderText(String text) {
    text(ResourceIds.permission_layout_subHeadding_textView).setText(text);
  }

  @Override public void setNoteText(String text) {
    text(ResourceIds.permission_layout_note_textView).setText(text);
  }

  @Override public void setRightBtnText(String text) {
    button(ResourceIds.permission_layout_right_textButton).setText(text);
  }

  @Override public void setLeftBtnText(String text) {
    button(ResourceIds.permission_layout_left_textButton).setText(text);
  }

  @Override public int getViewCountOfDescriptiveLayout() {
    return items().getChildCount();
  }

  /**
   * addItem appends, so rows must be cleared before a list is shown again, or they repeat.
   */
  @Override public void clearItems() {
    items().removeAllViews();
  }

  @Override public void addItem(PermissionItemView item) {
    items().addView(item);
  }

  /**
   * Only the left button can be hidden through this interface.
   */
  @Override public void setLeftBtnVisibility(int visibility) {
    button(ResourceIds.permission_layout_left_textButton).setVisibility(visibility);
  }

  /**
   * The container holding the PermissionItemView rows, apart from the fixed header, note and
   * buttons.
   */
  private LinearLayout items() {
    return findViewById(ResourceIds.permission_layout_discriptive_linearLayout);
  }
}
