package app.exif;

/** Receives the outcome of an attribute editor. */
public interface EditCallback {
    void onEditApplied(String tag, String value);

    void onEditReset();
}
