/*
 * Drives the premium purchase page under Robolectric, using BillingClient's test hooks. setUp
 * clears the process-wide stores and registers monthly and yearly subscription details. openPage
 * builds billing, launches the page from a host activity and starts the activity it asked for. The
 * tests read the page's texts and visibility, click plans or restore, and check the purchase
 * table, AdPolicy's premium flags and the page's result.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.quareto.android_module_billing.view.PremiumPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.billing.premium.PremiumPageData;
import app.billing.premium.PurchaseRecord;
import app.util.AdPolicy;

@RunWith(RobolectricTestRunner.class)
public class PremiumPageTest {
    private Activity host;
    private String monthly;
    private String yearly;

    @Before
    public void setUp() throws Exception {
        // the stores are process singletons; each test starts with a new app and an unpaid store
        PurchaseStore.instance = null;
        BillingImpl.Builder.instance = null;
        // Clears the SKU details and purchases that earlier tests registered, so each test sees
        // only what it adds.
        BillingClient.resetTestState();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        monthly = host.getString(R.string.monthly_subs_sku);
        yearly = host.getString(R.string.yearly_subs_sku);
        // price_amount_micros is in millionths of the currency: 4990000 is 4.99 USD a month and
        // 39990000 is 39.99 USD a year, the amounts the page shows below.
        BillingClient.addTestSkuDetails(new SkuDetails("{\"productId\":\"" + monthly
                + "\",\"type\":\"subs\",\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}"));
        BillingClient.addTestSkuDetails(new SkuDetails("{\"productId\":\"" + yearly
                + "\",\"type\":\"subs\",\"price_amount_micros\":39990000,\"price_currency_code\":\"USD\"}"));
    }

    /** Starts billing as the main screen does, then opens the premium page the way the photo picker does. */
    private PremiumPageActivity openPage() {
        BillingImpl.Builder billing = BillingImpl.newBuilder(host);
        billing.subscriptionList = Arrays.asList(monthly, yearly);
        // Billing is built with both SKUs before the page launches; the prices asserted below come
        // from the details registered for those SKUs in setUp.
        billing.build();
        PremiumPageData.PremiumPageBuilder data = PremiumPageData.newBuilder();
        data.subtitle = monthly;
        data.footer = yearly;
        data.benefits.add("No ads");
        data.build().launch(host, 1904);
        // The page is started for a result, so the test takes that intent and builds the page
        // activity from it.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PremiumPageActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageShowsBothPlansWithTheirPricesAndCloseCancels() {
        PremiumPageActivity page = openPage();

        assertEquals("Regular : USD 4.99/month", text(page.getWindow().getDecorView(), IdResources.month_regular_amount_txt));
        assertEquals("Regular : USD 39.99/year", text(page.getWindow().getDecorView(), IdResources.annual_regular_amount_txt));
        // The saving matches 1 − 39.99 / (12 × 4.99) = 1 − 39.99 / 59.88 ≈ 0.332, shown as 33%.
        assertEquals("Save\n33%", text(page.getWindow().getDecorView(), IdResources.offer_txt));
        // No in-app item was set up, so its purchase row stays hidden.
        assertEquals(View.GONE, page.findViewById(IdResources.purchase_item_layout).getVisibility());

        click(page, IdResources.btn_close);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void buyingWithATestPurchaseStoresItAndUnlocksPremium() throws Exception {
        // An owned but unacknowledged monthly purchase; the flow started by the click below
        // completes with it.
        BillingClient.addTestPurchase(new Purchase("{\"productId\":\"" + monthly + "\",\"purchaseToken\":\"token-1\","
                + "\"orderId\":\"GPA.1\",\"purchaseTime\":1,\"purchaseState\":0,\"acknowledged\":false}", "signature"));
        PremiumPageActivity page = openPage();

        click(page, IdResources.monthly_plan_lay);

        List<PurchaseRecord> rows = PurchaseStore.getInstance(host).getPurchaseDao().getAllPurchases();
        assertEquals(1, rows.size());
        // the record holds the sku in purchaseToken and the token in productId, as the Purchase table maps them
        assertEquals(monthly, rows.get(0).purchaseToken);
        assertEquals("token-1", rows.get(0).productId);
        // Stored as acknowledged, although the purchase came in unacknowledged.
        assertTrue(rows.get(0).acknowledged);
        assertTrue(AdPolicy.isPremium(host));
        assertEquals("Purchased", text(page.getWindow().getDecorView(), IdResources.trial_txt_month));

        // Advancing the clock three seconds lets the page close itself with RESULT_OK after
        // showing "Purchased".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void restoreWithNothingOwnedShowsTheNoPurchaseDialog() {
        PremiumPageActivity page = openPage();

        click(page, IdResources.txt_restorePurchase);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertEquals("Restore purchase", text(content, IdResources.general_dialog_title_textView));
        assertEquals("No purchase found.", text(content, IdResources.general_dialog_title_description_textView));
        // The dialog offers only cancel, and the page stays open behind it.
        assertEquals(View.GONE, content.findViewById(IdResources.general_dialog_done_textView).getVisibility());
        assertFalse(page.isFinishing());

        content.findViewById(IdResources.general_dialog_cancel_textView).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAPurchaseTheFlowCompletesNothingAndNothingIsUnlocked() {
        PremiumPageActivity page = openPage();

        // No test purchase is registered, so the annual flow ends with nothing bought and the page
        // stays open.
        click(page, IdResources.annual_plan_lay);

        assertTrue(PurchaseStore.getInstance(host).getPurchaseDao().getAllPurchases().isEmpty());
        assertFalse(AdPolicy.getIsAppPurchaseDone(host));
        assertFalse(AdPolicy.isPremium(host));
        assertFalse(AdPolicy.isAdFree(host));
        assertFalse(AdPolicy.isPremiumUnlocked(host));
        assertFalse(page.isFinishing());
    }
}
