/*
 * Keeps the crop window in bitmap pixels and converts to view coordinates only for drawing and hit
 * tests, so a layout change updates only imageRect and scale. setImageBitmap, setAspectRatio and
 * setFixedAspectRatio each rebuild the window through resetCrop. onTouchEvent maps each touch into
 * bitmap pixels, picks a corner or the body on down, then moves or resizes the window until up.
 * getCroppedImage cuts the window out of the bitmap for the caller.
 */
package galsavio.background_changer_photos.crop_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted to the view with a crop window over it. Dragging a corner resizes the
 * window, dragging inside moves it; the window stays on the picture.
 */
public class CropImageView extends View {

    public enum Guidelines {
        ON
    }

    /**
     * The corner codes double as indexes into the corner array built in findHandle, in the order
     * top-left, top-right, bottom-right, bottom-left.
     */
    private static final int NONE = -1, TOP_LEFT = 0, TOP_RIGHT = 1, BOTTOM_RIGHT = 2, BOTTOM_LEFT = 3, MOVE = 4;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final Paint dimPaint = new Paint();

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float density;

    private Bitmap bitmap;

    private Guidelines guidelines;

    private int aspectX = 1;

    private int aspectY = 1;

    private boolean fixedAspectRatio;

    // The crop window in bitmap pixels.
    private final RectF crop = new RectF();

    /**
     * The fitted bitmap's place in the view; scale maps bitmap pixels to view pixels within it.
     */
    private final RectF imageRect = new RectF();

    private float scale = 1;

    private int handle = NONE;

    private float lastX;

    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        guidePaint.setColor(0x99FFFFFF);
        guidePaint.setStrokeWidth(density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new picture discards the previous window; updateImageRect does nothing before layout,
        // and onSizeChanged fills in the fit later.
        resetCrop();
        updateImageRect();
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        // Changing the ratio discards any window the user has dragged.
        resetCrop();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCrop();
        invalidate();
    }

    /**
     * The pixels of the crop window, in bitmap coordinates.
     */
    public Bitmap getCroppedImage() {
        // Rounds the window to whole pixels and clamps it to the bitmap; width and height are at
        // least 1, so createBitmap never gets a zero size.
        int left = Math.max(0, Math.round(crop.left));
        int top = Math.max(0, Math.round(crop.top));
        int right = Math.min(bitmap.getWidth(), Math.round(crop.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(crop.bottom));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    // The whole picture, or with a fixed ratio the largest centred window of that ratio.
    private void resetCrop() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // A ratio with a zero or negative side is ignored, and the whole picture is used.
        if (fixedAspectRatio && aspectX > 0 && aspectY > 0) {
            // A 1200x800 bitmap at 1:1 gives w = min(1200, 800) = 800 and h = 800, so the window
            // spans x 200 to 1000 over the full height.
            float w = Math.min(width, height * aspectX / aspectY);
            float h = w * aspectY / aspectX;
            crop.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        } else {
            crop.set(0, 0, width, height);
        }
    }

    private void updateImageRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Scale that fits the bitmap inside the view with its proportions kept; the bitmap is
        // centred on the other axis.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageRect();
    }

    private float toViewX(float x) {
        return imageRect.left + x * scale;
    }

    private float toViewY(float y) {
        return imageRect.top + y * scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Touch position in bitmap pixels, clamped to the bitmap, so dragging past an edge pins
        // the corner at that edge.
        float x = Math.max(0, Math.min(bitmap.getWidth(), (event.getX() - imageRect.left) / scale));
        float y = Math.max(0, Math.min(bitmap.getHeight(), (event.getY() - imageRect.top) / scale));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test uses raw view coordinates, because the handle radius is in screen
                // pixels.
                handle = findHandle(event.getX(), event.getY());
                lastX = x;
                lastY = y;
                // Returning false when nothing was hit leaves the gesture to other views, and this
                // view then gets no further events from it.
                return handle != NONE;
            case MotionEvent.ACTION_MOVE:
                if (handle == MOVE) {
                    // The step is clamped so the window keeps its size and stays on the bitmap:
                    // with crop.right at 990 of 1000, a step of 30 becomes 10.
                    float dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, x - lastX));
                    float dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, y - lastY));
                    crop.offset(dx, dy);
                } else if (handle != NONE) {
                    resize(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int findHandle(float x, float y) {
        float radius = 24 * density;
        // Corners are tested before the body, so a touch near a corner resizes even though it is
        // also inside the window.
        float[][] corners = {
                {toViewX(crop.left), toViewY(crop.top)}, {toViewX(crop.right), toViewY(crop.top)},
                {toViewX(crop.right), toViewY(crop.bottom)}, {toViewX(crop.left), toViewY(crop.bottom)}};
        for (int i = 0; i < corners.length; i++) {
            // A square reaching 24 dp each way from a corner, in view pixels, counts as that
            // corner.
            if (Math.abs(x - corners[i][0]) <= radius && Math.abs(y - corners[i][1]) <= radius) {
                return i;
            }
        }
        if (x >= toViewX(crop.left) && x <= toViewX(crop.right) && y >= toViewY(crop.top) && y <= toViewY(crop.bottom)) {
            return MOVE;
        }
        return NONE;
    }

    // Moves the dragged corner to (x, y) in bitmap pixels; the opposite corner stays.
    private void resize(float x, float y) {
        boolean left = handle == TOP_LEFT || handle == BOTTOM_LEFT;
        boolean top = handle == TOP_LEFT || handle == TOP_RIGHT;
        float ox = left ? crop.right : crop.left;
        float oy = top ? crop.bottom : crop.top;
        // Room from the fixed corner to the bitmap edge on the dragged side.
        float maxW = left ? ox : bitmap.getWidth() - ox;
        float maxH = top ? oy : bitmap.getHeight() - oy;
        // A minimum side of 48 dp on screen, expressed in bitmap pixels; the Math.min below lowers
        // it to the room left when the room is smaller.
        float min = 48 * density / scale;

        // Dragging past the fixed corner gives a negative span, which the minimum then replaces.
        float w = Math.min(maxW, Math.max(Math.min(min, maxW), left ? ox - x : x - ox));
        float h = Math.min(maxH, Math.max(Math.min(min, maxH), top ? oy - y : y - oy));
        // With a fixed ratio the height follows the width; if that height exceeds the room, it is
        // capped and the width recomputed. At 1:1 with w 600 and maxH 400, both end at 400.
        if (fixedAspectRatio && aspectX > 0 && aspectY > 0) {
            h = w * aspectY / aspectX;
            if (h > maxH) {
                h = maxH;
                w = h * aspectX / aspectY;
            }
        }
        crop.set(left ? ox - w : ox, top ? oy - h : oy, left ? ox : ox + w, top ? oy : oy + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);

        float l = toViewX(crop.left);
        float t = toViewY(crop.top);
        float r = toViewX(crop.right);
        float b = toViewY(crop.bottom);

        // Dim the picture outside the window.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, dimPaint);
        canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, t, l, b, dimPaint);
        canvas.drawRect(r, t, imageRect.right, b, dimPaint);

        // Rule-of-thirds lines, drawn only when the guidelines are set to ON.
        if (guidelines == Guidelines.ON) {
            float thirdW = (r - l) / 3;
            float thirdH = (b - t) / 3;
            canvas.drawLine(l + thirdW, t, l + thirdW, b, guidePaint);
            canvas.drawLine(l + 2 * thirdW, t, l + 2 * thirdW, b, guidePaint);
            canvas.drawLine(l, t + thirdH, r, t + thirdH, guidePaint);
            canvas.drawLine(l, t + 2 * thirdH, r, t + 2 * thirdH, guidePaint);
        }
        canvas.drawRect(l, t, r, b, framePaint);
    }
}
