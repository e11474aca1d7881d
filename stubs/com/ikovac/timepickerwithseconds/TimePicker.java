// Stand-in for the TimePicker of the TimePickerWithSeconds library, which no registry here serves:
// hour, minute and second wheels with only the members that the date/time editor calls.
package com.ikovac.timepickerwithseconds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class TimePicker extends LinearLayout {

    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int hourOfDay, int minute, int seconds);
    }

    private final NumberPicker hour, minute, second;
    private OnTimeChangedListener listener;

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        hour = addWheel(23);
        minute = addWheel(59);
        second = addWheel(59);
    }

    private NumberPicker addWheel(int max) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (listener != null) {
                listener.onTimeChanged(this, hour.getValue(), minute.getValue(), second.getValue());
            }
        });
        addView(wheel);
        return wheel;
    }

    /** In 12-hour view the hour wheel shows 12 AM to 11 PM; the values stay 0 to 23. */
    public void setIs24HourView(Boolean is24HourView) {
        hour.setFormatter(is24HourView ? null : v -> (v % 12 == 0 ? 12 : v % 12) + (v < 12 ? " AM" : " PM"));
    }

    public void setCurrentHour(Integer currentHour) {
        hour.setValue(currentHour);
    }

    public void setCurrentMinute(Integer currentMinute) {
        minute.setValue(currentMinute);
    }

    public void setCurrentSecond(Integer currentSecond) {
        second.setValue(currentSecond);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        listener = onTimeChangedListener;
    }
}
