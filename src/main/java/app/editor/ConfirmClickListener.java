/*
 * Handles a Confirm tap by reading the editor's text field. Non-empty text goes to the presenter's
 * onConfirm. Empty text instead shows an error on the field.
 */
package app.editor;

import android.view.View;
import android.widget.EditText;

public class ConfirmClickListener implements View.OnClickListener {
    public final EditorView editor;

    public ConfirmClickListener(EditorView view){
        this.editor = view;
    }

    @Override
    public void onClick(View v) {


        EditText txtEdit = editor.findViewById(EditorIds.normal_editor_Text1);

        String text = txtEdit.getText().toString();
        // Only the exact empty string is rejected, so whitespace such as "  " still reaches
        // onConfirm.
        if(!text.equals("")){
            if(editor.presenter.get() != null){
                editor.presenter.get().onConfirm(text);
            }
        }else{
            // The context is held weakly, so if it has been collected the error message is skipped
            // and the tap has no visible effect.
            if(editor.context.get()!= null){
                txtEdit.setError(editor.context.get().getResources().getString(EditorStrings.edit_empty_error));
            }
        }
    }
}
