/*
 * Builds and drives a permission prompt that cannot be cancelled. The constructor checks the
 * Builder's context and callback, holds both only through weak references, styles a
 * PermissionLayoutView from the Builder values, and wraps that view in a Dialog with no title.
 * bindRequest then fills the view from a PermissionModel and builds one PermissionItemView per
 * entry. show and dismiss open and close the dialog. onPositiveClick and onNegativeClick forward
 * to the callback's onAccept and onDeny while the callback can still be reached.
 */
package app.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;

import app.permission.PermissionItemView;
import app.permission.PermissionText;

import java.lang.ref.WeakReference;

public class PermissionDialog implements PermissionDialogView {

  /**
   * Held weakly, so get() can return null once the Context has been collected; bindRequest checks
   * for that case.
   */
  public WeakReference<Context> context;
  /**
   * Held weakly as well; onPositiveClick, onNegativeClick and setLeftButtonVisibility do nothing
   * once get() returns null.
   */
  public WeakReference<Callback> listener;
  public Dialog dialog;
  public PermissionLayout view;
  /**
   * Item styling is kept from the Builder because bindRequest applies it to every item it creates
   * long after construction.
   */
  public int itemBackgroundColor;
  public int itemTextColor;
  public int nameTextSize;
  public int descriptionTextSize;
  public String fontPath;

  public PermissionDialog(Builder builder) {

    // Both checks run before any view is built, so a null context or callback makes construction
    // fail with a RuntimeException.
    if (builder.context == null) {
      throw new RuntimeException("Context cannot Be Null !!");
    }
    if (builder.listener == null) {
      throw new RuntimeException("PermissionListener Cannot Be Null");
    }

    context = new WeakReference<>(builder.context);
    listener = new WeakReference<>(builder.listener);

    // The builder still holds the Context strongly, so context.get() cannot be null anywhere in
    // this constructor.
    view = new PermissionLayoutView(context.get(), this);
    view.setViewBackgroundColor(builder.viewBackgroundColor);
    view.setButtonTextColor(builder.buttonTextColor);
    view.setButtonTextSize(builder.buttonTextSize);
    view.setButtonBackgroundColor(builder.buttonBackgroundColor);
    itemTextColor = builder.textColor;
    nameTextSize = builder.textSize;
    fontPath = builder.fontPath;
    descriptionTextSize = builder.descriptionTextSize;
    itemBackgroundColor = builder.itemBackgroundColor;

    // A null or empty fontPath leaves the default typefaces; otherwise one asset typeface goes to
    // both the buttons and the body text.
    if (fontPath != null && !fontPath.equals("")) {
      Typeface typeface = Typeface.createFromAsset(context.get().getResources().getAssets(),
          builder.fontPath);
      view.setButtonTextTypeFace(typeface);
      view.setTextTypeFace(typeface);
    }

    // The header font is independent of fontPath and is loaded only when headerFontPath is
    // non-empty.
    if (builder.headerFontPath != null && !builder.headerFontPath.equals("")) {
      Typeface typeface = Typeface.createFromAsset(context.get().getResources().getAssets(),
          builder.headerFontPath);
      view.setHeaderTextTypeFace(typeface);
    }

    view.setHeaderTextColor(builder.headerTextColor);
    view.setHeaderTextSize(builder.headerTextSize);
    view.setHeaderBackgroundColor(builder.headerBackgroundColor);
    // textColor and textSize style the layout here, and through itemTextColor and nameTextSize
    // they also style each item later.
    view.setTextColor(builder.textColor);
    view.setTextSize(builder.textSize);
    view.setNoteTextSize(builder.noteTextSize);
    view.setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight,
        builder.paddingBottom);
    view.setUnderlineViewOfHeaderBackgroundColor(builder.underlineColor);
    view.setUnderlineViewOfHeaderBackgroundVisibility(builder.underlineVisibility);

    // With no title and cancelling turned off for both back press and outside touch, the dialog
    // closes only through dismiss().
    dialog = new Dialog(context.get());

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.setContentView((View) view);
  }

  /**
   * Safe to call repeatedly: the texts are overwritten and old items are cleared first, so entries
   * never pile up across calls.
   */
  @Override public void bindRequest(PermissionModel request) {
    view.setHeaderText(request.headerText);
    view.setSubHeaderText(request.subHeaderText);
    view.setNoteText(request.noteText);
    view.setRightBtnText(request.rightButtonText);
    view.setLeftBtnText(request.leftButtonText);

    if (view.getViewCountOfDescriptiveLayout() > 0) {
      view.clearItems();
    }

    // A null or empty items list leaves the item area empty after the clear above.
    if (request.items != null && request.items.size() > 0) {
      int res;
      for (PermissionText item : request.items) {
        Context itemContext = context.get();
        // The Context is read again for each item because it may have been collected since
        // construction; if so, this throws instead of building views.
        if (itemContext == null) {
          throw new RuntimeException("Context Cannot be Null !!");
        }
        WeakReference<Context> contextRef = new WeakReference<>(itemContext);
        PermissionItemView itemView = new PermissionItemView(contextRef.get());
        itemView.setBackgroundColor(itemBackgroundColor);
        itemView.setPermissionNameTextColor(itemTextColor);
        itemView.setPermissionNameTextSize(nameTextSize);
        itemView.setPermissionDescriptionTextColor(itemTextColor);
        itemView.setPermissionDescriptionTextSize(descriptionTextSize);
        if (fontPath != null && !fontPath.equals("")) {
          itemView.setPermissionDescriptionTypeFace(Typeface.createFromAsset(
              contextRef.get().getResources().getAssets(), fontPath));
        }
        if (fontPath != null && !fontPath.equals("")) {
          itemView.setPermissionNameTypeFace(Typeface.createFromAsset(
              contextRef.get().getResources().getAssets(), fontPath));
        }
        itemView.setPermissionName(item.name);
        itemView.setPermissionDescription(item.description);
        // the item's icon is looked up as a drawable resource by name
        if (item.iconName != null && !item.iconName.equals("")) {
          // getIdentifier returns 0 when no drawable of that name exists in the app package, so
          // res > 0 skips unknown names and keeps the default image.
          res = contextRef.get().getResources().getIdentifier(item.iconName, "drawable",
              contextRef.get().getPackageName());
          if (res > 0) {
            itemView.setDrawableImageResId(res);
          }
        }
        // Items are appended in list order, so the dialog shows entries in the same order as
        // request.items.
        view.addItem(itemView);
      }
    }
  }

  /**
   * Maps the negative button to Callback.onDeny; the click is dropped if the callback has been
   * collected.
   */
  @Override public void onNegativeClick() {
    if (listener.get() != null) {
      listener.get().onDeny();
    }
  }

  @Override public void show() {
    if (dialog != null) {
      dialog.show();
    }
  }

  @Override public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * Takes a View visibility constant such as View.GONE, and applies it only while the callback can
   * still be reached.
   */
  @Override public void setLeftButtonVisibility(int visibility) {
    if (listener.get() != null) {
      view.setLeftBtnVisibility(visibility);
    }
  }

  /**
   * Maps the positive button to Callback.onAccept; the click is dropped if the callback has been
   * collected.
   */
  @Override public void onPositiveClick() {
    if (listener.get() != null) {
      listener.get().onAccept();
    }
  }

  /**
   * Defaults give opaque black text, transparent backgrounds, zero padding and a hidden header
   * underline; sizes go unchanged to the view setters.
   */
  public static class Builder {

    public Context context;
    public Callback listener;
    public String headerFontPath;
    public String fontPath;
    public int headerTextSize = 16;
    public int textSize = 12;
    public int buttonTextSize = 13;
    public int noteTextSize = 12;
    public int textColor = 0xff000000;
    public int headerTextColor = 0xff000000;
    public int descriptionTextSize = 10;
    public int itemBackgroundColor = 0x00000000;
    public int viewBackgroundColor = 0x00000000;
    public int buttonTextColor = 0xff000000;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public int buttonBackgroundColor = 0x00000000;
    public int headerBackgroundColor = 0x00000000;
    public int underlineColor = 0x00000000;
    public int underlineVisibility = View.GONE;

    /**
     * Only context and callback are required; callers set the other public fields directly before
     * passing the builder to the constructor.
     */
    public Builder(Context context, Callback listener) {
      this.context = context;
      this.listener = listener;
    }
  }
}
