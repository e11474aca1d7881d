/*
 * Screen operations the presenter calls: show the picker, close it, show messages, set
 * backgrounds.
 */
package app.mediapicker;

import android.view.View;

public interface MediaPickerView {
    void setDisplayMediaPickerView(View pickerView);
    void closePicker();
    void showMessage(String message);
    void setBackgroundColor(int color);
    void setBackgroundResource(int resId);
}
