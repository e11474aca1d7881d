package app.exif.ui;

import android.content.Intent;

/** The editor screen's presenter, as the screen calls it. */
public interface ExifEditorPresenterInterface {
    void start();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, int[] grantResults);

    void save(boolean saveToOriginal);

    void share();
}
