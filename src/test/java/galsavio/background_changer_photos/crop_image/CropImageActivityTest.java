/*
 * Checks the crop screen as reached through CropImage's builder. setUp writes a 200x100 PNG, blue
 * with a red 100x50 top-left quarter, starts the crop for it from a plain host activity, and keeps
 * the intent that was launched. Each test builds CropImageActivity from that intent, so the screen
 * receives exactly what the builder packed. Done must overwrite the source file with the crop, and
 * Cancel must leave its bytes unchanged.
 */
package galsavio.background_changer_photos.crop_image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

// The crop screen started the way FiltersActivity starts it (startCrop), on a 200x100 picture of
// four colour blocks.
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /**
     * The source file and its URI are shared by setUp and the tests, which read the file back to
     * see what the crop wrote.
     */
    private File file;
    private Uri uri;
    private Intent cropIntent;

    @Before
    public void setUp() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The name ends in .jpg but the file holds PNG data; BitmapFactory decodes it by content
        // either way.
        file = new File(host.getExternalFilesDir(null), "savedImage.jpg");
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(src);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(0, 0, 100, 50, red);
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        uri = Uri.fromFile(file);

        // A 1:1 aspect ratio is set but not fixed, so dragging a corner can produce the non-square
        // 100x50 crop checked later.
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .setFixAspectRatio(false)
                .start(host);
        // The builder must start CropImageActivity for a result with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE and the source URI as its data.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode);
        assertEquals(CropImageActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(uri, started.intent.getData());
        cropIntent = started.intent;
    }

    private static void touch(CropImageView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // Dragging the bottom-right corner to the middle and pressing Done writes the top-left quarter
    // over the source file.
    @Test
    public void doneWritesTheCropOverTheSource() {
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CropImageView view = activity.findViewById(galsavio.background_changer_photos.R.id.crop_image_view);
        float w = view.getWidth();
        float h = view.getHeight();
        // Fit-centre mapping: the picture is scaled by the smaller ratio and centred, so its
        // bottom-right corner sits at ((w + 200*scale)/2, (h + 100*scale)/2). For a 400x400 view,
        // scale is 2 and the picture spans 400x200, so the corner is at (400, 300). Dragging it to
        // (200, 200) lands on picture point (100, 50).
        float scale = Math.min(w / 200, h / 100);
        float cornerX = (w + 200 * scale) / 2;
        float cornerY = (h + 100 * scale) / 2;
        touch(view, MotionEvent.ACTION_DOWN, cornerX, cornerY);
        touch(view, MotionEvent.ACTION_MOVE, w / 2, h / 2);
        touch(view, MotionEvent.ACTION_UP, w / 2, h / 2);

        activity.findViewById(galsavio.background_changer_photos.R.id.crop_done).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(uri, shadowOf(activity).getResultIntent().getData());
        // The crop covers exactly the red quarter, so the file now decodes as 100x50 and even its
        // last pixel, (99, 49), is red.
        Bitmap cropped = BitmapFactory.decodeFile(file.getPath());
        assertEquals(100, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(99, 49));
    }

    @Test
    public void cancelLeavesTheFile() throws Exception {
        // The source bytes are captured before the screen opens, for comparison after Cancel.
        byte[] before = Files.readAllBytes(file.toPath());
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        activity.findViewById(galsavio.background_changer_photos.R.id.crop_cancel).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertArrayEquals(before, Files.readAllBytes(file.toPath()));
    }
}
