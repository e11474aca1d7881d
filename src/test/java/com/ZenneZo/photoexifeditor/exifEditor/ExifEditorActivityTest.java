/*
 * Drives ExifEditorActivity through its UI under Robolectric. setUp registers the media store
 * provider, creates Pictures, and resets the billing singletons and the billing client's test
 * state. Each test writes JPEGs and opens the editor with their uris under "imageUriList". It
 * finds rows in the presenter's catalogue by tag, clicks their edit buttons and works the dialogs
 * that open. It then checks the row texts, the started intents and the latest dialogs. After each
 * step, idle advances two seconds of main looper time so posted work completes first.
 */
package com.ZenneZo.photoexifeditor.exifEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.share.ShareImageActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.quareto.android_module_billing.view.PremiumPageActivity;
import com.simple.geolocationfinder.GeoLocationActivity;

import app.billing.BillingImpl;
import app.billing.IdResources;
import app.billing.PurchaseStore;
import app.editor.EditorIds;
import app.exif.attribute.ExifAttributeController;
import app.exif.attribute.ExifAttributePresenter;
import app.exif.ui.ExifEditorPresenter;
import mediastore.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ExifEditorActivityTest {
    private final File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        pictures.mkdirs();
        PurchaseStore.instance = null;
        BillingImpl.Builder.instance = null;
        BillingClient.resetTestState();
    }

    /** A small JPEG in the media store with the given Make and Model. */
    private Uri jpeg(String name, String make, String model) throws IOException {
        File file = new File(pictures, name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, make);
        exif.setAttribute(ExifInterface.TAG_MODEL, model);
        exif.saveAttributes();
        // Unlike the copy in ExifCoreImplTest, this lookup does not assert that the provider has a
        // row for the file.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data = ?", new String[]{file.getPath()}, null)) {
            cursor.moveToFirst();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Builds and sets up the editor with the uris in its intent, then idles until loading settles.
     */
    private static ExifEditorActivity open(Uri... uris) {
        Intent intent = new Intent().putParcelableArrayListExtra("imageUriList", new ArrayList<>(Arrays.asList(uris)));
        ExifEditorActivity editor = Robolectric.buildActivity(ExifEditorActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    private static ExifEditorPresenter presenter(ExifEditorActivity editor) {
        return (ExifEditorPresenter) editor.presenter;
    }

    /**
     * Finds the catalogue row with the tag and casts it to ExifAttributeController to reach its
     * view. It fails if no row has that tag.
     */
    private static ExifAttributeController row(ExifEditorActivity editor, String tag) {
        for (ExifAttributePresenter item : presenter(editor).catalogue.items) {
            if (item.getModel().getTag().equals(tag)) {
                return (ExifAttributeController) item;
            }
        }
        throw new AssertionError("no row " + tag);
    }

    /**
     * Clicking edit either opens a dialog held in editor.dialog or, for a locked row, starts
     * another activity.
     */
    private static void edit(ExifEditorActivity editor, String tag) {
        ((View) row(editor, tag).view).findViewById(R.id.buttonEdit).performClick();
        idle();
    }

    /**
     * Returns the value text the row currently shows.
     */
    private static String shown(ExifEditorActivity editor, String tag) {
        return ((TextView) ((View) row(editor, tag).view).findViewById(R.id.text_ViewValue)).getText().toString();
    }

    /**
     * Clicks the view and idles so the click's effects land.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsThePhotosAndTheirMergedRows() throws Exception {
        ExifEditorActivity editor = open(jpeg("a.jpg", "Canon", "X100"), jpeg("b.jpg", "Nikon", "X100"));

        RelativeLayout grid = editor.findViewById(R.id.recyclerGridLayout);
        // The grid's first child is a RecyclerView with one item per opened photo.
        assertEquals(2, ((RecyclerView) grid.getChildAt(0)).getAdapter().getItemCount());
        assertEquals("Multiple", shown(editor, "Make"));
        assertEquals("X100", shown(editor, "Model"));
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.display_attribute_linearLayout)).getChildCount());
    }

    @Test
    public void editingARowAndSavingToACopyOpensTheShareScreenWithTheCopy() throws Exception {
        Uri original = jpeg("a.jpg", "Canon", "X100");
        ExifEditorActivity editor = open(original);

        // Changing Make through the text editor and pressing OK closes the dialog, and the row
        // shows the new value before any save.
        edit(editor, "Make");
        Dialog dialog = editor.dialog;
        ((EditText) dialog.findViewById(EditorIds.normal_editor_Text1)).setText("Fujifilm");
        click(dialog, EditorIds.btn_Ok);
        assertFalse(dialog.isShowing());
        assertEquals("Fujifilm", shown(editor, "Make"));

        editor.onSaveButtonClick(null);
        // Saving with yes starts the share screen.
        click(ShadowDialog.getLatestDialog(), R.id.btn_yes);

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        ArrayList<Uri> saved = share.getParcelableArrayListExtra("imageUriList");
        assertEquals(1, saved.size());
        // The share intent carries one uri that differs from the original. Opening it shows
        // Fujifilm, while the original still reads Canon.
        assertNotEquals(original, saved.get(0));
        ExifEditorActivity copy = open(saved.get(0));
        assertEquals("Fujifilm", shown(copy, "Make"));
        assertEquals("Canon", shown(open(original), "Make"));
    }

    @Test
    public void eachRowTypeOpensItsEditorAndEmptyOrUnchangedSavesSayNothingChanged() throws Exception {
        ExifEditorActivity editor = open(jpeg("a.jpg", "Canon", "X100"));

        // CapturedTime opens a date picker, which Back closes. Orientation opens a list spinner,
        // which Cancel closes.
        edit(editor, "CapturedTime");
        assertNotNull(editor.dialog.findViewById(R.id.dateTime_editor_datePicker));
        editor.dialog.findViewById(R.id.dateTime_editor_btnBack).performClick();
        edit(editor, "Orientation");
        assertNotNull(editor.dialog.findViewById(R.id.list_spinner));
        editor.dialog.findViewById(R.id.btn_Cancel).performClick();
        assertFalse(editor.dialog.isShowing());

        // With no edits made, saving and answering no shows the no-changes message and starts no
        // activity.
        editor.onSaveButtonClick(null);
        click(ShadowDialog.getLatestDialog(), R.id.btn_no);
        assertEquals(editor.getString(R.string.no_changes_to_save),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void theLocationRowAsksForLocationThenTakesThePickersPoint() throws Exception {
        ExifEditorActivity editor = open(jpeg("a.jpg", "Canon", "X100"));

        edit(editor, "Geolocation");
        // Editing the location first requests permission with RC_LOCATION. The test grants it and
        // calls onRequestPermissionsResult itself.
        assertEquals(ExifEditorPresenter.RC_LOCATION, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        editor.onRequestPermissionsResult(ExifEditorPresenter.RC_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});

        // The location picker then starts for a result, carrying the current value "Unknown". Its
        // lat and lng result become the row value "12.5,45.25", and the row is flagged as changed.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(GeoLocationActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("Unknown", picker.getStringExtra("geoLocation"));
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("lat", 12.5).putExtra("lng", 45.25));
        assertEquals("12.5,45.25", row(editor, "Geolocation").getModel().getValue());
        assertTrue(row(editor, "Geolocation").getModel().isValueChanged());
    }

    @Test
    public void aLockedRowSendsAnUnpaidUserToThePremiumPageAndUnlocksAfterAPurchase() throws Exception {
        ExifEditorActivity editor = open(jpeg("a.jpg", "Canon", "X100"));
        String monthly = editor.getString(R.string.monthly_subs_sku);

        // For an unpaid user, ExposureTime opens the premium page for a result instead of an
        // editor, so no dialog is created.
        edit(editor, "ExposureTime");
        Intent premium = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PremiumPageActivity.class.getName(), premium.getComponent().getClassName());
        assertNull(editor.dialog);

        // Queues a monthly subscription priced at 4990000 micros, which is 4.99 USD, and an
        // unacknowledged purchase of it in the billing client's test state. Billing is then built
        // with the monthly and yearly SKUs.
        BillingClient.addTestSkuDetails(new SkuDetails("{\"productId\":\"" + monthly + "\",\"type\":\"subs\","
                + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}"));
        BillingClient.addTestPurchase(new Purchase("{\"productId\":\"" + monthly + "\",\"purchaseToken\":\"t\","
                + "\"orderId\":\"GPA.1\",\"purchaseTime\":1,\"purchaseState\":0,\"acknowledged\":false}", "signature"));
        BillingImpl.Builder billing = BillingImpl.newBuilder(editor);
        billing.subscriptionList = Arrays.asList(monthly, editor.getString(R.string.yearly_subs_sku));
        billing.build();
        PremiumPageActivity page = Robolectric.buildActivity(PremiumPageActivity.class, premium).setup().get();
        // Tapping the monthly plan completes the purchase, after which the page reports RESULT_OK.
        page.findViewById(IdResources.monthly_plan_lay).performClick();
        idle();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Once that result is forwarded to the editor, ExposureTime opens the double-int editor.
        shadowOf(editor).receiveResult(premium, Activity.RESULT_OK, null);
        edit(editor, "ExposureTime");
        assertNotNull(editor.dialog.findViewById(R.id.exifattribute_double_int_editor_editText1));
    }

    @Test
    public void aFailedSaveShowsTheReportWithTheFailedPhotosError() throws Exception {
        ExifEditorActivity editor = open(jpeg("a.jpg", "Canon", "X100"));
        // a value the image can't take, as a subscriber could enter it in the number editor
        row(editor, "ISO").updateValue("ISO", "many");

        editor.onSaveButtonClick(null);
        // Answering no still writes, and the write fails, so the report shows one photo not saved
        // and none saved.
        click(ShadowDialog.getLatestDialog(), R.id.btn_no);

        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals("Not saved: 1", ((TextView) report.findViewById(R.id.not_processed_textView)).getText().toString());
        assertEquals("Saved: 0", ((TextView) report.findViewById(R.id.processed_textView)).getText().toString());
        RecyclerView failed = (RecyclerView) presenter(editor).statusPresenter.failedImageGrid.getView();
        ((ViewGroup) failed.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        idle();
        assertEquals("not a number: many", ((TextView) report.findViewById(R.id.error_messege_textView)).getText().toString());
        // Done closes the report without starting the share screen.
        click(report, R.id.btn_done);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backAsksToLeaveAndYesFinishes() throws Exception {
        ExifEditorActivity editor = open(jpeg("a.jpg", "Canon", "X100"));

        // Back shows the leave dialog. No keeps the editor open, and a second Back followed by yes
        // finishes it.
        editor.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.pageLeaveTitle), ((TextView) leave.findViewById(R.id.txtappTitle)).getText().toString());
        click(leave, R.id.btn_no);
        assertFalse(leave.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.btn_yes);
        assertTrue(editor.isFinishing());
    }
}
