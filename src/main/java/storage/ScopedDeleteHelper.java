/*
 * Writes a bitmap as a full-quality JPEG, named after the timestamp, into a Pictures album. On
 * Android 10 and up it goes through a pending MediaStore row; on older versions it is written as a
 * plain file and registered afterwards. Deletion goes one item at a time through the content
 * resolver, or as a batch through a system consent request on Android 11 and up. saveBitmap
 * returns null on failure, and the delete methods return an IntentSender when the user must
 * confirm.
 */
package storage;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;

import galsavio.background_changer_photos.SavedImage;

/** Saves into and deletes from the app's gallery album through MediaStore. */
public class ScopedDeleteHelper {
    private static final String ALBUM = "Background Changer For Photos";

    public static Uri saveBitmap(Context context, Bitmap bitmap, long timestamp) {
        ContentResolver resolver = context.getContentResolver();
        String name = timestamp + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, timestamp);
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ALBUM);
                // The row stays hidden as pending until the bytes are written and the flag is
                // cleared.
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                ContentValues done = new ContentValues();
                done.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, done, null, null);
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM);
                dir.mkdirs();
                File file = new File(dir, name);
                try (OutputStream out = new java.io.FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed save removes the row it already inserted, so no empty entry is left in the
            // gallery.
            if (uri != null) {
                try {
                    resolver.delete(uri, null, null);
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    /** Deletes the image; returns the consent request to launch when the system asks for one. */
    public static IntentSender deleteImage(Context context, SavedImage item) {
        try {
            // The item's path is parsed as a content Uri.
            context.getContentResolver().delete(Uri.parse(item.getPath()), null, null);
        } catch (SecurityException e) {
            // On Android 10 and up, a refusal to delete another app's image can carry a consent
            // action, and its IntentSender is returned for the caller to launch. Null means the
            // image was deleted, or the delete failed with no recourse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e instanceof RecoverableSecurityException) {
                return ((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender();
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static IntentSender createBatchDeleteIntent(Context context, ArrayList<SavedImage> items) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (SavedImage item : items) {
                uris.add(Uri.parse(item.getPath()));
            }
            // One system prompt covers all the images, and they are deleted only if the user
            // confirms; older versions get null.
            return MediaStore.createDeleteRequest(context.getContentResolver(), uris).getIntentSender();
        }
        return null;
    }
}
