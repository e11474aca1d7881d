/*
 * Runs a media picker for images or videos. The constructor copies a Builder's options into
 * fields, styles a MediaPickerView, and prepares recycler builders for folders, media, an optional
 * strip of selected items and a sort popup. beginUpdate must come after construction: it builds
 * the folder adapter and starts LoadFoldersTask, which groups MediaStore rows into folders in the
 * background. LoadMediaTask lists one folder's rows and marks uris already in selectedUris as
 * selected again. The toggle and single-select helpers keep selectedUris, the strip and the
 * counter in step and report each change to the callback reached through listenerRef. Sort choices
 * come from the default SharedPreferences.
 */
package app.mediapicker2;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.config.DrawableIds;
import app.config.StringIds;
import app.file.model.FileDetails;
import app.file.model.FileItem;
import app.file.sort.SortOrder;
import c.h.a.model.ImageItem;
import app.imagetext.recycler.ColorValue;
import app.imagetext.recycler.ImageTextPresenter;
import app.imagetext.recycler.ImageTextRecyclerPresenter;
import app.util.Helpers;

/**
 * Holds every piece of picker state in public fields. The listener objects created in the
 * constructor and the two inner AsyncTasks all read and write these same fields, so a field's
 * meaning has to stay consistent across all of them.
 */
public class MediaPickerPresenter implements PickerPresenter {

    /**
     * Read only by onBackClicked. SHOWING_MEDIA sends the user back to the folder list and resets
     * the mode to SHOWING_FOLDERS; any other value cancels the whole picker.
     */
    public enum ViewMode {
        SHOWING_FOLDERS,
        SHOWING_MEDIA
    }

    /**
     * Chooses the counter text in updateSelectionCount. For example, with 2 uris selected and
     * maxSelectable 5, ONLY_SELECTED_NUMBER shows "(2)" and SELECTED_NUMBER_OUT_OF_MAX_ALLOWED
     * shows "(2/5)". DO_NOT_SHOW writes no text, and the constructor hides the counter in MULTIPLE
     * selection mode.
     */
    public enum CounterMode {
        DO_NOT_SHOW,
        ONLY_SELECTED_NUMBER,
        SELECTED_NUMBER_OUT_OF_MAX_ALLOWED,
    }

    /**
     * Decides which MediaStore collection both tasks query and which title updateTitle builds.
     * Every value other than IMAGE takes the video path in updateTitle.
     */
    public enum MediaType {
        IMAGE,
        VIDEO,
    }

    /**
     * Does not change the query order, which comes from the stored sort preference. Only the pair
     * VIDEO plus DURATION makes LoadMediaTask write a formatted hh:mm:ss duration into each item's
     * path.
     */
    public enum ItemSortOrder {
        DISPLAY_NAME,
        DURATION,
    }

    /**
     * Mutable options record passed to the presenter constructor. Only context and callback are
     * required, and the constructor throws RuntimeException when either is null. For most boxed
     * fields, null means the option is left at the recycler's default. applyConfig and the
     * constructor check each field for null before they use it.
     */
    public static final class Builder {

        public final Context context;
        public final PickerPresenter.PickerCallback callback;

        /**
         * -1 means no limit, and toggleMediaSelection then skips its limit check entirely. Any
         * other value is the largest size selectedUris may keep after a toggle.
         */
        public int maxSelectable = -1;
        /**
         * -1 turns the duration filter off. Otherwise LoadMediaTask multiplies this value by
         * durationFactor (1000) and disables longer videos. For example, 30 gives a limit of 30000
         * ms.
         */
        public int maxDurationSeconds = -1;
        public CounterMode counterMode = CounterMode.DO_NOT_SHOW;
        public MediaType mediaType = MediaType.IMAGE;
        public ItemSortOrder sortOrder = ItemSortOrder.DISPLAY_NAME;
        public ImageTextRecyclerPresenter.SelectionMode selectionMode = ImageTextRecyclerPresenter.SelectionMode.MULTIPLE;
        public boolean hideHeaderOnScroll = false;
        /**
         * Styling integers that stay null unless set, apart from the listed defaults. iconWidth
         * and iconHeight default to -2 and are passed on unchanged. headerIconPadding 10 goes
         * through dpToPx. Going by the code, columnCount feeds setTextSize, touchMode feeds
         * setViewMargin, layoutType feeds setTextGravity, and spacingX and spacingY feed viewWidth
         * and viewHeight. customBackgroundColor, customHeaderColor, customTextColor and
         * customAccentColor are read when customStyle is true. customTextColor is then unboxed, so
         * it must be set.
         */
        public Integer padding,radius,spacingX,spacingY,layoutType,
                itemTextColor,selectedItemTextColor,
                itemBackgroundColor,selectedItemBackgroundColor,
                itemBorderColor,selectedItemBorderColor,itemBorderWidth,
                checkWidth,checkHeight,checkMarginX,checkMarginY,
                columnCount,touchMode,
                iconSize,iconOffsetX,iconOffsetY,iconPaddingX,iconPaddingY,
                textSize,textStyle,
                backgroundResource,backgroundColor,
                customBackgroundColor,customHeaderColor,customTextColor,
                customBorderColor,customAccentColor,
                headerBackgroundColor=Color.BLACK,headerTextColor=Color.WHITE,
                headerBackgroundResource,headerIconPadding=10,
                iconWidth=-2,iconHeight=-2,
                headerTextSize=20;
        /**
         * An empty string or null skips the matching font or icon step. fontPath is used twice: as
         * the recycler font and, loaded as a Typeface, as the font for the counter and the
         * empty-folder message. headerIconName is compared with equals without a null check, so it
         * must not be null.
         */
        public String
                fontPath,fontAssetPath,headerFontPath="",headerIconName="",
                selectedHeaderFontPath="",
                animationName,checkIcon,uncheckIcon,
                captionFont;
        /**
         * customStyle, selectionEnabled and showBottomButton are unboxed by the constructor, so
         * they must not be set to null. enabled feeds setTextAllCaps, and scrollEnabled feeds
         * recyclerCenteringEnabled.
         */
        public Boolean
                draggable,scrollEnabled,
                enabled,selectionEnabled=false,
                centerCrop=false,showCheckIcon=false,
                requireOriginal,customStyle=false,
                headerTextAllCaps=false,
                showToolbar=false,
                showBottomButton=false;
        /**
         * Each entry is matched as a suffix of a row's mime type, so "png" accepts "image/png". A
         * null or empty array accepts every row that has a non-empty mime type.
         */
        public String[] extensions;
        public Float orientationSpacing;
        public Integer itemSize, columns, itemWidth, itemHeight;
        public ImageTextRecyclerPresenter.Orientation orientation;
        /**
         * Ratio values handed to linearLayout (orientationRatio) and grid (sizeRatio) on the media
         * builder. The folder builder always gets a 1:1 ratio in its grid call.
         */
        public ColorValue orientationRatio,sizeRatio;
        public ImageView.ScaleType scaleType;
        public Bitmap iconBitmap;
        public app.imagetext.ImageTextPresenter.DisplayMode displayMode;
        public ImageTextPresenter.OnItemLongClickListener longClickListener;
        /**
         * Used only when customStyle is false. selectedColor colours the counter and the done
         * button's text and 1 dp stroke. selectedBackgroundColor goes to
         * setSelectedBackgroundColor.
         */
        public Integer selectedColor = Color.BLACK,
                selectedBackgroundColor = Color.WHITE;

        /**
         * Stores the two required references only. They are checked for null later, in the
         * presenter constructor.
         */
        public Builder(Context context, PickerPresenter.PickerCallback callback) {
            this.context = context;
            this.callback = callback;
        }
    }

    /**
     * Held weakly, and every use calls contextRef.get() directly. Only the two background tasks
     * check whether the context is still there before they query.
     */
    public WeakReference<Context> contextRef;
    /**
     * Every report to the picker's owner goes through listenerRef.get(). These calls include
     * onMediaPicked, onMediaListPicked, onSelectionLimitReached and onCancelled.
     */
    public WeakReference<PickerPresenter.PickerCallback> listenerRef;
    public MediaPickerViewContract view;
    /**
     * Each listener is created in the constructor with this presenter. folderCallback and
     * mediaCallback become the item callbacks of folderConfig and mediaConfig. photoClickCallback
     * belongs to headerConfig, and sortOrderCallback belongs to sortHeaderConfig.
     */
    public ImageTextPresenter.OnItemRemovedListener folderCallback,
            mediaCallback,photoClickCallback,sortOrderCallback;
    /**
     * Installed as the selected strip's removeListener. clickListener becomes the strip's
     * positionListener.
     */
    public ImageTextPresenter.OnItemUpdatedListener itemCallback;
    public ImageTextPresenter.OnItemSwipedListener folderListener;
    public ImageTextPresenter.OnItemClickListener selectedListener,clickListener;

    /**
     * Replaced as a whole by LoadFoldersTask. Index i here matches the position of folderItems
     * entry i, and LoadMediaTask uses that position as its folder index.
     */
    public ArrayList<FileItem> folders = new ArrayList<>();
    /**
     * Rebuilt by LoadMediaTask for one folder. Each FileDetails entry at index i becomes the
     * mediaViewItems entry at the same index.
     */
    public ArrayList<FileDetails> mediaItems = new ArrayList<>();
    public LoadFoldersTask folderTask = null;
    public LoadMediaTask mediaTask = null;
    public ViewMode viewMode = ViewMode.SHOWING_FOLDERS;
    /**
     * Both lists are cleared and refilled on the background thread. They reach an adapter only in
     * the matching task's onPostExecute.
     */
    public ArrayList<ImageItem> folderItems = new ArrayList<>(),
            mediaViewItems=new ArrayList<>();

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Ordered list of picked uris. Add and remove keep each uri at most once. It outlives folder
     * changes, so LoadMediaTask can mark earlier picks as selected again, and onDoneClicked hands
     * out the list itself rather than a copy.
     */
    public ArrayList<Uri> selectedUris = new ArrayList<>();
    public String[] allowedExtensions;
    public Typeface numberFont;
    /**
     * durationFactor turns maxDurationSeconds into the millisecond scale of video durations.
     * numberTextColor colours the empty-folder message. It starts black, and the constructor
     * overrides it from customTextColor or itemTextColor.
     */
    public int maxSelectable,durationFactor=1000,numberTextColor=Color.BLACK;
    public boolean requireOriginal=false;
    public Integer folderPosition,selectedPanelTextColor,backgroundColor,
                headerBackgroundColor,accentColor;

    public CounterMode counterMode;
    public MediaType mediaType;
    public ItemSortOrder sortOrder;
    public ImageTextRecyclerPresenter.SelectionMode selectionMode;
    /**
     * folderConfig and mediaConfig are created for every picker. headerConfig exists only when
     * showBottomButton is set. sortHeaderConfig is always built at once, while folderConfig is
     * built into folderAdapter later, in beginUpdate.
     */
    public ImageTextRecyclerPresenter.Builder folderConfig,mediaConfig,
                headerConfig,sortHeaderConfig;
    public ImageTextPresenter folderAdapter,mediaAdapter,
        selectedAdapter,sortHeaderAdapter;

    public int maxDurationSeconds;
    public boolean enableSelection,showBottomButton,hideHeaderOnScroll;
    /**
     * Set before the two applyConfig calls in the constructor. This order matters because
     * applyConfig reads the field to choose between custom and per-field colours.
     */
    public Boolean customStyle=false;


    /**
     * Returns the contract object cast to View. An implementation of the contract that is not a
     * View would throw ClassCastException here.
     */
    @Override
    public View getView() {
        return (View) view;
    }

    /**
     * Nothing is loaded here. The steps run in order: validate, copy options, create the
     * listeners, create and style the view, configure the recycler builders, request
     * media-location permission, build the sort popup, and open preferences. Folder loading waits
     * for beginUpdate.
     */
    public MediaPickerPresenter(Builder builder) {
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }

        if (builder.callback == null) {
            throw new RuntimeException("MediaPickerListener cannot be null");
        }

        this.maxSelectable =builder.maxSelectable;
        this.mediaType=builder.mediaType;
        this.sortOrder=builder.sortOrder;
        this.counterMode=builder.counterMode;
        this.maxDurationSeconds=builder.maxDurationSeconds;
        this.selectionMode=builder.selectionMode;
        this.enableSelection=builder.selectionEnabled;
        this.hideHeaderOnScroll=builder.hideHeaderOnScroll;
        this.showBottomButton=builder.showBottomButton;
        this.allowedExtensions=builder.extensions;

        // A null requireOriginal keeps the false default. When true, both tasks wrap every uri
        // with MediaStore.setRequireOriginal on API 29 and later.
        final Boolean required=builder.requireOriginal;
        if (required!=null) {
            this.requireOriginal=required;
        }

        this.contextRef = new WeakReference<>(builder.context);
        this.listenerRef = new WeakReference<>(builder.callback);

        // The listeners must exist before the builders below, because
        // ImageTextRecyclerPresenter.builder and headerConfig take them as arguments.
        folderCallback=new FolderClickListener(this);
        mediaCallback=new PopupDismissListener(this);
        folderListener=new SwipePopupDismissListener(this);
        selectedListener=new SelectedItemClickListener(this);
        clickListener=new ItemResolveListener(this);
        photoClickCallback=new ViewHideListener(this);
        sortOrderCallback=new SortOrderListener(this);
        itemCallback=new ItemToggleListener(this);


        // The view is created before any styling so every setter below has a target. Its progress
        // indicator stays up until LoadFoldersTask.onPostExecute hides it.
        view = new MediaPickerView(builder.context,this,builder.showToolbar);
        view.showProgress();

        // In custom style, four colours drive everything. customTextColor is used for the counter,
        // header text, done button and icon tint. customHeaderColor is used for the header and
        // selected background, and customBackgroundColor for the page. customTextColor and
        // customStyle are unboxed here, so both must be set.
        if (builder.customStyle) {
            customStyle=builder.customStyle;
            backgroundColor=builder.customBackgroundColor;
            headerBackgroundColor=builder.customHeaderColor;
            selectedPanelTextColor=builder.customTextColor;
            accentColor=builder.customAccentColor;
            numberTextColor=selectedPanelTextColor;
            view.setSelectedPanelNumberTextColor(selectedPanelTextColor);
            view.setHeaderBackgroundColor(headerBackgroundColor);
            view.setHeaderTextColor(selectedPanelTextColor);
            // Done-button background: a transparent fill with 3 dp corners and a 1 dp stroke in
            // the text colour. The button text uses that same colour, so stroke and label match.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.TRANSPARENT);
            gd.setCornerRadius(Helpers.dpToPx(contextRef.get(),3));
            gd.setStroke(Helpers.dpToPx(contextRef.get(),1), builder.customTextColor.intValue());
            view.setDoneButtonStyle(selectedPanelTextColor.intValue(),gd);
            view.setSelectedBackgroundColor(headerBackgroundColor);
            view.setIconTint(selectedPanelTextColor.intValue());
            view.setBackgroundColor(backgroundColor);
        } else {
            // Without custom style, itemTextColor, when set, also becomes the empty-message
            // colour. The counter instead takes selectedColor, which defaults to black.
            if (builder.itemTextColor!=null) {
                numberTextColor=builder.itemTextColor;
            }
            view.setSelectedPanelNumberTextColor(builder.selectedColor);

            if (builder.headerBackgroundColor!=null)
            view.setHeaderBackgroundColor(builder.headerBackgroundColor);
            if (builder.headerTextColor!=null)
            view.setHeaderTextColor(builder.headerTextColor);

            // The same outlined drawable as in the custom branch, with selectedColor for both
            // stroke and text. selectedColor must not be set to null, because intValue() unboxes
            // it.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.TRANSPARENT);
            gd.setCornerRadius(Helpers.dpToPx(contextRef.get(),3));
            gd.setStroke(Helpers.dpToPx(contextRef.get(),1), builder.selectedColor.intValue());
            view.setDoneButtonStyle(builder.selectedColor.intValue(),gd);

            view.setSelectedBackgroundColor(builder.selectedBackgroundColor);

            if (builder.headerBackgroundResource!=null)
            view.setHeaderBackgroundResource(builder.headerBackgroundResource);

            if (builder.backgroundResource!=null)
            view.setBackgroundResource(builder.backgroundResource);

            if (builder.backgroundColor != null)
            view.setBackgroundColor(builder.backgroundColor);

        }

        // The counter belongs to multi-select only. With a visible counter, the first call writes
        // "(0)" or "(0/max)" before anything is picked.
        if (selectionMode == ImageTextRecyclerPresenter.SelectionMode.MULTIPLE) {
            if (builder.counterMode == CounterMode.DO_NOT_SHOW) {
                view.hidePanelCount();
            } else {
                updateSelectionCount(selectedUris);
                view.showPanelCount();
            }
        }

        // Both builders receive the same Builder options. The folder builder is passed isHeader
        // true, so it gets a fixed 2-column 1:1 grid, 2 extra padding, and neither the check icon
        // nor the corner button.
        folderConfig=ImageTextRecyclerPresenter.builder(contextRef.get(),folderCallback);
        mediaConfig=ImageTextRecyclerPresenter.builder(contextRef.get(),mediaCallback);

        applyConfig(folderConfig,builder,true);
        applyConfig(mediaConfig,builder,false);

        // With hideHeaderOnScroll the back button starts hidden, and onBackClicked shows it again
        // only when this flag is false.
        if (builder.hideHeaderOnScroll) {
            view.hideBackButton();
        }
        if (builder.headerTextAllCaps!=null) view.setHeaderTextAllCaps(builder.headerTextAllCaps);
        if (builder.headerTextSize!=null) view.setHeaderTextSize(
                builder.headerTextSize
        );
        // headerFontPath defaults to an empty string, so no header font is loaded unless an asset
        // path is given.
        if (builder.headerFontPath!=null && !builder.headerFontPath.equals("")) {
            Typeface texturedFont = Typeface.createFromAsset(contextRef.get().getAssets(),
                    builder.headerFontPath);
            view.setHeaderTextFont(texturedFont);
        }

        int width=0,height=0;
        // A width or height of zero skips both the header icon and the menu icon. -1 and -2 are
        // passed on unchanged, and other sizes go through dpToPx first.
        if (builder.iconWidth!=0 && builder.iconHeight!=0) {

            if (builder.iconWidth!=-1
                    && builder.iconWidth!=-2) {
                width=Helpers.dpToPx(contextRef.get(),builder.iconWidth);
            } else {
                width=builder.iconWidth;
            }

            if (builder.iconHeight!=-1
                    && builder.iconHeight!=-2) {
                height=Helpers.dpToPx(contextRef.get(),builder.iconHeight);
            } else {
                height=builder.iconHeight;
            }

            // The header icon is looked up as a drawable by name in the app's own package. A
            // result of 0 means no such drawable, and the back button keeps its default look.
            if (!builder.headerIconName.equals("")) {
                int headerIconResId = contextRef.get()
                        .getResources().getIdentifier(builder.headerIconName,
                                "drawable",
                                contextRef.get().getPackageName());

                if (headerIconResId!=0) {
                    view.setBackButtonStyle(headerIconResId,
                            width, height, Helpers.dpToPx(contextRef.get(),builder.headerIconPadding));
                }

            }

            // The spinner icon is always looked up under the fixed drawable name "menu". It is
            // styled with the same width, height and padding as the header icon, and only when
            // that drawable exists.
            int menuIconResId = contextRef.get()
                    .getResources().getIdentifier("menu",
                            "drawable",
                            contextRef.get().getPackageName());
            if (menuIconResId!=0) {
                view.setSpinnerIconStyle(menuIconResId,
                        width, height, Helpers.dpToPx(contextRef.get(),builder.headerIconPadding));
            }
        }

        // The loaded Typeface is kept in numberFont, because LoadFoldersTask.onPostExecute reuses
        // it for the empty-folder message.
        if (builder.fontPath!=null && !builder.fontPath.equals("")) {
            numberFont = Typeface.createFromAsset(contextRef.get().getAssets(),
                    builder.fontPath);
            view.setNumberTextFont(numberFont);
        }

        // The strip of selected items exists only with showBottomButton. It is a horizontal
        // single-selection list whose items toggleMediaSelection adds and removes, and it is shown
        // and hidden by updateButtons.
        if (builder.showBottomButton) {
            headerConfig=ImageTextRecyclerPresenter.builder(contextRef.get(),photoClickCallback);

            if (builder.padding != null) {
                headerConfig.setViewPadding(builder.padding);
            }
            if (builder.radius != null) {
                headerConfig.setViewCornerRadius(builder.radius);
            }
            if (builder.fontPath != null) {
                headerConfig.font = builder.fontPath;
            }
            if (builder.enabled != null) {
                headerConfig.setTextAllCaps(builder.enabled);
            }
            if (builder.scaleType!=null) {
                headerConfig.scaleType = builder.scaleType;
            }
            if (builder.centerCrop!=null) {
                if (builder.centerCrop) {
                    headerConfig.centerCrop = true;
                }
            }
            if (builder.captionFont!=null) {
                headerConfig.placeHolder = builder.captionFont;
            }
            // The secondary image is configured only when fontAssetPath is non-empty and both
            // textSize and textStyle are set.
            if ((builder.fontAssetPath != null && !builder.fontAssetPath.equals(""))) {
                if (builder.textSize!=null && builder.textStyle!=null) {
                    headerConfig.setSecondaryImageName(builder.fontAssetPath, builder.textSize, builder.textStyle);
                }
            }
            if (customStyle) {
                if (builder.customTextColor!= null && builder.customBorderColor!= null && builder.customAccentColor!=null) {
                    headerConfig.setColorFilter(
                            builder.customTextColor,builder.customBorderColor,builder.customAccentColor);
                }
            }

            // The strip starts empty. Items appear only when toggleMediaSelection adds a uri to
            // the selection.
            ArrayList<ImageItem> headerItems=new ArrayList<>();

            Bitmap deleteIcon=BitmapFactory.decodeResource(contextRef.get().getResources(),DrawableIds.delete);

            headerConfig.linearLayout(ImageTextRecyclerPresenter.Orientation.HORIZONTAL,
                    null,new ColorValue(1.0F,1.0F));

            if (customStyle) {
                headerConfig.setStrokeColors(accentColor,accentColor,2);
                headerConfig.setTextColors(selectedPanelTextColor,accentColor);
                headerConfig.setBackgroundColors(builder.customHeaderColor,builder.customHeaderColor);
            } else {
                // The presence of itemTextColor gates the call, and selectedItemTextColor is then
                // used for both states. The same pattern holds for backgrounds. The stroke needs
                // both border colours and always uses width 2.
                if (builder.itemTextColor!= null) {
                    headerConfig.setTextColors(builder.selectedItemTextColor,builder.selectedItemTextColor);
                }
                if (builder.itemBackgroundColor!= null) {
                    headerConfig.setBackgroundColors(builder.selectedItemBackgroundColor,builder.selectedItemBackgroundColor);
                }
                if (builder.itemBorderColor!=null) {
                    if (builder.selectedItemBorderColor!=null) {
                        headerConfig.setStrokeColors(builder.selectedItemBorderColor,builder.selectedItemBorderColor,2);
                    }
                }
            }
            headerConfig.setTextSize(3);
            headerConfig.setTextGravity(2);
            headerConfig.setViewMargin(2);
            headerConfig.draggable = false;
            headerConfig.spanCount = 3;
            headerConfig.recyclerCenteringEnabled = false;
            // Removal and position events from the strip go to itemCallback and clickListener,
            // both created in this constructor with this presenter.
            headerConfig.removeListener = itemCallback;
            headerConfig.positionListener = clickListener;
            headerConfig.selectionMode = ImageTextRecyclerPresenter.SelectionMode.SINGLE;
            headerConfig.useSwipe = builder.selectionEnabled;

            headerConfig.setButton(18,18,3,deleteIcon,11,-1);

            // For video pickers with an iconBitmap, every strip item carries that bitmap as a 20
            // by 20 overlay.
            if (mediaType == MediaType.VIDEO) {
                if (builder.iconBitmap!=null) {
                    headerConfig.replaceCenterCrop = true;
                    headerConfig.extraBitmapImage = builder.iconBitmap;
                    headerConfig.extraBitmapWidth = 20;
                    headerConfig.extraBitmapHeight = 20;
                    headerConfig.extraBitmapGravity = 13;
                    headerConfig.extraBitmapGravityOffset = -1;
                    headerConfig.extraBitmapScale = 1.0F;
                }
            }

            // The strip's view is added only when the built adapter returns one.
            selectedAdapter = headerConfig.build();

            selectedAdapter.setItems(headerItems);

            View recyclerView = selectedAdapter.getView();

            if (recyclerView !=null) {
                view.addSelectedView(recyclerView);
            }
        }

        // The selected header gets its own font asset only when selectedHeaderFontPath is
        // non-empty; it defaults to an empty string.
        if (builder.selectedHeaderFontPath !=null &&
                !builder.selectedHeaderFontPath.equals("")) {
            Typeface texturedFont = Typeface.createFromAsset(contextRef.get().getAssets(),
                    builder.selectedHeaderFontPath);

            view.setSelectedHeaderTextFont(texturedFont);
        }



        // The flag is true when ACCESS_MEDIA_LOCATION is not granted. The request needs the
        // context to be an Activity, or the cast throws ClassCastException. Construction goes on
        // without waiting for the user's answer.
        boolean externalMediaPermission =
                ContextCompat.checkSelfPermission(contextRef.get(), android.Manifest.permission.ACCESS_MEDIA_LOCATION)
                        != PackageManager.PERMISSION_GRANTED;

        if (externalMediaPermission) {
            ActivityCompat.requestPermissions((Activity) contextRef.get(),
                    new String[]{android.Manifest.permission.ACCESS_MEDIA_LOCATION},
                    1905);
        }


        // Sort popup entries: position 0 is date and position 1 is name. These match the stored
        // preference values, where 0 (also the default when nothing is stored) selects DATE_DESC
        // in both tasks and any other value selects NAME_ASC.
        ArrayList<ImageItem> sortItems=new ArrayList<>();
        ImageItem imageItem=new ImageItem(0);
        String dateTitle="        "+contextRef.get().getString(StringIds.txt_date);
                imageItem.path=dateTitle;
        ImageItem imageItem2=new ImageItem(1);
        String nameTitle="        "+contextRef.get().getString(StringIds.txt_name);
                imageItem2.path=nameTitle;

        sortItems.add(imageItem);
        sortItems.add(imageItem2);

        // The sort popup is a vertical list with padding 15 and corner radius 16. It takes the
        // font and all-caps setting from the Builder.
        sortHeaderConfig=ImageTextRecyclerPresenter.builder(contextRef.get(),sortOrderCallback);
        sortHeaderConfig.setViewPadding(15);
        sortHeaderConfig.setViewCornerRadius(16);


        if (builder.fontPath!=null) {
            sortHeaderConfig.font = builder.fontPath;
        }
        if (builder.enabled != null) {
            sortHeaderConfig.setTextAllCaps(builder.enabled);
        }

        if (customStyle) {
            if (builder.customTextColor!= null && builder.customBorderColor!= null && builder.customAccentColor!=null) {
                sortHeaderConfig.setColorFilter(
                        builder.customTextColor,builder.customBorderColor,builder.customAccentColor);
            }
        }

        sortHeaderConfig.linearLayout(ImageTextRecyclerPresenter.Orientation.VERTICAL,
                2f,null);

        // Black is only the starting background. The custom branch, or a set itemBackgroundColor,
        // overwrites it with the header colours.
        sortHeaderConfig.setBackgroundColors(Color.BLACK,Color.BLACK);
        // The check and uncheck icons are resolved by drawable name, so drawables named "check"
        // and "uncheck" must exist in the app.
        sortHeaderConfig.setCheckIcon(true,"check","uncheck",
                20,20,5,15);

        if (customStyle) {
            sortHeaderConfig.setTextColors(selectedPanelTextColor,selectedPanelTextColor);
            sortHeaderConfig.setBackgroundColors(builder.customHeaderColor,builder.customHeaderColor);
        } else {
            if (builder.itemTextColor!= null) {
                sortHeaderConfig.setTextColors(builder.headerTextColor,builder.headerTextColor);
            }
            if (builder.itemBackgroundColor!= null) {
                sortHeaderConfig.setBackgroundColors(builder.headerBackgroundColor,builder.headerBackgroundColor);
            }
        }

        sortHeaderConfig.draggable = false;
        sortHeaderConfig.recyclerCenteringEnabled = false;
        sortHeaderConfig.setViewMargin(0);
        // Although the list allows multiple selection, resetSortHeaders followed by setSelected
        // leaves just the stored entry checked whenever the popup is refreshed.
        sortHeaderConfig.selectionMode = ImageTextRecyclerPresenter.SelectionMode.MULTIPLE;
        sortHeaderConfig.useSwipe = builder.selectionEnabled;

        sortHeaderAdapter = sortHeaderConfig.build();
        sortHeaderAdapter.setItems(sortItems);

        View recyclerView = sortHeaderAdapter.getView();

        if (recyclerView !=null) {
            view.addSpinnerPopupView(recyclerView);
        }


        // Sort choices live in the application's default preferences under "folderSortingById" and
        // "mediaSortingById". The application context is used so the preferences do not depend on
        // the Activity.
        prefs=PreferenceManager.getDefaultSharedPreferences(contextRef.get().getApplicationContext());
        prefsEditor=prefs.edit();


        // Single selection has no selected panel, because selectSingleMedia reports each pick at
        // once.
        if (selectionMode == ImageTextRecyclerPresenter.SelectionMode.SINGLE){
            view.hideSelectedLayout();
        }

    }

    /**
     * Copies each non-null Builder option onto a recycler builder; null options leave the
     * recycler's own defaults. isHeader is true for the folder builder, which forces a fixed grid,
     * adds padding, and skips the check icon and corner button. It reads the customStyle field, so
     * that field must be set first.
     */
    public final void applyConfig(ImageTextRecyclerPresenter.Builder builder, MediaPickerPresenter.Builder config, boolean isHeader) {
        if (config.draggable != null) {
            builder.draggable = config.draggable;
        }
        if (config.scrollEnabled != null) {
            builder.recyclerCenteringEnabled = config.scrollEnabled;
        }
        if (config.itemWidth != null) {
            builder.itemWidth = config.itemWidth;
        }
        if (config.itemHeight != null) {
            builder.itemHeight = config.itemHeight;
        }
        if (config.columns != null) {
            builder.spanCount = config.columns;
        }
        // For media, grid gets the Builder's itemSize and sizeRatio. Folders always get grid(2,
        // 1:1) once itemSize is set, whatever its value.
        if (config.itemSize != null) {
            if (!isHeader) {
                builder.grid(config.itemSize, config.sizeRatio);
            } else {
                builder.grid(2, new ColorValue(1.0F,1.0F));
            }
        }
        // When both itemSize and orientation are set, linearLayout is called after grid on the
        // same builder.
        if (config.orientation != null ) {
            builder.linearLayout(config.orientation, config.orientationSpacing, config.orientationRatio);
        }
        // Folders get 2 more padding than media. For example, padding 8 gives media 8 and folders
        // 10.
        if (config.padding != null) {
            if (!isHeader) {
                builder.setViewPadding(config.padding);
            } else {
                builder.setViewPadding(config.padding + 2);
            }

        }
        if (config.radius != null) {
            builder.setViewCornerRadius(config.radius);
        }
        if (config.fontPath != null) {
            builder.font = config.fontPath;
        }
        if (config.enabled != null) {
            builder.setTextAllCaps(config.enabled);
        }
        if (config.spacingX != null) {
            builder.viewWidth = config.spacingX;
        }
        if (config.spacingY != null) {
            builder.viewHeight = config.spacingY;
        }
        if (config.layoutType != null) {
            builder.setTextGravity(config.layoutType);
        }

        // In custom style, the text, background and stroke colours come only from the custom
        // fields. The per-field colours below are ignored.
        if (customStyle) {
            builder.setTextColors(config.customTextColor,config.customAccentColor);
            builder.setBackgroundColors(config.customBackgroundColor,config.customBackgroundColor);
            builder.setStrokeColors(config.customHeaderColor,config.customAccentColor,config.itemBorderWidth);
        } else {
            if (config.itemTextColor != null) {
                builder.setTextColors(config.itemTextColor,config.selectedItemTextColor);
            }
            if (config.itemBackgroundColor != null) {
                builder.setBackgroundColors(config.itemBackgroundColor,config.selectedItemBackgroundColor);
            }
            // A border is set only when both colours and the width are present. A partial border
            // setting changes nothing.
            if (config.itemBorderColor != null && config.itemBorderWidth != null && config.selectedItemBorderColor != null) {
                builder.setStrokeColors(config.itemBorderColor,config.selectedItemBorderColor,config.itemBorderWidth);
            }
        }

        if (config.scaleType!=null) {
            builder.scaleType = config.scaleType;
        }
        if (config.centerCrop!=null) {
            if (config.centerCrop) {
                builder.centerCrop = true;
            }
        }
        // The check icon is set only on the media builder, and only when both icon names are
        // given.
        if (config.showCheckIcon!=null && !isHeader) {
            if (config.checkIcon != null && config.uncheckIcon != null)
            builder.setCheckIcon(config.showCheckIcon,config.checkIcon,config.uncheckIcon,
                    config.checkWidth,config.checkHeight,config.checkMarginX,config.checkMarginY);
        }
        if (config.columnCount!=null) {
            builder.setTextSize(config.columnCount);
        }
        if (config.touchMode!=null) {
            builder.setViewMargin(config.touchMode);
        }
        // The corner button needs all six values including iconBitmap, and it is applied only to
        // media items.
        if (config.iconSize!=null &&
                config.iconOffsetX!=null &&
                config.iconOffsetY!=null &&
                config.iconBitmap!=null &&
                config.iconPaddingX!=null &&
                config.iconPaddingY!=null) {

            if (!isHeader) {
                builder.setButton(config.iconSize, config.iconOffsetX, config.iconOffsetY, config.iconBitmap,
                        config.iconPaddingX, config.iconPaddingY
                );
            }
        }
        // The animation is resolved by name from the app's anim resources. It is applied only with
        // a displayMode and only when the name exists, because an id of 0 is skipped.
        if (config.animationName!=null &&
                !config.animationName.equals("")) {
            if (config.displayMode!=null) {
                int animId = contextRef.get().getResources().getIdentifier(config.animationName,
                        "anim",
                        contextRef.get().getPackageName());

                if (animId!=0) {
                    Animation anim = AnimationUtils.loadAnimation(contextRef.get(),animId);
                    if (anim!=null) {
                        app.imagetext.ImageTextPresenter.DisplayMode displayMode = config.displayMode;
                        builder.animation = anim;
                        builder.displayMode = displayMode;
                    }
                }
            }
        }

        if ((config.captionFont != null)) {
            builder.placeHolder = config.captionFont;
        }

        if ((config.fontAssetPath != null && !config.fontAssetPath.equals(""))) {
            if (config.textSize!=null && config.textStyle!=null) {
                builder.setSecondaryImageName(config.fontAssetPath, config.textSize, config.textStyle);
            }
        }

        // A long-click listener is passed to both the folder and the media builders.
        if (config.longClickListener!=null) {
            builder.longClickListener = config.longClickListener;
        }
        if (customStyle) {
            if (config.customTextColor!= null && config.customBorderColor!= null && config.customAccentColor!=null) {
                builder.setColorFilter(
                        config.customTextColor,config.customBorderColor,config.customAccentColor);
            }
        }

    }

    /**
     * Must run once after construction. It builds the folder adapter as single-select with no
     * swipe or selection marking, adds its view, sets the title, and checks the stored folder sort
     * entry (0 when nothing is stored). Then it starts LoadFoldersTask, whose onPostExecute fills
     * this adapter.
     */
    @Override
    public void beginUpdate() {
        folderConfig.selectionMode = ImageTextRecyclerPresenter.SelectionMode.SINGLE;
        folderConfig.useSwipe = false;
        folderConfig.selectable = false;
        folderAdapter = folderConfig.build();
        view.addFolderView(folderAdapter.getView());
        updateTitle();
        resetSortHeaders();
        sortHeaderAdapter.setSelected(prefs.getInt("folderSortingById",0),true);
        folderTask = new LoadFoldersTask();
        folderTask.execute();
    }

    /**
     * Static, taking the presenter explicitly. It keeps selectedUris, the selected strip and the
     * callback in step for the item at position. Every path ends in updateButtons, so the counter
     * and done button always match the list.
     */
    public static void toggleMediaSelection(MediaPickerPresenter presenter, int position) {
        ImageItem currentItem = presenter.mediaAdapter.getItem(position);
        final Uri currentUri=currentItem.uri;
        final boolean isChecked = currentItem.selected;

        // The selected flag is read as the item's new state. False drops its uri from selectedUris
        // and true adds it. Each change is reported through onMediaPicked with that same flag, and
        // an add rolled back past the maximum with false.
        if (!isChecked) {
            // A uri is stored at most once, so the first pass removes it and later passes find
            // contains false. The net result is one removal, one strip removal and one false
            // report. An unselect for a uri that was never stored changes nothing.
            if (presenter.selectedUris.size() > 0) {
                for (int index = 0; index < presenter.selectedUris.size(); index++) {
                    if (presenter.selectedUris.contains(currentUri)) {
                        presenter.selectedUris.remove(currentUri);
                        if (presenter.selectedAdapter !=null) presenter.selectedAdapter.removeImage(
                                currentUri);
                        //send item
                        if (presenter.listenerRef!=null){
                            presenter.listenerRef.get().onMediaPicked(currentUri,isChecked);
                        }
                    }
                }
            }
        } else {
            // Duplicate guard: a uri that is already in the list is neither added again nor
            // reported a second time.
            boolean imageSelected = false;

            if (presenter.selectedUris.size() > 0) {
                for (int i = 0; i < presenter.selectedUris.size(); i++) {
                    if (presenter.selectedUris.contains(currentUri)) {
                        imageSelected = true;
                    }
                }
            }

            if (!imageSelected) {
                presenter.selectedUris.add(currentUri);

                if (presenter.selectedAdapter !=null) {
                    // Strip items get a fresh id from View.generateViewId and carry only the uri.
                    // They are later removed by uri through removeImage, not by id.
                    int randomId = android.view.View.generateViewId();
                    ImageItem imageItem = new ImageItem(randomId);
                            imageItem.uri=currentItem.uri;
                    presenter.selectedAdapter.addItem(imageItem);
                }

                //send item
                if (presenter.listenerRef!=null){
                    presenter.listenerRef.get().onMediaPicked(currentUri,isChecked);
                }
            }
        }

        //max selected item check
        if (presenter.maxSelectable != -1) {
            // Example: maxSelectable 2 with two uris stored. Checking a third adds it and reports
            // true, the size becomes 3, which is more than 2, and the item is deselected and
            // removed and reported false. onSelectionLimitReached(position) then fires, and
            // updateButtons shows "(2/2)".
            if (presenter.selectedUris.size() > presenter.maxSelectable) {
                presenter.mediaAdapter.deselectItem(position);
                //take the current item out of the selection again
                if (presenter.selectedUris.size() > 0) {
                    for (int index = 0; index < presenter.selectedUris.size(); index++) {
                        if (presenter.selectedUris.contains(currentUri)) {
                            presenter.selectedUris.remove(currentUri);
                            if (presenter.selectedAdapter !=null) {
                                presenter.selectedAdapter.removeImage(currentUri);
                            }
                            //send item: it is not picked after all
                            if (presenter.listenerRef!=null){
                                presenter.listenerRef.get().onMediaPicked(currentUri,false);
                            }
                        }
                    }
                }
                //report the exceeded limit
                if (presenter.listenerRef!=null){
                    presenter.listenerRef.get().onSelectionLimitReached(position);
                    presenter.mediaAdapter.notifyDataChanged();
                }
            }
        }
        presenter.updateButtons();
    }

    /**
     * The done button is visible exactly when at least one uri is stored. The strip follows it
     * only when showBottomButton is set.
     */
    public final void updateButtons() {
        updateSelectionCount(selectedUris);
        if (selectedUris.size() > 0) {
            view.showDoneButton();
            if (showBottomButton)
            view.showSelectedRecycler();
        } else {
            view.hideDoneButton();
            if (showBottomButton)
            view.hideSelectedRecycler();
        }

    }

    /**
     * Single-select path: the item is deselected on screen, and the selection is replaced by its
     * one uri and reported as a list. The list is then cleared, so a listener keeping the passed
     * reference sees it empty, and must copy it to keep it. Nothing happens when listenerRef is
     * null.
     */
    public static void selectSingleMedia(MediaPickerPresenter presenter, int position) {
        if (presenter.listenerRef != null) {
            presenter.mediaAdapter.deselectItem(position);
            presenter.selectedUris.clear();
            ImageItem currentItem = presenter.mediaAdapter.getItem(position);
            final Uri currentUri=currentItem.uri;
            presenter.selectedUris.add(currentUri);
            //send the selected item
            presenter.listenerRef.get().onMediaListPicked(presenter.selectedUris);
            presenter.selectedUris.clear();
        }
    }


    /**
     * Joins the "choose" string, a space, and either the pictures or the video string.
     */
    public final void updateTitle() {
        String title;
        if (mediaType == MediaType.IMAGE) {
            title = contextRef.get().getResources().getString(StringIds.choose) + " "
                    + contextRef.get().getResources().getString(StringIds.pictures);
        } else {
            title = contextRef.get().getResources().getString(StringIds.choose) + " "
                    + contextRef.get().getResources().getString(StringIds.video);
        }

        view.setTitleText(title);
    }

    /**
     * No text is written for DO_NOT_SHOW. With no limit (-1), SELECTED_NUMBER_OUT_OF_MAX_ALLOWED
     * falls back to the plain count, so 3 picks show "(3)" rather than "(3/-1)".
     */
    public final void updateSelectionCount(ArrayList<Uri> selectedUris) {
        if (counterMode == CounterMode.ONLY_SELECTED_NUMBER) {
            view.setPanelCountText("(" + selectedUris.size() + ")");
        } else if (counterMode == CounterMode.SELECTED_NUMBER_OUT_OF_MAX_ALLOWED) {
            if (maxSelectable != -1) {
                view.setPanelCountText("(" + selectedUris.size() + "/" + maxSelectable + ")");
            } else {
                view.setPanelCountText("(" + selectedUris.size() + ")");
            }
        }
    }

    /**
     * Every sort item's position is passed to deselectItem before setSelected applies the stored
     * choice again.
     */
    public final void resetSortHeaders() {
        ArrayList<ImageItem> items=sortHeaderAdapter.getItems();
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                sortHeaderAdapter.deselectItem(items.get(i).position);
            }
        }
    }

    @Override
    public void onBackClicked() {
        view.hideSpinnerPopup();

        if (viewMode == ViewMode.SHOWING_MEDIA) {
            updateSelectionCount(selectedUris);
            view.showProgress();
            view.hideImages();
            if (!hideHeaderOnScroll) {
                view.showBackButton();
            }
            view.showFolders();
            view.hideProgress();
            updateTitle();
            view.clearImages();
            if (mediaTask.getStatus() == AsyncTask.Status.PENDING) mediaTask.cancel(true);
            if (mediaTask.getStatus() == AsyncTask.Status.RUNNING) mediaTask.cancel(true);
            // Clearing mediaAdapter also makes a late LoadMediaTask.onPostExecute do nothing,
            // because it checks this field first.
            mediaAdapter=null;
            viewMode = ViewMode.SHOWING_FOLDERS;
            resetSortHeaders();
            sortHeaderAdapter.setSelected(prefs.getInt("folderSortingById",0),true);

        } else {
            if (folderTask.getStatus() == AsyncTask.Status.PENDING) folderTask.cancel(true);
            if (folderTask.getStatus() == AsyncTask.Status.RUNNING) folderTask.cancel(true);

            if (listenerRef != null) {
                listenerRef.get().onCancelled();
            }
        }
    }

    @Override
    public void onDoneClicked() {
        view.hideSpinnerPopup();
        if (listenerRef != null) {
            listenerRef.get().onMediaListPicked(selectedUris);
        }
    }


    /**
     * Inner task that reads the presenter's fields directly. doInBackground rebuilds folders and
     * folderItems off the main thread and returns false only when the context is gone.
     * onPostExecute ignores that result and shows whatever folderItems holds.
     */
    public class LoadFoldersTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            if (contextRef.get() != null) {
                folders.clear();
                //get sort order for folders
                SortOrder sortOrder = SortOrder.NAME_ASC;
                // A stored value of 0, or no stored value, gives DATE_DESC. Any other value gives
                // NAME_ASC.
                if (prefs.getInt("folderSortingById",0)==0) {
                    sortOrder = SortOrder.DATE_DESC;
                }

                // A local folders list shadows the field. Helpers.countIntoFolder fills it
                // together with bucketIds, and the list is published afterwards through
                // MediaPickerPresenter.this.folders.
                if (mediaType == MediaType.IMAGE) {
                    Context context = contextRef.get();
                    String[] extensions = allowedExtensions;
                    boolean original = requireOriginal;
                    ArrayList<FileItem> folders = new ArrayList<>();
                    try {
                        ArrayList bucketIds = new ArrayList<>();
                        String[] projection = {"_id", "date_added", "_size", "bucket_display_name", "bucket_id",
                                "mime_type", "_data", "_data"};
                        // DATE_DESC sorts by date_added newest first. NAME_ASC sorts by bucket
                        // name without regard to case, so rows reach countIntoFolder in that
                        // order.
                        String order = sortOrder == SortOrder.DATE_DESC ? "date_added DESC"
                                : "bucket_display_name COLLATE NOCASE ASC";
                        Cursor cursor = context.getContentResolver()
                                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, order);
                        int idColumn = cursor.getColumnIndexOrThrow("_id");
                        int dateColumn = cursor.getColumnIndexOrThrow("date_added");
                        int bucketNameColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
                        int bucketIdColumn = cursor.getColumnIndexOrThrow("bucket_id");
                        int mimeColumn = cursor.getColumnIndexOrThrow("mime_type");
                        int dataColumn = cursor.getColumnIndexOrThrow("_data");
                        int pathColumn = cursor.getColumnIndexOrThrow("_data");
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                long id = cursor.getLong(idColumn);
                                // date_added is stored in seconds and Date expects milliseconds,
                                // so a value of 90 becomes 90000 ms.
                                Date date = new Date(TimeUnit.SECONDS.toMillis(cursor.getLong(dateColumn)));
                                String bucketName = cursor.getString(bucketNameColumn);
                                int bucketId = cursor.getInt(bucketIdColumn);
                                String mimeType = cursor.getString(mimeColumn);
                                String path = cursor.getString(dataColumn);
                                cursor.getString(pathColumn);
                                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                                // setRequireOriginal exists only from API 29. On older devices the
                                // plain content uri is kept even when requireOriginal is set.
                                if (original && Build.VERSION.SDK_INT >= 29) {
                                    uri = MediaStore.setRequireOriginal(uri);
                                }
                                if (mimeType != null && !mimeType.equals("")) {
                                    //adds the item to the folder of its bucket
                                    if (extensions != null && extensions.length > 0) {
                                        for (String extension : extensions) {
                                            if (mimeType.endsWith(extension)) {
                                                Helpers.countIntoFolder(context, path, bucketName, bucketIds, bucketId, uri, date,
                                                        folders, mimeType);
                                            }
                                        }
                                    } else {
                                        Helpers.countIntoFolder(context, path, bucketName, bucketIds, bucketId, uri, date, folders,
                                                mimeType);
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                    MediaPickerPresenter.this.folders = folders;
                } else if (mediaType == MediaType.VIDEO) {
                    Context context = contextRef.get();
                    String[] extensions = allowedExtensions;
                    boolean original = requireOriginal;
                    ArrayList<FileItem> folders = new ArrayList<>();
                    try {
                        ArrayList bucketIds = new ArrayList<>();
                        String[] projection = {"_id", "date_added", "_size", "bucket_display_name", "bucket_id",
                                "mime_type", "_data"};
                        // Same mapping as for images: NAME_ASC orders by bucket name without
                        // regard to case, and everything else orders by newest date_added.
                        String order = sortOrder == SortOrder.NAME_ASC ? "bucket_display_name COLLATE NOCASE ASC"
                                : "date_added DESC";
                        Cursor cursor = context.getContentResolver()
                                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, order);
                        int idColumn = cursor.getColumnIndexOrThrow("_id");
                        int dateColumn = cursor.getColumnIndexOrThrow("date_added");
                        int bucketNameColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
                        int bucketIdColumn = cursor.getColumnIndexOrThrow("bucket_id");
                        int mimeColumn = cursor.getColumnIndexOrThrow("mime_type");
                        int dataColumn = cursor.getColumnIndexOrThrow("_data");
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                long id = cursor.getLong(idColumn);
                                Date date = new Date(TimeUnit.SECONDS.toMillis(cursor.getLong(dateColumn)));
                                String bucketName = cursor.getString(bucketNameColumn);
                                int bucketId = cursor.getInt(bucketIdColumn);
                                String mimeType = cursor.getString(mimeColumn);
                                String path = cursor.getString(dataColumn);
                                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                                if (original && Build.VERSION.SDK_INT >= 29) {
                                    uri = MediaStore.setRequireOriginal(uri);
                                }
                                if (mimeType != null && !mimeType.equals("")) {
                                    //adds the item to the folder of its bucket
                                    if (extensions != null && extensions.length > 0) {
                                        for (String extension : extensions) {
                                            if (mimeType.endsWith(extension)) {
                                                Helpers.countIntoFolder(context, path, bucketName, bucketIds, bucketId, uri, date,
                                                        folders, mimeType);
                                            }
                                        }
                                    } else {
                                        Helpers.countIntoFolder(context, path, bucketName, bucketIds, bucketId, uri, date, folders,
                                                mimeType);
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                    // Publishes the video folders to the shared field, as the image branch does.
                    MediaPickerPresenter.this.folders = folders;
                }

                // Each folder becomes a row whose path reads name plus count, such as "Camera
                // (12)", and whose caption is the mime type. position is the folders index that
                // LoadMediaTask later receives.
                folderItems.clear();
                if (folders.size() > 0) {
                    for (int i = 0; i < folders.size(); i++) {
                        ImageItem folderItem=new ImageItem(i);
                                  folderItem.position=i;
                                  folderItem.uri=folders.get(i).uri;
                                  folderItem.path=folders.get(i).name+" ("+folders.get(i).size+")";
                                  folderItem.caption=folders.get(i).mimeType;
                        folderItems.add(folderItem);
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // If beginUpdate has not built folderAdapter, nothing is shown. An empty result shows
            // the message in numberFont, when loaded, and in numberTextColor.
            if (folderAdapter != null) {
                folderAdapter.setItems(folderItems);
                view.showFolders();
                view.hideProgress();
                updateTitle();

                if (folderItems.size() > 0) {
                    view.hideMessage();
                } else {
                    if (numberFont!=null) {
                        view.setMessageFont(numberFont);
                    }
                    view.setMessageColor(numberTextColor);
                    view.showMessage();
                }
            }
        }
    }

    /**
     * Started with a folder index, an index into folders. It rebuilds mediaItems and
     * mediaViewItems for that folder's bucket id, then re-marks picks in onPostExecute.
     */
    public class LoadMediaTask extends AsyncTask<Integer, Integer, Boolean> {

        /**
         * Written on the background thread and read in onPostExecute as the header title, in the
         * same "name (count)" form as the folder row.
         */
        public String title = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            view.showProgress();
        }

        @Override
        public Boolean doInBackground(Integer... integers) {
            if (contextRef.get() != null) {

                // integers[0] must be a valid index into folders, or get throws before the query.
                // The folder's id is what filters rows by bucket_id.
                int folderIndex = integers[0];
                title = folders.get(folderIndex).name + " ("
                        + String.valueOf(folders.get(folderIndex).size) + ")";
                int folderId = folders.get(folderIndex).id;

                //get items
                mediaItems.clear();

                //get sort order for items, by default its date
                SortOrder sortOrder = SortOrder.NAME_ASC;
                // Uses its own preference key, so media order can differ from folder order. 0, or
                // nothing stored, means newest first.
                if (prefs.getInt("mediaSortingById",0)==0) {
                    sortOrder = SortOrder.DATE_DESC;
                }

                if (mediaType == MediaType.IMAGE) {
                    Context context = contextRef.get();
                    String[] extensions = allowedExtensions;
                    boolean original = requireOriginal;
                    ArrayList<FileDetails> items = new ArrayList<>();
                    try {
                        String[] projection = {"_id", "date_added", "_size", "bucket_id", "bucket_display_name",
                                "_display_name", "mime_type", "_data"};
                        String[] selectionArgs = {"" + folderId};
                        String order = sortOrder == SortOrder.NAME_ASC ? "_display_name COLLATE NOCASE ASC"
                                : "date_added DESC";
                        Cursor cursor = context.getContentResolver()
                                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ? ",
                                        selectionArgs, order);
                        int idColumn = cursor.getColumnIndexOrThrow("_id");
                        int dateColumn = cursor.getColumnIndexOrThrow("date_added");
                        int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
                        int mimeColumn = cursor.getColumnIndex("mime_type");
                        int dataColumn = cursor.getColumnIndexOrThrow("_data");
                        if (cursor.getCount() > 0) {
                            // The cursor starts before the first row, so moveToNext in a while
                            // loop visits every row, the first included.
                            while (cursor.moveToNext()) {
                                long id = cursor.getLong(idColumn);
                                Date date = new Date(TimeUnit.SECONDS.toMillis(cursor.getLong(dateColumn)));
                                String name = cursor.getString(nameColumn);
                                String mimeType = cursor.getString(mimeColumn);
                                cursor.getString(dataColumn);
                                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                                if (original && Build.VERSION.SDK_INT >= 29) {
                                    uri = MediaStore.setRequireOriginal(uri);
                                }
                                if (mimeType != null && !mimeType.equals("")) {
                                    if (extensions != null && extensions.length > 0) {
                                        for (String extension : extensions) {
                                            if (mimeType.endsWith(extension)) {
                                                // Images carry 0 in the slot that the video branch
                                                // fills with the row's duration.
                                                items.add(new FileDetails(id, uri, name, date, 0, mimeType));
                                            }
                                        }
                                    } else {
                                        items.add(new FileDetails(id, uri, name, date, 0, mimeType));
                                    }
                                }
                            }
                        }
                        cursor.close();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                    mediaItems = items;
                } else if (mediaType == MediaType.VIDEO) {
                    Context context = contextRef.get();
                    String[] extensions = allowedExtensions;
                    boolean original = requireOriginal;
                    ArrayList<FileDetails> items = new ArrayList<>();
                    try {
                        String[] projection = {"_id", "date_added", "_size", "bucket_id", "bucket_display_name",
                                "_display_name", "mime_type", "_data", "duration"};
                        String[] selectionArgs = {"" + folderId};
                        String order = sortOrder == SortOrder.NAME_ASC ? "_display_name COLLATE NOCASE ASC"
                                : "date_added DESC";
                        Cursor cursor = context.getContentResolver()
                                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ? ",
                                        selectionArgs, order);
                        int idColumn = cursor.getColumnIndexOrThrow("_id");
                        int dateColumn = cursor.getColumnIndexOrThrow("date_added");
                        int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
                        int mimeColumn = cursor.getColumnIndex("mime_type");
                        int dataColumn = cursor.getColumnIndexOrThrow("_data");
                        int durationColumn = cursor.getColumnIndexOrThrow("duration");
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                long id = cursor.getLong(idColumn);
                                Date date = new Date(TimeUnit.SECONDS.toMillis(cursor.getLong(dateColumn)));
                                String name = cursor.getString(nameColumn);
                                String mimeType = cursor.getString(mimeColumn);
                                cursor.getString(dataColumn);
                                // MediaStore video durations are in milliseconds. This is the
                                // scale that the maxDurationSeconds check and the hh:mm:ss
                                // formatting assume.
                                int duration = cursor.getInt(durationColumn);
                                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                                if (original && Build.VERSION.SDK_INT >= 29) {
                                    uri = MediaStore.setRequireOriginal(uri);
                                }
                                if (mimeType != null && !mimeType.equals("")) {
                                    if (extensions != null && extensions.length > 0) {
                                        for (String extension : extensions) {
                                            if (mimeType.endsWith(extension)) {
                                                items.add(new FileDetails(id, uri, name, date, duration, mimeType));
                                            }
                                        }
                                    } else {
                                        items.add(new FileDetails(id, uri, name, date, duration, mimeType));
                                    }
                                }
                            }
                        }
                        cursor.close();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                    mediaItems = items;
                }

                mediaViewItems.clear();
                if (mediaItems.size() > 0) {
                    for (int i = 0; i < mediaItems.size(); i++) {
                        ImageItem mediaViewItem=new ImageItem(i);
                                  mediaViewItem.position=i;
                                  mediaViewItem.uri=mediaItems.get(i).uri;
                                  mediaViewItem.caption=mediaItems.get(i).title;
                        // The qualified sortOrder is the Builder's ItemSortOrder, not the
                        // SortOrder local above. The code reads each FileDetails' position field
                        // as the duration in milliseconds; 3725000 ms formats as "01:02:05".
                        if (mediaType== MediaType.VIDEO && MediaPickerPresenter.this.sortOrder==ItemSortOrder.DURATION) {
                            final long duration=mediaItems.get(i).position;
                            String time=String.format("%02d:%02d:%02d",
                                            TimeUnit.MILLISECONDS.toHours(duration),
                                            TimeUnit.MILLISECONDS.toMinutes(duration) %
                                            TimeUnit.HOURS.toMinutes(1),
                                            TimeUnit.MILLISECONDS.toSeconds(duration) %
                                            TimeUnit.MINUTES.toSeconds(1));
                            mediaViewItem.path=time;
                        }
                        //disable videos longer than the allowed duration
                        if (mediaType==MediaType.VIDEO && maxDurationSeconds!=-1) {
                            final int durationr=mediaItems.get(i).position;
                            // The comparison uses an int product. With a limit of 60, 60000 ms
                            // stays enabled and 61000 ms is disabled. Limits above 2147483 seconds
                            // overflow the product.
                            if (durationr>(maxDurationSeconds*durationFactor)) {
                                mediaViewItem.disabled=true;
                            }
                        }

                        mediaViewItems.add(mediaViewItem);
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Skipped when mediaAdapter is null, which is the case after onBackClicked. Each shown
            // uri is compared with every stored uri, so earlier picks from this folder appear
            // checked again.
            if (mediaAdapter != null) {
                mediaAdapter.setItems(mediaViewItems);

                //we have to select previously selected items
                for (int viewIndex = 0; viewIndex < mediaViewItems.size(); viewIndex++) {
                    final ImageItem viewItem = mediaViewItems.get(viewIndex);
                    for (int selectIndex = 0; selectIndex < selectedUris.size(); selectIndex++) {
                        if (viewItem.uri.equals(selectedUris.get(selectIndex))) {
                            if (mediaAdapter != null) mediaAdapter.setSelected(viewIndex, true);
                        }
                    }
                }

                // Swaps the folder list for the media grid, hides the back button, and sets the
                // header to the folder title computed in the background.
                view.showImages();
                //hide buttons
                view.hideFolders();
                view.hideBackButton();
                view.hideProgress();
                view.setTitleText(title);
            }
        }
    }
}
