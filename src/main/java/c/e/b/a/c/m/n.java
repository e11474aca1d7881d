package c.e.b.a.c.m;

import android.content.Context;
import android.graphics.Typeface;

/**
 * App helpers that the shrinker merged under this name: the asset fonts of the geolocation
 * screen's dialogs. An empty or missing font name gives the system face.
 */
public final class n {
    private n() {}

    /** Header font. */
    public static Typeface a(Context context, String fontName) {
        return fontName == null || fontName.isEmpty() ? Typeface.DEFAULT_BOLD : Typeface.createFromAsset(context.getAssets(), fontName);
    }

    /** Message font. */
    public static Typeface b(Context context, String fontName) {
        return fontName == null || fontName.isEmpty() ? Typeface.DEFAULT : Typeface.createFromAsset(context.getAssets(), fontName);
    }
}
