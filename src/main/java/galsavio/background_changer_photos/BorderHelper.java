package galsavio.background_changer_photos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** Draws a coloured outline of the given width around the opaque shape of a cut-out. */
public class BorderHelper {

    public static Bitmap addBorder(Bitmap src, int color, int size) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap mask = src.extractAlpha();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        paint.setColor(color);
        // Dilate the shape: stamp the mask at every offset within the border radius.
        for (int dy = -size; dy <= size; dy += Math.max(1, size / 8)) {
            for (int dx = -size; dx <= size; dx += Math.max(1, size / 8)) {
                if (dx * dx + dy * dy <= size * size) {
                    canvas.drawBitmap(mask, dx, dy, paint);
                }
            }
        }
        mask.recycle();
        canvas.drawBitmap(src, 0, 0, null);
        return result;
    }
}
