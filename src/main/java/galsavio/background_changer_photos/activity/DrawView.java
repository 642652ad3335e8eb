/*
 * Custom view for erasing parts of an image with the finger. setBitmap keeps the source, and
 * render scales it to the view into the erased bitmap and replays the finished strokes on it. In
 * MANUAL_CLEAR mode each touch event extends a CLEAR-mode path. While a stroke is running, each
 * event rebuilds live from erased with the path on top, and onDraw shows live. On lift the path is
 * drawn into erased and kept. Width, offset and feather setters affect only strokes started
 * afterwards.
 */
package galsavio.background_changer_photos.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The AI erase view: shows the cut-out scaled to the view and lets the finger erase more of it.
 * Each stroke is kept, so undo and redo re-render the picture from the bitmap last set. In ZOOM
 * mode touches go to the parent gesture layout.
 */
public class DrawView extends View {

    /**
     * In ZOOM mode onTouchEvent returns false, so this view handles no touches.
     */
    public enum Action { MANUAL_CLEAR, ZOOM }

    private Action action = Action.MANUAL_CLEAR;
    /**
     * Kept unscaled so that every render starts again from the full picture.
     */
    private Bitmap source;
    /** The source scaled to the view with the finished strokes erased. */
    private Bitmap erased;
    private Canvas erasedCanvas;
    /** What onDraw shows while a stroke is in progress: erased plus the current stroke. */
    private Bitmap live;
    private Canvas liveCanvas;
    /**
     * Finished strokes, oldest first; render replays them all and undo pops the last one.
     */
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    /**
     * Undone strokes, with the most recent at the end, so redo restores them in reverse order of
     * undo.
     */
    private final ArrayList<Stroke> redoStrokes = new ArrayList<>();
    private Stroke current;
    private int strokeWidth = 32;
    /**
     * Pixel shifts added to each touch point, so the erase point can sit away from the finger.
     */
    private int xOffset, yOffset;
    /**
     * Blur radius in pixels for the stroke edge; 0 gives a hard edge.
     */
    private int featherProgress;
    private float touchX, touchY;
    private ImageView undoButton, redoButton;
    private FrameLayout loadingModal;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * SRC copying overwrites live's pixels including their alpha, so areas erased earlier are
     * transparent in live too.
     */
    private final Paint copyPaint = new Paint();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** A finished or running erase stroke; keeps its own width and feather for replay. */
    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Stroke(int width, int feather) {
            // CLEAR makes the pixels under the stroke transparent instead of painting a colour.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(width);
            // BlurMaskFilter rejects a radius of 0 or less, so feather 0 adds no filter.
            if (feather > 0) {
                paint.setMaskFilter(new BlurMaskFilter(feather, BlurMaskFilter.Blur.NORMAL));
            }
        }
    }

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.RED);
    }

    public void setAction(Action action) {
        this.action = action;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, and the old source and strokes stay as they were.
        if (bitmap == null) {
            return;
        }
        source = bitmap;
        // A new picture drops the whole undo and redo history.
        strokes.clear();
        redoStrokes.clear();
        current = null;
        updateButtons();
        // Before layout the size is 0 and render does nothing; onSizeChanged renders once the view
        // is sized.
        render();
        invalidate();
    }

    public boolean hasBitmap() {
        return source != null;
    }

    /**
     * Each Stroke copies the width when it is created, so finished strokes keep theirs.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public void setFeatherProgress(int featherProgress) {
        this.featherProgress = featherProgress;
    }

    public void setUndoRedoButtons(ImageView undoButton, ImageView redoButton) {
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        updateButtons();
    }

    public void setLoadingModal(FrameLayout loadingModal) {
        this.loadingModal = loadingModal;
    }

    public void undo() {
        if (strokes.isEmpty()) {
            return;
        }
        // erased must be rebuilt from source, because pixels that CLEAR made transparent cannot be
        // recovered from erased itself.
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        render();
        updateButtons();
        invalidate();
    }

    public void redo() {
        if (redoStrokes.isEmpty()) {
            return;
        }
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        render();
        updateButtons();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds at the new size; strokes are replayed at their old view coordinates, not
        // rescaled.
        render();
    }

    /** Redraws the source at the view's size and replays the kept strokes on it. */
    private void render() {
        if (source == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Both buffers are recreated only when the view size changes, and always together, so they
        // match in size.
        if (erased == null || erased.getWidth() != getWidth() || erased.getHeight() != getHeight()) {
            erased = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            erasedCanvas = new Canvas(erased);
            live = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            liveCanvas = new Canvas(live);
        }
        erased.eraseColor(Color.TRANSPARENT);
        // The source is stretched to the full view rect, so its aspect ratio follows the view's.
        erasedCanvas.drawBitmap(source, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
        for (Stroke stroke : strokes) {
            erasedCanvas.drawPath(stroke.path, stroke.paint);
        }
    }

    private void updateButtons() {
        if (undoButton != null) {
            undoButton.setEnabled(!strokes.isEmpty());
        }
        if (redoButton != null) {
            redoButton.setEnabled(!redoStrokes.isEmpty());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored until a first render has created erased.
        if (action != Action.MANUAL_CLEAR || erased == null) {
            return false;
        }
        // the erase point sits at the finger plus the offset chosen on the sliders
        touchX = event.getX() + xOffset;
        touchY = event.getY() + yOffset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(strokeWidth, featherProgress);
                current.path.moveTo(touchX, touchY);
                // The zero-length segment lets a tap with no movement erase a round dot, through
                // the round cap.
                current.path.lineTo(touchX, touchY);
                // Starting a new stroke makes the undone strokes unreachable.
                redoStrokes.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(touchX, touchY);
                    // The finished path is drawn once into erased, so no full re-render is needed
                    // on lift.
                    erasedCanvas.drawPath(current.path, current.paint);
                    strokes.add(current);
                    current = null;
                }
                updateButtons();
                break;
            default:
                // Other actions, such as extra pointers, are consumed without a redraw.
                return true;
        }
        if (current != null) {
            // live is rebuilt from erased on each event before the whole path is redrawn, so
            // earlier segments are not blurred or drawn twice.
            liveCanvas.drawBitmap(erased, 0, 0, copyPaint);
            liveCanvas.drawPath(current.path, current.paint);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (erased == null) {
            return;
        }
        canvas.drawBitmap(current != null ? live : erased, 0, 0, null);
        if (current != null) {
            // A red ring at the shifted erase point, with a diameter equal to the stroke width.
            canvas.drawCircle(touchX, touchY, strokeWidth / 2f, circlePaint);
        }
    }
}
