package app.mediapicker2;

import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

/**
 * Actions the view forwards to its presenter. PickerCallback reports the picked media, a pick
 * past the limit or a cancel back to the caller.
 */
public interface PickerPresenter {
    void beginUpdate();

    void onDoneClicked();

    void onBackClicked();

    View getView();

    interface PickerCallback {
        void onSelectionLimitReached(int position);

        void onMediaListPicked(ArrayList<Uri> uriList);

        void onMediaPicked(Uri uriList, boolean isSelected);

        void onCancelled();

    }
}
