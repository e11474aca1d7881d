package app.mediapicker2;

import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

/**
 * Actions the view forwards to its presenter. PickerCallback reports the picked media, the type
 * choice or a cancel back to the caller.
 */
public interface PickerPresenter {
    void beginUpdate();

    void onDoneClicked();

    void onBackClicked();

    View getView();

    interface PickerCallback {
        void onTypeSelected(int typeId);

        void onMediaListPicked(ArrayList<Uri> uriList);

        void onMediaPicked(Uri uriList, boolean isSelected);

        void onCancelled();

    }
}
