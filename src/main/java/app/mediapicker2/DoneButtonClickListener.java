/*
 * Forwards a tap on the picker's done button to the presenter's onDoneClicked. Once the weakly
 * held presenter has been collected, the tap does nothing.
 */
package app.mediapicker2;

import android.view.View;

public class DoneButtonClickListener implements View.OnClickListener {

    public final MediaPickerView view;

    public DoneButtonClickListener(MediaPickerView view1) {
        view = view1;
    }

    @Override
    public void onClick(View view1) {
        PickerPresenter presenter = view.presenterRef.get();
        if (presenter != null) {
            presenter.onDoneClicked();
        }
    }
}
