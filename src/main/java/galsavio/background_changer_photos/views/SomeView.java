/*
 * Records finger strokes as lists of Points and appends every point to the static points list,
 * which onDraw joins into one closed path over the photo and the hosts read as the cut outline.
 * strokes and redoStrokes hold those same lists. Undo trims the last stroke's points off the tail
 * of points and redo appends them back, which relies on strokes only ever being added at the end.
 * The host Activity, found by unwrapping the context, decides which offsets, photo and buttons
 * apply. updateButtons syncs the host's undo, redo and reset controls after each change.
 */
package galsavio.background_changer_photos.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.activity.CroppingActivity;
import galsavio.background_changer_photos.activity.EraseActivity;

/**
 * The freehand lasso of EraseActivity (cutout mode) and CroppingActivity. It draws the photo and a
 * closed line through the traced points; the hosts read the points to cut the photo out.
 * Each stroke (finger down to up) is one undo/redo step.
 *
 * The hosts keep the finger offset, the photo (CroppingActivity) and the undo/redo buttons in
 * public statics: EraseActivity.shapeRotation/shapeScale/cutUndoButton/cutRedoButton and
 * CroppingActivity.offsetX/offsetY/baseBitmap/undoButton/redoButton/resetButton and their
 * layouts.
 */
public class SomeView extends View {
    /**
     * Static, so its contents outlive this view and are shared by every instance; reset empties
     * it.
     */
    public static ArrayList<Point> points = new ArrayList<>();
    /**
     * Drawn stretched to the view whenever the host is not CroppingActivity.
     */
    public static Bitmap bitmap;

    private final ArrayList<ArrayList<Point>> strokes = new ArrayList<>();
    private final ArrayList<ArrayList<Point>> redoStrokes = new ArrayList<>();
    private ArrayList<Point> current;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SomeView(Context context) {
        this(context, null);
    }

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.WHITE);
    }

    /**
     * Returns the shared list itself, so later touches change what the caller holds.
     */
    public ArrayList<Point> getPoints() {
        return points;
    }

    public void setBitmap(Bitmap bitmap) {
        SomeView.bitmap = bitmap;
    }

    public void undo() {
        if (strokes.isEmpty()) {
            return;
        }
        ArrayList<Point> stroke = strokes.remove(strokes.size() - 1);
        // Removes exactly the stroke's point count from the end; for example, 10 points and a
        // 4-point stroke clear indices 6 to 9. The max keeps the start index at 0 if points holds
        // fewer points than the stroke.
        points.subList(Math.max(points.size() - stroke.size(), 0), points.size()).clear();
        redoStrokes.add(stroke);
        updateButtons();
        invalidate();
    }

    public void redo() {
        if (redoStrokes.isEmpty()) {
            return;
        }
        ArrayList<Point> stroke = redoStrokes.remove(redoStrokes.size() - 1);
        strokes.add(stroke);
        points.addAll(stroke);
        updateButtons();
        invalidate();
    }

    /** May run off the UI thread (EraseActivity saves on an io thread): the buttons change in post. */
    public void reset() {
        points.clear();
        strokes.clear();
        redoStrokes.clear();
        current = null;
        // postInvalidate and post are used here because they may be called from any thread.
        postInvalidate();
        post(this::updateButtons);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean cropping = isCroppingHost();
        // the traced point sits at the finger plus the host's offset, kept inside the view
        int x = (int) (event.getX() + (cropping ? CroppingActivity.offsetX : EraseActivity.shapeRotation));
        int y = (int) (event.getY() + (cropping ? CroppingActivity.offsetY : EraseActivity.shapeScale));
        // Clamped to 0..width-1 and 0..height-1; for example, an x of 1020 in a 1000-wide view
        // becomes 999.
        Point point = new Point(Math.max(0, Math.min(x, getWidth() - 1)), Math.max(0, Math.min(y, getHeight() - 1)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new ArrayList<>();
                // The stroke is registered on down, so undo can remove it even if it ends up with
                // a single point.
                strokes.add(current);
                // Starting a new stroke discards the redo history.
                redoStrokes.clear();
                addPoint(point);
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(point);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up adds a final point, and the buttons refresh only here, so during a drag they
                // still show the earlier state.
                addPoint(point);
                current = null;
                updateButtons();
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint(Point point) {
        // Points that arrive with no stroke in progress are dropped.
        if (current != null) {
            current.add(point);
            points.add(point);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isCroppingHost()) {
            if (CroppingActivity.baseBitmap != null) {
                // The cropping photo is drawn at its own size from the top left and is not scaled
                // to the view.
                canvas.drawBitmap(CroppingActivity.baseBitmap, 0, 0, null);
            }
        } else if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
        }
        if (points.size() > 1) {
            Path path = new Path();
            path.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
            // close joins the last point back to the first, so the outline always appears as a
            // closed shape.
            path.close();
            canvas.drawPath(path, linePaint);
        }
    }

    private void updateButtons() {
        boolean canUndo = !strokes.isEmpty();
        boolean canRedo = !redoStrokes.isEmpty();
        if (isCroppingHost()) {
            showCropButton(CroppingActivity.undoButton, CroppingActivity.undoLayout, canUndo);
            showCropButton(CroppingActivity.redoButton, CroppingActivity.redoLayout, canRedo);
            // Reset is offered whenever any point exists, whatever the undo history.
            showCropButton(CroppingActivity.resetButton, CroppingActivity.resetLayout, !points.isEmpty());
        } else {
            showEraseButton(EraseActivity.cutUndoButton, canUndo);
            showEraseButton(EraseActivity.cutRedoButton, canRedo);
        }
    }

    private void showEraseButton(ImageView button, boolean on) {
        if (button == null) {
            return;
        }
        button.setAlpha(on ? 1.0f : 0.2f);
        // When off, the icon is tinted dull and faded and stops taking clicks; when on, it uses
        // the theme colour at full alpha.
        button.setColorFilter(ContextCompat.getColor(getContext(), on ? R.color.theme_color : R.color.dull), PorterDuff.Mode.SRC_IN);
        button.setClickable(on);
    }

    private void showCropButton(View button, View layout, boolean on) {
        if (button != null) {
            // The button only fades; clickability is set on its layout instead.
            button.setAlpha(on ? 1.0f : 0.2f);
        }
        if (layout != null) {
            layout.setClickable(on);
        }
    }

    private boolean isCroppingHost() {
        return host() instanceof CroppingActivity;
    }

    private Context host() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity is reached. If none is found, the last
        // context is returned, and isCroppingHost then takes the EraseActivity path.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
