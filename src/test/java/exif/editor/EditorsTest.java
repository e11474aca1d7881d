/*
 * Robolectric tests for the four value editors: text, fraction, list and date-time. Each one is
 * built with the single Listener, which records an applied edit as "title=value" and a cancel as a
 * reset flag. The tests drive each editor through its view's fields and its OK and cancel buttons.
 * Between clicks on the same fraction editor the tests let two seconds of main-looper time pass.
 * JUnit makes a new instance for every test, so each test starts with a fresh Listener.
 */
package exif.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.datetime.editor.DateTimeEditorContract;
import app.datetime.editor.DateTimePresenter;
import app.editor.EditorIds;
import app.editor.EditorPresenterImpl;
import app.exif.EditCallback;
import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.model.ExifDataModel;
import ui.listeditor.ListEditorPresenter;
import ui.listeditor.ListEditorContract;
import ui.listeditor.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The four editors, each with the same listener as the editor screen gives them. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by every editor in a test; applied and reset stay null and false until an editor
     * calls back.
     */
    private final Listener listener = new Listener();

    /**
     * One class implements all four callback interfaces, so each editor can be given the same
     * object.
     */
    static class Listener implements EditCallback, app.editor.EditorPresenter.EditorListener,
            DateTimeEditorContract.DateTimeListener, ListEditorContract.ListEditorListener {
        String applied;
        boolean reset;

        /**
         * Title and value are joined with "=", so each assertion can compare one string.
         */
        @Override public void onEditApplied(String title, String value) { applied = title + "=" + value; }
        @Override public void onEditReset() { reset = true; }
    }

    private static void waitPastDebounce() {
        // Advances the main looper's clock by two seconds, so a later button click is not
        // swallowed after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(ViewGroup view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void textEditorAppliesRefusesEmptyAndCancels() {
        EditorPresenterImpl editor = new EditorPresenterImpl(new EditorPresenterImpl.Builder(context, "Make", "Canon", "Text", listener));
        ViewGroup view = editor.getView();
        EditText field = view.findViewById(EditorIds.normal_editor_Text1);
        assertEquals("Canon", field.getText().toString());

        // An empty value is refused: the field gets the empty-value error and nothing reaches the
        // listener.
        field.setText("");
        view.findViewById(EditorIds.btn_Ok).performClick();
        assertNull(listener.applied);
        assertEquals(context.getString(R.string.edit_empty_error), field.getError().toString());

        field.setText("Nikon");
        view.findViewById(EditorIds.btn_Ok).performClick();
        assertEquals("Make=Nikon", listener.applied);
        // After a successful apply, cancel still reports a reset.
        view.findViewById(EditorIds.btn_Cancel).performClick();
        assertTrue(listener.reset);
    }

    @Test
    public void fractionEditorShowsADecimalAsAFractionAppliesRefusesEmptyAndCancels() {
        DoubleIntEditorPresenter editor = new DoubleIntEditorPresenter(new DoubleIntEditorPresenter.EditorBuilder(context,
                new ExifDataModel("ExposureTime", "0.004", 5, 1, 1, 0, null), listener));
        ViewGroup view = editor.getView();
        EditText a = view.findViewById(R.id.exifattribute_double_int_editor_editText1);
        EditText b = view.findViewById(R.id.exifattribute_double_int_editor_editText2);
        // The stored decimal 0.004 is shown as the fraction 1/250.
        assertEquals("1", a.getText().toString());
        assertEquals("250", b.getText().toString());

        a.setText("");
        b.setText("");
        view.findViewById(R.id.exifattribute_double_int_editor_btnOk).performClick();
        String error = context.getString(R.string.edit_empty_error);
        // Both empty fields get the same error, and nothing is applied.
        assertEquals(error, a.getError().toString());
        assertEquals(error, b.getError().toString());
        assertNull(listener.applied);

        // The previous OK click came moments ago, so the clock is moved on before the next one.
        waitPastDebounce();
        a.setText("1");
        b.setText("500");
        view.findViewById(R.id.exifattribute_double_int_editor_btnOk).performClick();
        // 1/500 is applied as the decimal 1 ÷ 500 = 0.002.
        assertEquals("ExposureTime=0.002", listener.applied);
        waitPastDebounce();
        view.findViewById(R.id.exifattribute_double_int_editor_btnCancel).performClick();
        assertTrue(listener.reset);
    }

    @Test
    public void fractionEditorOpensEmptyOnImagesThatDiffer() {
        ViewGroup view = new DoubleIntEditorPresenter(new DoubleIntEditorPresenter.EditorBuilder(context,
                new ExifDataModel("FNumber", "Multiple", 5, 1, 1, 0, null), listener)).getView();
        // The value "Multiple" gives no fraction, so both fields open empty.
        assertEquals("", text(view, R.id.exifattribute_double_int_editor_editText1));
        assertEquals("", text(view, R.id.exifattribute_double_int_editor_editText2));
    }

    @Test
    public void listEditorPreselectsTheValueAppliesAChoiceAndCancels() {
        ListEditorPresenter editor = new ListEditorPresenter(new ListEditorPresenter.ListEditorParams(context,
                "WhiteBalance", "Manual", new ArrayList<>(Arrays.asList("Auto", "Manual")), listener));
        ViewGroup view = editor.getView();
        Spinner spinner = view.findViewById(ResourceIds.list_spinner);
        // The spinner opens on the current value, "Manual", at position 1 of the list.
        assertEquals("Manual", spinner.getSelectedItem());

        // Choosing position 0 makes OK apply "Auto".
        spinner.setSelection(0);
        view.findViewById(ResourceIds.btn_Ok).performClick();
        assertEquals("WhiteBalance=Auto", listener.applied);
        view.findViewById(ResourceIds.btn_Cancel).performClick();
        assertTrue(listener.reset);
    }

    @Test
    public void dateTimeEditorAppliesThePickedDateAndCancels() {
        DateTimePresenter editor = new DateTimePresenter(new DateTimePresenter.Builder(context, "CapturedTime", "2020:01:02 03:04:05", listener));
        ViewGroup view = editor.getView();
        // The capture-time text shows the value as given, in the "yyyy:MM:dd HH:mm:ss" form.
        assertEquals("2020:01:02 03:04:05", text(view, R.id.dateTime_editor_captureTimeText));

        ((DatePicker) view.findViewById(R.id.dateTime_editor_datePicker)).updateDate(2021, 2, 7);
        view.findViewById(R.id.dateTime_editor_btnDone).performClick();
        assertEquals("CapturedTime=2021:03:07 03:04:05", listener.applied);
        view.findViewById(R.id.dateTime_editor_btnBack).performClick();
        assertTrue(listener.reset);
    }
}
