package app.media.picker;

import app.R;

/**
 * Layout ids of the picker view, taken from the generated R.
 */
public final class Layouts {
    public static final int mediapicker_view = R.layout.mediapicker_view;
    public static final int mediapicker_view_bottom_navigation = R.layout.mediapicker_view_bottom_navigation;
}
