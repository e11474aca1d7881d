package app.config;

import app.R;

/**
 * Drawable ids of the media picker, taken from the generated R.
 */
public final class DrawableIds {
    public static final int delete = R.drawable.delete;
}
