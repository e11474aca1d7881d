package app.mediapicker;

import android.view.View;

/**
 * The presenter requires its context Activity to implement this interface.
 */
public interface MediaPickerView {
    void setDisplayMediaPickerView(View pickerView);
    void showEmptyState();
    void showMessage(String message);
    void showMessageRes(int message);
    void setTitleRes(int title);
}
