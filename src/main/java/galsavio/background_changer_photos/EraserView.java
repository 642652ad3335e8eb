/*
 * The view shares transformMatrix, inverseMatrix and zoomFactorValue with the activity.
 * onSizeChanged fits them to the view, zoom updates them, and erase maps each finger position back
 * to bitmap pixels through inverseMatrix.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the cut-out fitted in the view. While MainActivity.isErasing a finger erases the bitmap in
 * place (the activity's eraserBitmap), each stroke first saving a copy on undoHistory; otherwise a
 * drag pans and a pinch zooms, kept in the activity's transformMatrix.
 */
public class EraserView extends View {
    private final MainActivity activity;
    private final Bitmap bitmap;
    /**
     * Wraps the bitmap passed in, so drawing here changes those same pixels. The Canvas
     * constructor accepts only a mutable bitmap.
     */
    private final Canvas bitmapCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Brush radius in screen pixels.
    private int brushSize;
    private float lastX, lastY;
    private final PanZoomGesture gesture = new PanZoomGesture();

    public EraserView(MainActivity activity, Context context, Bitmap bitmap, int screenWidth, int drawMode) {
        super(context);
        this.activity = activity;
        this.bitmap = bitmap;
        bitmapCanvas = new Canvas(bitmap);
        // The starting radius is a twentieth of the screen width and at least 1; for example, a
        // width of 1080 gives 54.
        brushSize = Math.max(1, screenWidth / 20);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3);
        brushPaint.setColor(Color.RED);
    }

    public void setBrushSize(int size) {
        brushSize = size;
        invalidate();
    }

    /** Puts the pixels of a saved copy back into the bitmap being erased. */
    public void restore(Bitmap snapshot) {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // SRC also copies the snapshot's transparent pixels, so a redo clears them again. The
        // default mode would leave in place pixels that the snapshot has erased.
        bitmapCanvas.drawBitmap(snapshot, 0, 0, paint);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fit scale is the smaller of the two ratios, and any earlier zoom is replaced. For
        // example, a 2000x1000 bitmap in a 1000x1000 view gives 0.5, and the 500-pixel-high image
        // is moved (1000-500)/2 = 250 down.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        activity.transformMatrix.setScale(scale, scale);
        activity.transformMatrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        // inverseMatrix must be recomputed whenever transformMatrix changes, because erase maps
        // touches through it.
        activity.transformMatrix.invert(activity.inverseMatrix);
        activity.zoomFactorValue = scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        canvas.drawBitmap(bitmap, activity.transformMatrix, null);
        if (activity.isPainting) {
            // The brush circle is drawn at the centre of the view, not under the finger, and only
            // while isPainting is set.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, brushSize, brushPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MainActivity.isErasing) {
            erase(event);
        } else {
            zoom(event);
        }
        invalidate();
        return true;
    }

    private void erase(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        activity.inverseMatrix.mapPoints(point);
        // Converts the screen radius to bitmap pixels. For example, a brush of 54 at zoom 0.5
        // clears a radius of 108 bitmap pixels, which looks like 54 on screen.
        float radius = brushSize / activity.zoomFactorValue;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The snapshot is taken before the first dab, so undo returns the pixels as they
                // were before the stroke. Starting a new stroke empties redoHistory.
                activity.undoHistory.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                activity.redoHistory.clear();
                activity.eraseUndoButton.setAlpha(255);
                activity.eraseUndoButton.setClickable(true);
                activity.eraserResetButton.setAlpha(255);
                activity.eraserResetButton.setClickable(true);
                activity.eraseRedoButton.setAlpha(100);
                activity.eraseRedoButton.setClickable(false);
                bitmapCanvas.drawCircle(point[0], point[1], radius, erasePaint);
                break;
            case MotionEvent.ACTION_MOVE:
                erasePaint.setStrokeWidth(radius * 2);
                // Joins the last point to this one with a round-capped line, so fast moves leave
                // no gaps between touch samples.
                bitmapCanvas.drawLine(lastX, lastY, point[0], point[1], erasePaint);
                break;
        }
        lastX = point[0];
        lastY = point[1];
    }

    private void zoom(MotionEvent event) {
        activity.zoomFactorValue *= gesture.apply(event, activity.transformMatrix);
        activity.transformMatrix.invert(activity.inverseMatrix);
    }
}
