/*
 * Robolectric tests for the media picker activity, driven through its own screens. setUp copies
 * one PNG into three files under external storage, with modification times a minute apart, and
 * registers a content provider under the "media" authority so the picker's queries find them.
 * start() packs the picker settings into an intent and launches the Picker subclass. The helpers
 * then poll the folder list, the image grid and the selection strip until their adapters have
 * bound, and tap or touch their views. Results are read back as display names through the content
 * resolver, using the URI list that Picker.finish captured.
 */
package com.fennotro.mediapicker.media_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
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

import app.config.ResourceIds;
import app.config.StringIds;
import app.config.WidgetSettings;
import app.imagetext.recycler.ColorValue;
import app.imagetext.recycler.ImageTextRecyclerPresenter.SelectionMode;
import app.mediapicker2.MediaPickerPresenter.CounterMode;
import mediastore.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainPickerActivityTest {
    /**
     * Robolectric application; it grants permissions in start() and resolves the returned URIs in
     * pickedNames().
     */
    private Application app;
    /**
     * The activity launched by the latest start(); every helper below reads its views.
     */
    private Picker activity;

    /** Keeps the result list as finish() hands it on, which is when a device parcels it. */
    public static class Picker extends MainPickerActivity {
        /**
         * Stays null until finish() runs with a result intent set, so pickedNames() can only be
         * used after a result was posted.
         */
        public List<Uri> returned;

        @Override
        public void finish() {
            // A cancelled picker may finish without a result intent, so a null result leaves
            // returned untouched.
            Intent result = shadowOf(this).getResultIntent();
            // The list is copied before super.finish() runs, so later changes to the intent extra
            // cannot alter what the test asserts on.
            if (result != null) returned = new ArrayList<>(result.<Uri>getParcelableArrayListExtra("imageUriList"));
            super.finish();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets the same three files: two in Camera and one in Downloads, which the
        // folder assertions expect as "Camera (2)" and "Downloads (1)".
        File root = Environment.getExternalStorageDirectory();
        File png = new File("src/main/res/drawable/check.png");
        // The base time plus 60_000 ms per file gives a.png base+60 s, b.png base+120 s and c.png
        // base+180 s. This makes c.png the newest and b.png newer than a.png.
        long time = 1_600_000_000_000L;
        for (String path : new String[]{"Camera/a.png", "Camera/b.png", "Downloads/c.png"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            // REPLACE_EXISTING lets the copy succeed even if a file from an earlier run is still
            // in place.
            Files.copy(png.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            // The increment happens before the value is used, so the first file already lies one
            // minute past the base.
            file.setLastModified(time += 60_000);
        }
        // The provider is registered after the files exist, so the picker's queries see all three.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * Launches the picker with the given selection mode and limit. When granted is false, no
     * storage permission is granted, so the activity has to ask for it during setup.
     */
    private void start(SelectionMode mode, Integer max, boolean granted) {
        if (granted) {
            // Read, write and media-location access are all granted together, so the picker can
            // start loading without a permission dialog.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
        }
        WidgetSettings.Builder builder = WidgetSettings.newBuilder();
        builder.selectionMode = mode;
        builder.checked = true;
        // The limit goes into builder.width; the tests expect a null value to show the count
        // alone, "(2)", and a limit of 1 to show "(1/1)".
        builder.width = max;
        builder.titleMode = CounterMode.SELECTED_NUMBER_OUT_OF_MAX_ALLOWED;
        builder.lineWidth = 40;
        builder.endOffset = 40;
        builder.duration = 10;
        builder.alpha = 3;
        builder.colorFrom = new ColorValue(1, 1);
        builder.scaleType = ImageView.ScaleType.CENTER_CROP;
        builder.animated = true;
        // the settings cross to the picker as a parcel
        Parcel parcel = Parcel.obtain();
        new WidgetSettings(builder).writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed because writeToParcel leaves the position at the end,
        // and createFromParcel would otherwise read nothing back.
        parcel.setDataPosition(0);
        Intent intent = new Intent(app, Picker.class)
                .putExtra("MediaPickerInfo", WidgetSettings.CREATOR.createFromParcel(parcel));
        // setup() runs create, start and resume, so the activity is on screen when this returns.
        activity = Robolectric.buildActivity(Picker.class, intent).setup().get();
    }

    /**
     * Polls for up to 200 rounds of 20 ms, about four seconds. Each round drains the main looper
     * so that results posted from background threads are delivered. The final assert fails the
     * test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private RecyclerView list(int layoutId) {
        ViewGroup layout = activity.findViewById(layoutId);
        // The RecyclerView is taken to be the last child of the container layout; an empty
        // container yields null, which texts() turns into an empty list.
        return layout.getChildCount() == 0 ? null : (RecyclerView) layout.getChildAt(layout.getChildCount() - 1);
    }

    private List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Walks every adapter position. It stops at once when the list or its adapter is still
        // missing.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // An unbound position gives null. openFolder waits until there are no nulls, so every
            // thumbnail is bound before a test taps one.
            texts.add(holder == null ? null : ((TextView) holder.itemView.findViewById(ResourceIds.imageTextView_textView)).getText().toString());
        }
        return texts;
    }

    private void tap(RecyclerView list, int position) {
        ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openFolder(String label) throws InterruptedException {
        // The label includes the count, for example "Camera (2)", so the label itself shows that
        // the folder has loaded with its right size.
        waitFor(() -> texts(list(ResourceIds.mediaPicker_folder_layout)).contains(label));
        // The label's index in the visible texts is used as the adapter position to tap.
        tap(list(ResourceIds.mediaPicker_folder_layout), texts(list(ResourceIds.mediaPicker_folder_layout)).indexOf(label));
        waitFor(() -> !texts(list(ResourceIds.mediaPicker_images_layout)).isEmpty()
                && !texts(list(ResourceIds.mediaPicker_images_layout)).contains(null));
    }

    /** A touch at the view's place in the window, so that whatever lies over it takes it. */
    private void touch(View view) {
        // Draining the looper first lets a pending layout pass finish, so the location and size
        // read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates: a view at (100, 200) that is 40 by 20 gives
        // (120, 210).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        // Dispatching from the decor view lets the normal hit testing decide which view receives
        // the down and up events.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, with both at the same point, so it counts as a
        // tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) activity.findViewById(ResourceIds.title_textView)).getText().toString();
    }

    private List<String> pickedNames() {
        List<String> names = new ArrayList<>();
        for (Uri uri : activity.returned) {
            // Each returned URI is queried for its display name only; try-with-resources closes
            // the cursor after every row.
            try (Cursor cursor = app.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null)) {
                cursor.moveToFirst();
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void foldersListWithCountsOpenAndGoBack() throws Exception {
        start(SelectionMode.MULTIPLE, null, true);
        // newest first: c.png in Downloads was written last
        waitFor(() -> texts(list(ResourceIds.mediaPicker_folder_layout)).equals(List.of("Downloads (1)", "Camera (2)")));
        openFolder("Camera (2)");
        assertEquals("Camera (2)", title());
        // Opening a folder hides the folder list while the grid is shown.
        assertEquals(View.GONE, activity.findViewById(ResourceIds.mediaPicker_folder_layout).getVisibility());

        // The first back press returns from the grid to the folders; only the second one finishes
        // the activity, with RESULT_CANCELED.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.mediaPicker_folder_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceIds.mediaPicker_images_layout).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void sortingFoldersByNameIsRemembered() throws Exception {
        start(SelectionMode.MULTIPLE, null, true);
        waitFor(() -> texts(list(ResourceIds.mediaPicker_folder_layout)).equals(List.of("Downloads (1)", "Camera (2)")));
        // Opens the sort spinner; its options appear in a separate popup list, which is polled
        // until position 1 is bound.
        activity.findViewById(ResourceIds.short_spinner).performClick();
        waitFor(() -> list(ResourceIds.spinner_popup_layout).findViewHolderForAdapterPosition(1) != null);
        tap(list(ResourceIds.spinner_popup_layout), 1);
        // After choosing option 1, the folders come back in name order, and the choice is stored
        // as 1 under "folderSortingById" in the default shared preferences.
        waitFor(() -> texts(list(ResourceIds.mediaPicker_folder_layout)).equals(List.of("Camera (2)", "Downloads (1)")));
        assertEquals(1, android.preference.PreferenceManager.getDefaultSharedPreferences(app).getInt("folderSortingById", 0));
    }

    @Test
    public void multipleModeStripsThePicksAndReturnsThemOnDone() throws Exception {
        start(SelectionMode.MULTIPLE, null, true);
        openFolder("Camera (2)");
        RecyclerView grid = list(ResourceIds.mediaPicker_images_layout);
        // Two taps pick both Camera images; the panel count shows "(2)" with no maximum, because
        // start() was given a null limit.
        tap(grid, 0);
        tap(grid, 1);
        assertEquals("(2)", ((TextView) activity.findViewById(ResourceIds.panelCount_textView)).getText().toString());
        RecyclerView strip = list(ResourceIds.selected_recycler_layout);
        // The strip is checked only after its adapter holds both picks and position 0 is bound,
        // since the clicks below need that view holder.
        waitFor(() -> strip.getAdapter().getItemCount() == 2 && strip.findViewHolderForAdapterPosition(0) != null);
        // the delete icon on the first pick's thumbnail
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.viewButton_imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals("(1)", ((TextView) activity.findViewById(ResourceIds.panelCount_textView)).getText().toString());
        // Done is reached through a real touch, so the test follows the view that actually
        // receives it rather than calling the listener directly.
        touch(activity.findViewById(ResourceIds.done_textView));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(List.of("a.png"), pickedNames());
    }

    @Test
    public void singleModeReturnsTheTappedImageAtOnce() throws Exception {
        start(SelectionMode.SINGLE, null, true);
        openFolder("Downloads (1)");
        // In single mode one tap finishes the activity at once with RESULT_OK; no done button is
        // involved.
        tap(list(ResourceIds.mediaPicker_images_layout), 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(List.of("c.png"), pickedNames());
    }

    @Test
    public void pickingPastTheMaximumRollsBackAndSaysSo() throws Exception {
        // A limit of 1 makes the second tap exceed the maximum.
        start(SelectionMode.MULTIPLE, 1, true);
        openFolder("Camera (2)");
        RecyclerView grid = list(ResourceIds.mediaPicker_images_layout);
        tap(grid, 0);
        tap(grid, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refused pick is rolled back: the count stays "(1/1)" and only the first tapped
        // image, b.png, is returned.
        assertEquals("Maximum number of photos allowed.", ((TextView) dialog.findViewById(ResourceIds.txt_message)).getText().toString());
        assertEquals("(1/1)", ((TextView) activity.findViewById(ResourceIds.panelCount_textView)).getText().toString());
        activity.findViewById(ResourceIds.done_textView).performClick();
        assertEquals(List.of("b.png"), pickedNames());
    }

    @Test
    public void refusedStoragePermissionShowsTheMessage() {
        start(SelectionMode.MULTIPLE, null, false);
        // Without granted permissions the activity asks for them during setup, and the test
        // expects request code 1901.
        assertEquals(1901, shadowOf(activity).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED for both permissions, which makes the activity
        // show the not-granted message in a dialog.
        activity.onRequestPermissionsResult(1901, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1, -1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(StringIds.permission_not_granted),
                ((TextView) dialog.findViewById(ResourceIds.txt_message)).getText().toString());
    }

    @Test
    public void settingsLeftAtTheBuildersDefaultsCrossAsAParcel() {
        Parcel parcel = Parcel.obtain();
        // A builder left untouched keeps scaleType null, and the null has to survive the parcel
        // round trip as well.
        new WidgetSettings(WidgetSettings.newBuilder()).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(WidgetSettings.CREATOR.createFromParcel(parcel).scaleType);
    }
}
