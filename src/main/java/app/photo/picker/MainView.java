package app.photo.picker;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The Context given to PhotoPickerPresenter must implement this, or construction throws.
 */
public interface MainView {
    void showMessage(String s);

    void showAdBanner(boolean show, FrameLayout container);

    void displayMoreAppView(View view);

}
