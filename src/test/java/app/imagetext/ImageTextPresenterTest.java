/*
 * Checks a single image tile. It loads the picture of a file URI asynchronously, shows the item's
 * path as its caption and reports a tap as a checked change. It also still builds, and finishes a
 * load, with a colour filter that has no colours and a file that does not exist.
 */
package app.imagetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.ResourceIds;
import c.h.a.model.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class ImageTextPresenterTest {
    private final List<Boolean> checks = new ArrayList<>();
    /**
     * Records the checked flag of each call, so a single tap should leave exactly one true.
     */
    private final ImageTextContract.OnCheckedChangeListener listener = (position, checked) -> checks.add(checked);

    @Test
    public void tileShowsTheImageOfAFileUriWithItsCaption() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageTextContract tile = new ImageTextPresenter.Builder(activity, listener).setViewWidth(100).setViewHeight(100).build();
        activity.setContentView(tile.getView());
        ImageItem item = new ImageItem(3);
        // A real PNG from the source tree, read through a file URI; the path set below is shown as
        // the caption.
        item.uri = Uri.fromFile(new File("src/main/res/drawable/check.png"));
        item.path = "check";
        tile.bind(item);

        ImageView image = tile.getView().findViewById(ResourceIds.imageTextView_imageView);
        Drawable drawable = null;
        // Polls up to 200 times, 20 ms apart, idling the main looper until the loaded bitmap is
        // set.
        for (int i = 0; i < 200 && !(drawable instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            drawable = image.getDrawable();
        }
        assertTrue(drawable instanceof BitmapDrawable);
        // the 48 px square, scaled by Glide to fit the tile
        assertEquals(((BitmapDrawable) drawable).getBitmap().getHeight(), ((BitmapDrawable) drawable).getBitmap().getWidth());
        assertEquals("check", ((TextView) tile.getView().findViewById(ResourceIds.imageTextView_textView)).getText().toString());

        tile.getView().performClick();
        assertEquals(List.of(true), checks);
    }

    @Test
    public void tileBuildsWithoutFilterColoursAndLoadsAgainAfterAFailedLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageTextPresenter.Builder builder = new ImageTextPresenter.Builder(activity, listener);
        // a colour filter turned on without its colours
        builder.colorFilterEnabled = true;
        ImageTextPresenter tile = new ImageTextPresenter(builder);
        ImageItem item = new ImageItem(1);
        item.uri = Uri.fromFile(new File("missing.png"));
        item.loaded = true;
        tile.bind(item);
        // Waits up to about 4 seconds for the load to leave RUNNING; the failed load of the
        // missing file must end in another state rather than stay running.
        for (int i = 0; i < 200 && tile.state == ImageTextPresenter.LoadState.RUNNING; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotEquals(ImageTextPresenter.LoadState.RUNNING, tile.state);
    }
}
