/*
 * Runs the in-house ad features under Robolectric against a local AdServer, which answers ad
 * requests from a JSON data file and records each request path in its calls list. Packages
 * installed on the shadow package manager decide which advertised apps are left out. Each test
 * sends its request through the app's Volley queue, then waitFor idles the main looper until the
 * views or the server's recorded calls reach the expected state. RateDialog's static fields are
 * reset before each test, and the last started server is stopped after it.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import ads.controller.InterstitialAdController;
import ads.controller.MoreAppAdController;
import ads.controller.MoreAppErrorListener;
import ads.controller.MoreAppResponseListener;
import app.config.ResourceIds;
import app.imagetext.recycler.ImageTextRecyclerPresenter;
import app.modules.ads.AdIds;
import app.util.AdPolicy;
import com.android.volley.toolbox.StringRequest;
import com.quareto.adslibrary.View.InterstitialActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The address that both the more-apps and the rate-dialog requests ask; with the server set as
     * proxy, the answer comes from its data file.
     */
    private static final String MORE_APPS = "http://promo.example/webservices/InHouseAds/MoreApps.php?Package_Name=com.ZenneZo.photoexifeditor&Account_Name=Example+Developer";

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void setUp() {
        // These static fields outlive a test, so without the reset, showInterstitial's wait for
        // instance != null could pass on an earlier test's data.
        RateDialog.instance = null;
        RateDialog.moreAppData = null;
        RateDialog.interstitialData = null;
    }

    @After
    public void tearDown() {
        // This stops only the server the field last held, which is why tests that start a second
        // server stop the first one themselves.
        if (server != null) server.stop();
    }

    private void startServer(File data) throws Exception {
        server = new AdServer(data);
        server.useAsProxy();
    }

    private void install(String packageName) {
        // A PackageInfo carrying just the package name is enough for the package manager to report
        // the app as installed, and the tests rely on that to drop the app from the ads.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 400 times, 25 ms apart, about 10 seconds in all; each round idles the main
        // looper so callbacks posted by Volley and the image loader run. The final idle and the
        // assert fail the test if the condition never held.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The more-apps grid as the main screen builds it, its data asked from the ad server. */
    private MoreAppAdController requestMoreApps(Activity activity) {
        MoreAppAdController.MoreAppConfig config = new MoreAppAdController.MoreAppConfig(activity);
        config.headerText = "More apps";
        MoreAppAdController controller = new MoreAppAdController(config, null);
        controller.accountName = "Example+Developer";
        // The view is set as content so it is attached and laid out; without this the grid would
        // bind no view holders and waitFor would time out.
        activity.setContentView((View) controller.moreAppView);
        AdPolicy.getRequestQueue(activity).add(new StringRequest(0, MORE_APPS,
                new MoreAppResponseListener(controller), new MoreAppErrorListener(controller)));
        return controller;
    }

    /** The colour at the middle of the picture that a tile shows. */
    private static int pictureColour(View tile) {
        Drawable picture = ((ImageView) tile.findViewById(ResourceIds.imageTextView_imageView)).getDrawable();
        // Until the image has loaded, the drawable is not a bitmap, so 0 is returned and any
        // waitFor on a colour keeps polling.
        if (!(picture instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void moreAppsGridShowsTheAppsNotInstalledAndATapOpensItsUrl() throws Exception {
        startServer(new File("stubs/adserver/moreapps.json"));
        // With the notes app installed, the grid must hold only the two apps that remain, Scanner
        // and Weather.
        install("com.example.notes");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoreAppAdController controller = requestMoreApps(activity);
        RecyclerView grid = (RecyclerView) controller.moreAppGrid.getView();
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null);

        assertEquals(View.VISIBLE, ((View) controller.moreAppView).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View tile = ((ImageTextRecyclerPresenter.ViewHolder) grid.findViewHolderForAdapterPosition(i)).presenter.getView();
            labels.add(((TextView) tile.findViewById(ResourceIds.imageTextView_textView)).getText().toString());
        }
        assertEquals(List.of("Scanner", "Weather"), labels);
        // Weather's icon, as the ad server serves it, fills its tile
        View weather = ((ImageTextRecyclerPresenter.ViewHolder) grid.findViewHolderForAdapterPosition(1)).presenter.getView();
        // Waiting for this exact opaque ARGB value at the centre shows that the served icon was
        // drawn, not a placeholder.
        waitFor(() -> pictureColour(weather) == 0xFFF9A825);

        ((ImageTextRecyclerPresenter.ViewHolder) grid.findViewHolderForAdapterPosition(1)).presenter.getView().performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weather", opened.getDataString());
        // The analytics request is sent in the background, so its arrival is awaited rather than
        // checked at once.
        waitFor(() -> server.calls.contains(
                "/ads/webservices/InHouseAds/MoreAppsAnalytics.php?Ad_Id=3&SeqNo=3&Package_Name=com.ZenneZo.photoexifeditor"));
    }

    @Test
    public void moreAppsViewHidesWithAnEmptyListOrAFailedRequest() throws Exception {
        File empty = folder.newFile("empty.json");
        Files.write(empty.toPath(), "{\"data\": []}".getBytes("UTF-8"));
        startServer(empty);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoreAppAdController controller = requestMoreApps(activity);
        waitFor(() -> ((View) controller.moreAppView).getVisibility() == View.GONE);

        // a data file that can't be read: the server answers with an error
        server.stop();
        // The file does not exist, so the server answers with an error, and the error listener
        // must hide the view just as the empty list did.
        startServer(new File(folder.getRoot(), "missing.json"));
        MoreAppAdController failed = requestMoreApps(Robolectric.buildActivity(Activity.class).setup().get());
        waitFor(() -> ((View) failed.moreAppView).getVisibility() == View.GONE);
    }

    /** RateDialog asks the ad server as the main screen does, then starts the interstitial. */
    private InterstitialActivity showInterstitial() throws Exception {
        startServer(new File("stubs/adserver/moreapps.json"));
        // The developer name holds a space here, yet the started activity receives it as
        // "Example+Developer".
        RateDialog rateDialog = new RateDialog(app, app.getPackageName(), "Example Developer");
        AdPolicy.getRequestQueue(app).add(new StringRequest(0, MORE_APPS,
                new RateDialogResponseListener(rateDialog), new RateDialogErrorListener(rateDialog)));
        // The response listener sets RateDialog.instance once the data has arrived; only then does
        // shouldShowPrompt hold and show start the interstitial.
        waitFor(() -> RateDialog.instance != null);
        assertTrue(RateDialog.shouldShowPrompt());
        rateDialog.show();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Example+Developer", started.getStringExtra("dev_name"));
        return Robolectric.buildActivity(InterstitialActivity.class, started).setup().get();
    }

    @Test
    public void interstitialShowsAnAdOfAnAppNotInstalledAndATapOpensItsUrl() throws Exception {
        // With two of the apps installed, only Weather remains, so the host shows one ad, and the
        // impression is reported under this app's package name.
        install("com.example.notes");
        install("com.example.scanner");
        InterstitialActivity activity = showInterstitial();
        RelativeLayout host = activity.findViewById(AdIds.interstitialActivity_rel);
        waitFor(() -> host.getChildCount() == 1);
        waitFor(() -> server.calls.contains(
                "/ads/webservices/InHouseAds/InterstitialAnalytics.php?Id=3&Ad_Id=3&Package_Name=com.ZenneZo.photoexifeditor"));

        // Tapping the ad opens Weather's store page, finishes the interstitial and reports a click
        // under Weather's package name.
        host.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weather", opened.getDataString());
        assertTrue(activity.isFinishing());
        waitFor(() -> server.calls.contains(
                "/ads/webservices/InHouseAds/InterstitialAnalytics.php?Id=3&Ad_Id=3&Package_Name=com.example.weather"));
    }

    @Test
    public void interstitialClosesByItsCloseIconOrWhenEveryAppIsInstalled() throws Exception {
        InterstitialActivity activity = showInterstitial();
        RelativeLayout host = activity.findViewById(AdIds.interstitialActivity_rel);
        waitFor(() -> host.getChildCount() == 1);
        // The image button inside the ad view closes the interstitial without opening any page.
        host.getChildAt(0).findViewById(ResourceIds.viewButton_imageView).performClick();
        assertTrue(activity.isFinishing());
        // The next showInterstitial starts a new server into the same field, so this one is
        // stopped here.
        server.stop();

        // With every advertised app installed there is nothing to show, so the interstitial
        // finishes itself and adds no ad view.
        install("com.example.notes");
        install("com.example.scanner");
        install("com.example.weather");
        InterstitialActivity nothingToShow = showInterstitial();
        waitFor(nothingToShow::isFinishing);
        assertEquals(0, ((RelativeLayout) nothingToShow.findViewById(AdIds.interstitialActivity_rel)).getChildCount());
    }

    @Test
    public void interstitialWithoutAdDataClosesItsDialogAndScreenAndNeedsADeveloperName() throws Exception {
        // No request was made, so after setUp RateDialog holds no ad data; the activity finishes
        // and dismisses its dialog.
        Intent intent = new Intent(app, InterstitialActivity.class).putExtra("dev_name", "Example+Developer");
        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        waitFor(activity::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An empty developer name in the config makes the controller throw.
        assertThrows(RuntimeException.class, () -> new InterstitialAdController(
                new InterstitialAdController.InterstitialConfig(activity, activity, ""), null));
    }
}
