/*
 * A smooth scroller that aligns the target's start edge with the list's start on both axes.
 */
package app.imagetext.recycler;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(ImageTextRecyclerPresenter controller, Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int getHorizontalSnapPreference()
    {
        return SNAP_TO_START;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
    {
        // Returns milliseconds per pixel: at 480 dpi each pixel takes 10/480, about 0.021 ms,
        // which gives 10 ms per inch on any screen density.
        return 10f/displayMetrics.densityDpi;
    }
}
