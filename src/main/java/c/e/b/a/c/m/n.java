package c.e.b.a.c.m;

import android.content.Context;

/**
 * The app's own small helpers, which its code calls under this name.
 */
public final class n {

    /**
     * dp to pixels, rounded to nearest: 15 dp at density 1.5 gives 23 px.
     */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
