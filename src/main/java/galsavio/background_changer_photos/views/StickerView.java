/*
 * Holds a layer's placement as a centre, a scale and a rotation, and turns them into one Matrix
 * used to draw the bitmap and to map touches and corners. A down on the delete handle calls
 * onDeleteClick. A down on the bottom-right handle starts scale/rotate about the centre, and a
 * down on the bitmap starts a drag. A down anywhere else returns false so a layer underneath can
 * take it. fit places the bitmap once, the first time both a bitmap and a view size exist, which
 * is why setBitmap, onSizeChanged and onDraw all call it.
 */
package galsavio.background_changer_photos.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One photo or text layer of BgActivity. The layers stack full size in one layout; each draws its
 * bitmap moved, scaled and rotated, and answers only touches on itself. In edit it shows a frame,
 * a delete handle (top left) and a scale/rotate handle (bottom right).
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }

    public int id;
    public boolean isText;
    public Bitmap bitmap;
    /**
     * setBitmap sets this to the same bitmap as bitmap.
     */
    public Bitmap originalBitmap;

    private OperationListener operationListener;
    private boolean inEdit;
    /**
     * Set by fit and cleared by setBitmap, so a new bitmap is placed again.
     */
    private boolean placed;
    private float centerX, centerY, scale = 1f, rotation;

    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;
    private int touchMode = NONE;
    /**
     * Gesture state: the last point for drags, plus the distance, angle, scale and rotation
     * captured when the scale/rotate handle is pressed.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

    /**
     * Handles are drawn at 12 dp, and a touch within 1.5 times that counts as a hit.
     */
    private final float handleRadius;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(0xFFE53935);
        handlePaint.setColor(0xFF1E88E5);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.originalBitmap = bitmap;
        placed = false;
        fit();
        invalidate();
    }

    public void setIds(int id) {
        this.id = id;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // Centres the bitmap, scaled down to at most 80% of the view, once the view has a size.
    private void fit() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        // Never enlarges; for example, a 2000x500 bitmap in a 1000x800 view gets min(800/2000,
        // 640/500) = 0.4.
        scale = Math.min(1f, Math.min(getWidth() * 0.8f / bitmap.getWidth(), getHeight() * 0.8f / bitmap.getHeight()));
        rotation = 0;
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private Matrix matrix() {
        Matrix matrix = new Matrix();
        // The bitmap's centre moves to the origin first so scaling and rotation happen about it;
        // only then is it placed at centerX, centerY.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(centerX, centerY);
        return matrix;
    }

    // The bitmap's four corners on screen: top left, top right, bottom right, bottom left.
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix().mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.drawBitmap(bitmap, matrix(), bitmapPaint);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps from 3 to 0, so the fourth edge closes the frame.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
            }
            // c[0],c[1] is the top-left corner and c[4],c[5] the bottom-right one, both rotated
            // with the bitmap.
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap pixels, so the hit test follows rotation and scale
        // rather than an axis-aligned box.
        matrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete test runs first, so it wins if the two handles overlap. Neither
                // handle test checks onBitmap, so a handle still hits just outside the bitmap.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius * 1.5f) {
                    touchMode = NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius * 1.5f) {
                    touchMode = SCALE_ROTATE;
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = angle(x, y);
                    startScale = scale;
                    startRotation = rotation;
                    return true;
                }
                if (!onBitmap(x, y)) {
                    // Returning false passes the touch on to the views below in the stack.
                    return false;
                }
                // The first down on a layer not in edit reports onEdit and also starts a drag.
                if (!inEdit && operationListener != null) {
                    operationListener.onEdit(this);
                }
                touchMode = DRAG;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (touchMode == SCALE_ROTATE && startDistance > 0) {
                    // Scale follows the ratio of the finger's distance from the centre; for
                    // example, a start at 200 px with scale 0.5 gives 0.75 at 300 px. The
                    // startDistance check skips a handle grabbed exactly at the centre.
                    scale = startScale * (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                    // Rotation adds the change in the finger's angle about the centre, in degrees.
                    rotation = startRotation + angle(x, y) - startAngle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
        }
        // Other actions, such as extra pointers, are claimed only while a gesture is active.
        return touchMode != NONE;
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }
}
