package app.exif.ui;

/** Marker for the editor screen's presenter; the screen casts it to ExifEditorPresenter. */
public interface ExifEditorPresenterInterface {
}
