/*
 * Collects display options for a page through a fluent Builder, then turns them into a PageConfig
 * whose constructor copies the values, converts some sizes from dp to pixels with the context's
 * display density, loads an optional font from assets and creates a DisplayView. Builder setters
 * only store raw values and all conversion happens once in the constructor. On a built PageConfig,
 * iconSize, iconPadding, width and height are in pixels, while textSize and the three paddings are
 * copied unscaled. A null context is rejected with a RuntimeException before anything is scaled.
 */
package app.premium;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;

import java.lang.ref.WeakReference;

import premium.view.DisplayView;
import premium.view.DisplayViewContract;

public class PageConfig implements PageOptions
{
    public Typeface typeface = null;
    /**
     * Held weakly so the config does not keep the context alive; get() may return null once the
     * config outlives it.
     */
    public WeakReference<Context> contextRef;
    public DisplayViewContract view;
    public int gravity;
    public int textSize;
    public boolean allCaps;
    public int paddingTop;
    public int paddingLeft;
    public int paddingRight;
    public int textColor;
    /**
     * Pixel sizes after construction, or the -1/-2 markers copied unchanged.
     */
    public int width,height;

    public int iconPadding, iconSize;
    public Bitmap icon;



    public static final class Builder {
        public int gravity = Gravity.CENTER;
        public final Context context;

        public Bitmap icon = null;
        public int paddingTop = 0;
        public int paddingLeft = 0;
        public int paddingRight = 0;
        public int width = -2, height = -2;
        public int iconPadding = 0, iconSize = 0;
        public int textSize = 12;
        public int textColor = Color.BLACK;
        public String fontPath    = "";
        public boolean allCaps   = false;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTextSize(int value) {
            textSize = value;
            return this;
        }

        public Builder setIcon(Bitmap value) {
            icon = value;
            return this;
        }

        public Builder setIconSize(int value) {
            iconSize = value;
            return this;
        }

        /**
         * Sets the width field, which the constructor converts to pixels unless it is -1 or -2.
         */
        public Builder setIconWidth(int value) {
            width = value;
            return this;
        }

        public Builder setIconHeight(int value) {
            height = value;
            return this;
        }

        public Builder setIconPadding(int value) {
            iconPadding = value;
            return this;
        }

        public Builder setPaddingLeft(int value) {
            paddingLeft = value;
            return this;
        }

        public Builder setPaddingTop(int value) {
            paddingTop = value;
            return this;
        }

        public Builder setPaddingRight(int value) {
            paddingRight = value;
            return this;
        }

        public Builder setGravity(int value) {
            gravity = value;
            return this;
        }

        public Builder setTextColor(int value) {
            textColor = value;
            return this;
        }

        public Builder setFontPath(String value) {
            fontPath = value;
            return this;
        }

        public PageConfig build() {
            return new PageConfig(this);
        }
    }

    public PageConfig(PageConfig.Builder builder) {
        if (builder.context != null) {
            // The builder still holds the context strongly during construction, so
            // contextRef.get() below cannot return null.
            contextRef = new WeakReference<>(builder.context);

            textSize          = builder.textSize;
            textColor         = builder.textColor;
            allCaps           = builder.allCaps;
            gravity           = builder.gravity;
            iconSize          = builder.iconSize;
            iconPadding       = builder.iconPadding;
            paddingLeft       = builder.paddingLeft;
            paddingTop        = builder.paddingTop;
            paddingRight      = builder.paddingRight;
            icon              = builder.icon;

            // Built from the strong builder context rather than contextRef.
            view = new DisplayView(builder.context);

        } else {
            throw new RuntimeException("Context Cannot Be Null");
        }



        // Zero stays 0 without a density lookup; any other value is scaled, e.g. 24 dp at density
        // 2.0 gives 48 px.
        if (builder.iconSize != 0) {
            iconSize = dpToPx(contextRef.get(), builder.iconSize);
        }
        if (builder.iconPadding != 0) {
            iconPadding = dpToPx(contextRef.get(), builder.iconPadding);
        }

        // -1 and -2 are the layout constants MATCH_PARENT and WRAP_CONTENT and are kept unscaled
        if ( builder.width == -1 || builder.width == -2) {
            width = builder.width;
        }else {
            width = dpToPx(contextRef.get(), builder.width);
        }

        if ( builder.height == -1 || builder.height == -2) {
            height = builder.height;
        }else {
            height = dpToPx(contextRef.get(), builder.height);
        }



        // A null or empty path leaves typeface null; otherwise the file is read from the app's
        // assets.
        if (builder.fontPath != null && !builder.fontPath.equals("")) {
            typeface = Typeface.createFromAsset(contextRef.get().getAssets(), builder.fontPath);
        }
    }

    /**
     * Adds 0.5 and casts to int, which truncates toward zero: 10 dp at density 1.5 gives 15.5,
     * stored as 15, while -3 dp at density 2.0 gives -5.5, stored as -5. A null context skips the
     * lookup and returns -1.
     */
    public final int dpToPx(Context context, int dp) {
        int px = -1;
        if (context != null) {
            Resources r   = context.getResources();
            DisplayMetrics displayMetrics = r.getDisplayMetrics();
            px            = (int) (dp * displayMetrics.density + 0.5f);
        }
        return px;
    }
}
