/*
 * Styling, text and content calls the dialog makes on its layout. Item rows are added one at a
 * time, and their count can be read back.
 */
package app.permission.dialog;

import android.graphics.Typeface;

import app.permission.PermissionItemView;

/**
 * The view of the permission dialog: header, sub-header, item rows, note and two buttons.
 * PermissionLayoutView implements it.
 */
public interface PermissionLayout {

  void setViewBackgroundColor(int color);

  void setButtonTextColor(int color);

  void setButtonTextSize(int size);

  void setButtonBackgroundColor(int color);

  void setButtonTextTypeFace(Typeface typeFace);

  void setTextTypeFace(Typeface typeFace);

  void setHeaderTextTypeFace(Typeface typeFace);

  void setHeaderTextColor(int color);

  void setHeaderTextSize(int size);

  void setHeaderBackgroundColor(int color);

  void setTextColor(int color);

  void setTextSize(int size);

  void setNoteTextSize(int size);

  /**
   * PermissionLayoutView does not override this; View.setPadding fulfils it and pads the whole
   * layout.
   */
  void setPadding(int left, int top, int right, int bottom);

  void setUnderlineViewOfHeaderBackgroundColor(int color);

  /**
   * Takes a View visibility constant, passed straight to setVisibility.
   */
  void setUnderlineViewOfHeaderBackgroundVisibility(int visibility);

  void setHeaderText(String text);

  void setSubHeaderText(String text);

  void setNoteText(String text);

  void setRightBtnText(String text);

  void setLeftBtnText(String text);

  /**
   * Counts the children of the item container, which are the rows added through addItem.
   */
  int getViewCountOfDescriptiveLayout();

  void clearItems();

  void addItem(PermissionItemView item);

  void setLeftBtnVisibility(int visibility);
}
