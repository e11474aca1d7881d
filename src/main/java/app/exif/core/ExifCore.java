package app.exif.core;

import android.content.Context;

import com.ZenneZo.photoexifeditor.exifCore.ImagesToProcessDataModel;
import com.ZenneZo.photoexifeditor.model.ExifDataModel;

import java.io.IOException;
import java.util.ArrayList;

/** Loads the merged EXIF rows of images and writes changed rows back into them. */
public interface ExifCore {
    ArrayList<ExifDataModel> loadExifData(Context ctx, ImagesToProcessDataModel[] models) throws IOException;

    void writeExifData(Context rCtx, ImagesToProcessDataModel[] imgProcessingList, ArrayList<ExifDataModel> changeList, boolean saveToOriginal) throws Exception;
}
