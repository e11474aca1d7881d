/*
 * Builds the date-time editor. The constructor validates the Builder, creates the layout with
 * itself as presenter, applies optional asset fonts, parses the initial value into six int fields
 * and primes the pickers. Picker listeners call setDate and setTime, which store the fields and
 * call updateDisplay to rebuild, cache and show the padded text. Done and Cancel reach onDone and
 * onCancel, which notify the weakly held listener. Month is kept 1-based here and converted only
 * where DatePicker is initialised.
 */
package app.datetime.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;
import com.ikovac.timepickerwithseconds.TimePicker;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Presenter Class That Executes View And Model related work
 * DateTime editor library
 */

public class DateTimePresenter implements DateTimeEditorContract {

    public DateTimeEditorView view;
    public WeakReference<Context> contextRef;
    /**
     * Held weakly, so if the caller keeps no other reference to the listener, it can be collected
     * and button presses then reach no one.
     */
    public WeakReference<DateTimeEditorContract.DateTimeListener> listenerRef;
    public String title;
    /**
     * Written only by updateDisplay, so onDone sends the text of the most recent picker change.
     */
    public String formattedValue;  // Cached Date + Time value

    /**
     * Current selection: month is 1 to 12 and hour is 0 to 23 when set from the pickers, but
     * parsed input is not range-checked.
     */
    public int year,month,day,hour,minute,second;


    public DateTimePresenter(Builder builder) {

        if(builder.context == null){
            throw new RuntimeException("Context Cannot Be Null");
        }
        contextRef = new WeakReference<Context>(builder.context);
        if(builder.listener == null){
            throw new RuntimeException("DateTimeEditorListenerInterface cannot be null");
        }
        listenerRef = new WeakReference<DateTimeEditorContract.DateTimeListener>(builder.listener);
        title = builder.title;
        // The layout keeps only a weak reference back to this presenter, while this field holds
        // the layout strongly.
        view = new DateTimeEditorLayout(builder.context,this);

        // Type face for title
        if(builder.titleFontPath != null && !builder.titleFontPath.equals("")){
            // Runs only for a non-empty path, which createFromAsset resolves against the app's
            // assets.
            Typeface typeface = Typeface.createFromAsset(contextRef.get().getAssets(), builder.titleFontPath);
            ((TextView)((DateTimeEditorLayout)view).findViewById(R.id.txt_dateTimeTitle)).setTypeface(typeface);
        }

        // Type face for Button
        if(builder.buttonFontPath != null && !builder.buttonFontPath.equals("")){

            Typeface typeface = Typeface.createFromAsset(contextRef.get().getAssets(), builder.buttonFontPath);
            DateTimeEditorLayout layout = ((DateTimeEditorLayout)view);
            TextView captureTimeText = (TextView) layout.findViewById(R.id.dateTime_editor_captureTimeText);
            Button btnDone = (Button) layout.findViewById(R.id.dateTime_editor_btnDone);
            Button btnCancel = (Button) layout.findViewById(R.id.dateTime_editor_btnBack);

            captureTimeText.setTypeface(typeface);
            btnDone.setTypeface(typeface);
            btnCancel.setTypeface(typeface);

        }

        // Parse initial dateTime
        String initialDateTime = builder.initialDateTime;

        // Expected input is a date and a time separated by one space, each made of three
        // colon-separated integers. initialDateTime is dereferenced before the try, so a null
        // value throws instead of falling back to now.
        if(!initialDateTime.equals("")){

            try {
                // Splitting on a single space means that extra spaces produce more than two parts,
                // which triggers the fallback.
                String[] array = initialDateTime.split(" ");
                if(array.length == 2){

                    String date = array[0];
                    String time = array[1];

                    // Parse Date
                    if(!date.equals("")){

                        String[] splitDate = date.split(":");
                        if(splitDate.length == 3){
                            year = Integer.parseInt(splitDate [0]);
                            month = Integer.parseInt(splitDate [1]);
                            day = Integer.parseInt(splitDate [2]);

                        }else{
                            // resetToNow overwrites all six fields, and the time branch below may
                            // then replace hour, minute and second with parsed values.
                            resetToNow();
                        }

                    }else{
                        resetToNow();
                    }

                    // Parse Time
                    if(!time.equals("")){

                        String[] splitTime = time.split(":");
                        if(splitTime.length == 3){

                            hour = Integer.parseInt(splitTime[0]);
                            minute = Integer.parseInt(splitTime[1]);
                            second = Integer.parseInt(splitTime[2]);

                        }else{
                            // After a valid date, this still replaces the parsed date with
                            // today's, because resetToNow sets every field.
                            resetToNow();
                        }

                    }else{
                        resetToNow();
                    }


                }else{
                    resetToNow();
                }

            }catch(Exception e){
                // A non-numeric part makes parseInt throw, and any fields assigned before the
                // throw are replaced by the current date and time.
                e.printStackTrace();
                resetToNow();
            }

        }else{
            resetToNow();
        }


        // Initialize Pickers
        if(view != null){

            DateTimeEditorLayout layout = ((DateTimeEditorLayout) view);
            DatePicker datePicker = (DatePicker) layout.findViewById(R.id.dateTime_editor_datePicker);
            TimePicker timePicker = (TimePicker) layout.findViewById(R.id.dateTime_editor_timePicker);

            timePicker.setIs24HourView (true);
            // DatePicker months start at 0, so a stored month 3 is passed as 2, and
            // DatePickerListener adds the 1 back.
            datePicker.init(year, month-1, day, new DatePickerListener(layout));
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
            timePicker.setCurrentSecond(second);
            // The time listener is attached only after the initial hour, minute and second are
            // set, and the following updateDisplay fills formattedValue so that Done works without
            // any edit.
            timePicker.setOnTimeChangedListener(new TimeChangeListener(layout));


            // Update Display With Changes
            updateDisplay (year,month,day,hour,minute,second);
        }

    }


    @Override
    public void onCancel () {
        if(listenerRef.get() != null){
            listenerRef.get().onEditReset();
        }
    }

    @Override
    public void onDone () {
        // Sends the Builder's title and the last cached string, not a fresh formatting of the
        // fields.
        if(listenerRef.get() != null){
            listenerRef.get().onEditApplied(title,formattedValue);
        }
    }

    @Override
    public ViewGroup getView () {
        return (ViewGroup)view;
    }

    // Reset to Now
    public final void resetToNow(){

        // The date is taken by formatting this instant and splitting it on dashes, while the time
        // is read from a second Calendar instance below.
        Date dateObj = Calendar.getInstance ().getTime ();
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault ());
        Date date = dateObj;

        String stringDate = dateFormat.format(date);
        String parsedDate [] = stringDate.split("-");

        // The dd-MM-yyyy pattern puts day at index 0, month at 1 and year at 2, and MM gives the
        // 1-based month used elsewhere.
        day = Integer.parseInt(parsedDate [0]);
        month  = Integer.parseInt(parsedDate [1]);
        year  = Integer.parseInt(parsedDate [2]);

        Calendar calender = Calendar.getInstance();
        hour = calender.get(Calendar.HOUR_OF_DAY);
        minute = calender.get(Calendar.MINUTE);
        second = calender.get(Calendar.SECOND);

    }

    @Override
    public void setDate (int year,int month,int day) {
        // month arrives 1-based because DatePickerListener adds 1 before calling.
        this.year = year;
        this.month = month;
        this.day = day;

        updateDisplay (this.year,this.month,this.day,hour,minute,second);

    }

    @Override
    public void setTime (int hour,int minute,int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;

        updateDisplay (year,month,day,this.hour,this.minute,this.second);

    }


    /**
     * Formats the parameters, not the fields. A single-digit part is left-padded, so month 3
     * becomes "03" and minute 45 stays "45"; year is never padded, so year 7 shows as "7".
     */
    public final void updateDisplay(int year,int month,int day,int hour,int minute,int second){

        String year_ = String.valueOf(year);
        String month_ = String.valueOf(month);
        String day_ = String.valueOf(day);
        String hour_ = String.valueOf(hour);
        String minute_ = String.valueOf(minute);
        String second_ = String.valueOf(second);


        String date =  year_ + ":" + (month_.length() == 1 ? "0" + month_ : month_) + ":"
                +  (day_.length() == 1 ? "0" + day_ : day_) + " "
                + (( hour_.length() == 1 ? "0" + hour_ : hour_) + ":"
                + (minute_.length() == 1 ? "0" + minute_ : minute_) + ":"
                + (second_.length() == 1 ? "0" + second_ : second_));



        // The constructor sets view before any call here, so formattedValue is filled from the
        // first display onward.
        if(view != null) {
            formattedValue  = date; // Cache as formatted string
            DateTimeEditorLayout layout = ((DateTimeEditorLayout) view);

            TextView txtDateTitle = (TextView) layout.findViewById(R.id.txt_dateTimeTitle);
            TextView txtCaptureTime = (TextView) layout.findViewById(R.id.dateTime_editor_captureTimeText);

            txtDateTitle.setText(title);
            txtCaptureTime.setText(date);
        }
    }



    /**
     * Collects the constructor arguments; the two font paths default to empty, which skips custom
     * typefaces, and the null checks happen in the presenter.
     */
    public static final class Builder{

        public final Context context;
        public final String title,initialDateTime;
        public final DateTimeEditorContract.DateTimeListener listener;
        public String titleFontPath = "",buttonFontPath = "";

        public Builder(Context context, String title, String dateTime, DateTimeEditorContract.DateTimeListener listener){
            this.context = context;
            this.title = title;
            this.initialDateTime = dateTime;
            this.listener = listener;
        }
    }


}
