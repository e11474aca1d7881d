package c.e.b.a.c.m;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's own small helpers, which its code calls under this name.
 */
public final class n {
    private n() {}

    /**
     * dp to pixels, rounded to nearest: 15 dp at density 1.5 gives 23 px.
     */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Header font of the geolocation screen's dialogs; an empty or missing name gives the system face. */
    public static Typeface a(Context context, String fontName) {
        return fontName == null || fontName.isEmpty() ? Typeface.DEFAULT_BOLD : Typeface.createFromAsset(context.getAssets(), fontName);
    }

    /** Message font of the geolocation screen's dialogs. */
    public static Typeface b(Context context, String fontName) {
        return fontName == null || fontName.isEmpty() ? Typeface.DEFAULT : Typeface.createFromAsset(context.getAssets(), fontName);
    }
}
