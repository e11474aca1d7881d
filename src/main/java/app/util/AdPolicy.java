package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ZenneZo.photoexifeditor.R;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.billing.PurchaseStore;

/**
 * The app's purchase check and shared helpers. The purchase checks all ask the billing database
 * whether the monthly or the yearly subscription is owned.
 */
public final class AdPolicy {

    private static RequestQueue requestQueue;

    public static boolean getIsAppPurchaseDone(Context context) {
        PurchaseStore store = PurchaseStore.getInstance(context);
        return store.isPurchased(context.getString(R.string.monthly_subs_sku))
                || store.isPurchased(context.getString(R.string.yearly_subs_sku));
    }

    public static boolean isPremium(Context context) {
        return getIsAppPurchaseDone(context);
    }

    public static boolean isAdFree(Context context) {
        return getIsAppPurchaseDone(context);
    }

    public static boolean isPremiumUnlocked(Context context) {
        return getIsAppPurchaseDone(context);
    }

    /** Whether the banner shows: for users who haven't paid. */
    public static boolean isBannerEnabled(Context context) {
        return !isAdFree(context);
    }

    /** Copies the stream to DCIM/Photo Exif Editor/PhotoExifEditor.jpg (under the FileProvider's paths), closes it, and returns the file. */
    public static File streamToFile(InputStream in) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Exif Editor");
        dir.mkdirs();
        File file = new File(dir, "PhotoExifEditor.jpg");
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The one Volley queue of the app, made on first use with the application's cache folder.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    /** The closest "a/b" to value by continued fractions, with b up to a million, e.g. 0.004 gives "1/250". */
    public static String toFraction(double value) {
        long h0 = 0, h1 = 1, k0 = 1, k1 = 0;
        double x = value;
        for (int i = 0; i < 64; i++) {
            long a = (long) Math.floor(x);
            long h2 = a * h1 + h0, k2 = a * k1 + k0;
            if (k2 > 1000000) {
                break;
            }
            h0 = h1; h1 = h2; k0 = k1; k1 = k2;
            if (Math.abs(value - (double) h1 / k1) <= 1e-9 * Math.max(1, Math.abs(value))) {
                break;
            }
            x = 1 / (x - a);
        }
        return h1 + "/" + k1;
    }

    /** Writes a new media-store image in Pictures/album with src's bytes and returns its uri, or null if none was made. */
    public static Uri copyImage(Uri src, Context context, String album) throws IOException {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, album + "_" + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, cr.getType(src));
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + album);
        Uri copy = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (copy != null) {
            try (InputStream in = cr.openInputStream(src); OutputStream out = cr.openOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                cr.delete(copy, null, null);
                throw e;
            }
        }
        return copy;
    }

    /** Sets the image's taken and modified times in the media store. */
    public static void setFileTime(Uri uri, Context context, long millis) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, millis);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, millis / 1000);
        context.getContentResolver().update(uri, values, null, null);
    }
}
