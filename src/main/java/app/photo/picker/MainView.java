/*
 * Callbacks the presenter uses to push a message, the exit dialog and the more-apps view into the
 * hosting screen.
 */
package app.photo.picker;

import android.view.View;
import android.widget.FrameLayout;

public interface MainView {
    void showMessage(String s);

    void showExitDialog(boolean isPurchased, FrameLayout adContainer);

    void displayMoreAppView(View view);

}
