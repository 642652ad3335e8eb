package galsavio.background_changer_photos.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class BitmapRotator {

    /**
     * Rotates the content about the centre; the result keeps the input's size, with the rotated
     * content scaled down to fit and centred.
     */
    public static Bitmap rotate(Bitmap src, float degrees) {
        int w = src.getWidth();
        int h = src.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, w / 2f, h / 2f);
        RectF bounds = new RectF(0, 0, w, h);
        matrix.mapRect(bounds);
        float scale = Math.min(1f, Math.min(w / bounds.width(), h / bounds.height()));
        matrix.postScale(scale, scale, w / 2f, h / 2f);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
