/*
 * Two-field editor layout for a fraction value. It inflates its content into itself and wires OK
 * and Cancel to listeners that call back into the presenter. It also exposes setters for the
 * title, the field values, the field errors and the fonts. Every setter finds its widgets by id in
 * the inflated layout, so inflation in the constructor must come before any of them is called.
 */
package exif.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;

import java.lang.ref.WeakReference;

public class DoubleIntEditorView extends LinearLayout implements DoubleIntEditorViewInterface {
    /**
     * Held weakly; both click listeners check it for null before forwarding.
     */
    public WeakReference<DoubleIntEditorPresenterInterface> presenterRef;

    public DoubleIntEditorView(Context context, DoubleIntEditorPresenterInterface presenter) {
        super(context);
        if (context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        WeakReference<Context> contextRef = new WeakReference<>(context);
        if (presenter == null) {
            throw new RuntimeException("Presenter Cannot Be null");
        }
        this.presenterRef = new WeakReference<>(presenter);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attach set to true puts the layout's widgets under this view, so
        // findViewById on this view can find them.
        inflater.inflate(R.layout.exifattribute_double_int_editor_view, this, true);
        Button btnOk = (Button) findViewById(R.id.exifattribute_double_int_editor_btnOk);
        Button btnCancel = (Button) findViewById(R.id.exifattribute_double_int_editor_btnCancel);
        // Each listener keeps a strong reference to this view and reads presenterRef from it when
        // clicked.
        OkClickListener ok = new OkClickListener(this);
        CancelClickListener cancel = new CancelClickListener(this);
        btnOk.setOnClickListener(ok);
        btnCancel.setOnClickListener(cancel);
    }

    /**
     * Sets the title text and the numerator and denominator fields; the presenter passes the tag
     * name as the title.
     */
    @Override
    public void setValues(String title, String value1, String value2) {
        TextView textViewTitle = (TextView) findViewById(R.id.exifattribute_double_int_editor_Title);
        EditText editText1 = (EditText) findViewById(R.id.exifattribute_double_int_editor_editText1);
        EditText editText2 = (EditText) findViewById(R.id.exifattribute_double_int_editor_editText2);
        textViewTitle.setText(title);
        editText1.setText(value1);
        editText2.setText(value2);
    }

    /**
     * The EditText's own error indicator shows the message on the numerator field only.
     */
    @Override
    public void setErrorText1(String error) {
        EditText editText1 = (EditText) findViewById(R.id.exifattribute_double_int_editor_editText1);
        editText1.setError(error);
    }

    @Override
    public void setErrorText2(String error) {
        EditText editText2 = (EditText) findViewById(R.id.exifattribute_double_int_editor_editText2);
        editText2.setError(error);
    }

    /**
     * Used when both fields are empty, so each shows the same message.
     */
    @Override
    public void setErrorTextBoth(String error) {
        EditText editText1 = (EditText) findViewById(R.id.exifattribute_double_int_editor_editText1);
        EditText editText2 = (EditText) findViewById(R.id.exifattribute_double_int_editor_editText2);
        editText1.setError(error);
        editText2.setError(error);
    }

    @Override
    public void setHeaderTextFont(Typeface tf) {
        TextView textViewTitle = (TextView) findViewById(R.id.exifattribute_double_int_editor_Title);
        textViewTitle.setTypeface(tf);
    }

    /**
     * The simple font goes to the divider, both fields and both buttons; the title takes the
     * header font instead.
     */
    @Override
    public void setSimpleTextFont(Typeface tf) {
        TextView textView_divider = findViewById(R.id.txt_divider);
        EditText editText_Value1 = (EditText) findViewById(R.id.exifattribute_double_int_editor_editText1);
        EditText editText_Value2 = (EditText) findViewById(R.id.exifattribute_double_int_editor_editText2);
        Button button_ok = findViewById(R.id.exifattribute_double_int_editor_btnOk);
        Button button_cancel = findViewById(R.id.exifattribute_double_int_editor_btnCancel);
        textView_divider.setTypeface(tf);
        editText_Value1.setTypeface(tf);
        editText_Value2.setTypeface(tf);
        button_ok.setTypeface(tf);
        button_cancel.setTypeface(tf);
    }
}
