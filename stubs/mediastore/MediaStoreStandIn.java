// Stand-in for the device's media store content provider (authority "media"), which Robolectric
// does not have. It serves the image and video files found under external storage: one row per
// file, its folder as the bucket, in an in-memory table that is brought in line with the folder
// before each call, so query runs the caller's projection, selection and sort order as real SQL.
// openFile opens the file of a row; insert creates the file (under relative_path, or at _data)
// and its row; update changes a row; delete removes rows and their files.
// Tests and the start run register it: Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT, title TEXT,"
            + " _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, mime_type TEXT,"
            + " bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT, duration INTEGER,"
            + " orientation INTEGER, is_pending INTEGER DEFAULT 0";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
        return true;
    }

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** "image/" for .../images/..., "video/" for .../video/..., null for what this store has not. */
    private static String kind(Uri uri) {
        if (uri.getPathSegments().contains("images") && !uri.getPathSegments().contains("thumbnails")) return "image/";
        if (uri.getPathSegments().contains("video") && !uri.getPathSegments().contains("thumbnails")) return "video/";
        return null;
    }

    /**
     * The rows an uri and a selection name: its kind, its id when it ends in one, and the
     * selection. Fills args with the values, the caller's selection args last.
     */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        String where = "mime_type LIKE ?";
        args.add(kind(uri) + "%");
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where += " AND _id = ?";
            args.add(last);
        }
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return selection == null || selection.trim().isEmpty() ? where : where + " AND (" + selection + ")";
    }

    /** Adds a row for each media file that has none, refreshes sizes, and drops rows whose file is gone. */
    private void sync() {
        scan(root());
        try (Cursor cursor = db.query("files", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                if (!new File(cursor.getString(1)).exists()) db.delete("files", "_id = ?", new String[]{cursor.getString(0)});
            }
        }
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            if (mime == null || !(mime.startsWith("image/") || mime.startsWith("video/"))) continue;
            ContentValues values = new ContentValues();
            values.put("_size", file.length());
            if (db.update("files", values, "_data = ?", new String[]{file.getPath()}) == 0) {
                values.put("mime_type", mime);
                values.put("date_added", file.lastModified() / 1000);
                db.insert("files", null, describe(file, values));
            }
        }
    }

    /** The columns that follow from a file's place: name, title, folder as bucket, relative path. */
    private static ContentValues describe(File file, ContentValues values) {
        String name = file.getName();
        File folder = file.getParentFile();
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("bucket_id", folder.getPath().toLowerCase().hashCode());
        values.put("bucket_display_name", folder.getName());
        values.put("relative_path", root().toURI().relativize(folder.toURI()).getPath());
        if (!values.containsKey("date_modified")) values.put("date_modified", file.lastModified() / 1000);
        return values;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        sync();
        if (kind(uri) == null) return new android.database.MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** Creates the file named by _data, or by relative_path and _display_name (made unique), and its row. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        sync();
        ContentValues row = new ContentValues(values);
        File file;
        if (row.getAsString("_data") != null) {
            file = new File(row.getAsString("_data"));
        } else {
            String relative = row.getAsString("relative_path");
            File folder = new File(root(), relative == null ? Environment.DIRECTORY_PICTURES : relative);
            String name = row.getAsString("_display_name");
            String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            String ext = name.substring(base.length());
            file = new File(folder, name);
            for (int n = 1; file.exists(); n++) file = new File(folder, base + " (" + n + ")" + ext);
        }
        try {
            file.getParentFile().mkdirs();
            if (!file.createNewFile() && !file.isFile()) return null;
        } catch (IOException e) {
            return null;
        }
        if (row.getAsString("mime_type") == null) row.put("mime_type", URLConnection.guessContentTypeFromName(file.getName()));
        if (!row.containsKey("date_added")) row.put("date_added", System.currentTimeMillis() / 1000);
        long id = db.insert("files", null, describe(file, row));
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        sync();
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.update("files", values, where, args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try (Cursor cursor = query(uri, new String[]{"_id", "_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(1)).delete();
                count += db.delete("files", "_id = ?", new String[]{cursor.getString(0)});
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
