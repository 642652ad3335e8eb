/*
 * Shows one bitmap through its own image matrix, which is fitted and centred at the first
 * non-empty size and afterwards changed only by PanZoomGesture on touch. A color filter built from
 * four slider values recolors the drawn image. A white frame over the matrix-mapped bitmap bounds
 * marks the selected overlay.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One cut-out or text placed on the background. A drag moves it and a pinch scales it; the
 * selected (topmost) overlay has a frame.
 */
public class OverlayImageView extends ImageView {
    private final Bitmap sourceBitmap;
    /**
     * Shared by the fit in onSizeChanged, the gesture and the frame; the frame follows the image
     * only because all three use this one matrix.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint();
    /**
     * Starts true, so a new overlay shows its frame until deselect is called.
     */
    private boolean selected = true;
    private boolean placed;
    private final PanZoomGesture gesture = new PanZoomGesture();

    public OverlayImageView(Context context, Bitmap bitmap) {
        super(context);
        sourceBitmap = bitmap;
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    /** The bitmap the overlay was made from, before any border was added. */
    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void select() {
        selected = true;
        invalidate();
    }

    public void deselect() {
        selected = false;
        invalidate();
    }

    /**
     * Draws the overlay with the effect bars' values: brightness and saturation -50..50,
     * hue and tint -150..150 (hue in degrees, tint from green to magenta).
     */
    public void setAdjustments(float brightness, float saturation, float hue, float tint) {
        ColorMatrix cm = new ColorMatrix();
        // Maps -50..50 onto 0..2: -50 gives greyscale, 0 leaves colors unchanged, 50 doubles
        // saturation.
        cm.setSaturation((saturation + 50) / 50f);
        // Rotates hue around the luminance weights 0.213/0.715/0.072, so greys stay grey; hue 0
        // gives cos 1 and sin 0, which makes the matrix below the identity.
        double angle = Math.toRadians(hue);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        cm.postConcat(new ColorMatrix(new float[] {
                lr + cos * (1 - lr) + sin * -lr, lg + cos * -lg + sin * -lg, lb + cos * -lb + sin * (1 - lb), 0, 0,
                lr + cos * -lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * -lb + sin * -0.283f, 0, 0,
                lr + cos * -lr + sin * -(1 - lr), lg + cos * -lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0}));
        // Offsets added to each 0..255 channel after saturation and hue: brightness 50 adds 100 to
        // all three, and tint 100 adds 25 to red and blue and takes 50 from green.
        float light = brightness * 2;
        cm.postConcat(new ColorMatrix(new float[] {
                1, 0, 0, 0, light + tint / 4,
                0, 1, 0, 0, light - tint / 2,
                0, 0, 1, 0, light + tint / 4,
                0, 0, 0, 1, 0}));
        setColorFilter(new ColorMatrixColorFilter(cm));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && w > 0 && h > 0) {
            // fitted and centred once; afterwards only the user moves it
            placed = true;
            // The scale never exceeds 1, so a small bitmap keeps its size; a 2000x1000 bitmap in a
            // 1000x1000 view gets 0.5 and is moved 250 px down to centre it.
            float scale = Math.min(1f, Math.min((float) w / sourceBitmap.getWidth(), (float) h / sourceBitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - sourceBitmap.getWidth() * scale) / 2, (h - sourceBitmap.getHeight() * scale) / 2);
            setImageMatrix(matrix);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected && getDrawable() != null) {
            // The drawable's intrinsic bounds mapped through the matrix give the image's on-screen
            // rectangle, so the frame tracks every pan and pinch.
            RectF frame = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            matrix.mapRect(frame);
            canvas.drawRect(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, so this overlay receives the whole gesture; the returned scale
        // step is not used here.
        gesture.apply(event, matrix);
        setImageMatrix(matrix);
        return true;
    }
}
