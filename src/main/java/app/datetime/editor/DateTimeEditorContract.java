package app.datetime.editor;

import android.view.ViewGroup;

/**
 * Class Contract For MVP Pattern For DateTime Editor View
 * DateTime editor library
 */

public interface DateTimeEditorContract {


    /**
     * Responds to Cancel Button clicked
     * */
    void onCancel();

    /**
     * Responds to Done Button clicked
     * */
    void onDone();

    /**
     * Change Date Displayed in picker
     * */
    void setDate(int year,int month,int day);

    /**
     * Change Time Displayed in picker
     * */
    void setTime(int hour, int minute, int second);

    /**
     * @return Wrapped DateTime view obtained by inflating it's xml layout
     * */
    ViewGroup getView();

    /**
     * onEditApplied receives the title and a string shaped "y:MM:dd HH:mm:ss". onEditReset gets no
     * value.
     */
    interface DateTimeListener{
        /**
         * Called After Edit Action Is Abandoned
         * */
        void onEditReset();

        /**
         * Called after Edit Action Is Applied
         * */
        void onEditApplied(String title,String dateTime);
    }


}
