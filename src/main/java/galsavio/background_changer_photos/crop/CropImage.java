/*
 * Lets the user cut a fixed-aspect region out of an image file and writes that region over the
 * same file. onCreate reads the extras and decodes the file downsampled so its longer side is at
 * most 2048 pixels, then hands the bitmap and aspect to FrameView. save asks the view for the
 * frame in bitmap pixels, cuts that region, scales it if asked and writes it back to the path. The
 * cancel button, Back, a failed load and a failed save all go through cancel; both cancel and save
 * set the static LauncherActivity.cropCancelled flag before finishing, so the caller can read the
 * outcome from that flag as well as from the result code.
 */
package galsavio.background_changer_photos.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.activity.LauncherActivity;

import java.io.FileOutputStream;

/**
 * Crops the image at "image-path" to a frame of aspectX:aspectY that the user moves and resizes.
 * Save writes the crop back to the same path (scaled to outputX x outputY when "scale"), with
 * RESULT_OK; cancel marks LauncherActivity.cropCancelled.
 */
public class CropImage extends Activity {
    /**
     * The crop replaces the file it was decoded from, and this path's extension picks PNG or JPEG
     * when saving.
     */
    private String imagePath;
    private boolean scale;
    /**
     * Target size used only when scale is set and both are positive; the default of 0 leaves the
     * crop at its cut size.
     */
    private int outputX, outputY;
    private FrameView frameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_frame);
        Bundle extras = getIntent().getExtras();
        imagePath = extras.getString("image-path");
        scale = extras.getBoolean("scale", false);
        outputX = extras.getInt("outputX", 0);
        outputY = extras.getInt("outputY", 0);

        frameView = findViewById(R.id.crop_frame_view);
        // Set before the view's first place call, which sizes the frame from it; setAspect raises
        // zero or negative values to 1.
        frameView.setAspect(extras.getInt("aspectX", 1), extras.getInt("aspectY", 1));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the loop below can pick a sample size
        // without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits in 2048: a 5000-pixel side goes 5000,
        // 2500, 1250, so inSampleSize ends at 4. If the bounds could not be read, the sizes are -1
        // and the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // A null bitmap means the file is missing or not an image, and the crop ends as cancelled.
        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), "Unable to load the image", Toast.LENGTH_SHORT).show();
            cancel();
            return;
        }
        frameView.setBitmap(bitmap);

        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        try {
            Rect rect = frameView.getCropRect();
            // The region is cut from the downsampled bitmap, so its pixel size is in that bitmap's
            // scale, not the file's original size.
            Bitmap cropped = Bitmap.createBitmap(frameView.bitmap, rect.left, rect.top, rect.width(), rect.height());
            if (scale && outputX > 0 && outputY > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
            }
            // Opening the path for writing truncates it, so the file is only rewritten once the
            // cut and the optional scale have succeeded.
            FileOutputStream out = new FileOutputStream(imagePath);
            // A path ending in .png, in any letter case, stays PNG; any other path is saved as
            // JPEG at quality 90, a setting that PNG output ignores.
            Bitmap.CompressFormat format = imagePath.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            cropped.compress(format, 90, out);
            out.flush();
            out.close();
            // Cleared here as well as set in cancel, so the flag reflects this crop rather than an
            // earlier one.
            LauncherActivity.cropCancelled = false;
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            cancel();
        }
    }

    private void cancel() {
        LauncherActivity.cropCancelled = true;
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * The image fitted in the view, with the crop frame over it: a drag inside moves the frame, a
     * drag from its bottom-right corner resizes it, keeping the aspect.
     */
    public static class FrameView extends View {
        /**
         * Package-visible so save can cut directly from the bitmap the view shows.
         */
        Bitmap bitmap;
        private int aspectX = 1, aspectY = 1;
        /**
         * Where the fitted bitmap sits, in view coordinates; frame uses the same coordinates and
         * the touch handling keeps it inside this rectangle.
         */
        private final RectF imageRect = new RectF();
        private final RectF frame = new RectF();
        /**
         * False until place has run with a bitmap and a laid-out size; a new bitmap or a new view
         * size resets it, so the frame is rebuilt.
         */
        private boolean framed;
        private boolean resizing, moving;
        private float lastX, lastY;
        /**
         * 24 dp in pixels: the touch radius of the resize handle and the smallest width a resize
         * allows.
         */
        private final float cornerSize;
        private final Paint shadePaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        public FrameView(Context context, AttributeSet attrs) {
            super(context, attrs);
            cornerSize = 24 * getResources().getDisplayMetrics().density;
            shadePaint.setColor(0x99000000);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            framePaint.setColor(Color.WHITE);
        }

        void setAspect(int x, int y) {
            aspectX = Math.max(1, x);
            aspectY = Math.max(1, y);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            framed = false;
            invalidate();
        }

        // Fits the image and puts the largest frame of the aspect in it, at 80%, centred.
        private void place() {
            // Nothing can be fitted before both a bitmap and a non-zero size exist; once framed,
            // later calls keep the frame the user has moved.
            if (framed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // Fit scale: a 1000x500 bitmap in a 500x500 view gives min(0.5, 1) = 0.5, so the image
            // shows 500x250, centred with its top at 125.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
            // Width is bounded by the image width and by the width its height allows at the
            // aspect; with that 500x250 image at 1:1, min(500, 250) * 0.8 = 200, so the frame is
            // 200x200.
            float frameWidth = Math.min(imageRect.width(), imageRect.height() * aspectX / aspectY) * 0.8f;
            float frameHeight = frameWidth * aspectY / aspectX;
            frame.set(imageRect.centerX() - frameWidth / 2f, imageRect.centerY() - frameHeight / 2f,
                    imageRect.centerX() + frameWidth / 2f, imageRect.centerY() + frameHeight / 2f);
            framed = true;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A new size makes imageRect stale, so the frame is rebuilt rather than kept in old
            // coordinates.
            framed = false;
            place();
        }

        /** The frame in the bitmap's pixels. */
        Rect getCropRect() {
            // Ensures imageRect and frame exist even if the view has not drawn yet.
            place();
            // View-to-bitmap factor: with a 1000-pixel-wide bitmap shown 500 wide it is 2, so a
            // frame edge 100 view pixels right of the image starts at bitmap column 200.
            float scale = bitmap.getWidth() / imageRect.width();
            int left = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
            int top = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
            int right = Math.min(bitmap.getWidth(), Math.round((frame.right - imageRect.left) * scale));
            int bottom = Math.min(bitmap.getHeight(), Math.round((frame.bottom - imageRect.top) * scale));
            // Clamped to the bitmap and kept at least one pixel wide and high, so createBitmap
            // gets a positive size.
            return new Rect(left, top, Math.max(right, left + 1), Math.max(bottom, top + 1));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            place();
            canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
            // Four bands shade the image around the frame: full-width strips above and below it,
            // then the left and right pieces between frame.top and frame.bottom.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
            canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
            canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
            canvas.drawRect(frame, framePaint);
            // The circle marks the bottom-right handle that onTouchEvent tests against.
            canvas.drawCircle(frame.right, frame.bottom, cornerSize / 2f, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The handle is tested first, since the corner also lies on the frame and
                    // would otherwise start a move.
                    resizing = Math.hypot(x - frame.right, y - frame.bottom) <= cornerSize;
                    moving = !resizing && frame.contains(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (resizing) {
                        // The largest width that keeps the frame inside the image at both the
                        // right and bottom edges, given the fixed top-left corner and the aspect.
                        float maxW = Math.min(imageRect.right - frame.left, (imageRect.bottom - frame.top) * aspectX / aspectY);
                        // Width follows the finger's x only, clamped between cornerSize and maxW;
                        // height is derived from it, so the aspect holds exactly.
                        float w = Math.max(cornerSize, Math.min(x - frame.left, maxW));
                        frame.right = frame.left + w;
                        frame.bottom = frame.top + w * aspectY / aspectX;
                    } else if (moving) {
                        // The step is clamped so the frame cannot leave the image: dx lies between
                        // the gap to the left edge (zero or negative) and the gap to the right
                        // edge.
                        float dx = Math.max(imageRect.left - frame.left, Math.min(x - lastX, imageRect.right - frame.right));
                        float dy = Math.max(imageRect.top - frame.top, Math.min(y - lastY, imageRect.bottom - frame.bottom));
                        frame.offset(dx, dy);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    resizing = moving = false;
                    break;
            }
            // Recorded for every action, so the first move after a down measures its step from the
            // down point.
            lastX = x;
            lastY = y;
            return true;
        }
    }
}
