/*
 * Toggles the sort popup when the spinner icon is tapped. VISIBLE becomes GONE, and both GONE and
 * INVISIBLE become VISIBLE. Other listeners close the same layout through hideSpinnerPopup.
 */
package app.mediapicker2;

import android.view.View;
import android.widget.LinearLayout;

import app.config.ResourceIds;

public class SpinnerClickListener implements View.OnClickListener {

    public final MediaPickerView view;

    public SpinnerClickListener(MediaPickerView view1) {
        view = view1;
    }

    @Override
    public void onClick(View view1) {
        if (((LinearLayout) view.findViewById(ResourceIds.spinner_popup_layout)).getVisibility() == View.VISIBLE) {
            ((LinearLayout) view.findViewById(ResourceIds.spinner_popup_layout)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) view.findViewById(ResourceIds.spinner_popup_layout)).setVisibility(View.VISIBLE);
        }
    }
}
