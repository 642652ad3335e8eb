/*
 * A fake media provider for Robolectric tests, registered by install under the "media" authority.
 * Rows live in one images table of an in-memory SQLite database, and each image's PNG bytes live
 * in a file named after its row id in a temporary directory. addImage and insert fill both stores,
 * and query and openFile read them back. Deleting has two modes: normally delete removes the file
 * and then the row. After askBeforeDelete, delete and call only record URIs in deleteRequest, and
 * confirmDeleteRequest later performs those deletes.
 */
package galsavio.background_changer_photos;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * MediaStore for tests: Robolectric has no media provider, so this one keeps the images table in
 * an in-memory SQLite database and each image's bytes in a temporary file.
 */
public class TestMediaStore extends ContentProvider {
    public static final String ALBUM = "Background Changer For Photos";

    /**
     * Created in onCreate with a null path, which makes the database in-memory, so its rows exist
     * only for the life of this provider.
     */
    private SQLiteDatabase db;
    /**
     * Holds one file per image; fileFor maps a row id to its file.
     */
    private File dir;
    /**
     * URIs waiting for the user's yes. delete (while askFirst is set) and call append to it, and
     * confirmDeleteRequest deletes each one and empties it. The same URI can appear twice.
     */
    private final List<Uri> deleteRequest = new ArrayList<>();
    /**
     * While true, delete records the URI and throws instead of deleting anything.
     */
    private boolean askFirst;

    /** Registers the provider for the "media" authority and returns it. */
    public static TestMediaStore install() {
        return Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // _id autoincrements, so an id is never reused and the file named after it cannot belong
        // to an older row. is_pending falls back to 0 when an insert leaves it out.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
                + " bucket_display_name TEXT, bucket_id TEXT, datetaken INTEGER, width INTEGER, height INTEGER,"
                + " relative_path TEXT, mime_type TEXT, is_pending INTEGER DEFAULT 0, _data TEXT)");
        try {
            // createTempFile only reserves a unique name; the file is deleted and a directory is
            // made under the same path.
            dir = File.createTempFile("media", "");
            dir.delete();
            dir.mkdirs();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Adds a PNG photo to an album, as a camera or another app would. */
    public Uri addImage(String album, Bitmap bitmap, long dateTaken) throws IOException {
        ContentValues values = new ContentValues();
        // The display name comes from the timestamp: dateTaken 1700 gives "1700.png".
        values.put("_display_name", dateTaken + ".png");
        // The trailing slash is stripped by insert, which takes the last path segment as the
        // bucket, so "Pictures/Album/" files the row under "Album".
        values.put("relative_path", "Pictures/" + album + "/");
        values.put("datetaken", dateTaken);
        values.put("width", bitmap.getWidth());
        values.put("height", bitmap.getHeight());
        // The row is inserted first because the image file is named after the id that the insert
        // returns.
        Uri uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (FileOutputStream out = new FileOutputStream(fileFor(ContentUris.parseId(uri)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    public int count(String album) {
        // The bucket compared here is the one insert derives from relative_path. COUNT(*) always
        // yields exactly one row, so moveToFirst needs no check; an unknown album gives 0.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM images WHERE bucket_display_name = ?", new String[]{album})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private File fileFor(long id) {
        // Id 7 maps to "7.img" inside dir.
        return new File(dir, id + ".img");
    }

    private static boolean isItem(Uri uri) {
        // True when the last segment is all digits: ".../images/media/12" is an item and
        // ".../images/media" is the collection. A URI with no path segments gives null and counts
        // as a collection.
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The thumbnails check runs first. The empty cursor still carries the requested columns,
        // so callers can look up column indexes on it.
        if (uri.getPath().contains("/thumbnails")) {
            // no stored thumbnails: image loaders then read the image itself
            return new MatrixCursor(projection);
        }
        if (isItem(uri)) {
            // An item URI ignores the caller's selection and sort order and matches only its own
            // id.
            return db.query("images", projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The copy keeps the caller's ContentValues unchanged when bucket columns are added.
        ContentValues row = new ContentValues(values);
        String path = values.getAsString("relative_path");
        if (path != null && !values.containsKey("bucket_display_name")) {
            // Example: "Pictures/Album/" becomes "Pictures/Album", and the bucket is "Album".
            // "Pictures" has no slash, so lastIndexOf gives -1, the substring starts at 0 and the
            // bucket is "Pictures".
            String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            String bucket = trimmed.substring(trimmed.lastIndexOf('/') + 1);
            row.put("bucket_display_name", bucket);
            // bucket_id is the bucket name's String hashCode stored as text. When the caller
            // supplies bucket_display_name, neither bucket column is derived.
            row.put("bucket_id", String.valueOf(bucket.hashCode()));
        }
        long id = db.insert("images", null, row);
        // The returned URI is always built on EXTERNAL_CONTENT_URI, whichever URI the caller
        // inserted into.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Selection is ignored and only the id in the last segment is matched. A collection URI
        // ends in a non-numeric segment, matches no row and returns 0.
        return db.update("images", values, "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    /** From now on the system asks the user before an app deletes a photo (as for one it did not save). */
    public void askBeforeDelete() {
        askFirst = true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A collection URI deletes nothing and reports 0 rows.
        if (!isItem(uri)) return 0;
        if (askFirst) {
            // The URI is recorded before the throw, so confirmDeleteRequest can delete it later.
            deleteRequest.add(uri);
            PendingIntent ask = PendingIntent.getActivity(getContext(), 0, new Intent("delete_request"), PendingIntent.FLAG_IMMUTABLE);
            // RemoteAction needs an icon, so a 1x1 blank bitmap serves.
            Icon icon = Icon.createWithBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            throw new RecoverableSecurityException(new SecurityException(uri + " is not the app's"), "Delete?", new RemoteAction(icon, "Allow", "Allow", ask));
        }
        // The file goes first, then the row. isItem has already checked that the segment is
        // digits.
        fileFor(Long.parseLong(uri.getLastPathSegment())).delete();
        return db.delete("images", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    /**
     * MediaStore.createDeleteRequest: the system keeps the items and asks the user;
     * confirmDeleteRequest() is the user's yes.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only "create_delete_request" is handled; any other method returns null.
        if (!"create_delete_request".equals(method)) return null;
        ClipData clip = extras.getParcelable("clip_data");
        // Each clip item's URI is queued and nothing is deleted yet.
        for (int i = 0; i < clip.getItemCount(); i++) deleteRequest.add(clip.getItemAt(i).getUri());
        Bundle out = new Bundle();
        out.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("delete_request"), PendingIntent.FLAG_IMMUTABLE));
        return out;
    }

    public void confirmDeleteRequest() {
        // askFirst must be cleared before the loop, or delete would queue the first URI again and
        // throw. It stays false afterwards, so later deletes go straight through.
        askFirst = false;
        for (Uri uri : deleteRequest) delete(uri, null, null);
        deleteRequest.clear();
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // The file is picked by the id in the last segment. A collection URI makes parseLong throw
        // NumberFormatException.
        File file = fileFor(Long.parseLong(uri.getLastPathSegment()));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
