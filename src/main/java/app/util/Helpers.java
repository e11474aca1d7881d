package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;

import app.file.model.FileItem;

/**
 * The app's own small helpers: dp to pixels, the dialog fonts and the media folder counter.
 */
public final class Helpers {
    private Helpers() {}

    /**
     * dp to pixels, rounded to nearest: 15 dp at density 1.5 gives 23 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Header font of the geolocation screen's dialogs; an empty or missing name gives the system face. */
    public static Typeface headerTypeface(Context context, String fontName) {
        return fontName == null || fontName.isEmpty() ? Typeface.DEFAULT_BOLD : Typeface.createFromAsset(context.getAssets(), fontName);
    }

    /** Message font of the geolocation screen's dialogs. */
    public static Typeface messageTypeface(Context context, String fontName) {
        return fontName == null || fontName.isEmpty() ? Typeface.DEFAULT : Typeface.createFromAsset(context.getAssets(), fontName);
    }

    /**
     * Counts one media row into its folder: the first row of a bucket adds a folder of size 1
     * named after the bucket, with that row's path, uri (the cover), date and mime type; every
     * later row of the bucket adds 1 to that folder's size.
     */
    public static void countIntoFolder(Context context, String path, String bucketName, ArrayList bucketIds, int bucketId, Uri uri,
                         Date date, ArrayList<FileItem> folders, String mimeType) {
        if (!bucketIds.contains(bucketId)) {
            bucketIds.add(bucketId);
            folders.add(new FileItem(bucketId, bucketName, path, uri, 1, date, mimeType));
        } else {
            for (FileItem folder : folders) {
                if (folder.id == bucketId) {
                    folder.size++;
                }
            }
        }
    }
}
