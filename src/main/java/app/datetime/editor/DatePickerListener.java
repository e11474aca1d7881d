/*
 * Passes DatePicker changes on to the presenter's setDate, and skips the call when the weakly held
 * presenter is gone.
 */
package app.datetime.editor;

import android.widget.DatePicker;

/**
 * DatePicker DateChanged Listener
 * DateTime editor library
 */

public class DatePickerListener implements DatePicker.OnDateChangedListener {
    public final DateTimeEditorLayout layout;

    public DatePickerListener(DateTimeEditorLayout layout){
        this.layout = layout;
    }

    @Override
    public void onDateChanged (DatePicker datePicker,int year,int monthOfYear,int dayOfMonth) {

        if(layout.presenterRef.get() != null){
            // DatePicker months start at 0, so adding 1 gives the 1-based month that the presenter
            // stores and formats.
            layout.presenterRef.get().setDate(year,monthOfYear+1,dayOfMonth);
        }

    }


}
