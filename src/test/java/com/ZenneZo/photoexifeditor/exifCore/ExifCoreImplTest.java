package com.ZenneZo.photoexifeditor.exifCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.ZenneZo.photoexifeditor.model.ExifDataModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ExifCoreImplTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final ExifCoreImpl core = new ExifCoreImpl();

    /** A small JPEG with the given Make and Model. */
    static Uri jpeg(File dir, String name, String make, String model) throws IOException {
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, make);
        exif.setAttribute(ExifInterface.TAG_MODEL, model);
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    static ImagesToProcessDataModel[] images(Uri... uris) {
        ImagesToProcessDataModel[] images = new ImagesToProcessDataModel[uris.length];
        for (int i = 0; i < uris.length; i++) {
            images[i] = new ImagesToProcessDataModel();
            images[i].setImageURI(uris[i]);
        }
        return images;
    }

    static ExifDataModel row(ArrayList<ExifDataModel> rows, String tag) {
        for (ExifDataModel row : rows) {
            if (row.getTag().equals(tag)) {
                return row;
            }
        }
        throw new AssertionError("no row " + tag);
    }

    @Test
    public void loadMergesTheImagesRows() throws Exception {
        ArrayList<ExifDataModel> rows = core.loadExifData(context, images(
                jpeg(folder.getRoot(), "a.jpg", "Canon", "X100"), jpeg(folder.getRoot(), "b.jpg", "Nikon", "X100")));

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
    public void saveToOriginalWritesEveryChangedRowIntoTheImage() throws Exception {
        ImagesToProcessDataModel[] images = images(jpeg(folder.getRoot(), "a.jpg", "Canon", "X100"));
        ArrayList<ExifDataModel> rows = core.loadExifData(context, images);
        change(rows, "Make", "Fujifilm");
        change(rows, "ExposureTime", "0.004");
        change(rows, "WhiteBalance", "Manual");
        change(rows, "Geolocation", "48.8584,-2.2945");

        core.writeExifData(context, images, rows, true);

        assertTrue(images[0].isDidSucceed());
        ArrayList<ExifDataModel> saved = core.loadExifData(context, images);
        assertEquals("Fujifilm", row(saved, "Make").getValue());
        assertEquals("X100", row(saved, "Model").getValue());
        assertEquals("1/250", row(saved, "ExposureTime").getValue());
        assertEquals("Manual", row(saved, "WhiteBalance").getValue());
        assertEquals("48.8584,-2.2945", row(saved, "Geolocation").getValue());
    }

    @Test
    public void aValueTheImageCannotTakeFailsThatImageWithItsReason() throws Exception {
        ImagesToProcessDataModel[] images = images(jpeg(folder.getRoot(), "a.jpg", "Canon", "X100"));
        ArrayList<ExifDataModel> rows = core.loadExifData(context, images);
        change(rows, "ISO", "many");

        try {
            core.writeExifData(context, images, rows, true);
            fail();
        } catch (Exception e) {
            assertEquals("saving error", e.getMessage());
        }
        assertFalse(images[0].isDidSucceed());
        assertNotEquals("", images[0].getErrorMessage());
    }

    static void change(ArrayList<ExifDataModel> rows, String tag, String value) {
        row(rows, tag).setValue(value);
        row(rows, tag).setValueChanged(true);
    }
}
