/*
 * Reads the text of both editor fields when OK is tapped and passes it unchanged, with no
 * trimming, to the presenter, which does all the checks. Nothing is sent if the presenter has been
 * collected.
 */
package exif.editor;

import android.view.View;
import android.widget.EditText;

import com.ZenneZo.photoexifeditor.R;

public class OkClickListener implements View.OnClickListener {
    public final DoubleIntEditorView view;

    public OkClickListener(DoubleIntEditorView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        EditText editText1 = (EditText) view.findViewById(R.id.exifattribute_double_int_editor_editText1);
        EditText editText2 = (EditText) view.findViewById(R.id.exifattribute_double_int_editor_editText2);

        // The texts are read at the moment of the click, so later typing does not change what is
        // sent.
        String value1 = editText1.getText().toString();
        String value2 = editText2.getText().toString();

        if (view.presenterRef.get() != null) {
            view.presenterRef.get().onValuesEntered(value1, value2);
        }
    }
}
