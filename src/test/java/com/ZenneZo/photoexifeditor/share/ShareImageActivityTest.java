/*
 * Tests the share screen with real JPEG files written into Pictures and indexed through the
 * MediaStoreStandIn provider. It checks the photo grid and the EXIF catalogue of the current
 * selection, sharing one photo or a zip of several through the FileProvider, refusing a zip of
 * same-named files, and the Home and feedback flows. setUp runs AsyncTask work inline and makes
 * the public directories point into the external storage, so a single idle finishes each share.
 * jpeg creates each photo and returns its content URI from the provider. start builds the activity
 * the way the editor does and waits past the tap guard.
 */
package com.ZenneZo.photoexifeditor.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.main.MainActivity;
import com.quareto.adslibrary.View.InterstitialActivity;

import ads.RateDialog;
import app.feedback.ResourceIds;
import mediastore.MediaStoreStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ShareImageActivityTest {
    /**
     * The application context serves both the content resolver queries and the default shared
     * preferences the feedback tests read and write.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
    private ShareImageActivity activity;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        pictures.mkdirs();
        // DCIM under the external storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // With the inline executor, AsyncTask work runs on the calling thread, so idle() is enough
        // for a share or zip to complete.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // FileProvider keeps its roots across tests, and each test has its own external storage
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void tearDown() {
        // Some tests set interstitialData; clearing it here keeps the next test from seeing it.
        RateDialog.interstitialData = null;
    }

    /** A small JPEG in the media store with the given Make. */
    private Uri jpeg(String name, String make) throws IOException {
        File file = new File(pictures, name);
        // The 8x8 black image is written by the JVM's ImageIO, and only its EXIF Make differs
        // between photos.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, make);
        exif.saveAttributes();
        // Looks the file up by its _data path; the assertTrue fails the test if the provider has
        // not indexed the new file.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{file.getPath()}, null)) {
            assertTrue(cursor.moveToFirst());
            // The row id from the query is appended to the images URI to form the photo's content
            // URI.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
        }
    }

    /** Starts the screen as the editor does: the saved photos under "imageUriList". */
    private void start(Uri... uris) {
        Intent intent = new Intent(context, ShareImageActivity.class);
        // The URIs keep the order given, so the first one is the photo preselected on start.
        intent.putParcelableArrayListExtra("imageUriList", new ArrayList<>(Arrays.asList(uris)));
        activity = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
        idle();
    }

    /** Runs what is posted, past the share button's 1.5 s tap guard. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private void tapPhoto(int position) {
        // The grid is the first child of the recyclerGridLayout container, and the tappable view
        // is the first child of each item; findViewHolderForAdapterPosition returns null for a
        // position not laid out.
        RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.recyclerGridLayout)).getChildAt(0);
        click(((ViewGroup) grid.findViewHolderForAdapterPosition(position).itemView).getChildAt(0));
    }

    private View button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string regardless of case,
        // and found.get(0) throws if no view matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The catalogue's Make value, or null when no catalogue is shown. */
    private String make() {
        LinearLayout rows = activity.findViewById(R.id.linearLayout_attribute).findViewById(R.id.exifattribute_catalogue_parent);
        // rows is null when no catalogue is shown, so the loop never runs and null is returned.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.text_ViewTitle)).getText().toString().equals("Make")) {
                return ((TextView) rows.getChildAt(i).findViewById(R.id.text_ViewValue)).getText().toString();
            }
        }
        return null;
    }

    /** The intent inside the share chooser that the screen started last. */
    private Intent sharedIntent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI must carry the app's provider authority, showing the file is exposed
        // through the FileProvider and not by a raw path.
        assertEquals("com.ZenneZo.photoexifeditor.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        return send;
    }

    private static byte[] bytes(InputStream in) throws IOException {
        // The try-with-resources closes the given stream after it is read in full.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void gridShowsThePhotosWithTheExifOfTheSelectionAndTheBanner() throws Exception {
        // The first photo starts selected, so the catalogue shows its Make, Canon.
        start(jpeg("a.jpg", "Canon"), jpeg("b.jpg", "Nikon"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals("Canon", make());

        // Traced selection: tapping 1 adds Nikon to Canon, giving Multiple; tapping 0 drops Canon,
        // leaving Nikon; tapping 1 drops Nikon, so the catalogue is gone and the share button is
        // hidden.
        tapPhoto(1);
        assertEquals("Multiple", make());
        tapPhoto(0);
        assertEquals("Nikon", make());
        tapPhoto(1);
        assertEquals(null, make());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_Share).getVisibility());
    }

    @Test
    public void sharingOnePhotoSendsItsBytesThroughTheFileProviderThenShowsTheAd() throws Exception {
        // The interstitial data is set so the in-house interstitial follows the share; tearDown
        // clears it.
        RateDialog.interstitialData = "[]";
        Uri photo = jpeg("a.jpg", "Canon");
        start(photo);
        click(activity.findViewById(R.id.lay_Share));

        // AdMob never fills here, so the in-house interstitial follows the share (last started first)
        assertEquals(InterstitialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent send = sharedIntent();
        assertEquals("image/*", send.getType());
        assertEquals("Photo Exif Editor", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared stream must give the same bytes as the original photo, read through the
        // resolver both times.
        assertArrayEquals(bytes(context.getContentResolver().openInputStream(photo)),
                bytes(context.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))));
    }

    @Test
    public void sharingSeveralPhotosZipsThemInDcim() throws Exception {
        start(jpeg("a.jpg", "Canon"), jpeg("b.jpg", "Nikon"));
        // Tapping the second photo selects both, which switches the share to a zip.
        tapPhoto(1);
        click(activity.findViewById(R.id.lay_Share));

        assertEquals("application/zip", sharedIntent().getType());
        File zip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Exif Editor/PhotoExifEditor.zip");
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
                // Each zip entry is named after its source file in Pictures and must hold exactly
                // that file's bytes.
                assertArrayEquals(Files.readAllBytes(new File(pictures, entry.getName()).toPath()), in.readAllBytes());
            }
        }
        // The entries come in selection order, a.jpg then b.jpg.
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), names);
    }

    @Test
    public void photosWithTheSameNameAreNotSharedAsABrokenZip() throws Exception {
        new File(pictures, "Other").mkdirs();
        // Both photos are named a.jpg in different folders, so a zip of them would have two
        // entries with one name.
        start(jpeg("a.jpg", "Canon"), jpeg("Other/a.jpg", "Nikon"));
        tapPhoto(1);
        click(activity.findViewById(R.id.lay_Share));

        // Neither a chooser nor the zip file appears: the share stops before writing anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Exif Editor/PhotoExifEditor.zip").exists());
    }

    @Test
    public void homeOffersFeedbackUntilItIsGivenThenGoesBackToTheMainScreen() throws Exception {
        start(jpeg("a.jpg", "Canon"));
        click(button(activity.getWindow().getDecorView(), "Home"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog and still goes to the main screen with the clear-top flags.
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        assertTrue(activity.isFinishing());

        // With feedBack stored as true, Home skips the dialog and goes straight to the main
        // screen; start builds a fresh activity in the same field.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("feedBack", true).commit();
        start(jpeg("b.jpg", "Nikon"));
        click(button(activity.getWindow().getDecorView(), "Home"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackChoicesOpenTheStorePageOrTheMailAndTheirReturnGoesToTheMainScreen() throws Exception {
        start(jpeg("a.jpg", "Canon"));
        click(button(activity.getWindow().getDecorView(), "Home"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The two taps, on lay_excellent_Hide then lay_TabExcelent, close the dialog and store
        // feedBack as true.
        click(dialog.findViewById(ResourceIds.lay_excellent_Hide));
        click(dialog.findViewById(ResourceIds.lay_TabExcelent));
        assertFalse(dialog.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("feedBack", false));
        ShadowActivity.IntentForResult rating = shadowOf(activity).getNextStartedActivityForResult();
        // The store page is started for result under the code 1924, and its return sends the user
        // to the main screen.
        assertEquals(1924, rating.requestCode);
        Intent store = rating.intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ZenneZo.photoexifeditor", store.getDataString());

        shadowOf(activity).receiveResult(store, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Resetting feedBack to false brings the dialog back for the second round.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("feedBack", false).commit();
        start(jpeg("b.jpg", "Nikon"));
        click(button(activity.getWindow().getDecorView(), "Home"));
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(ResourceIds.lay_bad_Hide));
        click(dialog.findViewById(ResourceIds.lay_TabBad));
        Intent mail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto data carries a URL-encoded subject and body, with spaces as %20 and the colon
        // as %3A.
        assertEquals("mailto:feedback@photoexifeditor.example?cc=&subject=Photo%20Exif%20Editor%20V1.1%202&body=Your%20feedback%3A", mail.getDataString());
    }
}
