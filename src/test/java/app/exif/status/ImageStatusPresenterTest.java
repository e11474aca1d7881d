/*
 * Checks the save report screen: a processed and a not-processed count, a grid of tiles for the
 * failed images, and the error text of whichever failed tile is tapped. The test wires the
 * presenter's fields by hand, then taps the second failed tile.
 */
package app.exif.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imagetext.recycler.ImageTextRecyclerPresenter;
import c.h.a.model.ImageItem;
import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.exifCore.ImagesToProcessDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageStatusPresenterTest {

    @Test
    public void reportShowsTheCountsAndTheTappedFailedImagesError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagesToProcessDataModel[] images = new ImagesToProcessDataModel[3];
        String[] errors = {"", "The image could not be copied.", "not a fraction: x"};
        for (int i = 0; i < images.length; i++) {
            images[i] = new ImagesToProcessDataModel();
            images[i].setImageURI(Uri.parse("content://media/external/images/media/" + i));
            // Only image 0 succeeds, so images 1 and 2 fail, and the empty error string of image 0
            // is never shown.
            images[i].setOutcome(i == 0, errors[i]);
        }

        // Built as the editor screen builds it after a save: one tile per failed image.
        ImageStatusPresenter status = new ImageStatusPresenter(new ImageStatusPresenter.Builder(activity, null));
        for (ImagesToProcessDataModel image : images) {
            if (!image.isDidSucceed()) {
                // Each failed tile takes its position in failedImages as its id, so image 1
                // becomes tile 0 and image 2 becomes tile 1.
                ImageItem item = new ImageItem(status.failedImages.size());
                item.uri = image.getImageURI();
                status.failedImages.add(item);
            }
        }
        // The callback holds the full images array, and tapping tile 1 must show image 2's error,
        // so it has to skip the successful image when it maps tiles back to images.
        ProcessingCallback callback = new ProcessingCallback(status, images);
        status.selectionListener = callback;
        ImageTextRecyclerPresenter failed = ImageTextRecyclerPresenter.builder(activity, callback).build();
        status.failedImageGrid = failed;
        failed.setItems(status.failedImages);
        status.view.setDisplayNotProcessedView(failed.getView());
        // The counts are set here as text, not computed from the images.
        status.view.setProcessedText("1");
        status.view.setNotProcessedText("2");
        activity.setContentView((View) status.view);
        shadowOf(Looper.getMainLooper()).idle();

        View report = (View) status.view;
        assertEquals("1", ((TextView) report.findViewById(R.id.processed_textView)).getText().toString());
        assertEquals("2", ((TextView) report.findViewById(R.id.not_processed_textView)).getText().toString());
        RecyclerView list = (RecyclerView) failed.getView();
        assertEquals(2, list.getAdapter().getItemCount());
        // Scrolling first makes sure the holder for position 1 is bound before it is looked up.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not a fraction: x", ((TextView) report.findViewById(R.id.error_messege_textView)).getText().toString());
    }
}
