/*
 * Exercises the main screen in Robolectric, with a local AdServer serving the more-apps data as
 * proxy. It checks the two edit buttons, the more-apps grid, the banner, the permission dialog,
 * the picker and premium flows and the exit dialog. setUp clears the static billing and
 * rate-dialog state so a purchase or ad data from one test cannot carry into the next, and
 * tearDown stops the server. Each test builds the activity through start, taps through click, and
 * feeds results back with receiveResult. buyOn completes a monthly purchase on a premium page
 * whose result intent then goes back to the main screen.
 */
package com.ZenneZo.photoexifeditor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.exifEditor.ExifEditorActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fennotro.mediapicker.media_activity.MainPickerActivity;
import com.google.android.gms.ads.AdView;
import com.quareto.android_module_billing.view.PremiumPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import ads.RateDialog;
import ads.controller.MoreAppAdController;
import adserver.AdServer;
import app.billing.BillingImpl;
import app.billing.IdResources;
import app.billing.PurchaseStore;
import app.imagetext.recycler.ImageTextRecyclerPresenter.SelectionMode;
import app.permission.dialog.PermissionDialog;
import app.permission.dialog.ResourceIds;
import app.photo.picker.PhotoPickerPresenter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both storage permissions are granted and refused together, so each
     * onRequestPermissionsResult call below passes two results, one per entry.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        // These statics live beyond one activity, so every test starts with no stored purchase, no
        // billing builder, no test SKUs or purchases, and no rate-dialog ad data.
        PurchaseStore.instance = null;
        BillingImpl.Builder.instance = null;
        BillingClient.resetTestState();
        RateDialog.instance = null;
        RateDialog.moreAppData = null;
        RateDialog.interstitialData = null;
        // The first test waits for the grid to hold exactly 3 items, so that count depends on what
        // moreapps.json serves.
        server = new AdServer(new File("stubs/adserver/moreapps.json"));
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Granting before the build means the activity already holds storage at creation; with granted
     * false the permission dialog shows, as the first test checks.
     */
    private MainActivity start(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the buttons take one tap per 1.5 s of uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    /**
     * The tests read presenter fields such as adContainer and permissionDialog directly, so the
     * cast must match the presenter MainActivity creates.
     */
    private static PhotoPickerPresenter presenter(MainActivity main) {
        return (PhotoPickerPresenter) main.presenter;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the main looper runs whatever the click posted, such as starting an activity or
        // showing a dialog, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 s in all; the real sleep gives the ad
     * server's answer time to arrive off the main thread, and the final assert fails the test if
     * the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the picker that the main screen started and gives back its selection mode. */
    private static SelectionMode pickerMode(Intent pickerIntent) {
        MainPickerActivity picker = Robolectric.buildActivity(MainPickerActivity.class, pickerIntent).setup().get();
        app.mediapicker.MediaPickerPresenter presenter = (app.mediapicker.MediaPickerPresenter) picker.presenter;
        // The selection mode lives in the second presenter type, reached through the first
        // presenter's pickerModel, so both casts are needed.
        return ((app.mediapicker2.MediaPickerPresenter) presenter.pickerModel).selectionMode;
    }

    /** Buys the monthly plan on the premium page that the main screen opened. */
    private static Intent buyOn(ShadowActivity.IntentForResult page) throws Exception {
        // Registers one subscription SKU priced at 4990000 micros, which is 4.99 USD, and one
        // unacknowledged purchase with purchaseState 0 for the same product id.
        String monthly = RuntimeEnvironment.getApplication().getString(R.string.monthly_subs_sku);
        BillingClient.addTestSkuDetails(new SkuDetails("{\"productId\":\"" + monthly
                + "\",\"type\":\"subs\",\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}"));
        BillingClient.addTestPurchase(new Purchase("{\"productId\":\"" + monthly + "\",\"purchaseToken\":\"token-1\","
                + "\"orderId\":\"GPA.1\",\"purchaseTime\":1,\"purchaseState\":0,\"acknowledged\":false}", "signature"));
        // The page is built from the very intent the main screen started, so it gets the same
        // extras the app passed.
        PremiumPageActivity activity = Robolectric.buildActivity(PremiumPageActivity.class, page.intent).setup().get();
        click(activity, IdResources.monthly_plan_lay);
        // Three seconds lets the billing flow started by the plan tap finish and the page set its
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The page must report RESULT_OK itself before its result intent is handed back to the
        // main screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void startShowsTheButtonsTheMoreAppsStripTheBannerAndThePermissionDialog() throws Exception {
        MainActivity main = start(false);

        assertEquals("Edit one photo", ((TextView) main.findViewById(R.id.main_single_button)).getText().toString());
        assertEquals("Batch edit", ((TextView) main.findViewById(R.id.main_batch_button)).getText().toString());
        PhotoPickerPresenter presenter = presenter(main);
        // An unpaid user gets the banner as the first child of adContainer; the premium test
        // expects that container to be null instead.
        assertTrue(presenter.adContainer.getChildAt(0) instanceof AdView);
        ViewGroup strip = main.findViewById(R.id.layout_displayMoreApp);
        assertEquals(1, strip.getChildCount());
        RecyclerView grid = (RecyclerView) ((MoreAppAdController) presenter.moreAppsLoader).moreAppGrid.getView();
        // The grid's adapter is set once the ad server answers, so a single idle is not enough and
        // the test polls.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);

        Dialog dialog = ((PermissionDialog) presenter.permissionDialog).dialog;
        assertTrue(dialog.isShowing());
        // On the first ask the left button is hidden; only after a refusal does it appear, as the
        // Settings button.
        assertEquals(View.GONE, dialog.findViewById(ResourceIds.permission_layout_left_textButton).getVisibility());
        dialog.findViewById(ResourceIds.permission_layout_right_textButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The right button starts the system permission request, and the test expects the code
        // 1922, which is reused in the refusal below.
        assertEquals(1922, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(dialog.isShowing());
        // refused: the dialog comes back with its Settings button
        main.onRequestPermissionsResult(1922, STORAGE, new int[]{-1, -1});
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(ResourceIds.permission_layout_left_textButton).getVisibility());
    }

    @Test
    public void singleOpensThePickerInSingleModeAndItsPickOpensTheEditor() {
        MainActivity main = start(false);
        click(main, R.id.main_single_button);
        // without storage the picker asks first, and opens once it is granted
        assertEquals(1901, shadowOf(main).getNextStartedActivityForResult().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED for both permissions.
        main.onRequestPermissionsResult(1901, STORAGE, new int[]{0, 0});

        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1902, picker.requestCode);
        assertEquals(SelectionMode.SINGLE, pickerMode(picker.intent));

        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.parse("content://media/external/images/media/1"));
        // The picked URIs travel under the key imageUriList, and the editor must receive exactly
        // the same list.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("imageUriList", picked));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ExifEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked, editor.getParcelableArrayListExtra("imageUriList"));

        // An empty selection shows the message dialog instead of starting the editor.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("imageUriList", new ArrayList<Uri>()));
        assertEquals("No images selected.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
    }

    @Test
    public void batchSendsAnUnpaidUserToThePremiumPageAndAfterThePurchaseToThePicker() throws Exception {
        // Storage is granted up front so the batch tap is held back only by the missing purchase,
        // not by the permission step.
        MainActivity main = start(true);
        click(main, R.id.main_batch_button);
        ShadowActivity.IntentForResult page = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PremiumPageActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(1904, page.requestCode);

        // Returning the purchase result under the page's request code 1904 makes the main screen
        // open the picker in multiple mode.
        shadowOf(main).receiveResult(page.intent, Activity.RESULT_OK, buyOn(page));
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1902, picker.requestCode);
        assertEquals(SelectionMode.MULTIPLE, pickerMode(picker.intent));
    }

    @Test
    public void aPremiumUserGetsNoMoreAppsGridNoBannerAndBatchOpensThePicker() throws Exception {
        // The purchase made through the first activity persists in the shared billing state, which
        // is reset only in setUp, so the second activity starts as a premium user.
        MainActivity first = start(true);
        click(first, R.id.main_premium_button);
        buyOn(shadowOf(first).getNextStartedActivityForResult());

        MainActivity main = start(true);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.layout_displayMoreApp)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.layout_displayMoreApp).getVisibility());
        // A premium user has no adContainer at all, not merely an empty one.
        assertNull(presenter(main).adContainer);
        click(main, R.id.main_batch_button);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(SelectionMode.MULTIPLE, pickerMode(picker.intent));
    }

    @Test
    public void premiumAndPrivacyPolicyOpenTheirPages() {
        MainActivity main = start(true);
        click(main, R.id.main_premium_button);
        ShadowActivity.IntentForResult page = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PremiumPageActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(1903, page.requestCode);

        // Waits past the 1.5 s tap guard again; without it the privacy tap right after the premium
        // tap would not be handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(main, R.id.main_privacy_button);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(main.getString(R.string.privacy_policy), browser.getDataString());
    }

    @Test
    public void backAsksToExitWithTheAdEachTimeAndYesFinishes() {
        MainActivity main = start(true);
        // Two rounds: No on the first keeps the activity running, Yes on the second finishes it,
        // and each back press must show the dialog again with the ad.
        for (int i = 0; i < 2; i++) {
            main.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Exit", ((TextView) dialog.findViewById(R.id.txtappTitle)).getText().toString());
            ViewGroup ad = dialog.findViewById(R.id.frameLayout);
            // The exit dialog hosts the presenter's own adContainer view, the same object both
            // times.
            assertEquals(presenter(main).adContainer, ad.getChildAt(0));
            assertFalse(main.isFinishing());
            if (i == 0) dialog.findViewById(R.id.btn_no).performClick();
            else dialog.findViewById(R.id.btn_yes).performClick();
            assertFalse(dialog.isShowing());
        }
        assertTrue(main.isFinishing());
    }
}
