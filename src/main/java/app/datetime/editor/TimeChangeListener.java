/*
 * Relays hour, minute and second from the seconds-capable TimePicker to the presenter's setTime
 * unchanged, so the presenter can refresh its display. The call is skipped when the weak presenter
 * reference is empty.
 */
package app.datetime.editor;

import com.ikovac.timepickerwithseconds.TimePicker;

/**
 * TimePicker Time Changed Listener
 * DateTime editor library
 */

public class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final DateTimeEditorLayout layout;

    public TimeChangeListener(DateTimeEditorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute, int second) {

        if(layout.presenterRef.get() != null){
            layout.presenterRef.get().setTime(hour,minute,second);
        }

    }
}
