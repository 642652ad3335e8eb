package stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * An item on the sticker canvas. The matrix places it in view coordinates, and draw paints it in
 * 0..width x 0..height.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);
}
