package app;

/**
 * Layout ids of the image-and-text tile and its list, taken from the generated R.
 */
public final class LayoutIds {
    public static final int image_textview = R.layout.image_textview;
    public static final int imagetextrecycler_rv_layout = R.layout.imagetextrecycler_rv_layout;
}
