package galsavio.background_changer_photos;

import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * One finger pans and two fingers pinch-zoom a matrix: the touch handling the first editor's
 * views share.
 */
class PanZoomGesture {
    private float lastX, lastY, lastDistance;

    /** Applies the event to the matrix and returns the pinch's scale step (1 when none). */
    float apply(MotionEvent event, Matrix matrix) {
        float scale = 1f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger that stays goes on panning from where it is
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float d = distance(event);
                    scale = d / lastDistance;
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastDistance = d;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
        }
        return scale;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
