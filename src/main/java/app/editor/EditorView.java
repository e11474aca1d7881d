/*
 * A LinearLayout that inflates the editor layout into itself and, for the "Integer" input type,
 * switches the text field to numeric entry. It then attaches the Confirm and Cancel listeners.
 * Those listeners reach the presenter and context through this view's weak-reference fields, so
 * the presenter must be kept alive elsewhere for taps to have any effect.
 */
package app.editor;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public class EditorView extends LinearLayout implements EditorViewInterface {
    public WeakReference<Context> context;
    public WeakReference<EditorPresenter> presenter;


    /**
     * Throws on a null context or presenter, and inputType must be non-null because equals is
     * called on it.
     */
    public EditorView(Context context, String inputType, EditorPresenter presenter){
        super(context);
        if(context != null){
            this.context =  new WeakReference<>(context);
        }else{
            throw new RuntimeException("Context Cannot Be Null");
        }
        if(presenter != null){
            this.presenter =  new WeakReference<>(presenter);
        }else{
            throw new RuntimeException("NormalEditorPresenterInterface Cannot Be null");
        }

        // Inflate the Layout
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated children its own, which is why the
        // findViewById calls that follow on this view can find them; the lookups must come after
        // this line.
        inflater.inflate(EditorLayouts.normal_editor_view, this, true);

        // Find Controllers
        EditText txtEdit = findViewById(EditorIds.normal_editor_Text1);

        // Only the exact string "Integer" changes the field. Its flags accept signed decimals such
        // as "-3.5", not just whole numbers. Any other value keeps the input type set by the
        // layout.
        if(inputType.equals("Integer")){
            txtEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        Button okButton = findViewById(EditorIds.btn_Ok);
        Button cancelButton = findViewById(EditorIds.btn_Cancel);

        // Each listener receives this view and reads its presenter and context fields at tap time,
        // not at creation.
        okButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }
}
