/*
 * Places stickers over the picture and edits them by touch: each Sticker's Matrix maps its own
 * coordinates (0 to width, 0 to height) into the view, and every placement, drag, scale or
 * rotation changes that matrix. onTouchEvent picks the topmost sticker under the first finger and
 * drags it with one finger, then switches to scaling and rotating about the sticker's centre when
 * a second finger lands. onDraw paints the list in order, so later stickers cover earlier ones,
 * then frames the current sticker.
 */
package galsavio.background_changer_photos.new_sticker_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import stickers.Sticker;

/**
 * Holds the stickers placed over the picture. A touched sticker becomes the current one: one finger
 * drags it, two fingers scale and rotate it about its centre. The current sticker gets a frame
 * while the border is shown.
 */
public class StickerView1 extends View {

    /**
     * Drawing order from bottom to top; findSticker walks it backwards, so the sticker drawn on
     * top wins the hit test.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    private boolean showBorder;
    /**
     * When set, a drag may not move the sticker's centre outside the view, though its edges can
     * still overhang.
     */
    private boolean constrained;

    /**
     * The two modes exclude each other: a second finger turns dragging into zooming, and lifting
     * one of the two fingers turns it back.
     */
    private boolean dragging, zooming;
    private float lastX, lastY;
    private float lastDistance, lastAngle;

    public StickerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Adds the sticker on top, centred, its longer side half the view's shorter side, and selects it.
     */
    public void addSticker(Sticker sticker) {
        // A 400x200 sticker in a 1080x1920 view gets scale 1080 / 2 / 400 = 1.35, so it shows at
        // 540x270 with its top-left at (270, 825).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        Matrix matrix = sticker.getMatrix();
        // setScale discards whatever transform the sticker's matrix held before.
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        showBorder = true;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void deselectSticker() {
        currentSticker = null;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker touched = findSticker(event.getX(), event.getY());
                if (touched == null) {
                    // Lets the tap reach the picture below, which deselects.
                    return false;
                }
                currentSticker = touched;
                showBorder = true;
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts zooming; a third finger does not reset the
                // reference distance and angle.
                if (currentSticker != null && event.getPointerCount() == 2) {
                    dragging = false;
                    zooming = true;
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) {
                    return true;
                }
                // Scale and rotation are taken relative to the previous move, about the centre as
                // it is now: fingers going from 100 to 150 pixels apart scale the sticker by 1.5.
                if (zooming && event.getPointerCount() >= 2) {
                    float[] centre = centreOf(currentSticker);
                    float distance = distance(event);
                    float angle = angle(event);
                    // Skips scaling when the previous distance was zero, where the ratio would
                    // divide by zero.
                    if (lastDistance > 0) {
                        currentSticker.getMatrix().postScale(distance / lastDistance, distance / lastDistance, centre[0], centre[1]);
                    }
                    currentSticker.getMatrix().postRotate(angle - lastAngle, centre[0], centre[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                    invalidate();
                } else if (dragging) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (constrained) {
                        float[] centre = centreOf(currentSticker);
                        // Clamps the centre's new position to the view and turns it back into a
                        // step: with the centre at x 1070 in a 1080-wide view, a step of 30
                        // becomes 10.
                        dx = Math.max(0, Math.min(getWidth(), centre[0] + dx)) - centre[0];
                        dy = Math.max(0, Math.min(getHeight(), centre[1] + dy)) - centre[1];
                    }
                    currentSticker.getMatrix().postTranslate(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Handled only when going from two fingers to one; getPointerCount still counts
                // the finger that is lifting.
                if (zooming && event.getPointerCount() == 2) {
                    // The finger left on the screen drags on.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    zooming = false;
                    dragging = true;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                zooming = false;
                return true;
        }
        return true;
    }

    /**
     * The topmost sticker under the point, or null.
     */
    private Sticker findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            // A sticker whose matrix cannot be inverted, such as one scaled to zero, cannot be hit
            // and is skipped.
            if (!sticker.getMatrix().invert(inverse)) {
                continue;
            }
            point[0] = x;
            point[1] = y;
            // Maps the touch back into the sticker's own coordinates, so the bounds test below
            // holds at any rotation or scale.
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[0] <= sticker.getWidth() && point[1] >= 0 && point[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    private static float[] centreOf(Sticker sticker) {
        float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getMatrix().mapPoints(centre);
        return centre;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // Angle of the line from the first finger to the second, in degrees, the unit postRotate
        // takes.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Reads state only: the save task also draws this view from a worker thread.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
        // Read once into a local, so the null check and the drawing use the same sticker even if
        // currentSticker changes meanwhile.
        Sticker current = currentSticker;
        if (current != null && showBorder) {
            float w = current.getWidth();
            float h = current.getHeight();
            // The sticker's four corners in its own coordinates, mapped through its matrix and
            // joined in order, so the frame follows any rotation.
            float[] corners = {0, 0, w, 0, w, h, 0, h};
            current.getMatrix().mapPoints(corners);
            for (int i = 0; i < 8; i += 2) {
                int j = (i + 2) % 8;
                canvas.drawLine(corners[i], corners[i + 1], corners[j], corners[j + 1], borderPaint);
            }
        }
    }
}
