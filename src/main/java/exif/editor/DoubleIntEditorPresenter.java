/*
 * Drives a two-field numerator/denominator editor for one EXIF tag. The constructor turns the
 * model's stored value into a pair of field texts and shows them. onValuesEntered checks the pair.
 * It either sends one value string to the EditCallback or marks the faulty fields. onCancel asks
 * the callback to reset. Both callbacks share one 1500 ms click guard, so a second tap of either
 * button within that window is ignored.
 */
package exif.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.ViewGroup;

import app.exif.EditCallback;
import app.util.AdPolicy;
import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.model.ExifDataModel;

import java.lang.ref.WeakReference;

public class DoubleIntEditorPresenter implements DoubleIntEditorPresenterInterface {
    /**
     * Captured once from the model; it decides the ExposureTime format and is passed with every
     * applied edit.
     */
    public String tag;
    public WeakReference<Context> contextRef;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds; OK and Cancel share it.
     */
    public long lastClickTime = 0;
    public DoubleIntEditorViewInterface view;
    public WeakReference<EditCallback> listener;

    public DoubleIntEditorPresenter(EditorBuilder editorBuilder) {
        if (editorBuilder.listener == null) {
            throw new RuntimeException("ExifAttributeEditorListenerInterface cannot be null");
        }
        listener = new WeakReference<>(editorBuilder.listener);

        if (editorBuilder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        contextRef = new WeakReference<>(editorBuilder.context);

        ExifDataModel model = editorBuilder.model;

        tag = model.getTag();
        // The view must exist before the fonts and initial values below are applied to it.
        view = new DoubleIntEditorView(editorBuilder.context, this);

        if (editorBuilder.headerFontPath != null && !editorBuilder.headerFontPath.equals("")) {
            Typeface tf = Typeface.createFromAsset(contextRef.get().getAssets(), editorBuilder.headerFontPath);
            view.setHeaderTextFont(tf);
        }
        if (editorBuilder.simpleFontPath != null && !editorBuilder.simpleFontPath.equals("")) {
            Typeface tf = Typeface.createFromAsset(contextRef.get().getAssets(), editorBuilder.simpleFontPath);
            view.setSimpleTextFont(tf);
        }

        String value1 = model.getValue();
        String currentValue1 = "";
        String currentValue2 = "";

        // "Tag Not Found", and "Unknown" or "Multiple" below, are shown as two empty fields, like
        // an empty value.
        if (value1.equals("") || value1.equals("Tag Not Found")) {
            value1 = "";
        } else {
            // A stored "1/250" splits into two parts and is kept as it is; a decimal such as
            // "0.004" gives one part and goes to AdPolicy.toFraction.
            String[] values = value1.split("/");
            // Values not already in "numerator/denominator" form are converted from decimal
            if (values.length != 2) {
                if (value1.equals("Unknown") || value1.equals("Multiple")) {
                    value1 = "";
                } else {
                    double value = Double.parseDouble(value1);
                    value1 = AdPolicy.toFraction(value);
                }
            }
        }


        // Fields are filled only when the text, possibly converted, splits into exactly two parts;
        // otherwise both fields start empty.
        if (!value1.equals("")) {
            String[] values = value1.split("/");
            if (values.length == 2) {
                currentValue1 = values[0];
                currentValue2 = values[1];
            }
        }
        if (view != null) {
            view.setValues(model.getTag(), currentValue1, currentValue2);
        }
    }

    /**
     * Both fields must be non-empty, and the second one not zero, before anything is sent to the
     * listener.
     */
    @Override
    public void onValuesEntered(String a, String b) {
        // "0", "00" and other all-zero denominators fail this test and fall through to the
        // zero-error branch below.
        if (!a.equals("") && !b.equals("") && !b.matches("0+")) {
            String value;
            // ExposureTime is sent as a decimal: fields 1 and 250 give 1.0/250.0, sent as "0.004".
            // Other tags are sent as a fraction, so 28 and 10 give "28/10".
            if (tag.equals("ExposureTime")) {
                double numerator = Integer.parseInt(a);
                double denominator = Integer.parseInt(b);
                value = String.valueOf(numerator / denominator);
            } else {
                value = a + "/" + b;
            }

            // Because of the && order, the click window is used up only when a listener is
            // present.
            if (listener.get() != null && isClickAllowed()) {
                listener.get().onEditApplied(tag, value);
            }
        } else if (contextRef.get() != null && a.equals("") && b.equals("")) {
            if (view != null) {
                view.setErrorTextBoth(contextRef.get().getResources().getString(R.string.edit_empty_error));
            }
        } else if (contextRef.get() != null && a.equals("")) {
            if (view != null) {
                view.setErrorText1(contextRef.get().getResources().getString(R.string.edit_empty_error));
            }
        } else if (contextRef.get() != null && b.equals("")) {
            if (view != null) {
                view.setErrorText2(contextRef.get().getResources().getString(R.string.edit_empty_error));
            }
        } else if (contextRef.get() != null && view != null) {
            // a/0 has no value
            view.setErrorText2(contextRef.get().getResources().getString(R.string.edit_zero_error));
        }
    }

    @Override
    public void onCancel() {
        if (listener.get() != null && isClickAllowed()) {
            listener.get().onEditReset();
        }
    }

    /**
     * Example: an accepted click at 10000 ms stores 10000. A click at 11000 is rejected (1000 <
     * 1500) and does not move the stamp. A click at 11600 is accepted.
     */
    public final boolean isClickAllowed() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
            return false;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            return true;
        }
    }

    @Override
    public ViewGroup getView() {
        return (ViewGroup) view;
    }

    public static final class EditorBuilder {
        public String headerFontPath = "";
        public String simpleFontPath = "";
        public final Context context;
        public final ExifDataModel model;
        public final EditCallback listener;

        public EditorBuilder(Context context, ExifDataModel model, EditCallback listener) {
            this.context = context;
            this.model = model;
            this.listener = listener;
        }
    }
}
