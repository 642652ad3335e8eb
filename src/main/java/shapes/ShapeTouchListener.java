/*
 * Keeps its own matrix and writes it to the touched ImageView on every event, so setMatrix must
 * first be given the matrix the view already shows. Each drag or zoom rebuilds the matrix from a
 * snapshot taken when the gesture began. After each move, the drawable's mapped centre is pulled
 * back into 0..boundsWidth by 0..boundsHeight. Lifting any finger ends the gesture until the next
 * first touch.
 */
package shapes;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the shape frame shown in an ImageView with scaleType matrix: one finger drags it, two
 * fingers scale it about their midpoint. The frame's centre stays inside the given bounds.
 */
public class ShapeTouchListener implements View.OnTouchListener {
    /**
     * Gesture state: DRAG starts with the first finger, and ZOOM only after a second finger far
     * enough away.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private final int boundsWidth, boundsHeight;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startDistance;
    private int mode = NONE;

    public ShapeTouchListener(int boundsWidth, int boundsHeight) {
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
    }

    public void setMatrix(Matrix m) {
        matrix.set(m);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);
                // fingers too close together give no usable scale
                if (startDistance > 10f) {
                    // If the fingers start too close, mode stays DRAG and the first finger keeps
                    // dragging.
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float distance = spacing(event);
                    // A move that brings the fingers within 10 pixels keeps the last scale rather
                    // than applying a tiny ratio.
                    if (distance > 10f) {
                        float scale = distance / startDistance;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                // The view must be an ImageView; the clamp also runs when no gesture is active.
                keepCentreInside(((ImageView) v).getDrawable());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        ((ImageView) v).setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private void keepCentreInside(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        // Example: a centre at (-30, 50) with bounds of 400 by 300 gives dx 30 and dy 0, putting
        // the centre on the left edge.
        float dx = Math.min(Math.max(rect.centerX(), 0), boundsWidth) - rect.centerX();
        float dy = Math.min(Math.max(rect.centerY(), 0), boundsHeight) - rect.centerY();
        matrix.postTranslate(dx, dy);
    }
}
