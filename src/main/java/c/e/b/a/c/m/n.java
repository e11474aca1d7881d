package c.e.b.a.c.m;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;

import app.file.model.FileItem;

/**
 * The app's own small helpers, which its code calls under this name.
 */
public final class n {

    /**
     * dp to pixels, rounded to nearest: 15 dp at density 1.5 gives 23 px.
     */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Counts one media row into its folder: the first row of a bucket adds a folder of size 1
     * named after the bucket, with that row's path, uri (the cover), date and mime type; every
     * later row of the bucket adds 1 to that folder's size.
     */
    public static void a(Context context, String path, String bucketName, ArrayList bucketIds, int bucketId, Uri uri,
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
