/*
 * Custom slider view. setSeekLength sets the range, the centre and the step, and a touch maps the
 * finger's x to a value snapped to that step. Each change is reported to an OnSeekChangeListener
 * with the single value passed as both min and max. The highlight is drawn from the centre value
 * to the thumb, so it grows to either side of the centre. setValue notifies the listener, while
 * reset does not.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Adjustment bar of the filters screen: a track, a highlighted line from the centre value to the
 * thumb, and the thumb. Values run from start to end in steps.
 */
public class TwoLineSeekBar extends View {

    public interface OnSeekChangeListener {
        /**
         * With one thumb, both arguments always carry the same value.
         */
        void onSeekStarted(float minThumbValue, float maxThumbValue);

        void onSeekChanged(float minThumbValue, float maxThumbValue);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The dp-to-px factor, cached for the stroke widths, the 8dp thumb radius and the 32dp height.
     */
    private final float density;

    private float start = -100;

    private float end = 100;

    private float centre = 0;

    /**
     * Snap size used by moveTo; with start -100 and step 0.5 the values are -100, -99.5, -99 and
     * so on.
     */
    private float step = 1;

    private float value = 0;

    private OnSeekChangeListener listener;

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(2 * density);
        highlightPaint.setColor(Color.rgb(0xFF, 0x57, 0x22));
        highlightPaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    /**
     * Moves the thumb back to centre without calling the listener.
     */
    public void reset() {
        value = centre;
        invalidate();
    }

    /**
     * The current value is not clamped or reset here; a value outside the new range is drawn at
     * the nearest edge by valueToX until the next touch or reset.
     */
    public void setSeekLength(int start, int end, int centre, float step) {
        this.start = start;
        this.end = end;
        this.centre = centre;
        this.step = step;
        invalidate();
    }

    /**
     * Stored as given, without snapping or clamping, and the listener is called even when the
     * value has not changed.
     */
    public void setValue(float value) {
        this.value = value;
        invalidate();
        if (listener != null) {
            listener.onSeekChanged(value, value);
        }
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent's spec, and the height asks for 32dp (64px at density 2)
        // unless the spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag once it has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    // Reports the value before this touch moves it.
                    listener.onSeekStarted(value, value);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            default:
                // UP and CANCEL fall to View's default handling and raise no callback here.
                return super.onTouchEvent(event);
        }
    }

    // The finger's x across the width maps linearly to [start, end], snapped to step.
    private void moveTo(float x) {
        // Math.max(1, width) keeps a zero-width view from dividing by zero. With width 400 and x
        // 100, fraction is 0.25, and with range -100..100 v is -50.
        float fraction = Math.max(0f, Math.min(1f, x / Math.max(1, getWidth())));
        float v = start + fraction * (end - start);
        // Snaps relative to start: v -50 with step 3 gives 50/3 ≈ 16.67, which rounds to 17, so
        // the value is -100 + 51 = -49.
        value = start + Math.round((v - start) / step) * step;
        invalidate();
        if (listener != null) {
            listener.onSeekChanged(value, value);
        }
    }

    private float valueToX(float v) {
        float radius = 8 * density;
        // When start equals end the fraction is fixed at 0, which avoids a division by zero.
        float fraction = (end == start) ? 0f : (v - start) / (end - start);
        fraction = Math.max(0f, Math.min(1f, fraction));
        // Insets by the thumb radius so the thumb stays inside the view: at width 400 and density
        // 2, x runs from 16 to 384.
        return radius + fraction * (getWidth() - 2 * radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 8 * density;
        float y = getHeight() / 2f;
        canvas.drawLine(radius, y, getWidth() - radius, y, trackPaint);
        float thumbX = valueToX(value);
        canvas.drawLine(valueToX(centre), y, thumbX, y, highlightPaint);
        // The orange disc with a white disc of 60% radius on top forms the ringed thumb.
        canvas.drawCircle(thumbX, y, radius, highlightPaint);
        canvas.drawCircle(thumbX, y, radius * 0.6f, thumbPaint);
    }
}
