/*
 * Runs the app's main flow under Robolectric against a local ad server and a media store content
 * provider. setUp clears the static billing, purchase and rate-dialog singletons so that state
 * from earlier tests cannot carry over. It then writes a JPEG whose Make is Canon into DCIM/Camera
 * and grants storage permissions. Robolectric does not launch started activities, so the test
 * carries each intent forward by hand: main to the picker, the picker's result back to main, main
 * to the editor, and the editor to the share screen.
 */
package com.ZenneZo.photoexifeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenneZo.photoexifeditor.exifEditor.ExifEditorActivity;
import com.ZenneZo.photoexifeditor.main.MainActivity;
import com.ZenneZo.photoexifeditor.share.ShareImageActivity;
import com.android.billingclient.api.BillingClient;
import com.fennotro.mediapicker.media_activity.MainPickerActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import ads.RateDialog;
import adserver.AdServer;
import app.billing.BillingImpl;
import app.billing.PurchaseStore;
import app.config.ResourceIds;
import app.editor.EditorIds;
import app.exif.attribute.ExifAttributeController;
import app.exif.attribute.ExifAttributePresenter;
import app.exif.ui.ExifEditorPresenter;
import mediastore.MediaStoreStandIn;

/** Start, pick one photo from the media store, edit its Make, save a copy, and share it. */
@RunWith(RobolectricTestRunner.class)
public class EndToEndTest {
    /**
     * The ad server serves a fixed JSON file and is stopped after each test.
     */
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        // These statics would otherwise keep instances from an earlier test in the same JVM.
        PurchaseStore.instance = null;
        BillingImpl.Builder.instance = null;
        BillingClient.resetTestState();
        RateDialog.instance = null;
        RateDialog.moreAppData = null;
        RateDialog.interstitialData = null;
        server = new AdServer(new File("stubs/adserver/moreapps.json"));
        server.useAsProxy();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        File photo = new File(camera, "photo.jpg");
        // Writes an 8 by 8 JPEG and sets its Make to Canon through ExifInterface, so the editor
        // later has a known value to replace.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Canon");
        exif.saveAttributes();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Granting these permissions up front means no runtime permission request is needed during
        // the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs twenty rounds of 200 ms of looper time, each followed by a 20 ms real sleep. That is 4
     * s of virtual time and about 0.4 s of wall time. The real sleep gives background threads time
     * to post their results to the main looper.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /**
     * Takes the layout's last child as the list. It idles up to 100 rounds until a holder is bound
     * at position, then returns the first child of that item view. It still throws if the holder
     * never appears.
     */
    private static View tile(ViewGroup layout, int position) throws InterruptedException {
        RecyclerView list = (RecyclerView) layout.getChildAt(layout.getChildCount() - 1);
        for (int i = 0; i < 100 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            idle();
        }
        return ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
    }

    /** The value that a catalogue under root shows for the row titled title. */
    private static String rowValue(View root, String title) {
        // Searches depth first. A view group whose direct child is the title view with matching
        // text returns its sibling value text. The parent check matters because findViewById
        // searches the whole subtree, so an outer group would otherwise match a title nested
        // deeper and read the wrong value view. Returns null when nothing matches.
        if (root instanceof ViewGroup) {
            TextView name = root.findViewById(R.id.text_ViewTitle);
            if (name != null && name.getParent() == root && title.equals(name.getText().toString())) {
                return ((TextView) root.findViewById(R.id.text_ViewValue)).getText().toString();
            }
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String value = rowValue(((ViewGroup) root).getChildAt(i), title);
                if (value != null) return value;
            }
        }
        return null;
    }

    @Test
    public void pickEditSaveACopyAndShareIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The single-pick button starts the picker for a result.
        main.findViewById(R.id.main_single_button).performClick();
        ShadowActivity.IntentForResult pickerStart = shadowOf(main).getNextStartedActivityForResult();

        // the picker, as started; its result list is kept as finish() hands it on
        Intent pickerIntent = new Intent(pickerStart.intent).setClass(main, MainPickerActivityTest.Picker.class);
        // The picker is a test subclass whose returned list holds the uris it hands to finish().
        MainPickerActivityTest.Picker picker = Robolectric.buildActivity(MainPickerActivityTest.Picker.class, pickerIntent).setup().get();
        View folder = tile(picker.findViewById(ResourceIds.mediaPicker_folder_layout), 0);
        // the folder's label reads on the picker's background
        int background = ((ColorDrawable) picker.findViewById(ResourceIds.background_relativeLayout).getBackground()).getColor();
        assertNotEquals(background, ((TextView) ((View) folder.getParent()).findViewById(ResourceIds.imageTextView_textView)).getCurrentTextColor());
        folder.performClick();
        idle();
        // Tapping the first image in the opened folder finishes the picker.
        tile(picker.findViewById(ResourceIds.mediaPicker_images_layout), 0).performClick();
        idle();
        assertTrue(picker.isFinishing());
        // Feeds the picker's uris back to main under "imageUriList", as a successful result for
        // the same request intent.
        shadowOf(main).receiveResult(pickerStart.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("imageUriList", new ArrayList<>(picker.returned)));

        // Main's next started activity is the editor, which receives those uris.
        ExifEditorActivity editor = Robolectric.buildActivity(ExifEditorActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // Clicks the edit button on the row whose tag is Make.
        for (ExifAttributePresenter row : ((ExifEditorPresenter) editor.presenter).catalogue.items) {
            if (row.getModel().getTag().equals("Make")) {
                ((View) ((ExifAttributeController) row).view).findViewById(R.id.buttonEdit).performClick();
            }
        }
        idle();
        ((EditText) editor.dialog.findViewById(EditorIds.normal_editor_Text1)).setText("Fujifilm");
        editor.dialog.findViewById(EditorIds.btn_Ok).performClick();
        // Saves and answers yes on the confirmation dialog. The editor then starts the share
        // screen with the saved image.
        editor.onSaveButtonClick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();

        Intent shareIntent = shadowOf(editor).getNextStartedActivity();
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, shareIntent).setup().get();
        idle();
        View attributes = share.findViewById(R.id.linearLayout_attribute);
        // The share screen lists Make as Fujifilm, and the shared uri is a media store content
        // uri.
        assertEquals("Fujifilm", rowValue(attributes, "Make"));
        assertTrue(shareIntent.<android.net.Uri>getParcelableArrayListExtra("imageUriList").get(0).toString()
                .startsWith("content://media/"));
    }
}
