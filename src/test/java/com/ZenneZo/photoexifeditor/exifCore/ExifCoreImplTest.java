/*
 * Tests how ExifCoreImpl loads and writes EXIF rows for images in a media store content provider.
 * Each test image is a real JPEG in Pictures with Make and Model set, and its content uri is found
 * through the provider by matching the file path. Loading several images merges them into one list
 * of rows per tag. The tests mark rows as changed, write them either to copies or back to the
 * originals, and reload to check both the files and the provider's columns.
 */
package com.ZenneZo.photoexifeditor.exifCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.ZenneZo.photoexifeditor.model.ExifDataModel;

import mediastore.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ExifCoreImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private final ExifCoreImpl core = new ExifCoreImpl();
    /**
     * The Pictures directory on external storage, which setUp creates.
     */
    private final File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        pictures.mkdirs();
    }

    /** A small JPEG in the media store with the given Make and Model. */
    private Uri jpeg(String name, String make, String model) throws IOException {
        File file = new File(pictures, name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, make);
        exif.setAttribute(ExifInterface.TAG_MODEL, model);
        exif.saveAttributes();
        // Looks up the provider row whose _data equals the file path and appends its _id to the
        // images content uri. column() fails the test if the provider has no row for the file.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id", "_data = ?", file.getPath()));
    }

    /**
     * Queries one column and returns it as a string from the first matching row, asserting that
     * such a row exists.
     */
    private String column(Uri uri, String column, String selection, String... args) {
        try (Cursor cursor = resolver.query(uri, new String[]{column}, selection, args, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    /**
     * Wraps each uri in a new image model, in the same order as the arguments.
     */
    static ImagesToProcessDataModel[] images(Uri... uris) {
        ImagesToProcessDataModel[] images = new ImagesToProcessDataModel[uris.length];
        for (int i = 0; i < uris.length; i++) {
            images[i] = new ImagesToProcessDataModel();
            images[i].setImageURI(uris[i]);
        }
        return images;
    }

    /**
     * Returns the first row with the tag, and fails with an AssertionError if there is none.
     */
    static ExifDataModel row(ArrayList<ExifDataModel> rows, String tag) {
        for (ExifDataModel row : rows) {
            if (row.getTag().equals(tag)) {
                return row;
            }
        }
        throw new AssertionError("no row " + tag);
    }

    /**
     * Both the value and the changed flag are set, because loaded rows start with the flag false.
     */
    static void change(ArrayList<ExifDataModel> rows, String tag, String value) {
        row(rows, tag).setValue(value);
        row(rows, tag).setValueChanged(true);
    }

    @Test
    public void loadMergesTheImagesRows() throws Exception {
        ArrayList<ExifDataModel> rows = core.loadExifData(context, images(jpeg("a.jpg", "Canon", "X100"), jpeg("b.jpg", "Nikon", "X100")));

        // The two different makes merge to "Multiple", and the shared model stays X100. ISO, which
        // was never set, reads "Unknown".
        assertEquals("Multiple", row(rows, "Make").getValue());
        assertEquals("X100", row(rows, "Model").getValue());
        ExifDataModel iso = row(rows, "ISO");
        assertEquals("Unknown", iso.getValue());
        assertEquals(ExifDataModel.AttributeType.INT, iso.getAttributeType());
        assertEquals(ExifDataModel.AttributeCategory.PROFESSIONAL, iso.getAttributeCategory());
        ExifDataModel whiteBalance = row(rows, "WhiteBalance");
        assertEquals(ExifDataModel.AttributeType.LIST, whiteBalance.getAttributeType());
        assertEquals(ExifDataModel.AttributeCategory.ADVANCED, whiteBalance.getAttributeCategory());
        assertEquals(Arrays.asList("Auto", "Manual"), whiteBalance.getValidValues());
        assertEquals(ExifDataModel.AttributeType.DATE_TIME, row(rows, "CapturedTime").getAttributeType());
        assertEquals(ExifDataModel.AttributeType.DOUBLE_INT, row(rows, "ExposureTime").getAttributeType());
        assertTrue(row(rows, "Make").isEditable());
        assertFalse(row(rows, "Make").isValueChanged());
    }

    @Test
    public void saveToCopiesWritesTheCopiesInTheAlbumAndKeepsTheOriginals() throws Exception {
        Uri[] originals = {jpeg("a.jpg", "Canon", "X100"), jpeg("b.jpg", "Nikon", "X100")};
        ImagesToProcessDataModel[] images = images(originals);
        ArrayList<ExifDataModel> rows = core.loadExifData(context, images);
        change(rows, "Make", "Fujifilm");
        change(rows, "CapturedTime", "2021:03:07 09:05:00");

        // Passing false writes copies; the asserts below show the originals left untouched.
        core.writeExifData(context, images, rows, false);

        // The expected datetaken is the edited capture time parsed in the default time zone, as
        // epoch milliseconds.
        long taken = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse("2021:03:07 09:05:00").getTime();
        for (ImagesToProcessDataModel image : images) {
            assertTrue(image.isDidSucceed());
            // After the write, each image model's uri points at its copy, which sits under
            // Pictures/PhotoExif/.
            assertEquals("Pictures/PhotoExif/", column(image.getImageURI(), "relative_path", null));
            assertEquals(String.valueOf(taken), column(image.getImageURI(), "datetaken", null));
        }
        ArrayList<ExifDataModel> copies = core.loadExifData(context, images);
        assertEquals("Fujifilm", row(copies, "Make").getValue());
        assertEquals("2021:03:07 09:05:00", row(copies, "CapturedTime").getValue());
        assertEquals("X100", row(copies, "Model").getValue());
        // Reloading the original uris still gives Canon and Nikon.
        assertEquals("Canon", row(core.loadExifData(context, images(originals[0])), "Make").getValue());
        assertEquals("Nikon", row(core.loadExifData(context, images(originals[1])), "Make").getValue());
    }

    @Test
    public void saveToOriginalWritesEveryChangedRowIntoTheImage() throws Exception {
        ImagesToProcessDataModel[] images = images(jpeg("a.jpg", "Canon", "X100"));
        Uri original = images[0].getImageURI();
        ArrayList<ExifDataModel> rows = core.loadExifData(context, images);
        change(rows, "Make", "Fujifilm");
        // A value of 0.004 seconds is read back as 1/250, because 1 / 0.004 = 250.
        change(rows, "ExposureTime", "0.004");
        change(rows, "WhiteBalance", "Manual");
        // The location is written as latitude and longitude separated by a comma.
        change(rows, "Geolocation", "48.8584,-2.2945");

        core.writeExifData(context, images, rows, true);

        assertTrue(images[0].isDidSucceed());
        // Passing true writes in place, so the image keeps its original uri.
        assertEquals(original, images[0].getImageURI());
        ArrayList<ExifDataModel> saved = core.loadExifData(context, images);
        assertEquals("Fujifilm", row(saved, "Make").getValue());
        assertEquals("X100", row(saved, "Model").getValue());
        assertEquals("1/250", row(saved, "ExposureTime").getValue());
        assertEquals("Manual", row(saved, "WhiteBalance").getValue());
        assertEquals("48.8584,-2.2945", row(saved, "Geolocation").getValue());
    }

    @Test
    public void aCopyThatCannotTakeAValueFailsWithItsReasonAndIsRemoved() throws Exception {
        ImagesToProcessDataModel[] images = images(jpeg("a.jpg", "Canon", "X100"));
        Uri original = images[0].getImageURI();
        ArrayList<ExifDataModel> rows = core.loadExifData(context, images);
        // "many" is not a valid value for the INT-typed ISO row.
        change(rows, "ISO", "many");

        try {
            core.writeExifData(context, images, rows, false);
            fail();
        } catch (Exception e) {
            // The write throws with the message "saving error". The image model records the
            // failure and a non-empty reason and keeps its original uri, and the PhotoExif folder
            // is left empty.
            assertEquals("saving error", e.getMessage());
        }
        assertFalse(images[0].isDidSucceed());
        assertNotEquals("", images[0].getErrorMessage());
        assertEquals(original, images[0].getImageURI());
        assertEquals(0, new File(pictures, "PhotoExif").list().length);
    }
}
