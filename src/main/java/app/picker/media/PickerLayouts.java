package app.picker.media;

import app.R;

/**
 * Layout ids of the picker screen and its message dialog, taken from the generated R.
 */
public final class PickerLayouts {
    public static final int mediapicker_activity = R.layout.mediapicker_activity;
    public static final int mediapicker_dialog = R.layout.mediapicker_dialog;
}
