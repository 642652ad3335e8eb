/*
 * Keeps one matrix that maps the photo into the view. fill sets it to a centre-crop and
 * PanZoomGesture changes it on touch. onDraw and getAdjustedBitmap both draw through it, so the
 * saved bitmap matches what is on screen.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picked background photo filling the view; a drag pans and a pinch zooms it.
 * getAdjustedBitmap() returns the part that is visible.
 */
public class BackgroundAdjustView extends View {
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final PanZoomGesture gesture = new PanZoomGesture();

    public BackgroundAdjustView(Context context, Bitmap bitmap, int screenWidth, int screenHeight) {
        super(context);
        this.bitmap = bitmap;
        fill(screenWidth, screenHeight);
    }

    /**
     * Centre-crop: the larger of the two ratios makes the photo cover both sides. Example: a
     * 1000x500 photo in a 500x500 view gets scale max(0.5, 1.0) = 1.0, x offset (500 - 1000) / 2 =
     * -250 and y offset 0.
     */
    private void fill(int w, int h) {
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting on a resize drops any pan or zoom made so far.
        fill(w, h);
    }

    public Bitmap getAdjustedBitmap() {
        // The result has the view's own size, so the view must be laid out; a zero width or height
        // makes createBitmap throw.
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, null);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gesture.apply(event, matrix);
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
