/*
 * Holds the cut-out image in a matrix that starts fitted and centred, and rebuilds that matrix
 * from touch events. Each gesture phase snapshots the matrix into savedMatrix, and every move
 * reapplies the whole change to that snapshot, so small errors never pile up. A second finger
 * switches from dragging to scaling and rotating about the fingers' first midpoint. Lifting one
 * finger resumes dragging with the other, and a touch that never moves reports onEditCleared to
 * the hosting context.
 */
package photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The cut-out on the compose card. One finger moves it; two fingers scale it about their midpoint
 * and rotate it by the change of their angle. Draws only the image.
 */
public class PhotoEditView extends AppCompatImageView {
    /**
     * Limits on the image's total scale, not on the change made by a single gesture.
     */
    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 5f;

    /**
     * Told when a tap leaves the image where it was.
     */
    public interface OnEditListener {
        void onEditCleared();
    }

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private OnEditListener listener;
    private float startX, startY;
    private float startDistance, startAngle;
    private float midX, midY;
    private boolean pinching;
    private boolean moved;

    public PhotoEditView(Context context) {
        super(context);
        init();
    }

    public PhotoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
    }

    public void setInterfaceContext(Context context) {
        // Only a context that implements OnEditListener gets tap reports; any other context clears
        // the listener.
        listener = context instanceof OnEditListener ? (OnEditListener) context : null;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Loading a new bitmap discards earlier moves and fits it afresh.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /**
     * Resets the matrix so the whole image shows centred in the view.
     */
    private void fitCenter() {
        // Before the first layout the size is zero; onSizeChanged calls this again once the size
        // is known.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                pinching = false;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger changes nothing.
                if (event.getPointerCount() == 2) {
                    savedMatrix.set(matrix);
                    startDistance = distance(event);
                    startAngle = angle(event);
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    // Fingers 10 pixels apart or less would make the ratio jump, so the gesture
                    // stays a drag.
                    pinching = startDistance > 10f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(savedMatrix);
                if (pinching && event.getPointerCount() >= 2) {
                    float scale = distance(event) / startDistance;
                    float current = currentScale(savedMatrix);
                    // Keeps the snapshot's scale times this ratio within 0.2 to 5: with a snapshot
                    // scale of 2, the ratio is held between 0.1 and 2.5.
                    scale = Math.max(MIN_SCALE / current, Math.min(MAX_SCALE / current, scale));
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                } else if (!pinching) {
                    // If a pinch could not start, the first finger still drags.
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                moved = true;
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on screen carries on moving from here.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // Snapshotting here stops the image from jumping when dragging resumes with the
                // other finger.
                savedMatrix.set(matrix);
                startX = event.getX(remaining);
                startY = event.getY(remaining);
                pinching = false;
                break;
            case MotionEvent.ACTION_UP:
                // Any move event, even one of zero distance, turns the touch from a tap into an
                // edit.
                if (!moved && listener != null) {
                    listener.onEditCleared();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float currentScale(Matrix m) {
        float[] values = new float[9];
        m.getValues(values);
        // Length of the matrix's first column, which gives the uniform scale even after rotation:
        // a scale of 2 turned 90 degrees leaves MSCALE_X at 0 and MSKEW_Y at 2, giving 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Angle in degrees of the line from the first finger to the second.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
