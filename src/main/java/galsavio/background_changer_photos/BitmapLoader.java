/*
 * Each loader decodes in two passes. The first reads only the bounds; the second decodes at the
 * power-of-two sample size that decodeOptions picks, and scaleDown then trims whatever is still
 * above maxSize. decodeBitmap reads a content URI, loadBitmap a file path and loadFromResource a
 * drawable id, while getRotation reads the EXIF orientation of a URI. maxSize is shared static
 * state, so lowering it changes every later load.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.InputStream;

/**
 * Decodes photos downsampled so that the longest side is about maxSize. OutOfMemoryError is not
 * caught here: the callers retry with a smaller maxSize.
 */
public class BitmapLoader {
    public static int maxSize = 800;

    public static Bitmap decodeBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = decodeOptions(bounds);
            Bitmap bitmap;
            // The bounds pass used up the first stream, so a fresh one is opened for the real
            // decode.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            return scaleDown(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a URI that cannot be opened, gives null instead of an
            // exception.
            return null;
        }
    }

    public static Bitmap loadBitmap(String path) {
        if (path == null || path.isEmpty() || !new File(path).exists()) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            return scaleDown(BitmapFactory.decodeFile(path, decodeOptions(bounds)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadFromResource(Resources resources, int id) {
        // Resource id 0 never names a resource, so it returns null before decoding.
        if (id == 0) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, id, bounds);
            return scaleDown(BitmapFactory.decodeResource(resources, id, decodeOptions(bounds)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getRotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // An image without the orientation tag reads as normal and so gives 0.
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Unreadable streams or EXIF data also count as unrotated.
            return 0;
        }
    }

    private static BitmapFactory.Options decodeOptions(BitmapFactory.Options bounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // Picks the largest power of two that still keeps the sampled longest side at or above
        // maxSize. Example with maxSize 800 and a 4000 px side: 4000/2 = 2000 and 4000/4 = 1000
        // pass, 4000/8 = 500 fails, so the sample is 4. If the bounds pass failed, outWidth is -1
        // and the sample stays 1.
        while (longest / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        return options;
    }

    private static Bitmap scaleDown(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSize) {
            return bitmap;
        }
        // Example: the 4000x3000 photo sampled by 4 arrives as 1000x750, gets scale 0.8 and
        // becomes 800x600. Math.max keeps each side at least 1 px.
        float scale = (float) maxSize / longest;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // The source is recycled only when a new bitmap came back, so the returned bitmap is never
        // recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
