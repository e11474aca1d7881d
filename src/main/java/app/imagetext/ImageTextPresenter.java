/*
 * Drives one image-and-text tile. A Builder collects styling and listeners, the constructor
 * applies them once to a new ImageTextView, and bind copies an ImageItem's position, selection and
 * disabled flag and then starts loading. loadContent picks one image source by a fixed priority,
 * marks the state RUNNING and runs an ImageLoadTask. That task reads or resolves the source in the
 * background, and its onPostExecute hands the result to the matching view loader. Clicks come back
 * through the click callbacks, which flip selection with applySelection and report to listeners
 * held by weak reference, while detach cancels a running load.
 */
package app.imagetext;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.R;
import c.h.a.model.ImageItem;

import app.util.Helpers;

import com.fennotro.imagetextmodule.utils.JniUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * The context and every listener are held weakly, so each use calls get() and checks for null. A
 * collected listener makes the matching click do nothing, and a collected context makes
 * onPostExecute drop the load.
 */
public class ImageTextPresenter implements ImageTextContract {
    /**
     * Assigned in the constructor before any styling call, and cast to View by getView and for
     * elevation, so the ImageTextView it is created as must also be a View.
     */
    public ImageTextViewApi view;
    public WeakReference<Context> contextRef;
    public WeakReference<OnCheckedChangeListener> checkedChangeListener;

    /**
     * Stays null until bind, and loadContent reads item fields directly, so bind must run before
     * reload or loadContent.
     */
    public ImageItem item = null;
    public WeakReference<OnSelectionListener> selectionListener = null;
    public WeakReference<OnItemClickListener> itemClickListener = null;
    public WeakReference<OnItemActionListener> itemActionListener = null;

    /**
     * Set only when the secondary loading image is shown; playAnimation cancels it and clears the
     * image animation.
     */
    public Animation rotateAnimation = null;
    /**
     * A non-null bitmap makes the view button appear, either after playAnimation or at once when
     * the item has no image source.
     */
    public Bitmap buttonBitmap;
    /**
     * Comes from Builder.loadingAnimation and may be null; displayMode decides whether it runs on
     * the text, the parent or the layout.
     */
    public Animation fadeAnimation;
    public boolean selected;
    /**
     * When false, a click can turn the tile on but not off, because both click paths flip only
     * when "!selected || selectable". For example, selectable false and selected true leaves
     * selected true.
     */
    public boolean selectable;
    /**
     * Copied from item.disabled in bind; it shows the overlay and sends long clicks to the action
     * listener instead of selecting.
     */
    public boolean busy = false;
    public boolean textAllCaps;
    public int uncheckedTextColor;
    public int checkedTextColor;

    /*--------Loader Data------*/
    public LoadState state = LoadState.INITIALIZED;
    /**
     * Written by loadContent and read by the background task. When no source is found it keeps its
     * previous value, but no task starts in that case.
     */
    public ImageSource sourceType = ImageSource.NOT_VALID;
    /**
     * The newest task; onCancelled compares itself against this field so an older task cannot
     * overwrite the state.
     */
    public ImageLoadTask loadTask;
    /**
     * Copied from the item in bind and passed to every listener callback as the tile's identity.
     */
    public int position;

    public int uncheckedBackgroundColor;
    public int checkedBackgroundColor;
    public int uncheckedStrokeColor;
    public int checkedStrokeColor;
    /**
     * Kept in dp; applySelection converts it with dpToPx on each selection change.
     */
    public int strokeWidth;
    /**
     * Pixel size of the secondary loading image, or -1/-2 as given; zero when no secondary image
     * was configured, which keeps loadContent from showing it.
     */
    public int imageWidth;
    public int imageHeight;

    /**
     * Drawable id of the secondary loading image, or 0 when none was named or getIdentifier found
     * nothing; every view loader receives it.
     */
    public int loadingId=0;
    /**
     * Drawable id resolved from the placeholder name; 0 when unnamed or not found.
     */
    public int placeholderId=0;
    /**
     * Filled only when the check icon is shown with a non-zero size, falling back to the bundled
     * check and uncheck drawables when a name resolves to 0.
     */
    public int uncheckedIconId;
    public int checkedIconId;
    public boolean showCheckIcon;

    public DisplayMode displayMode;
    public int uncheckedColorFilter;
    public int checkedColorFilter;
    /**
     * Enabled only when the builder flag is true; applySelection then applies the checked or
     * unchecked filter to the check image.
     */
    public boolean colorFilterEnabled=false;
    public boolean centerCrop;

    /**
     * Throws RuntimeException for a null context or checked-change listener, and creates the view
     * before any other step because every later step calls into it.
     */
    public ImageTextPresenter(Builder builder) {
        if (builder.context == null)
            throw new RuntimeException("context cannot be null");
        if (builder.listener == null)
            throw new RuntimeException("imageTextListener cannot be null");
        // builder.context stays strongly referenced through the builder for the whole constructor,
        // so the many contextRef.get() calls below cannot return null here.
        this.contextRef = new WeakReference<>(builder.context);
        this.checkedChangeListener = new WeakReference<>(builder.listener);
        if (builder.onSelectionListener != null)
            this.selectionListener = new WeakReference<>(builder.onSelectionListener);
        if (builder.onItemClickListener != null)
            this.itemClickListener = new WeakReference<>(builder.onItemClickListener);
        if (builder.onItemActionListener != null)
            this.itemActionListener = new WeakReference<>(builder.onItemActionListener);
        view = new ImageTextView(contextRef.get(), this);
        this.uncheckedTextColor=builder.uncheckedTextColor;
        this.checkedTextColor=builder.checkedTextColor;
        this.uncheckedBackgroundColor=builder.uncheckedBackgroundColor;
        this.checkedBackgroundColor=builder.checkedBackgroundColor;
        this.strokeWidth=builder.strokeWidth;
        this.uncheckedStrokeColor=builder.uncheckedStrokeColor;
        this.checkedStrokeColor=builder.checkedStrokeColor;
        this.textAllCaps=builder.textAllCaps;
        this.showCheckIcon=builder.hasCheckIcon;
        this.selectable=builder.selectable;
        this.displayMode=builder.displayMode;
        this.buttonBitmap=builder.buttonBitmap;
        this.fadeAnimation=builder.loadingAnimation;
        this.centerCrop=builder.centerCrop;
        // The flag is a boxed Boolean, so it is checked for null first. The checked filter is
        // applied to the button and extra image at once, before any selection is known.
        if(builder.colorFilterEnabled!=null&&builder.colorFilterEnabled) {
            this.colorFilterEnabled = builder.colorFilterEnabled;
            this.checkedColorFilter = builder.checkedColorFilter;
            this.uncheckedColorFilter = builder.uncheckedColorFilter;
            int blendMode = builder.colorFilterIndex;
            view.setViewButtonColorFilter(checkedColorFilter);
            view.setExtraImageColorFilter(checkedColorFilter);
        }
        view.setTextSize(builder.textSize);
        view.setTextMaxLines(builder.maxLines);
        ((View) view).setElevation(Helpers.dpToPx(contextRef.get(), builder.elevation));
        view.setTextViewGravity(builder.textGravity);
        // -1 and -2 are the ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT values and are
        // passed through as they are. Any other size goes through dpToPx first. The same rule is
        // repeated below for the button, secondary image, overlay bitmap, check icon and extra
        // image sizes.
        if(builder.viewHeight!=-1 && builder.viewHeight!=-2)
        view.setViewDimensionHeight(Helpers.dpToPx(contextRef.get(),builder.viewHeight));
        else
            view.setViewDimensionHeight(builder.viewHeight);
        // Same -1/-2 passthrough as the height; for example 100 goes through dpToPx, while -2
        // stays WRAP_CONTENT.
        if(builder.viewWidth!=-1 && builder.viewWidth!=-2)
            view.setViewDimensionWidth(Helpers.dpToPx(contextRef.get(),builder.viewWidth));
        else
            view.setViewDimensionWidth(builder.viewWidth);
        // Padding and margin always go through dpToPx, with no -1/-2 passthrough.
        view.setViewPadding(Helpers.dpToPx(contextRef.get(),builder.viewPadding));
        view.setViewMargin(Helpers.dpToPx(contextRef.get(),builder.viewMargin));
        // The shared selected_background shape receives the corner radius here; applySelection
        // fetches the same resource again to set stroke and fill.
        GradientDrawable bgShape = (GradientDrawable)contextRef.get().getResources().getDrawable(R.drawable.selected_background);
        bgShape.setCornerRadius(Helpers.dpToPx(contextRef.get(),builder.cornerRadius));
        view.setImageScaleType(builder.scaleType);

        // The builder defaults of -2 pass the non-zero test, so a bitmap alone is enough. For
        // example, setButton(40, -2, 5, bmp, 9, -1) gives width dpToPx(40), height -2 and a plain
        // gravity, because the offset is -1.
        if(builder.buttonWidth!=0 && builder.buttonHeight!=0 && builder.buttonBitmap!=null) {
            int buttonWidth,buttonHeight;
            if(builder.buttonWidth!=-1&&builder.buttonWidth!=-2){
                buttonWidth=Helpers.dpToPx(contextRef.get(), builder.buttonWidth);
            }else{
                buttonWidth=builder.buttonWidth;
            }
            if(builder.buttonHeight!=-1&&builder.buttonHeight!=-2){
                buttonHeight=Helpers.dpToPx(contextRef.get(), builder.buttonHeight);
            }else{
                buttonHeight=builder.buttonHeight;
            }
            view.setViewButtonSize(buttonWidth,buttonHeight,Helpers.dpToPx(contextRef.get(),builder.buttonPadding));
            view.setViewButtonBitmap(builder.buttonBitmap);
            // An offset of -1 means no offset, so only the gravity is set; any other value goes to
            // setViewButtonRules together with the gravity.
            if (builder.buttonGravityOffset != -1)
                view.setViewButtonRules(builder.buttonGravity, builder.buttonGravityOffset);
            else
                view.setViewButtonGravity(builder.buttonGravity);
        }
        // Resolves the name among drawables of the app's own package; an unknown name leaves
        // placeholderId at 0.
        if(builder.placeholderName!=null&&!builder.placeholderName.equals("")&&contextRef.get()!=null){
            placeholderId=contextRef.get().getResources().getIdentifier(builder.placeholderName, "drawable", contextRef.get().getPackageName());
        }
        // All three of width, height and name must be set for the loading image; otherwise
        // imageWidth, imageHeight and loadingId stay 0 and loadContent skips the spinner.
        if(builder.secondaryWidth !=0 && builder.secondaryHeight !=0 && builder.secondaryName!=null && !builder.secondaryName.equals("")) {
            if(builder.secondaryWidth !=-1&& builder.secondaryWidth !=-2){
                imageWidth = Helpers.dpToPx(contextRef.get(), builder.secondaryWidth);
            }else{
                imageWidth=builder.secondaryWidth;
            }
            if(builder.secondaryHeight !=-1&& builder.secondaryHeight !=-2){
                imageHeight = Helpers.dpToPx(contextRef.get(), builder.secondaryHeight);
            }else{
                imageHeight=builder.secondaryHeight;
            }
            if(contextRef.get()!=null) {
                loadingId = contextRef.get().getResources().getIdentifier(builder.secondaryName, "drawable", contextRef.get().getPackageName());
            }
        }
        view.setTextAllCaps(textAllCaps);
        // The font is loaded from the app's assets by path; an empty path keeps the view's default
        // typeface.
        if(builder.fontPath!=null&&!builder.fontPath.equals("")){
            Typeface font = Typeface.createFromAsset(contextRef.get().getAssets(), builder.fontPath);
            view.setTextFont(font);
        }
        // The overlay bitmap needs both sizes non-zero and a bitmap; gravity and scale pass
        // through unchanged.
        if(builder.bitmapWidth!=0 && builder.bitmapHeight!=0 && builder.bitmapImage!=null){
            int bitmapWidth,bitmapHeight;
            if(builder.bitmapWidth!=-1&&builder.bitmapWidth!=-2){
                bitmapWidth=Helpers.dpToPx(contextRef.get(), builder.bitmapWidth);
            }else{
                bitmapWidth=builder.bitmapWidth;
            }
            if(builder.bitmapHeight!=-1&&builder.bitmapHeight!=-2){
                bitmapHeight=Helpers.dpToPx(contextRef.get(), builder.bitmapHeight);
            }else{
                bitmapHeight=builder.bitmapHeight;
            }
            view.setOverlayImage(builder.bitmapImage,bitmapWidth,bitmapHeight,builder.bitmapGravity,builder.bitmapScale);
        }
        // showCheckbox runs whenever showCheckIcon is true, even when a zero size skips the layout
        // and icon lookup above it.
        if(showCheckIcon){
            if(builder.iconWidth!=0 && builder.iconHeight!=0){
                int iconWidth,iconHeight;
                if(builder.iconWidth!=-1&&builder.iconWidth!=-2){
                    iconWidth=Helpers.dpToPx(contextRef.get(), builder.iconWidth);
                }else{
                    iconWidth=builder.iconWidth;
                }
                if(builder.iconHeight!=-1&&builder.iconHeight!=-2){
                    iconHeight=Helpers.dpToPx(contextRef.get(), builder.iconHeight);
                }else{
                    iconHeight=builder.iconHeight;
                }
                view.setSelectedCheckboxLayout(iconWidth,iconHeight,Helpers.dpToPx(contextRef.get(), builder.iconMargin),builder.iconGravity);
                // Empty names skip the lookup and leave the id at 0, which the fallbacks below
                // replace with R.drawable.check or R.drawable.uncheck.
                if(builder.checkedIconName!=null && !builder.checkedIconName.equals(""))
                checkedIconId=contextRef.get().getResources().getIdentifier(builder.checkedIconName,"drawable",contextRef.get().getPackageName());
                if(builder.uncheckedIconName!=null && !builder.uncheckedIconName.equals(""))
                uncheckedIconId=contextRef.get().getResources().getIdentifier(builder.uncheckedIconName,"drawable",contextRef.get().getPackageName());
                if(checkedIconId==0)
                    checkedIconId=R.drawable.check;
                if(uncheckedIconId==0)
                    uncheckedIconId=R.drawable.uncheck;
            }
            view.showCheckbox();
        }
        // Unlike the other images, this one also needs the hasExtraImage flag, and it is shown
        // only when every condition holds.
        if(builder.hasExtraImage && builder.extraImageWidth!=0 && builder.extraImageHeight!=0 && builder.extraImageBitmap!=null){
            int iconWidth,iconHeight;
            if(builder.extraImageWidth!=-1&&builder.extraImageWidth!=-2){
                iconWidth=Helpers.dpToPx(contextRef.get(), builder.extraImageWidth);
            }else{
                iconWidth=builder.extraImageWidth;
            }
            if(builder.extraImageHeight!=-1&&builder.extraImageHeight!=-2){
                iconHeight=Helpers.dpToPx(contextRef.get(), builder.extraImageHeight);
            }else{
                iconHeight=builder.extraImageHeight;
            }
            view.setExtraImage(builder.extraImageBitmap,iconWidth,iconHeight,builder.extraImageScale);
            if (builder.extraImageGravityOffset != -1)
                view.setExtraImageRules(builder.extraImageGravity, builder.extraImageGravityOffset);
            else
                view.setExtraImageGravity(builder.extraImageGravity);
            view.showExtraImage();
        }
    }

    @Override
    public View getView() {
        return (View) view;
    }


    @Override
    public int getPosition() {
        return position;
    }

    /**
     * Copies the item state first, then starts loading, then styles the selection and overlay. The
     * load is asynchronous, so the styling and overlay appear before the image arrives.
     */
    @Override
    public void bind(ImageItem item) {
        this.position = item.position;
        this.selected = item.selected;
        this.item = item;
        this.busy = this.item.disabled;
        loadContent();
        applySelection(selected);
        if(busy)
            view.showOverlay();
        else
            view.hideOverlay();
    }

    /**
     * Acts only while a selection listener is alive. The listener hears the resulting state even
     * when selectable blocked the flip; for example, selected true with selectable false reports
     * true again.
     */
    @Override
    public void onItemClick() {
        Log.i("ViewHolders", "Item CLicked - ImageTextPresenter" + position);
        if (selectionListener != null && selectionListener.get() != null) {
            if (!selected || selectable) {
                selected = !selected;
                applySelection(selected);
            }
            selectionListener.get().onSelectionChanged(position, selected);
        }
    }

    /**
     * A busy tile sends long clicks to the action listener. Otherwise an item-click listener takes
     * priority, and without one the long click toggles selection through the checked-change
     * listener.
     */
    @Override
    public void onItemLongClick() {
        if (busy) {
            if (itemActionListener != null && itemActionListener.get() != null)
                itemActionListener.get().onAction(this.position);
        } else {
            Log.i("ViewHolders", "Item CLicked - ImageTextPresenter" + position);
            if (itemClickListener != null && itemClickListener.get() != null)
                itemClickListener.get().onItemClick(this.position);
            else
                toggleSelection();
        }
    }

    @Override
    public void onCheckClick() {
        toggleSelection();
    }

    /**
     * Both this and onSelectClick only forward the position to the action listener when it is
     * still alive.
     */
    @Override
    public void onActionClick() {
        if (itemActionListener != null && itemActionListener.get() != null)
            itemActionListener.get().onAction(this.position);
    }

    @Override
    public void onSelectClick() {
        if (itemActionListener != null && itemActionListener.get() != null)
            itemActionListener.get().onAction(this.position);
    }


    /**
     * Sets DETACHED_FROM_WINDOW after the cancel, overwriting the CANCELLED that onCancelled
     * writes. Since the state is no longer RUNNING, a later bind or reload can start a new task.
     */
    @Override
    public void detach() {
        if (loadTask != null) {
            // cancel the task
            loadTask.cancel(true);
            loadTask.onCancelled();
        }
        state = LoadState.DETACHED_FROM_WINDOW;
    }

    @Override
    public void reload() {
        loadContent();
    }

    /**
     * Shows the item's path string as the tile text, then picks the first source present in this
     * order: bitmap, uri, name, localPath, rawFolderPath, assetsPath. For example, an item with
     * both a uri and a localPath loads as URI.
     */
    public final void loadContent() {
        boolean hasSource;
        boolean textAvailable;
        // Clears the previous image first, so an old image does not stay visible while the new
        // load runs or when there is no source.
        view.clearImage();
        if (item.path != null && !item.path.equals("")) {
            view.setText(item.path);
            textAvailable = true;
        } else {
            view.hideText();
            textAvailable = false;
        }
        hasSource = item.bitmap != null;
        if (hasSource)
            sourceType = ImageSource.BITMAP;

        if (!hasSource && item.uri != null) {
            sourceType = ImageSource.URI;
            hasSource = true;
        }
        if (!hasSource && item.name != null && !item.name.equals("")) {
            sourceType = ImageSource.SERVER_PATH;
            hasSource = true;
        }
        if (!hasSource && item.localPath != null && !item.localPath.equals("")) {
            sourceType = ImageSource.LOCAL_PATH;
            hasSource = true;
        }
        if (!hasSource && item.rawFolderPath != null && !item.rawFolderPath.equals("")) {
            sourceType = ImageSource.RAW_FOLDER;
            hasSource = true;
        }
        if (!hasSource && item.assetsPath != null && !item.assetsPath.equals("")) {
            sourceType = ImageSource.ASSETS_FOLDER;
            hasSource = true;
        }

        // The RUNNING guard keeps a second loadContent, from bind or reload, from starting another
        // task while one is in flight. State leaves RUNNING through detach, onCancelled, or
        // onPostExecute.
        if (hasSource && this.state != LoadState.RUNNING) {
            // Set before execute so that any call arriving while the task is queued is already
            // blocked by the guard above.
            this.state = LoadState.RUNNING;
            // The rotating loading image needs both pixel sizes and the resource id; with the
            // default -2 sizes and a resolved name, all three are non-zero.
            if(imageWidth!=0&&imageHeight!=0&&loadingId!=0){
                view.setImageResourceSize(loadingId, imageWidth,imageHeight);
                rotateAnimation = AnimationUtils.loadAnimation(contextRef.get(), R.anim.rotate);
                    view.startImageAnimation(rotateAnimation);
            }
            // In ONLY_TEXT mode the text fades in right away, because there is no image to wait
            // for.
            if(displayMode==DisplayMode.ONLY_TEXT){
                view.startTextAnimation(fadeAnimation);
            }
            // A new task is needed each time, because an AsyncTask instance can run only once; the
            // string argument is ignored by doInBackground.
            loadTask = new ImageLoadTask();
            loadTask.execute("");
        } else if (!hasSource) {
            view.hideImage();
            if(textAvailable){
                view.expandTextHeight();
                if(fadeAnimation!=null && (displayMode==DisplayMode.ONLY_TEXT || displayMode==DisplayMode.BOTH_IMAGE_TEXT)) {
                    view.startTextAnimation(fadeAnimation);
                }
            }
            if(buttonBitmap!=null){
                view.showViewButton();
            }
        }
    }


    /**
     * Does nothing at all, not even the flip, when the checked-change listener has been collected;
     * otherwise it reports the resulting state, as onItemClick does.
     */
    public final void toggleSelection() {
        Log.i("ViewHolders", "Item CLicked - ImageTextPresenter" + position);
        if (checkedChangeListener.get() != null) {
            if (!selected || selectable) {
                selected = !selected;
                applySelection(selected);
            }
            checkedChangeListener.get().onCheckedChanged(position, selected);
        }
    }

    /**
     * Stops the rotating loading image if one was started. When status is true, the fade runs on
     * the parent in ONLY_IMAGE mode and on the layout in BOTH_IMAGE_TEXT mode, and ONLY_TEXT gets
     * no fade here.
     */
    @Override
    public void playAnimation(boolean status) {
        if(view!=null && rotateAnimation!=null){
            rotateAnimation.cancel();
            view.clearImageAnimation();
        }
        if(fadeAnimation!=null && status) {
            if(displayMode==DisplayMode.ONLY_IMAGE)
                view.startParentAnimation(fadeAnimation);
            if(displayMode==DisplayMode.BOTH_IMAGE_TEXT)
                view.startLayoutAnimation(fadeAnimation);
        }
        if(buttonBitmap!=null){
            view.showViewButton();
        }
    }


    /**
     * The checked and unchecked branches set the same properties from their own colour set, so
     * switching one way fully overwrites the other. Stroke width goes through dpToPx on every call.
     */
    public void applySelection(boolean selected) {
        this.selected = selected;
        if (selected) {
            if(view!=null) {
                // The background shape is fetched again on every call and then filled with this
                // state's stroke and colour before it is set on the view.
                GradientDrawable bgShape = (GradientDrawable)contextRef.get().getResources().getDrawable(R.drawable.selected_background);
                bgShape.setStroke(Helpers.dpToPx(contextRef.get(),strokeWidth), checkedStrokeColor);
                bgShape.setColor(checkedBackgroundColor);
                view.setViewBackgroundDrawable(bgShape);
                view.setTextColor(checkedTextColor);
                // The icon ids set in the constructor are used only when showCheckIcon is true.
                if(showCheckIcon) {
                    view.setCheckedImage(checkedIconId);
                }
                if (colorFilterEnabled)
                    view.setCheckedImageColorFilter(this.checkedColorFilter);
            }
        } else {
            if(view!=null) {
                GradientDrawable bgShape = (GradientDrawable)contextRef.get().getResources().getDrawable(R.drawable.selected_background);
                bgShape.setStroke(Helpers.dpToPx(contextRef.get(),strokeWidth), uncheckedStrokeColor);
                bgShape.setColor(uncheckedBackgroundColor);
                view.setViewBackgroundDrawable(bgShape);
                view.setTextColor(uncheckedTextColor);
                if(showCheckIcon) {
                    view.setUnCheckedImage(uncheckedIconId);
                }
                if (colorFilterEnabled)
                    view.setUnCheckedImageColorFilter(this.uncheckedColorFilter);
            }
        }
    }

    /**
     * Reads the whole stream in chunks of up to 1024 bytes; for example, a 2500-byte stream can
     * arrive as 1024, 1024 and 452. An empty stream gives a zero-length array.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

// this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

// we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        // The stream is read to its end and then closed.
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
        } finally {
            // The finally block closes the stream even when a read throws, and the exception then
            // propagates to the caller.
            inputStream.close();
        }
        byte[] bytes = byteBuffer.toByteArray();
        // and then we can return your byte array.
        byteBuffer.flush();
        byteBuffer.close();
        return bytes;
    }


    /**
     * loadContent moves the state to RUNNING. onPostExecute ends it as COMPLETE or CANCELLED,
     * onCancelled sets CANCELLED, and detach sets DETACHED_FROM_WINDOW. Any state other than
     * RUNNING lets the next loadContent start a task.
     */
    public enum LoadState {
        INITIALIZED,
        RUNNING,
        CANCELLED,
        COMPLETE,
        DETACHED_FROM_WINDOW;
    }

    /**
     * loadContent assigns these in priority order from BITMAP down to ASSETS_FOLDER. NOT_VALID is
     * the starting value, before any source has been found.
     */
    public enum ImageSource {
        NOT_VALID,
        DRAWABLE,
        BITMAP,
        URI,
        SERVER_PATH,
        LOCAL_PATH,
        RAW_FOLDER,
        ASSETS_FOLDER
    }

    /**
     * Chooses where fadeAnimation plays: on the text for ONLY_TEXT, on the parent for ONLY_IMAGE
     * and on the layout for BOTH_IMAGE_TEXT.
     */
    public enum DisplayMode {
        ONLY_IMAGE,
        ONLY_TEXT,
        BOTH_IMAGE_TEXT
    }

    /**
     * Fields are filled on the background thread and read in onPostExecute on the main thread.
     * Because sourceType holds one value, one branch runs and fills at most one of them.
     */
    public class ImageLoadTask extends AsyncTask<String, Void, Boolean> {
        public byte[] data = null;
        public Bitmap bitmap = null;
        public Uri uri = null;
        public String serverPath = null;
        public String localPath = null;
        public Integer drawableId;
        public Integer rawId;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(String... params) {
            // This check is repeated between source branches on the presenter's loadTask, so a
            // cancel stops the work before the next read.
            if (loadTask.isCancelled()) {
                // the load task has been cancelled so we return immediately
                return false;
            }
            // When item.loaded is true, the bytes returned by JniUtils.decryptResByNameJNI for the
            // item name become data. Otherwise, only the drawable id is resolved and the view
            // loads it.
            if (sourceType == ImageSource.DRAWABLE && contextRef.get() != null) {
                if (item.loaded) {
                    Context context = contextRef.get();
                    byte[] decryptBytes = JniUtils.decryptResByNameJNI(context, item.getName());
                    if (decryptBytes != null && decryptBytes.length > 0)
                        data = decryptBytes;
                } else {
                    int drawableResId = contextRef.get().getResources().getIdentifier(item.getName(), "drawable", contextRef.get().getPackageName());
                    if (drawableResId != 0)
                        drawableId = drawableResId;
                }
            }
            if (loadTask.isCancelled()) {
                // the load task has been cancelled so we return immediately
                return false;
            }
            if (sourceType == ImageSource.BITMAP) {
                bitmap = item.bitmap;
            }
            if (loadTask.isCancelled()) {
                // the load task has been cancelled so we return immediately
                return false;
            }
            // A loaded URI is read fully, passed through JniUtils.encodeBytesJNI and kept as data;
            // any exception, such as an unopenable URI, ends the task with false. An unloaded URI
            // is handed to the view as it is.
            if (sourceType == ImageSource.URI) {
                if (item.loaded) {
                    if (contextRef.get() != null) {
                        try {
                            byte[] readBytes = readBytes(contextRef.get().getContentResolver().openInputStream(item.uri));
                            if (readBytes != null && readBytes.length > 0) {
                                byte[] encodeBytes = JniUtils.encodeBytesJNI(readBytes);
                                if (encodeBytes != null && encodeBytes.length > 0)
                                    data = encodeBytes;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                } else {
                    uri = item.uri;
                }
            }
            if (loadTask.isCancelled()) {
                // the load task has been cancelled so we return immediately
                return false;
            }
            if (sourceType == ImageSource.SERVER_PATH) {
                if (item.loaded) {
                    throw new RuntimeException("Glide image have Cache problem so we can fix in next release");
                } else {
                    // For an unloaded item, the name string is passed on as the server path for
                    // view.loadUrl.
                    serverPath = item.name;
                }
            }
            if (loadTask.isCancelled()) {
                // the load task has been cancelled so we return immediately
                return false;
            }

            // A missing file has length 0 and fails to open, so bytes becomes null. data then
            // stays null and the task still returns true, so the state ends COMPLETE with nothing
            // loaded.
            if (sourceType == ImageSource.LOCAL_PATH) {
                    if (item.loaded) {
                        try {
                            File file = new File(item.localPath);
                            int size = (int) file.length();
                            byte[] bytes = new byte[size];
                            try {
                                BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                                // A single read fills the array sized from File.length; the result
                                // is encoded only when it is non-empty.
                                buf.read(bytes, 0, bytes.length);
                                buf.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                bytes = null;
                            } catch (IOException e) {
                                e.printStackTrace();
                                bytes = null;
                            }
                            if (bytes != null && bytes.length > 0) {
                                byte[] encodeBytes = JniUtils.encodeBytesJNI(bytes);
                                if (encodeBytes != null && encodeBytes.length > 0)
                                    data = encodeBytes;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    } else {
                        localPath = item.localPath;
                    }
            }

            if (loadTask.isCancelled()) {
                // the load task has been cancelled so we return immediately
                return false;
            }

            // Mirrors the DRAWABLE branch, but it uses the raw folder path for the decrypted bytes
            // and looks the id up in the raw resource type.
            if (sourceType == ImageSource.RAW_FOLDER && contextRef.get() != null) {
                if (item.loaded) {
                    Context context = contextRef.get();
                    byte[] decryptBytes = JniUtils.decryptResByNameJNI(context, item.getRawFolderPath());
                    if (decryptBytes != null && decryptBytes.length > 0)
                        data = decryptBytes;
                } else {
                    int rawResId = contextRef.get().getResources().getIdentifier(item.getRawFolderPath(), "raw", contextRef.get().getPackageName());
                    if (rawResId != 0)
                        rawId = rawResId;
                }
            }
            if (loadTask.isCancelled()) {
                // the load task has been cancelled so we return immediately
                return false;
            }

            // A loaded asset is read fully, encoded and kept as data. An unloaded asset is decoded
            // here into a bitmap, and decodeStream returning null leaves bitmap unset.
            if (sourceType == ImageSource.ASSETS_FOLDER && contextRef.get() != null) {
                if (item.loaded) {
                    try {
                        InputStream is = contextRef.get().getAssets().open(item.getAssetsPath());
                        if (is != null) {
                            byte[] readData = readBytes(is);
                            if (readData != null && readData.length > 0) {
                                byte[] encodeBytes = JniUtils.encodeBytesJNI(readData);
                                if (encodeBytes != null && encodeBytes.length > 0)
                                    data = encodeBytes;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An asset that cannot be opened returns false, which makes onPostExecute
                        // set CANCELLED so a later load can try again.
                        return false;
                    }
                } else {
                    try {
                        // get input stream
                        InputStream ims = contextRef.get().getAssets().open(item.getAssetsPath());
                        if (ims != null) {
                            Bitmap bmp = BitmapFactory.decodeStream(ims);
                            ims.close();
                            if (bmp != null) {
                                bitmap = bmp;
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        return false;
                    }
                }
            }
            // True even when no field was filled, for example on an empty asset; onPostExecute
            // then loads nothing and still marks COMPLETE.
            return true;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();

            // A task replaced by a newer one leaves the newer task's state alone.
            if (loadTask == this) {
                state = LoadState.CANCELLED;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {

            // The view needs the context, so a collected context skips all loading. The state is
            // then CANCELLED, not COMPLETE, so a later bind or reload loads again.
            if (contextRef.get() == null) {
                // a reference to the context has been dropped
                state = LoadState.CANCELLED;
                return;
            }

            if (result) {
                // Each non-null field calls its own view loader with the shared loading and
                // placeholder ids; since at most one field is filled, at most one loader runs.
                if (drawableId != null) {
                    view.loadResource(drawableId, loadingId, placeholderId);
                }
                if (bitmap != null) {
                    view.loadBitmap(bitmap, loadingId, placeholderId);
                }
                if (uri != null) {
                    // Only the URI loader also receives centerCrop and the item caption.
                    view.loadUri(uri, loadingId, placeholderId,centerCrop,item.caption);
                }
                if (serverPath != null) {
                    view.loadUrl(serverPath, loadingId, placeholderId);
                }
                if (localPath != null) {
                    view.loadPath(localPath, loadingId, placeholderId);
                }
                if (rawId != null) {
                    view.loadResourceId(rawId, loadingId, placeholderId);
                }
                if (data != null) {
                    view.loadBytes(data, loadingId, placeholderId);
                }
                state = LoadState.COMPLETE;
            } else {
                // Nothing was loaded; a later bind or reload starts a new load.
                state = LoadState.CANCELLED;
            }
        }
    }


    /**
     * Only the context and checked-change listener are required, and build passes them to the
     * constructor, which rejects null for either. Every setter stores raw values and returns this
     * for chaining, and all conversion happens in the constructor.
     */
    public static final class Builder {
        public final Context context;
        public final OnCheckedChangeListener listener;
        /**
         * Text size and max lines are passed to the view unchanged; the gravity values here and
         * below are raw ints given straight to the view.
         */
        public int textSize =12;
        public int textGravity= 14;
        /**
         * -1 is MATCH_PARENT, so a tile fills its parent in both directions unless sizes are set.
         */
        public int viewHeight=-1;
        public int viewWidth=-1;
        public int viewPadding = 0;
        public int viewMargin = 0;
        /**
         * With these defaults both states show black text, white strokes and a zero background,
         * and a stroke width of 0 dp.
         */
        public int  uncheckedTextColor = Color.BLACK, checkedTextColor = Color.BLACK, uncheckedBackgroundColor = 0, checkedBackgroundColor = 0,
                uncheckedStrokeColor = Color.WHITE, checkedStrokeColor = Color.WHITE,strokeWidth = 0;
        public int cornerRadius=0;
        public int maxLines=2, elevation=0;
        public String fontPath = "";
        public boolean textAllCaps=false;
        public  boolean hasCheckIcon = false, selectable = true;

        public String checkedIconName="",uncheckedIconName="";
        /**
         * Boxed Integers; the constructor unboxes the filters only when colorFilterEnabled is
         * true.
         */
        public Integer uncheckedColorFilter=0,checkedColorFilter=0,colorFilterIndex=0;
        public boolean centerCrop=false;
        /**
         * Icon sizes default to WRAP_CONTENT, and the margin is in dp and converted in the
         * constructor.
         */
        public int iconWidth = WRAP_CONTENT,iconHeight = WRAP_CONTENT,iconGravity= 11,iconMargin=5;
        public ImageView.ScaleType scaleType= ImageView.ScaleType.FIT_CENTER;
        public int buttonWidth = WRAP_CONTENT, buttonHeight = WRAP_CONTENT,buttonPadding=5;
        public Bitmap buttonBitmap=null;
        /**
         * An offset of -1 keeps plain gravity; any other value is used with the gravity through
         * setViewButtonRules.
         */
        public int buttonGravity= 9,buttonGravityOffset=-1;
        public Animation loadingAnimation=null;
        /**
         * Empty names skip getIdentifier, so no placeholder or loading image is used.
         */
        public String placeholderName="",secondaryName="";
        public OnSelectionListener onSelectionListener=null;
        public OnItemClickListener onItemClickListener=null;
        public OnItemActionListener onItemActionListener=null;
        public int secondaryWidth = WRAP_CONTENT, secondaryHeight = WRAP_CONTENT;
        public DisplayMode displayMode=DisplayMode.ONLY_IMAGE;
        public Bitmap bitmapImage=null;
        public int bitmapWidth =WRAP_CONTENT, bitmapHeight =WRAP_CONTENT,bitmapGravity= 13;
        public float bitmapScale=1.0f;
        public boolean hasExtraImage=false;
        public Bitmap extraImageBitmap=null;
        public int extraImageWidth =WRAP_CONTENT, extraImageHeight =WRAP_CONTENT,extraImageGravity= 13,extraImageGravityOffset=-1;
        public float extraImageScale=1.0f;
        /**
         * Boxed so the constructor can check it for null; only setColorFilter sets it to true.
         */
        public Boolean colorFilterEnabled= false;

        public Builder(Context context, OnCheckedChangeListener listener) {
            this.context = context;
            this.listener = listener;

        }

        public Builder setTextSize(int value) { textSize = value; return this; }
        public Builder setTextGravity(int value) { textGravity = value; return this; }
        public Builder setFont(String value) { fontPath = value; return this; }
        public Builder setTextAllCaps(boolean value) { textAllCaps = value; return this; }
        public Builder setViewHeight(int value) { viewHeight = value; return this; }
        public Builder setViewWidth(int value) { viewWidth = value; return this; }
        public Builder setViewPadding(int value) { viewPadding = value; return this; }
        public Builder setViewMargin(int value) { viewMargin = value; return this; }
        public Builder setCornerRadius(int value) { cornerRadius = value; return this; }
        public Builder setScaleType(ImageView.ScaleType value) { scaleType = value; return this; }
        public Builder setCenterCrop(boolean value) { centerCrop = value; return this; }
        public Builder setSelectable(boolean value) { selectable = value; return this; }
        public Builder setPlaceHolder(String value) { placeholderName = value; return this; }
        public Builder setOnSelectionListener(OnSelectionListener value) { onSelectionListener = value; return this; }
        public Builder setOnItemClickListener(OnItemClickListener value) { onItemClickListener = value; return this; }
        /**
         * Despite its name, this fills onItemActionListener, which receives long clicks on busy
         * tiles and both action and select clicks.
         */
        public Builder setItemLongClickListener(OnItemActionListener value) { onItemActionListener = value; return this; }

        public Builder setTextColors(int unchecked, int checked) {
            uncheckedTextColor = unchecked;
            checkedTextColor = checked;
            return this;
        }

        public Builder setBackgroundColors(int unchecked, int checked) {
            uncheckedBackgroundColor = unchecked;
            checkedBackgroundColor = checked;
            return this;
        }

        public Builder setStrokeColors(int unchecked, int checked, int width) {
            uncheckedStrokeColor = unchecked;
            checkedStrokeColor = checked;
            strokeWidth = width;
            return this;
        }

        /**
         * Width, height and margin are in dp, with -1/-2 kept as layout constants; an empty icon
         * name falls back to the bundled icon.
         */
        public Builder setCheckIcon(boolean show, String checkedName, String uncheckedName, int width, int height, int margin, int gravity) {
            hasCheckIcon = show;
            checkedIconName = checkedName;
            uncheckedIconName = uncheckedName;
            iconWidth = width;
            iconHeight = height;
            iconMargin = margin;
            iconGravity = gravity;
            return this;
        }

        /**
         * The margin is stored as buttonPadding and reaches setViewButtonSize converted to pixels;
         * a null bitmap leaves the button unconfigured.
         */
        public Builder setButton(int width, int height, int margin, Bitmap bitmap, int gravity, int gravityOffset) {
            buttonWidth = width;
            buttonHeight = height;
            buttonPadding = margin;
            buttonBitmap = bitmap;
            buttonGravity = gravity;
            buttonGravityOffset = gravityOffset;
            return this;
        }

        /**
         * The mode also controls where playAnimation and loadContent start the animation.
         */
        public Builder setAnimation(Animation animation, DisplayMode mode) {
            loadingAnimation = animation;
            displayMode = mode;
            return this;
        }

        /**
         * The named drawable is shown rotating while the load runs, at this size in dp or as
         * -1/-2.
         */
        public Builder setSecondaryImageName(String name, int width, int height) {
            secondaryName = name;
            secondaryWidth = width;
            secondaryHeight = height;
            return this;
        }

        public Builder setBitmapImage(Bitmap bitmap, int width, int height, int gravity, float scale) {
            bitmapImage = bitmap;
            bitmapWidth = width;
            bitmapHeight = height;
            bitmapGravity = gravity;
            bitmapScale = scale;
            return this;
        }

        /**
         * Nothing is shown unless has is true, the bitmap is non-null and both sizes are non-zero;
         * an offset of -1 keeps plain gravity.
         */
        public Builder setExtraBitmapImage(boolean has, Bitmap bitmap, int width, int height, int gravity, int gravityOffset, float scale) {
            hasExtraImage = has;
            extraImageBitmap = bitmap;
            extraImageWidth = width;
            extraImageHeight = height;
            extraImageGravity = gravity;
            extraImageGravityOffset = gravityOffset;
            extraImageScale = scale;
            return this;
        }

        /**
         * This is the only setter that turns colorFilterEnabled on; the checked filter is applied
         * at construction and each state's filter in applySelection.
         */
        public Builder setColorFilter(int index, int checked, int unchecked) {
            colorFilterIndex = index;
            checkedColorFilter = checked;
            uncheckedColorFilter = unchecked;
            colorFilterEnabled = true;
            return this;
        }

        /**
         * Each call creates a new presenter and view from the builder's current values.
         */
        public ImageTextContract build() {
            return new ImageTextPresenter(this);
        }
    }
}
