/*
 * Renders the main screen once for inspection rather than asserting anything. It copies three
 * drawables into DCIM/Camera on the external storage and registers the MediaStoreStandIn provider
 * under the media authority. It then starts the AdServer and builds MainActivity. It polls until
 * the more-apps grid has items, prints the visible texts of the screen and any dialog over it, and
 * draws the decor view with native graphics into a PNG. The server is stopped in a finally block
 * whatever happens.
 */
package com.ZenneZo.photoexifeditor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ads.controller.MoreAppAdController;
import adserver.AdServer;
import app.photo.picker.PhotoPickerPresenter;
import mediastore.MediaStoreStandIn;

/**
 * The start run (README, "Start"), not a test: surefire's default names leave it out of `mvn verify`.
 * It starts MainActivity in Robolectric with the media-store and ad-server stand-ins, prints the
 * screen's texts and writes its picture to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h760dp-xhdpi")
public class StartMain {

    @Test
    public void start() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Each drawable is copied under its own name as a camera photo; REPLACE_EXISTING lets a
        // rerun overwrite files from an earlier run.
        for (String name : new String[]{"gallery", "offer_banner", "ads"}) {
            File photo = new File(root, "DCIM/Camera/" + name + ".png");
            photo.getParentFile().mkdirs();
            Files.copy(new File("src/main/res/drawable/" + name + ".png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The provider is registered before the activity is built, so any media query the screen
        // makes at start finds it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        AdServer server = new AdServer(new File("stubs/adserver/moreapps.json"));
        server.useAsProxy();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            PhotoPickerPresenter presenter = (PhotoPickerPresenter) main.presenter;
            // the more-apps strip fills once the ad server has answered
            for (int i = 0; i < 200 && presenter.moreAppsLoader != null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView grid = (RecyclerView) ((MoreAppAdController) presenter.moreAppsLoader).moreAppGrid.getView();
                if (grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0) break;
                Thread.sleep(25);
            }
            // One more idle after the loop lets work posted by the final adapter update run before
            // the texts are read.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = main.getWindow().getDecorView();
            System.out.println("== Main screen ==");
            print(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // No dialog may have been shown, so the null check comes before isShowing.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== Dialog over it ==");
                print(dialog.getWindow().getDecorView());
            }
            // a device's next frame clears an ended animation; drawing the decor view here would keep it
            clearEndedAnimations(screen);
            // The size comes from the configured qualifiers: w411dp-h760dp at xhdpi, density 2,
            // gives a decor view of 822 by 1520 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            // Stopping the server here runs even when drawing or writing the file throws.
            server.stop();
        }
    }

    /**
     * Walks the whole tree depth-first, clearing only animations that have ended; running ones are
     * left as they are.
     */
    private static void clearEndedAnimations(View view) {
        if (view.getAnimation() != null && view.getAnimation().hasEnded()) view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clearEndedAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, so texts under a GONE or INVISIBLE
        // parent are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped so only labels that show something appear in the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
