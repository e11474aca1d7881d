/*
 * Drives a media picker screen from a WidgetSettings object and returns the chosen items to the
 * caller. The constructor stores the context weakly and requires that same object to be a
 * MediaPickerView. It then either calls openPicker at once, when both storage permissions are
 * granted, or asks for them with request code 1901. openPicker copies the configured
 * WidgetSettings values onto an app.mediapicker2 Builder, builds the inner picker and passes its
 * View to the MediaPickerView. The inner picker's callbacks then finish the Activity with the
 * picked URIs, show a limit message or ask the view to close, and most methods test the weak
 * references for null before acting.
 */
package app.mediapicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.imagetext.recycler.ColorValue;
import app.imagetext.recycler.ImageTextPresenter;
import app.imagetext.recycler.ImageTextRecyclerPresenter;
import app.config.StringIds;
import app.config.WidgetSettings;
import app.mediapicker2.PickerPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MediaPickerPresenter implements PickerPresenter.PickerCallback, MediaPickerContract{
    /**
     * Points at the same object as viewRef; it is cast to Activity in the constructor and in
     * onMediaListPicked, so the context passed in must be an Activity as well as a
     * MediaPickerView, or a ClassCastException follows.
     */
    public WeakReference<Context> contextRef;
    /**
     * Set only in the constructor, and only when the context implements MediaPickerView; otherwise
     * the constructor throws, so every presenter that finishes construction has it.
     */
    public WeakReference<MediaPickerView> viewRef; 
    public WidgetSettings pickerConfig;
    /**
     * Copied from pickerConfig.contentType once, at construction; onSelectionLimitReached reads it
     * to choose the image or video wording, so later changes to pickerConfig do not alter that
     * message.
     */
    public app.mediapicker2.MediaPickerPresenter.MediaType mediaType;
    /**
     * Null until openPicker runs; each call to openPicker replaces it with a new inner picker.
     */
    public PickerPresenter pickerModel;  
    /**
     * Created in openPicker and handed to the Builder as its long-click listener.
     */
    public ImageTextPresenter.OnItemLongClickListener selectionListener;
 
    /**
     * Checks the input in this order: a null context, then a null pickerConfig, then a context
     * that is not a MediaPickerView; each failure throws a RuntimeException.
     */
    public MediaPickerPresenter(MediaPickerInfo mediaPickerInfo) {
        if (mediaPickerInfo.context == null) {
            throw new RuntimeException("Context Cannot Be Null");
        }
        if (mediaPickerInfo.pickerConfig == null) {
            throw new RuntimeException("MediaPickerInfo Cannot Be Null");
        }
        // Only weak references to the context are kept, so the presenter does not by itself keep
        // the Activity alive; pickerConfig is held strongly.
        this.contextRef = new WeakReference(mediaPickerInfo.context);
        this.pickerConfig = mediaPickerInfo.pickerConfig;
        this.mediaType = this.pickerConfig.contentType;
        if (mediaPickerInfo.context instanceof MediaPickerView) {
                this.viewRef = new WeakReference((MediaPickerView) mediaPickerInfo.context);
                if (contextRef.get() != null) {
                    Activity act = (Activity) contextRef.get();
                    // The picker opens right away only when both read and write storage are granted.
                    if (ContextCompat.checkSelfPermission(contextRef.get(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(contextRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openPicker();
                    } else {
                        // When either permission is missing, both are requested together with
                        // request code 1901 and the constructor returns without calling
                        // openPicker, so no picker view is set until openPicker is called. Android
                        // delivers the answer to the Activity's permission-result callback with
                        // that same code.
                        ActivityCompat.requestPermissions(act,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1901);
                       }
                  } 
             } else {
                throw new RuntimeException("MediaPickerView can not be null");
        }
    }

    @Override
    public void onMediaPicked(Uri uri, boolean longPress) {
    }

    /**
     * Packs the list into a Bundle under the key imageUriList and finishes the Activity with
     * RESULT_OK, so the Activity that started this one receives the URIs in its result Intent. An
     * empty list still finishes with RESULT_OK and an empty imageUriList; if the context has been
     * collected, nothing happens.
     */
    @Override
    public void onMediaListPicked(ArrayList<Uri> uriList) {
        if (this.contextRef.get() != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("imageUriList", uriList);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            Activity activity = (Activity) this.contextRef.get();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * Does nothing when the context is gone. Otherwise it works in three phases: create the
     * long-click listener, copy WidgetSettings values onto the Builder, then build the inner
     * picker, call beginUpdate and hand its view to the MediaPickerView. A null WidgetSettings
     * value leaves the matching Builder field as the Builder already had it.
     */
    public final void openPicker() {
        if (contextRef.get() != null) {
            this.selectionListener = new ImageTextPresenter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int position) {
                    // Shows the StringIds.outOfLimit text for any long-pressed item, but only
                    // while both the view and the context are still reachable.
                    if (MediaPickerPresenter.this.viewRef.get() != null && MediaPickerPresenter.this.contextRef.get() != null) {
                        ((MediaPickerView) MediaPickerPresenter.this.viewRef.get()).showMessage(((Context) MediaPickerPresenter.this.contextRef.get()).getString(StringIds.outOfLimit));
                    }
                }
            };
            // The Builder receives this presenter, which implements
            // PickerPresenter.PickerCallback, together with the context.
            app.mediapicker2.MediaPickerPresenter.Builder builder = new app.mediapicker2.MediaPickerPresenter.Builder(contextRef.get(), this);
            app.mediapicker2.MediaPickerPresenter.MediaType contentType = this.pickerConfig.contentType;
            if (contentType != null) {
                builder.mediaType = contentType;
            } 
            app.mediapicker2.MediaPickerPresenter.ItemSortOrder sortOrder = this.pickerConfig.labelField;
            if (sortOrder != null) {
                builder.sortOrder = sortOrder;
            } 
            app.mediapicker2.MediaPickerPresenter.CounterMode counterMode = this.pickerConfig.titleMode;
            if (counterMode != null) {
                builder.counterMode = counterMode;
            } 
            // Config fields do not map to Builder fields of the same name: width sets
            // maxSelectable and height sets maxDurationSeconds, so follow each assignment rather
            // than the names when changing one.
            Integer width = this.pickerConfig.width;
            if (width != null) {
                builder.maxSelectable = width;
            } 
            Integer height = this.pickerConfig.height;
            if (height != null) {
                builder.maxDurationSeconds = height;
            } 
            Boolean autoSize = this.pickerConfig.autoSize;
            if (autoSize != null) {
                builder.hideHeaderOnScroll = autoSize;
            }
            WidgetSettings widgetSettings = this.pickerConfig;
            Integer minWidth = widgetSettings.minWidth;
            // The five custom style values are applied as a group: if any of minWidth, minHeight,
            // maxWidth, maxHeight or padding is null, customStyle and all five colours are left as
            // the Builder had them. The null test comes before the unboxing to int below, which
            // would otherwise throw a NullPointerException.
            if (minWidth != null && widgetSettings.minHeight != null && widgetSettings.maxWidth != null && widgetSettings.maxHeight != null && widgetSettings.padding != null) {
                int minHeight = widgetSettings.minHeight;
                int maxWidth = this.pickerConfig.maxWidth;
                int maxHeight = this.pickerConfig.maxHeight;
                int padding = this.pickerConfig.padding;
                builder.customStyle = true;
                builder.customBackgroundColor = minWidth;
                builder.customHeaderColor = minHeight;
                builder.customTextColor = maxWidth;
                builder.customBorderColor = maxHeight;
                builder.customAccentColor = padding;
            } 
            Integer textColor = this.pickerConfig.textColor;
            if (textColor != null) {
                builder.backgroundColor = textColor;
            } 
            Integer textSize = this.pickerConfig.textSize;
            if (textSize != null) {
                // builder.textSize can be written twice: here from textSize, and again further
                // down from sourceId when a non-empty caption with sourceId and targetId is set.
                // The later write wins; for example textSize 14 and sourceId 20 give 20.
                builder.textSize = textSize;
            } 
            String[] labels = this.pickerConfig.labels;
            if (labels != null) {
                builder.extensions = labels;
            } 
            Boolean showIcon = this.pickerConfig.showIcon;
            if (showIcon != null) {
                builder.showToolbar = showIcon;
            } 
            WidgetSettings widgetSettings2 =  this.pickerConfig;
            ImageTextRecyclerPresenter.SelectionMode selectionMode = widgetSettings2.selectionMode;
            if (selectionMode != null) {
                // selectionMode and checked are applied together; if either is null, neither
                // Builder field is touched.
                Boolean checked = widgetSettings2.checked;
                if (checked != null) {
                    builder.selectionMode = selectionMode;
                    builder.selectionEnabled = checked;
                } 
            } 
            Integer strokeWidth = this.pickerConfig.strokeWidth;
            if (strokeWidth != null) {
                builder.headerBackgroundColor = strokeWidth;
            } 
            Integer strokeColor = this.pickerConfig.strokeColor;
            if (strokeColor != null) {
                builder.headerBackgroundResource = strokeColor;
            } 
            Integer cornerRadius = this.pickerConfig.cornerRadius;
            if (cornerRadius != null) {
                builder.headerTextColor = cornerRadius;
            } 
            String fontName = this.pickerConfig.fontName;
            if (fontName != null) {
                builder.headerFontPath = fontName;
            } 
            Boolean bold = this.pickerConfig.bold;
            if (bold != null) {
                builder.headerTextAllCaps = bold;
            } 
            Boolean italic = this.pickerConfig.italic;
            if (italic != null) {
                builder.requireOriginal = italic;
            } 
            Integer lineSpacing = this.pickerConfig.lineSpacing;
            if (lineSpacing != null) {
                builder.headerTextSize = lineSpacing;
            } 
            WidgetSettings widgetSettings3 = this.pickerConfig;
            String prefix = widgetSettings3.prefix;
            // The header icon values are applied only when both prefix and suffix are non-null;
            // prefix becomes headerIconName, while lineWidth, endOffset and duration fill the icon
            // width, height and padding.
            if (prefix != null && widgetSettings3.suffix != null) {
                int lineWidth = widgetSettings3.lineWidth;
                int endOffset = this.pickerConfig.endOffset;
                int duration = this.pickerConfig.duration;
                builder.headerIconName = prefix;
                builder.iconWidth = lineWidth;
                builder.iconHeight = endOffset;
                builder.headerIconPadding = duration;
            }
            WidgetSettings widgetSettings4 =  this.pickerConfig;
            Boolean animated = widgetSettings4.animated;
            // Another all-or-nothing group: animated, marginLeft, hint and marginTop must all be
            // non-null before any of the four Builder fields is set.
            if (animated != null && widgetSettings4.marginLeft != null && widgetSettings4.hint != null && widgetSettings4.marginTop != null) {
                int marginLeft = widgetSettings4.marginLeft;
                String hint = this.pickerConfig.hint;
                int marginTop = this.pickerConfig.marginTop;
                builder.showBottomButton = animated;
                builder.selectedColor = marginLeft;
                builder.selectedHeaderFontPath = hint;
                builder.selectedBackgroundColor = marginTop;
            } 
            Boolean clickable = this.pickerConfig.clickable;
            if (clickable != null) {
                builder.draggable = clickable;
            } 
            Boolean focusable = this.pickerConfig.focusable;
            if (focusable != null) {
                builder.scrollEnabled = focusable;
            }
            Integer marginRight = this.pickerConfig.marginRight;
            if (marginRight != null) {
                builder.itemWidth = marginRight;
            } 
            Integer marginBottom = this.pickerConfig.marginBottom;
            if (marginBottom != null) {
                builder.itemHeight = marginBottom;
            } 
            Integer rotation = this.pickerConfig.rotation;
            if (rotation != null) {
                builder.columns = rotation;
            } 
            Integer alpha = this.pickerConfig.alpha;
            if (alpha != null) {
                // colorFrom is copied whenever alpha is set, with no test of its own.
                ColorValue fromColor = this.pickerConfig.colorFrom;
                builder.itemSize = alpha;
                builder.sizeRatio = fromColor;
            } 
            WidgetSettings widgetSettings5 =  this.pickerConfig;
            ImageTextRecyclerPresenter.Orientation layoutType = widgetSettings5.layoutType;
            if (layoutType != null) {
                // Only layoutType is tested before scale and colorTo are copied.
                Float scale = widgetSettings5.scale;
                ColorValue alphaColor = this.pickerConfig.colorTo;
                builder.orientation = layoutType;
                builder.orientationSpacing = scale;
                builder.orientationRatio = alphaColor;
            } 
            Integer elevation = this.pickerConfig.elevation;
            if (elevation != null) {
                builder.padding = elevation;
            } 
            Integer radius = this.pickerConfig.radiusX;
            if (radius != null) {
                builder.radius = radius;
            } 
            String dateFormat = this.pickerConfig.dateFormat;
            if (dateFormat != null) {
                builder.fontPath = dateFormat;
            } 
            Boolean loop = this.pickerConfig.loop;
            if (loop != null) {
                builder.enabled = loop;
            } 
            Integer radiusY = this.pickerConfig.radiusY;
            if (radiusY != null) {
                builder.spacingX = radiusY;
            } 
            Integer shadowX = this.pickerConfig.shadowX;
            if (shadowX != null) {
                builder.spacingY = shadowX;
            } 
            Integer shadowY = this.pickerConfig.shadowY;
            if (shadowY != null) {
                builder.layoutType = shadowY;
            } 
            WidgetSettings widgetSettings6 = this.pickerConfig;
            Integer shadowRadius = widgetSettings6.shadowRadius;
            if (shadowRadius != null) {
                // shadowColor is read whenever shadowRadius is set; shadowRadius alone decides
                // whether this pair is applied.
                int shadowColor = this.pickerConfig.shadowColor;
                builder.itemTextColor = shadowRadius;
                builder.selectedItemTextColor = shadowColor;
            } 
            WidgetSettings widgetSettings7 = this.pickerConfig;
            Integer backgroundColor = widgetSettings7.backgroundColor;
            if (backgroundColor != null) {
                int backgroundAlpha = this.pickerConfig.backgroundAlpha;
                builder.itemBackgroundColor = backgroundColor;
                builder.selectedItemBackgroundColor = backgroundAlpha;
            } 
            WidgetSettings widgetSettings8 = this.pickerConfig;
            Integer overlayColor = widgetSettings8.overlayColor;
            // The border values need overlayColor, borderColor and overlayAlpha all present;
            // overlayAlpha becomes the border width, not an alpha.
            if (overlayColor != null && widgetSettings8.borderColor != null && widgetSettings8.overlayAlpha != null) {
                int overlayColor2 = overlayColor;
                int overlayAlpha = this.pickerConfig.overlayAlpha;
                int borderColor = this.pickerConfig.borderColor;
                builder.itemBorderColor = overlayColor2;
                builder.itemBorderWidth = overlayAlpha;
                builder.selectedItemBorderColor = borderColor;
            } 
            ImageView.ScaleType scaleType = this.pickerConfig.scaleType;
            if (scaleType != null) {
                builder.scaleType = scaleType;
            } 
            Boolean useMinDimension = this.pickerConfig.fitted;
            // fitted can only switch centerCrop on; false or null leaves the Builder's value
            // unchanged.
            if (useMinDimension != null && useMinDimension) {
                builder.centerCrop = true;
            }
            WidgetSettings widgetSettings9 =  this.pickerConfig;
            Boolean overlay = widgetSettings9.ellipsized;
            // The check icon group needs ellipsized, stateLabel and subtitle all non-null;
            // stateLabel and subtitle become the checked and unchecked icon names, and the four
            // start and end values become the icon's size and margins.
            if (overlay != null && widgetSettings9.stateLabel != null && widgetSettings9.subtitle != null) {
                String stateLabel = widgetSettings9.stateLabel;
                String subtitle = this.pickerConfig.subtitle;
                int startX = this.pickerConfig.startX;
                int startY = this.pickerConfig.startY;
                int endX = this.pickerConfig.endX;
                int endY = this.pickerConfig.endY;
                builder.showCheckIcon = overlay;
                builder.checkIcon = stateLabel;
                builder.uncheckIcon = subtitle;
                builder.checkWidth = startX;
                builder.checkHeight = startY;
                builder.checkMarginX = endX;
                builder.checkMarginY = endY;
            } 
            Integer firstIndex = this.pickerConfig.firstIndex;
            if (firstIndex != null) {
                builder.columnCount = firstIndex;
            }
            Integer lastIndex = this.pickerConfig.lastIndex;
            if (lastIndex != null) {
                builder.touchMode = lastIndex;
            } 
            WidgetSettings widgetSettings10 =  this.pickerConfig;
            Integer pageSize = widgetSettings10.pageSize;
            // This icon group needs all six of pageSize, pageCount, sortOrder, sortKey,
            // columnCount and rowCount2 to be non-null before the drawable is even looked up.
            if (pageSize != null && widgetSettings10.pageCount != null && widgetSettings10.sortOrder != null && widgetSettings10.sortKey != null && widgetSettings10.columnCount != null && widgetSettings10.rowCount2 != null) {
                int pageCount = this.pickerConfig.pageCount;
                int sortOrder2 = this.pickerConfig.sortOrder;
                int columnCount = this.pickerConfig.columnCount;
                int rowCount = this.pickerConfig.rowCount2;
                // sortKey is looked up as a drawable resource name in this app's package.
                // getIdentifier returns 0 when no such resource exists, and decodeResource returns
                // null when it cannot decode a bitmap; in either case none of the six icon fields
                // is set.
                int sd = contextRef.get().getResources().getIdentifier(this.pickerConfig.sortKey, "drawable", contextRef.get().getPackageName());
                if (sd != 0) {
                    Bitmap bitmap4 = BitmapFactory.decodeResource(contextRef.get().getResources(), sd);
                    if (bitmap4 != null) {
                        builder.iconSize = pageSize;
                        builder.iconOffsetX = pageCount;
                        builder.iconOffsetY = sortOrder2;
                        builder.iconBitmap = bitmap4;
                        builder.iconPaddingX = columnCount;
                        builder.iconPaddingY = rowCount;
                    } 
                } 
            } 
            String text = this.pickerConfig.text;
            if (text != null) {
                app.imagetext.ImageTextPresenter.DisplayMode position = this.pickerConfig.position;
                // text is used only together with position; a text without a position is ignored.
                if (position != null) {
                    builder.animationName = text;
                    builder.displayMode = position;
                }
            } 
            String textColor2 = this.pickerConfig.tag;
            if (textColor2 != null) {
                builder.captionFont = textColor2;
            } 
            String caption = this.pickerConfig.caption;
            // An empty caption is treated like a null one, and even a non-empty caption is applied
            // only when both sourceId and targetId are set.
            if (caption != null && !caption.equals("")) {
                WidgetSettings widgetSettings11 =  this.pickerConfig;
                Integer sourceId = widgetSettings11.sourceId;
                if (sourceId != null && widgetSettings11.targetId != null) {
                    String captionText = widgetSettings11.caption;
                    int overlayAlpha2 = this.pickerConfig.sourceId;
                    int targetId = this.pickerConfig.targetId;
                    builder.fontAssetPath = captionText;
                    builder.textSize = overlayAlpha2;
                    builder.textStyle = targetId;
                }
            } 
            ImageTextPresenter.OnItemLongClickListener selectionListener = this.selectionListener;
            if (selectionListener != null) {
                builder.longClickListener = selectionListener;
            } 
            // Calling openPicker a second time builds a fresh inner picker and listener and
            // replaces the view shown by the MediaPickerView.
            this.pickerModel = new app.mediapicker2.MediaPickerPresenter(builder);
            this.pickerModel.beginUpdate();
            View pickerView = this.pickerModel.getView();
            // If the view has been collected, the picker is still built but never handed to a
            // view.
            if (viewRef.get() != null) {
                viewRef.get().setDisplayMediaPickerView(pickerView);
            }
            // The two values set the background of the view: a colour, then a drawable id.
            if (this.pickerConfig.iconSize != null && viewRef.get() != null) {
                viewRef.get().setBackgroundColor(this.pickerConfig.iconSize);
            }
            if (this.pickerConfig.iconPadding != null && viewRef.get() != null) {
                viewRef.get().setBackgroundResource(this.pickerConfig.iconPadding);
            }
        }
    }

    /**
     * Builds the message from three strings joined by single spaces and ending in a full stop:
     * txt_MaxNum, then maxImageSelected for IMAGE or maxVideoSelected for any other mediaType
     * including null, then txt_allowed. Nothing is shown once the view or the context has been
     * collected.
     */
    @Override
    public void onSelectionLimitReached(int position) {
        String item;
        if (this.viewRef.get() != null && this.contextRef.get() != null) {
            if (this.mediaType == app.mediapicker2.MediaPickerPresenter.MediaType.IMAGE) {
                item = this.contextRef.get().getString(StringIds.txt_MaxNum) + " " + this.contextRef.get().getString(StringIds.maxImageSelected) + " " + this.contextRef.get().getString(StringIds.txt_allowed) + ".";
            } else {
                item = this.contextRef.get().getString(StringIds.txt_MaxNum) + " " + this.contextRef.get().getString(StringIds.maxVideoSelected) + " " + this.contextRef.get().getString(StringIds.txt_allowed) + ".";
            }
            this.viewRef.get().showMessage(item);
        }
    }

    /**
     * Closing is left to the MediaPickerView; if it has been collected, the call is dropped.
     */
    @Override
    public void onCancelled() {
        if (this.viewRef.get() != null) {
            this.viewRef.get().closePicker();
        }
    }

    /**
     * Carries the constructor's two inputs without checking them; the MediaPickerPresenter
     * constructor rejects nulls.
     */
    public static final class MediaPickerInfo {
        public final Context context;
        public final WidgetSettings pickerConfig;

        public MediaPickerInfo(Context context, WidgetSettings pickerConfig) {
            this.context = context;
            this.pickerConfig = pickerConfig;
        }
    }
}
