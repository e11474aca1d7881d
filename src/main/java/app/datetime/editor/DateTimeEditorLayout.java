/*
 * Inflates the editor's XML into this LinearLayout and connects the Done and Back buttons to
 * listeners that call back into the presenter. The presenter is reached only through a
 * WeakReference, which each listener checks before calling it.
 */
package app.datetime.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ZenneZo.photoexifeditor.R;

import java.lang.ref.WeakReference;

/**
 * DateTime editor library
 */

public class DateTimeEditorLayout extends LinearLayout implements DateTimeEditorView {


    /**
     * Shared by the button and picker listeners through their layout field; being weak, it does
     * not keep the presenter alive.
     */
    public WeakReference<DateTimeEditorContract> presenterRef;

    public DateTimeEditorLayout(Context context, DateTimeEditorContract presenter) {
        super(context);
        if(context == null){
           // Both checks run before inflation, so a null context or presenter fails before any
           // child view is created.
           throw new RuntimeException("Context Cannot Be Null");

        }
        if(presenter == null){
            throw new RuntimeException("Presenter Cannot Be null");

        }

        presenterRef = new WeakReference<DateTimeEditorContract>(presenter);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.datetime_editor_view,this,true);

        final Button btnDone = (Button) findViewById(R.id.dateTime_editor_btnDone);
        final Button btnBack = (Button) findViewById(R.id.dateTime_editor_btnBack);

        btnDone.setOnClickListener(new DoneClickListener(this));
        btnBack.setOnClickListener(new CancelClickListener(this));


    }


}
