package app.imagetext;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * What a tile's presenter asks of its view.
 */
public interface ImageTextViewApi {
    void setText(String text);
    void hideText();
    void hideImage();
    void expandTextHeight();
    void setSelectedCheckboxLayout(int width, int height, int margin, int parentRule);
    void setTextViewGravity(int gravity);
    void setTextAllCaps(boolean allCaps);
    void setTextSize(int size);
    void setTextColor(int color);
    void setTextFont(Typeface typeface);
    void setImageScaleType(ImageView.ScaleType scaleType);
    void setUnCheckedImage(int resIdImage);
    void setUnCheckedImageColorFilter(int color);
    void setCheckedImage(int resIdImage);
    void setCheckedImageColorFilter(int color);
    void showCheckbox();
    void setViewMargin(int margin);
    void setViewPadding(int padding);
    void setViewDimensionWidth(int width);
    void setViewDimensionHeight(int height);
    void setViewBackgroundDrawable(GradientDrawable gradientDrawable);
    void setOverlayImage(Bitmap bitmap, int width, int height, int parentRule, float alpha);
    void showOverlay();
    void hideOverlay();
    void setViewButtonBitmap(Bitmap bitmap);
    void setViewButtonGravity(int gravity);
    void setViewButtonSize(int width, int height, int margin);
    void setViewButtonRules(int parentRule1, int parentRule2);
    void setViewButtonColorFilter(int color);
    void showViewButton();
    void setExtraImageRules(int parentRule1, int parentRule2);
    void setExtraImageColorFilter(int color);
    void setExtraImage(Bitmap bitmap, int width, int height, float alpha);
    void setExtraImageGravity(int gravity);
    void showExtraImage();
    void startTextAnimation(Animation animation);
    void startLayoutAnimation(Animation animation);
    void startImageAnimation(Animation animation);
    void startParentAnimation(Animation animation);
    void clearImageAnimation();
    void clearImage();
    void setImageResourceSize(int imageRes, int width, int height);
    void loadUri(Uri uri, int placeholderLoadingImageRes, int placeholderImageRes, boolean skipCache, String mimetype);
    void loadUrl(String url, int placeholderLoadingImageRes, int placeholderImageRes);
    void loadResource(int resource, int placeholderLoadingImageRes, int placeholderImageRes);
    void loadResourceId(int resource, int placeholderLoadingImageRes, int placeholderImageRes);
    void loadPath(String path, int placeholderLoadingImageRes, int placeholderImageRes);
    void loadBytes(byte[] bytes, int placeholderLoadingImageRes, int placeholderImageRes);
    void loadBitmap(Bitmap bitmap, int placeholderLoadingImageRes, int placeholderImageRes);
}
