package app.media.picker;

import app.R;

/**
 * Drawable ids of the media grid, taken from the generated R.
 */
public final class Drawables {
    public static final int overlay = R.drawable.overlay;
}
