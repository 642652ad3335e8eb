/*
 * Shows the photo scaled to fit, with a matrix mapping photo pixels to screen and its inverse
 * mapping touches back. In cropMode 0 each touch-down starts a stroke, and the following points
 * are stored in photo pixels; undo and redo move whole strokes between two stacks and switch the
 * activity's crop buttons. Every stroke's points are joined in order into one closed path, which
 * is drawn over the photo and, in getNewBitmap, used as a mask for the cut-out. reset refits the
 * photo and empties both stacks.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;

/**
 * Shows the photo fitted in the view. While active and MainActivity.cropMode is 0 a finger traces
 * the outline of the part to keep; in cropMode 1 a drag pans and a pinch zooms the photo.
 */
public class CropView extends View {
    /**
     * While false, touches fall through to views below and nothing is traced or zoomed.
     */
    public boolean active;
    private final MainActivity activity;
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    // Each stroke is one finger trace, in photo pixels; undo and redo move whole strokes.
    private final ArrayList<ArrayList<PointF>> strokes = new ArrayList<>();
    private final ArrayList<ArrayList<PointF>> undone = new ArrayList<>();
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PanZoomGesture gesture = new PanZoomGesture();

    public CropView(Context context, MainActivity activity, Bitmap bitmap) {
        super(context);
        this.activity = activity;
        this.bitmap = bitmap;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4);
        pathPaint.setColor(Color.YELLOW);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // Example: a 1000x800 view and a 2000x1000 photo give scale min(0.5, 0.8) = 0.5, so the
        // photo is drawn 1000x500.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled photo, here moved down (800 - 500) / 2 = 150; the inverse then maps
        // touch (500, 400) to photo pixel (1000, 500).
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        matrix.invert(inverse);
    }

    /** The traced outline, closed, in photo pixels. */
    private Path outline() {
        Path path = new Path();
        for (ArrayList<PointF> stroke : strokes) {
            for (PointF p : stroke) {
                // Only the very first point starts the path, so each stroke is joined to the end
                // of the one before by a straight line.
                if (path.isEmpty()) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
        }
        path.close();
        return path;
    }

    private int pointCount() {
        int count = 0;
        for (ArrayList<PointF> stroke : strokes) {
            count += stroke.size();
        }
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        Path path = outline();
        // Strokes stay in photo pixels and are mapped only for drawing, so the outline follows the
        // photo through pans and zooms.
        path.transform(matrix);
        canvas.drawPath(path, pathPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!active) {
            return false;
        }
        if (MainActivity.cropMode == 0) {
            trace(event);
        } else {
            zoom(event);
        }
        invalidate();
        return true;
    }

    private void trace(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        // A new stroke clears the redo stack, because undone strokes can no longer follow the
        // changed outline.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            strokes.add(new ArrayList<PointF>());
            undone.clear();
            enable(activity.cropUndoButton, true);
            enable(activity.cropResetButton, true);
            enable(activity.cropRedoButton, false);
        }
        // Down, move and up points are all kept; a move that comes with no stroke begun is
        // dropped.
        if (!strokes.isEmpty() && event.getAction() != MotionEvent.ACTION_CANCEL) {
            strokes.get(strokes.size() - 1).add(new PointF(point[0], point[1]));
        }
    }

    private void zoom(MotionEvent event) {
        gesture.apply(event, matrix);
        // The gesture edits the matrix directly, so the inverse must be rebuilt before the next
        // traced point is mapped.
        matrix.invert(inverse);
    }

    private static void enable(ImageButton button, boolean on) {
        button.setAlpha(on ? 255 : 100);
        button.setClickable(on);
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // Redo takes from the end of undone, so strokes come back in the reverse of the order
            // they were undone.
            undone.add(strokes.remove(strokes.size() - 1));
        }
        if (strokes.isEmpty()) {
            enable(activity.cropUndoButton, false);
            enable(activity.cropResetButton, false);
        }
        invalidate();
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            enable(activity.cropUndoButton, true);
            enable(activity.cropResetButton, true);
        }
        if (undone.isEmpty()) {
            enable(activity.cropRedoButton, false);
        }
        invalidate();
    }

    public void reset() {
        strokes.clear();
        undone.clear();
        // fit() also throws away any pan or zoom.
        fit();
        invalidate();
    }

    /** The photo cut along the traced outline, transparent outside it and trimmed to it; null without an outline. */
    public Bitmap getNewBitmap() {
        // Fewer than three points can't enclose an area.
        if (pointCount() < 3) {
            return null;
        }
        Path path = outline();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect area = new Rect();
        // Rounds outward to whole pixels: bounds (10.4, 20.6, 110.2, 80.1) become (10, 20, 111,
        // 81), so the result is 101x61.
        bounds.roundOut(area);
        // intersect trims area to the photo in place; an outline wholly outside the photo gives
        // null.
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifts drawing so the area's top-left, e.g. photo pixel (10, 20), lands at (0, 0) in the
        // result.
        canvas.translate(-area.left, -area.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Fills the outline opaque with the default paint, so its alpha becomes the mask, with
        // soft edges from anti-aliasing.
        canvas.drawPath(path, paint);
        // SRC_IN keeps the photo only where the mask was painted, scaled by its alpha, and leaves
        // the rest transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
