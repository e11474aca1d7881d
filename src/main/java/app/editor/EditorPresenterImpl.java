/*
 * Builds and wires one editor. The constructor validates the builder, creates an EditorView that
 * holds this presenter, applies optional fonts loaded from assets, and fills in the title and the
 * initial text. Confirm and Cancel taps come back from the view through onConfirm and onCancel,
 * which forward to the weakly held listener; onConfirm also passes the stored title. Font paths
 * must be set on the Builder before the presenter is constructed, because they are read only
 * there.
 */
package app.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class EditorPresenterImpl implements EditorPresenter {
    /**
     * Held weakly: once the listener has been collected, onConfirm and onCancel do nothing.
     */
    public WeakReference <EditorListener> listener;
    public WeakReference<Context> context;
    public String title;
    public EditorViewInterface view;

    /**
     * Throws if the listener or context is null, and both checks run before any view is built.
     * message and inputType are not checked here, but both must be non-null because equals is
     * called on them later.
     */
    public EditorPresenterImpl(Builder builder){
        if(builder.listener != null) {
            this.listener =  new WeakReference<>(builder.listener);
        }else{
            throw new RuntimeException("NormalEditorListenerInterface cannot be null");
        }

        if(builder.context != null){
            this.context = new WeakReference<>(builder.context);
        }else{
            throw new RuntimeException("Context cannot be null");
        }
        // Kept so that onConfirm can report which field was edited, as the first argument of
        // onEditApplied.
        this.title = builder.title;
        // The view receives this presenter while the constructor is still running and keeps only a
        // weak reference to it. The casts to EditorView below rely on this field holding an
        // EditorView.
        this.view = new EditorView(builder.context, builder.inputType, this);

        // A null or empty path means no custom font, so the layout's own title typeface stays.
        if (builder.titleFontPath != null && !(builder.titleFontPath.equals(""))) {
            Typeface tf = Typeface.createFromAsset(this.context.get().getAssets(), builder.titleFontPath);
            TextView txtTitle = (TextView) ((EditorView)view).findViewById(EditorIds.normal_editor_Title);
            txtTitle.setTypeface(tf);
        }
        // The message font is applied to the text field and to both buttons, not only to the text.
        if (builder.messageFontPath != null && !(builder.messageFontPath.equals(""))) {
            Typeface tf = Typeface.createFromAsset(this.context.get().getAssets(), builder.messageFontPath);
            EditorView editor = ((EditorView)view);
            EditText txtEdit = editor.findViewById(EditorIds.normal_editor_Text1);
            Button okButton = editor.findViewById(EditorIds.btn_Ok);
            Button cancelButton = editor.findViewById(EditorIds.btn_Cancel);
            okButton.setTypeface(tf);
            cancelButton.setTypeface(tf);
            txtEdit.setTypeface(tf);
        }


        EditorView editor = ((EditorView)view);
        TextView txtTitle =editor.findViewById(EditorIds.normal_editor_Title);
        EditText txtEdit = editor.findViewById(EditorIds.normal_editor_Text1);
        txtTitle.setText(title);
        // The exact text "Tag Not Found" becomes a hint, so the field starts empty and Confirm
        // rejects it until something is typed. Any other message is placed in the field as
        // editable text.
        if(builder.message.equals("Tag Not Found")){
            txtEdit.setHint(builder.message);
        }else{
            txtEdit.setText(builder.message);
        }

    }

    public static final class Builder{
        public final Context context;
        public final String title, message, inputType;
        public final EditorListener listener;
        /**
         * Public and mutable, and empty by default, which means no custom font. Set them after new
         * Builder(...) and before passing the builder to the EditorPresenterImpl constructor.
         */
        public String titleFontPath = "", messageFontPath = "";

        /**
         * Stores the values without checking them. Null checks for context and listener happen in
         * the EditorPresenterImpl constructor, and inputType must match "Integer" exactly to get a
         * numeric field.
         */
        public Builder(Context context, String title, String message, String inputType, EditorListener listener){
            this.context = context;
            this.title = title;
            this.message = message;
            this.inputType = inputType;
            this.listener = listener;
        }
    }

    @Override
    public void onConfirm(String text) {
        if(listener.get() != null){
            listener.get().onEditApplied(this.title, text);
        }
    }

    @Override
    public ViewGroup getView(){
        // The cast holds because the constructor always assigns an EditorView, which is a
        // LinearLayout.
        return (ViewGroup) view;
    }

    @Override
    public void onCancel() {
        if(listener.get() != null){
            listener.get().onEditReset();
        }
    }

}
