/*
 * Keeps an editable copy of the cut-out and erases it with PorterDuff CLEAR paint. A touch draws
 * straight onto result for immediate feedback. On finger up the finished Stroke is stored, the
 * redo list is emptied and result is rebuilt from source by replaying every kept stroke, which is
 * also how undo, redo and reset work. Touch coordinates are shifted by the centring margins and
 * the offset, so strokes are stored in the cut-out's own pixels. MainActivity's undo and redo
 * indicators are refreshed through its static methods.
 */
package galsavio.background_changer_photos.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import galsavio.background_changer_photos.activity.MainActivity;

import java.util.ArrayList;

/**
 * The eraser of activity.MainActivity: draws the cut-out (scaledW x scaledH) centred in a
 * canvasW x canvasH view; a drag clears a circle at the finger, moved up by the offset. Each
 * stroke is one undo/redo step.
 */
public class EraserView extends View {
    public static final int ERASER_MODE = 1;

    /**
     * The scaled original is never drawn on, so every rebuild starts from untouched pixels.
     */
    private final Bitmap source;
    /**
     * A mutable working copy, replaced on each rebuild and drawn by onDraw.
     */
    private Bitmap result;
    private final int scaledWidth, scaledHeight, canvasWidth, canvasHeight;
    private final float density;
    private int mode = 0;
    /**
     * Both are in pixels, because the setters multiply dp values by density.
     */
    private float radius, offset;

    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private final ArrayList<Stroke> redoStrokes = new ArrayList<>();
    /**
     * Null outside a drag, so moves and ups without a preceding down are ignored.
     */
    private Stroke current;
    private float lastX, lastY;

    private static class Stroke {
        final Path path = new Path();
        /**
         * Each stroke keeps the radius it started with, so later size changes leave replayed
         * strokes unchanged.
         */
        final float startX, startY, radius;

        Stroke(float x, float y, float radius) {
            startX = x;
            startY = y;
            this.radius = radius;
            path.moveTo(x, y);
        }
    }

    public EraserView(Context context, Bitmap src, int scaledW, int scaledH, int canvasW, int canvasH) {
        super(context);
        scaledWidth = scaledW;
        scaledHeight = scaledH;
        canvasWidth = canvasW;
        canvasHeight = canvasH;
        density = getResources().getDisplayMetrics().density;
        radius = 20 * density;
        // Scales only when the size differs, so a source that is already scaledW x scaledH is used
        // as is.
        source = src.getWidth() == scaledW && src.getHeight() == scaledH ? src
                : Bitmap.createScaledBitmap(src, scaledW, scaledH, true);
        rebuild();
    }

    public void setCircleSpace(int size) {
        // Sizes below 1 become 1, so the radius is at least 1 dp; for example, 0 at density 2
        // gives 2 px.
        radius = Math.max(1, size) * density;
    }

    public void setCircleSpace1(int size) {
        radius = Math.max(1, size) * density;
    }

    public void setEraseOffset(int offset) {
        this.offset = offset * density;
    }

    public int getMode() {
        return mode;
    }

    public void switchMode(int mode) {
        this.mode = mode;
    }

    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public boolean canRedo() {
        return !redoStrokes.isEmpty();
    }

    public void undo() {
        if (strokes.isEmpty()) {
            return;
        }
        // The newest stroke moves to the redo list and everything is re-rendered from source,
        // because cleared pixels cannot be restored in place.
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        rebuild();
        invalidate();
    }

    public void redo() {
        if (redoStrokes.isEmpty()) {
            return;
        }
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        rebuild();
        invalidate();
    }

    public void reset() {
        strokes.clear();
        redoStrokes.clear();
        current = null;
        rebuild();
        invalidate();
    }

    /** The cut-out as erased so far, scaledW x scaledH, erased pixels transparent. */
    public Bitmap getResultBitmap() {
        // The copy is immutable and separate from result, so later erasing does not change a
        // bitmap that was already returned.
        return result.copy(Bitmap.Config.ARGB_8888, false);
    }

    // The source with every kept stroke erased again.
    private void rebuild() {
        result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (Stroke stroke : strokes) {
            // The filled circle covers the start point even for a tap with no movement, where the
            // path has no segment to stroke.
            canvas.drawCircle(stroke.startX, stroke.startY, stroke.radius, erasePaint(stroke.radius, Paint.Style.FILL));
            canvas.drawPath(stroke.path, erasePaint(stroke.radius, Paint.Style.STROKE));
        }
    }

    private Paint erasePaint(float r, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(style);
        // A stroke width of twice the radius, with round caps and joins, makes a line sweep the
        // same disc as the tap circle.
        paint.setStrokeWidth(2 * r);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    private float left() {
        // Half the spare width; for example, a 1080-wide view with an 800-wide cut-out gives 140.
        return (getWidth() - scaledWidth) / 2f;
    }

    private float top() {
        return (getHeight() - scaledHeight) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always takes the constructor's size and ignores the parent's measure specs.
        setMeasuredDimension(canvasWidth, canvasHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(result, left(), top(), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only mode 0 and ERASER_MODE erase; any other mode leaves the touch unhandled.
        if (mode != 0 && mode != ERASER_MODE) {
            return false;
        }
        // the point under the eraser, in the cut-out's pixels
        float x = event.getX() - left();
        // Example: a touch at (500, 700) with left 140, top 300 and an offset of 40 dp at density
        // 2 (80 px) gives (360, 320).
        float y = event.getY() - offset - top();
        Canvas canvas = new Canvas(result);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(x, y, radius);
                canvas.drawCircle(x, y, radius, erasePaint(radius, Paint.Style.FILL));
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                    Path segment = new Path();
                    // Only the newest segment is drawn live, starting from the previous event's
                    // point, rather than re-stroking the whole path on each move.
                    segment.moveTo(lastX, lastY);
                    segment.lineTo(x, y);
                    canvas.drawPath(segment, erasePaint(current.radius, Paint.Style.STROKE));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(x, y);
                    strokes.add(current);
                    redoStrokes.clear();
                    current = null;
                    // Rebuilding replaces the live-drawn pixels, so result is again exactly source
                    // with the kept strokes replayed.
                    rebuild();
                    MainActivity.updateUndoAlpha();
                    MainActivity.updateRedoAlpha();
                }
                break;
        }
        // Stored after every action, so the next move's segment starts here.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
