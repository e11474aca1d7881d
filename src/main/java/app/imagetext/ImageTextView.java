/*
 * Builds one tile that shows an image with a caption, plus an optional checkbox, overlay, corner
 * button and extra image, all inflated from a single layout into this RelativeLayout. A presenter,
 * held only weakly, drives the tile through the ImageTextViewApi setters, and each setter looks up
 * its child by id and changes its visibility, layout params, color filter or animation. Main-image
 * loads go through Glide and are deferred with post onto the image container. Each deferred load
 * is skipped if the context has been collected or the view is no longer attached, a flag kept by
 * the attach and detach callbacks. Every main-image load reports to the same drawableTarget
 * listener, except the Huawei video thumbnail path, which sets the bitmap itself and calls the
 * presenter directly.
 */
package app.imagetext;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import app.util.Helpers;
import app.LayoutIds;
import app.config.ResourceIds;

import java.lang.ref.WeakReference;

public class ImageTextView extends RelativeLayout implements ImageTextViewApi {

    /**
     * Held weakly so the view does not keep the Context alive; the Glide calls below are guarded
     * by a null check on it.
     */
    public WeakReference<Context> contextRef;
    /**
     * Weak so this view does not hold the presenter; the constructor rejects a null presenter, but
     * get() can still return null later, hence the check before playAnimation.
     */
    public WeakReference<ImageTextContract> presenterRef;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; the posted load runnables
     * test it so that a load queued before detach does not start on a detached view.
     */
    public boolean attached = false;
    /**
     * Built once in the constructor and passed as the listener to every Glide load of the main
     * image, so one instance serves all of those loads.
     */
    public RequestListener<Drawable> drawableTarget;

    /**
     * Fails fast with a RuntimeException on a null presenter, then sizes itself to MATCH_PARENT
     * and inflates the layout into itself, so every later findViewById finds children of this
     * instance.
     */
    public ImageTextView(Context context, ImageTextContract imageTextPresenterInterface) {
        super(context);

        this.contextRef = new WeakReference<>(context);

        if (imageTextPresenterInterface == null)
            throw new RuntimeException("ImageTextPresenterInterface cannot be null");

        this.presenterRef = new WeakReference<>(imageTextPresenterInterface);
        // Setting params here means getLayoutParams is non-null from construction, which
        // setViewDimensionWidth and setViewDimensionHeight rely on.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        LayoutInflater layoutInflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, this RelativeLayout becomes the parent of the inflated tree, so
        // the ids looked up later belong to its own children.
        layoutInflater.inflate(LayoutIds.image_textview, this,true);

        // Click and long-click handlers are registered only for the whole tile, the overlay image
        // and the view button; the main image and the extra image get none of their own.
        this.setOnClickListener(new ViewClickListener(this));
        this.setOnLongClickListener(new ViewLongClickListener(this));
        ((ImageView)findViewById(ResourceIds.overlay_imageView)).setOnClickListener(new OverlayClickListener(this));
        ((ImageView)findViewById(ResourceIds.overlay_imageView)).setOnLongClickListener(new OverlayLongClickListener(this));
        ((ImageView)findViewById(ResourceIds.viewButton_imageView)).setOnClickListener(new ViewButtonClickListener(this));

        this.drawableTarget = new DrawableTarget(this);
    }

    /**
     * Also forces the caption visible, which undoes an earlier hideText; clearImage goes through
     * here too, so clearing leaves an empty but visible caption.
     */
    @Override
    public void setText(String text) {

        ((TextView) findViewById(ResourceIds.imageTextView_textView)).setText(text);
        ((TextView) findViewById(ResourceIds.imageTextView_textView)).setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the caption gives up its space in the layout.
     */
    @Override
    public void hideText() {
        ((TextView) findViewById(ResourceIds.imageTextView_textView)).setVisibility(View.GONE);
    }

    /**
     * Each load method sets the image back to VISIBLE before posting its load.
     */
    @Override
    public void hideImage() {
        ((ImageView) findViewById(ResourceIds.imageTextView_imageView)).setVisibility(View.GONE);
    }

    /**
     * Edits the existing params object in place without calling requestLayout, so the MATCH_PARENT
     * height shows on the next layout pass.
     */
    @Override
    public void expandTextHeight() {
        ((TextView)findViewById(ResourceIds.imageTextView_textView)).getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * Writes width and height into the checkbox's current params and adds parentRule as an
     * anchorless RelativeLayout verb such as ALIGN_PARENT_END. Rules accumulate: a call with
     * ALIGN_PARENT_TOP after one with ALIGN_PARENT_BOTTOM keeps both, because addRule does not
     * clear earlier rules.
     */
    @Override
    public void setSelectedCheckboxLayout(int width, int height, int margin, int parentRule) {

        ((ImageView)findViewById(ResourceIds.selected_checkbox)).getLayoutParams().width = width;
        ((ImageView)findViewById(ResourceIds.selected_checkbox)).getLayoutParams().height = height;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ImageView)findViewById(ResourceIds.selected_checkbox)).getLayoutParams();
        layoutParams.addRule(parentRule);
        ((ImageView)findViewById(ResourceIds.selected_checkbox)).setLayoutParams(layoutParams);
        // The cast holds because RelativeLayout.LayoutParams extends MarginLayoutParams, and
        // getLayoutParams returns the object just set, so the equal margin on all four sides lands
        // on it.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ImageView)findViewById(ResourceIds.selected_checkbox)).getLayoutParams();
        marginLayoutParams.setMargins(margin, margin, margin, margin);
    }

    @Override
    public void setTextViewGravity(int gravity) {
        ((TextView)findViewById(ResourceIds.imageTextView_textView)).setGravity(gravity);
    }

    @Override
    public void setTextAllCaps(boolean allCaps) {
        ((TextView)findViewById(ResourceIds.imageTextView_textView)).setAllCaps(allCaps);
    }

    /**
     * The size is taken in dp, so it ignores the user's font scale; 14 gives the same physical
     * size as a 14dp view.
     */
    @Override
    public void setTextSize(int size) {
        ((TextView)findViewById(ResourceIds.imageTextView_textView)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    @Override
    public void setTextMaxLines(int lines) {
        ((TextView)findViewById(ResourceIds.imageTextView_textView)).setMaxLines(lines);
    }

    @Override
    public void setTextColor(int color) {
        ((TextView)findViewById(ResourceIds.imageTextView_textView)).setTextColor(color);
    }

    @Override
    public void setTextFont(Typeface typeface) {
        ((TextView)findViewById(ResourceIds.imageTextView_textView)).setTypeface(typeface);
    }

    @Override
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setScaleType(scaleType);
    }

    /**
     * The unchecked and checked setters all write to the same selected_checkbox view, so whichever
     * image or color filter is set last is the one shown.
     */
    @Override
    public void setUnCheckedImage(int resIdImage)  {

        ((ImageView)findViewById(ResourceIds.selected_checkbox)).setImageResource(resIdImage);
    }

    @Override
    public void setUnCheckedImageColorFilter(int color) {

        ((ImageView)findViewById(ResourceIds.selected_checkbox)).setColorFilter(color);
    }

    @Override
    public void setCheckedImage(int resIdImage) {
        ((ImageView)findViewById(ResourceIds.selected_checkbox)).setImageResource(resIdImage);
    }

    @Override
    public void setCheckedImageColorFilter(int color) {

        ((ImageView)findViewById(ResourceIds.selected_checkbox)).setColorFilter(color);
    }

    /**
     * No method in this class hides the checkbox again.
     */
    @Override
    public void showCheckbox() {
        ((ImageView)findViewById(ResourceIds.selected_checkbox)).setVisibility(View.VISIBLE);
    }

    /**
     * Deferred with post, so the params read are the ones the view holds when the runnable runs,
     * not at call time. They must be MarginLayoutParams, or the cast throws.
     */
    @Override
    public void setViewMargin(int margin) {
        this.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                marginLayoutParams.setMargins(margin, margin, margin, margin);
                // Changing the margin fields in place does not by itself trigger a layout;
                // requestLayout makes the parent apply them.
                requestLayout();
            }
        });
    }
    /**
     * Pads the inner imageTextView_mainRel container, not this view, while setViewMargin works on
     * this view's own params.
     */
    @Override
    public void setViewPadding(int padding) {
        ((RelativeLayout)findViewById(ResourceIds.imageTextView_mainRel)).setPadding(padding, padding, padding, padding);
    }
    @Override
    public void setViewDimensionWidth(int width) {
        // Written in place with no requestLayout, as in setViewDimensionHeight, so the size
        // applies on the next layout pass.
        this.getLayoutParams().width = width;
    }
    @Override
    public void setViewDimensionHeight(int height) {
        this.getLayoutParams().height = height;
    }

    @Override
    public void setViewBackgroundDrawable(GradientDrawable gradientDrawable) {
        // Replaces any color set by setViewBackgroundColor, since both write this view's single
        // background.
        this.setBackground(gradientDrawable);
    }

    public void setViewBackgroundColor(int color) {
        this.setBackgroundColor(color);
    }

    /**
     * Sizes the overlay, loads the bitmap through Glide while the context is alive, then anchors
     * it by parentRule and applies alpha from 0 (transparent) to 1 (opaque). The size, rule and
     * alpha still apply when the context is gone; only the image is skipped.
     */
    @Override
    public void setOverlayImage(Bitmap bitmap, int width, int height, int parentRule, float alpha) {

        ((ImageView)findViewById(ResourceIds.overlay_imageView)).getLayoutParams().width = width;
        ((ImageView)findViewById(ResourceIds.overlay_imageView)).getLayoutParams().height = height;
        if(this.contextRef.get() != null) Glide.with(contextRef.get()).load(bitmap).into((ImageView)findViewById(ResourceIds.overlay_imageView));
        RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) ((ImageView)findViewById(ResourceIds.overlay_imageView)).getLayoutParams();
        rel.addRule(parentRule);
        ((ImageView)findViewById(ResourceIds.overlay_imageView)).setLayoutParams(rel);
        ((ImageView)findViewById(ResourceIds.overlay_imageView)).setAlpha(alpha);
    }

    @Override
    public void showOverlay() {
        ((ImageView)findViewById(ResourceIds.overlay_imageView)).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlay() {
        ((ImageView)findViewById(ResourceIds.overlay_imageView)).setVisibility(GONE);
    }



    /**
     * Does nothing when the context is gone; position, size and visibility come from the other
     * view-button setters.
     */
    @Override
    public void setViewButtonBitmap(Bitmap bitmap){
        if(this.contextRef.get() != null)
            Glide.with(contextRef.get()).load(bitmap).into((ImageView)findViewById(ResourceIds.viewButton_imageView));
    }

    /**
     * gravity is added as a RelativeLayout rule such as ALIGN_PARENT_RIGHT, not as a Gravity
     * constant, and it accumulates with rules from setViewButtonRules.
     */
    @Override
    public void setViewButtonGravity(int gravity) {

        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams)((ImageView)findViewById(ResourceIds.viewButton_imageView)).getLayoutParams();
        relativeLayout.addRule(gravity);
        ((ImageView)findViewById(ResourceIds.viewButton_imageView)).setLayoutParams(relativeLayout);
    }

    /**
     * Same in-place pattern as the checkbox sizing: the margin lands on the params object the
     * button already holds.
     */
    @Override
    public void setViewButtonSize(int width, int height, int margin) {

        ((ImageView)findViewById(ResourceIds.viewButton_imageView)).getLayoutParams().width = width;
        ((ImageView)findViewById(ResourceIds.viewButton_imageView)).getLayoutParams().height = height;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)((ImageView)findViewById(ResourceIds.viewButton_imageView)).getLayoutParams();
        marginLayoutParams.setMargins(margin, margin, margin, margin);
    }

    /**
     * Adds two rules at once, for example ALIGN_PARENT_BOTTOM and ALIGN_PARENT_END for a corner;
     * rules added earlier remain.
     */
    @Override
    public void setViewButtonRules(int parentRule1, int parentRule2) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ImageView)findViewById(ResourceIds.viewButton_imageView)).getLayoutParams();

        layoutParams.addRule(parentRule1);
        layoutParams.addRule(parentRule2);
        ((ImageView)findViewById(ResourceIds.viewButton_imageView)).setLayoutParams(layoutParams);
    }

    @Override
    public void setViewButtonColorFilter(int color) {

        ((ImageView)findViewById(ResourceIds.viewButton_imageView)).setColorFilter(color);
    }

    @Override
    public void showViewButton() {
        ((ImageView)findViewById(ResourceIds.viewButton_imageView)).setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors setViewButtonRules for extra_imageView.
     */
    @Override
    public void setExtraImageRules(int parentRule1, int parentRule2) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ImageView)findViewById(ResourceIds.extra_imageView)).getLayoutParams();

        layoutParams.addRule(parentRule1);
        layoutParams.addRule(parentRule2);
        ((ImageView)findViewById(ResourceIds.extra_imageView)).setLayoutParams(layoutParams);
    }

    @Override
    public void setExtraImageColorFilter(int color) {

        ((ImageView)findViewById(ResourceIds.extra_imageView)).setColorFilter(color);
    }

    /**
     * Takes no rule argument, unlike setOverlayImage; placement comes from setExtraImageRules or
     * setExtraImageGravity. Alpha still applies when the context is gone and the load is skipped.
     */
    @Override
    public void setExtraImage(Bitmap bitmap, int width, int height, float alpha) {

        ((ImageView)findViewById(ResourceIds.extra_imageView)).getLayoutParams().width = width;
        ((ImageView)findViewById(ResourceIds.extra_imageView)).getLayoutParams().height = height;
        if(this.contextRef.get() != null) Glide.with(contextRef.get()).load(bitmap).into((ImageView)findViewById(ResourceIds.extra_imageView));
        ((ImageView)findViewById(ResourceIds.extra_imageView)).setAlpha(alpha);
    }

    @Override
    public void setExtraImageGravity(int gravity) {

        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams)((ImageView)findViewById(ResourceIds.extra_imageView)).getLayoutParams();
        relativeLayout.addRule(gravity);
        ((ImageView)findViewById(ResourceIds.extra_imageView)).setLayoutParams(relativeLayout);
    }

    @Override
    public void showExtraImage() {
        ((ImageView)findViewById(ResourceIds.extra_imageView)).setVisibility(View.VISIBLE);
    }

    /**
     * The four start methods each target a different node: the caption,
     * parentImageTextView_mainRel, the main image and parentImageView_mainRel.
     */
    @Override
    public void startTextAnimation(Animation animation) {
        ((TextView)findViewById(ResourceIds.imageTextView_textView)).startAnimation(animation);
    }

    @Override
    public void startLayoutAnimation(Animation animation) {
        ((RelativeLayout)findViewById(ResourceIds.parentImageTextView_mainRel)).startAnimation(animation);
    }

    @Override
    public void startImageAnimation(Animation animation) {
        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).startAnimation(animation);
    }

    @Override
    public void startParentAnimation(Animation animation) {
        ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).startAnimation(animation);
    }

    /**
     * Stops the image animation and resets the image to MATCH_PARENT in both axes, undoing a size
     * set by setImageResourceSize. The CENTER_IN_PARENT rule from that method stays, and
     * invalidate only redraws, so the size takes effect on the next layout pass.
     */
    @Override
    public void clearImageAnimation() {
        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).clearAnimation();
        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).invalidate();
    }

    /**
     * Clears the bitmap and the caption text; a load runnable posted before this call still runs
     * afterwards and can fill the image again.
     */
    @Override
    public void clearImage() {
        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setImageBitmap(null);
        setText("");
    }

    /**
     * Sets a fixed-size resource directly, without Glide: it sizes the main image to width by
     * height and centers it with CENTER_IN_PARENT.
     */
    @Override
    public void setImageResourceSize(int imageRes, int width, int height) {
        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).getLayoutParams().width = width;
        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).getLayoutParams().height = height;
        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setImageResource(imageRes);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setLayoutParams(layoutParams);
    }

    /**
     * Shows the image view, then posts the load onto parentImageView_mainRel, so that container's
     * width and height are read when the runnable runs and passed to Glide's override as the
     * decode size. skipCache turns off both the memory and the disk cache for this request.
     * mimetype matters only on Huawei devices.
     */
    @Override
    public void loadUri(final Uri uri, final int placeholderLoadingImageRes, final int placeholderImageRes, final boolean skipCache, final String mimetype) {

        // Exiting early when the context is gone also leaves the image's visibility unchanged.
        if(contextRef.get() == null) return;

        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setVisibility(View.VISIBLE);
        ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the runnable can run after the context was collected or
                // the view was detached.
                if(contextRef.get() == null || !attached) return;

                // Stays true except in the Huawei video case. For example, manufacturer HUAWEI
                // with mimetype video/mp4 takes the thumbnail branch, while image/jpeg on the same
                // device, or video/mp4 on any other maker, falls through to Glide.
                boolean loadVideoThumb = true;
                // Case-insensitive substring test on the manufacturer name.
                if(Build.MANUFACTURER.toLowerCase().contains("huawei")){

                    if(mimetype != null && !mimetype.equals("")){
                        if(mimetype.toLowerCase().contains("video")){
                            //it is huawei with video
                            loadVideoThumb = false;
                            Bitmap bitmap = null;

                            // Before Android 10 the thumbnail is found through the media row id;
                            // from Android 10 on, ContentResolver.loadThumbnail is used.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                long id;
                                // This query, and the getThumbnail and loadThumbnail calls below,
                                // run on the main thread, since the whole block is inside the
                                // posted Runnable.
                                Cursor videoCursor = contextRef.get().getContentResolver().query(
                                        uri,
                                        new String[]{MediaStore.Video.VideoColumns._ID},
                                        null,
                                        null,
                                        null
                                );
                                // With no cursor or no row the bitmap stays null and the
                                // placeholder below takes over. Throws IllegalArgumentException if
                                // the result has no _ID column.
                                if (videoCursor != null && videoCursor.moveToFirst()) {
                                    int columnIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                                    id  = videoCursor.getLong(columnIndex);

                                    // MINI_KIND asks for the small thumbnail; a null result falls
                                    // through to the placeholder.
                                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(contextRef.get().getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                                }
                                // Closed whether or not a row was found.
                                if (videoCursor != null) videoCursor.close();
                            } else {
                                // Both Exception and Error are caught and printed, which leaves
                                // bitmap null so the placeholder below is shown.
                                try {
                                    // A 150 by 150 dp square, converted to pixels for the Size
                                    // argument.
                                    int height = Helpers.dpToPx(contextRef.get(), 150);
                                    int width = Helpers.dpToPx(contextRef.get(), 150);
                                    bitmap = contextRef.get().getApplicationContext().getContentResolver().loadThumbnail(uri, new Size(width, height), null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } catch (Error e){
                                    e.printStackTrace();
                                }
                            }

                            // placeholderImageRes serves as the fallback here, as it is Glide's
                            // error image on the other path; placeholderLoadingImageRes is not
                            // used in this branch.
                            if(bitmap == null) bitmap = BitmapFactory.decodeResource(contextRef.get().getResources(), placeholderImageRes);

                            ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setImageBitmap(bitmap);

                            // This branch bypasses Glide, so drawableTarget is never called for
                            // it; playAnimation(false) is sent to the presenter here instead, if
                            // the presenter is still alive.
                            if(presenterRef.get() != null) presenterRef.get().playAnimation(false);
                        }
                    }
                }



                if(loadVideoThumb){
                    if (skipCache) {
                        // skipMemoryCache together with DiskCacheStrategy.NONE means neither cache
                        // is read or written, so each call decodes the uri again.
                        Glide.with(contextRef.get()).load(uri).placeholder(placeholderLoadingImageRes).error(placeholderImageRes).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getWidth(), ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getHeight()).listener(drawableTarget).into((ImageView)findViewById(ResourceIds.imageTextView_imageView));
                    } else {
                        // Cached path: DiskCacheStrategy.ALL with the memory cache left on. With a
                        // parent of 720 by 480 px, the decode targets 720 by 480.
                        Glide.with(contextRef.get()).load(uri).placeholder(placeholderLoadingImageRes).error(placeholderImageRes).diskCacheStrategy(DiskCacheStrategy.ALL).override(((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getWidth(), ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getHeight()).listener(drawableTarget).into((ImageView)findViewById(ResourceIds.imageTextView_imageView));
                    }
                }
            }
        });

    }

    /**
     * Same posted, attach-checked flow as loadUri, without the cache switch or the thumbnail
     * branch; the URL is always loaded with DiskCacheStrategy.ALL.
     */
    @Override
    public void loadUrl(final String url, final int placeholderLoadingImageRes, final int placeholderImageRes) {

        if(contextRef.get() == null) return;

        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setVisibility(View.VISIBLE);
        ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).post(new Runnable() {
            @Override
            public void run() {

                if(contextRef.get() == null || !attached) return;

                Glide.with(contextRef.get()).load(url).placeholder(placeholderLoadingImageRes).error(placeholderImageRes).diskCacheStrategy(DiskCacheStrategy.ALL).override(((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getWidth(), ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getHeight()).listener(drawableTarget).into((ImageView)findViewById(ResourceIds.imageTextView_imageView));
            }
        });
    }

    /**
     * loadResource and loadResourceId build identical requests, boxing the id as an Integer so
     * Glide loads it as a resource id.
     */
    @Override
    public void loadResource(final int resource, final int placeholderLoadingImageRes, final int placeholderImageRes) {

        if(contextRef.get() == null) return;

        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setVisibility(View.VISIBLE);
        ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).post(new Runnable() {
            @Override
            public void run() {

                if(contextRef.get() == null || !attached) return;

                Glide.with(contextRef.get()).load(Integer.valueOf(resource)).placeholder(placeholderLoadingImageRes).error(placeholderImageRes).diskCacheStrategy(DiskCacheStrategy.ALL).override(((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getWidth(), ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getHeight()).listener(drawableTarget).into((ImageView)findViewById(ResourceIds.imageTextView_imageView));
            }
        });
    }

    @Override
    public void loadResourceId(final int resource, final int placeholderLoadingImageRes, final int placeholderImageRes) {

        if(contextRef.get() == null) return;

        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setVisibility(View.VISIBLE);
        ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).post(new Runnable() {
            @Override
            public void run() {

                if(contextRef.get() == null || !attached) return;

                Glide.with(contextRef.get()).load(Integer.valueOf(resource)).placeholder(placeholderLoadingImageRes).error(placeholderImageRes).diskCacheStrategy(DiskCacheStrategy.ALL).override(((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getWidth(), ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getHeight()).listener(drawableTarget).into((ImageView)findViewById(ResourceIds.imageTextView_imageView));
            }
        });
    }

    /**
     * The path goes to Glide as a String model, the same overload loadUrl uses.
     */
    @Override
    public void loadPath(final String path, final int placeholderLoadingImageRes, final int placeholderImageRes) {

        if(contextRef.get() == null) return;

        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setVisibility(View.VISIBLE);
        ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).post(new Runnable() {
            @Override
            public void run() {
                if(contextRef.get() == null || !attached) return;
                Glide.with(contextRef.get()).load(path).placeholder(placeholderLoadingImageRes).error(placeholderImageRes).diskCacheStrategy(DiskCacheStrategy.ALL).override(((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getWidth(), ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getHeight()).listener(drawableTarget).into((ImageView)findViewById(ResourceIds.imageTextView_imageView));
            }
        });
    }

    /**
     * Uses DiskCacheStrategy.NONE, as loadUri does with skipCache, but it does not call
     * skipMemoryCache, so the memory cache is left on.
     */
    @Override
    public void loadBytes(final byte[] bytes, final int placeholderLoadingImageRes, final int placeholderImageRes) {

        if(contextRef.get() == null) return;

        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setVisibility(View.VISIBLE);
        ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).post(new Runnable() {
            @Override
            public void run() {
                if(contextRef.get() == null || !attached) return;
                Glide.with(contextRef.get()).load(bytes).placeholder(placeholderLoadingImageRes).error(placeholderImageRes).diskCacheStrategy(DiskCacheStrategy.NONE).override(((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getWidth(), ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getHeight()).listener(drawableTarget).into((ImageView)findViewById(ResourceIds.imageTextView_imageView));
            }
        });
    }

    /**
     * Loads the Bitmap with DiskCacheStrategy.ALL and still sizes it to the parent through
     * override.
     */
    @Override
    public void loadBitmap(final Bitmap bitmap, final int placeholderLoadingImageRes, final int placeholderImageRes) {

        if(contextRef.get() == null) return;

        ((ImageView)findViewById(ResourceIds.imageTextView_imageView)).setVisibility(View.VISIBLE);
        ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).post(new Runnable() {
            @Override
            public void run() {
                if(contextRef.get() == null || !attached) return;
                Glide.with(contextRef.get()).load(bitmap).placeholder(placeholderLoadingImageRes).error(placeholderImageRes).diskCacheStrategy(DiskCacheStrategy.ALL).override(((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getWidth(), ((RelativeLayout)findViewById(ResourceIds.parentImageView_mainRel)).getHeight()).listener(drawableTarget).into((ImageView)findViewById(ResourceIds.imageTextView_imageView));
            }
        });
    }

    /**
     * Sets the flag that the posted loaders require before starting a Glide request.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    /**
     * Clearing the flag makes any load runnable still queued return without loading.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    /**
     * Forces a redraw after each measure pass, on top of what the superclass measured.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        invalidate();
    }
}
