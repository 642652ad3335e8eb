/*
 * Robolectric tests for EraseActivity, opened with a file URI of a grey photo holding a dark red
 * block, plus resource, position and category extras. start waits until segmentation is done and
 * nextText is visible. Each test then reads the activity's fields directly (drawView,
 * gestureLayout, customView, imageShapesLayout, the static cutUndoButton) and feeds them synthetic
 * touch events. draw renders a view into a bitmap for pixel checks, and next clicks Next, checks
 * the MainActivity1 request and decodes the saved cut-out.
 */
package galsavio.background_changer_photos.activity;

import static galsavio.background_changer_photos.MainLooper.waitFor;
import static galsavio.background_changer_photos.MainLooper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import galsavio.background_changer_photos.R;

/**
 * The cut-out screen as GalleryActivity opens it: segmentation, AI erase with undo/redo, zoom and
 * pan, lasso, shape mask, cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class EraseScreenTest {
    /**
     * Rebuilt by start before each test.
     */
    private EraseActivity activity;

    @Before
    public void start() throws Exception {
        // a grey photo with a dark red block in the middle
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFDDDDDD);
        // The block spans x 90 to 209 and y 100 to 299, so it is centred on the photo's centre
        // (150, 200); the corners stay grey.
        for (int x = 90; x < 210; x++) for (int y = 100; y < 300; y++) photo.setPixel(x, y, 0xFF992222);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraseActivity.class)
                .putExtra("resource", "" + R.drawable.nature_11).putExtra("position", 0)
                .putExtra("category", "Nature").putExtra("uri", Uri.fromFile(file).toString()).putExtra("position2", 0);
        // visible() lays the views out, so their widths and heights are usable for touch points
        // and bitmaps.
        activity = Robolectric.buildActivity(EraseActivity.class, intent).setup().visible().get();
        // segmentation, then the text fades and the controls slide in
        waitFor(() -> activity.nextText.getVisibility() == View.VISIBLE);
    }

    @Test
    public void segmentationShowsCutOutAndErasingMakesPixelsTransparentWithUndoRedo() throws Exception {
        DrawView drawView = activity.drawView;
        int cx = drawView.getWidth() / 2, cy = drawView.getHeight() / 2;
        Bitmap shown = draw(drawView);
        // After segmentation the grey corner shows transparent and the red block remains at the
        // view's centre.
        assertEquals(0, Color.alpha(shown.getPixel(2, 2)));
        assertEquals(0xFF992222, shown.getPixel(cx, cy));

        // A 40-pixel horizontal stroke through the centre erases it. Undo brings the red back and
        // redo erases it again, and each step is checked on a fresh render.
        swipe(drawView, cx - 20, cy, cx + 20, cy);
        assertEquals(0, Color.alpha(draw(drawView).getPixel(cx, cy)));
        assertTrue(activity.undoButton.isEnabled());
        activity.undoButton.performClick();
        assertEquals(0xFF992222, draw(drawView).getPixel(cx, cy));
        assertTrue(activity.redoButton.isEnabled());
        activity.redoButton.performClick();
        assertEquals(0, Color.alpha(draw(drawView).getPixel(cx, cy)));

        // The saved cut-out has the drawView's size. Its centre is erased, while 40 pixels above
        // it lies off the horizontal stroke and stays opaque.
        Bitmap saved = next(drawView.getWidth(), drawView.getHeight());
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        assertEquals(0, Color.alpha(saved.getPixel(cx, cy)));
        assertEquals(255, Color.alpha(saved.getPixel(cx, cy - 40)));
    }

    @Test
    public void zoomModeDragPansThePictureAndErasesNothing() throws Exception {
        DrawView drawView = activity.drawView;
        // Snapshot taken before zooming, to prove later that the drag erased nothing.
        Bitmap before = draw(drawView);
        activity.zoomTab.performClick();
        View gestures = activity.gestureLayout;
        int cx = gestures.getWidth() / 2, cy = gestures.getHeight() / 2;
        // a double tap zooms in, then a drag pans
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each lifted 10 ms after pressing. The explicit event times let
        // the gesture code see them as a double tap.
        for (long at : new long[]{t, t + 100}) {
            gestures.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, cx, cy, 0));
            gestures.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, cx, cy, 0));
        }
        // One second lets the zoom animation finish before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        State state = activity.gestureLayout.getController().getState();
        assertTrue(state.getZoom() > 1f);
        float x = state.getX(), y = state.getY();
        swipe(gestures, cx, cy, cx + 60, cy + 40);
        idle();
        state = activity.gestureLayout.getController().getState();
        // A drag of +60, +40 must raise both translation values. draw renders the drawView's own
        // content without the zoom transform, so an identical bitmap means no pixel was erased.
        assertTrue(state.getX() > x && state.getY() > y);
        assertTrue(before.sameAs(draw(drawView)));
    }

    @Test
    public void lassoCutsTheOutlinedPart() throws Exception {
        activity.findViewById(R.id.cutout).performClick();
        View lasso = activity.customView;
        int cx = lasso.getWidth() / 2, cy = lasso.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // A closed 100x140 rectangle around the centre: the last corner repeats the first.
        int[][] corners = {{cx - 50, cy - 70}, {cx + 50, cy - 70}, {cx + 50, cy + 70}, {cx - 50, cy + 70}, {cx - 50, cy - 70}};
        lasso.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, corners[0][0], corners[0][1], 0));
        for (int i = 1; i < corners.length; i++) {
            for (int s = 1; s <= 10; s++) {
                // Each edge is split into 10 MOVE steps. On the first edge, s = 1 gives x = (cx -
                // 50) + 100 * 1 / 10 = cx - 40.
                float x = corners[i - 1][0] + (corners[i][0] - corners[i - 1][0]) * s / 10f;
                float y = corners[i - 1][1] + (corners[i][1] - corners[i - 1][1]) * s / 10f;
                lasso.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        lasso.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cx - 50, cy - 70, 0));
        // A finished lasso cut makes the static cut-undo button clickable.
        assertTrue(EraseActivity.cutUndoButton.isClickable());

        // -1 skips the size check, because the cut result's size is not fixed by this test.
        Bitmap saved = next(-1, -1);
        int sx = saved.getWidth() / 2, sy = saved.getHeight() / 2;
        assertEquals(0xFF992222, saved.getPixel(sx, sy));
        // Inside the outline the red block is kept, and outside it pixel (1,1) is transparent.
        assertEquals(0, Color.alpha(saved.getPixel(1, 1)));
    }

    @Test
    public void shapeMaskCutsThePhoto() throws Exception {
        activity.findViewById(R.id.shape).performClick();
        activity.nextText.performClick();
        // Next with the shape tab open and no shape chosen only shows this toast.
        assertEquals("please select a shape", ShadowToast.getTextOfLatestToast());

        RecyclerView shapes = activity.findViewById(R.id.shapes_rcv);
        // Idling lets the shapes list lay out its holders, so position 0 can be clicked.
        idle();
        assertEquals(4, shapes.getAdapter().getItemCount());
        shapes.findViewHolderForAdapterPosition(0).itemView.performClick();
        View box = activity.imageShapesLayout;
        // After a shape is chosen, the saved image takes imageShapesLayout's size. It is
        // transparent at the corner and red at the centre.
        Bitmap saved = next(box.getWidth(), box.getHeight());
        assertEquals(0, Color.alpha(saved.getPixel(1, 1)));
        assertEquals(0xFF992222, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void cancelLeavesWithoutResult() {
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes the activity with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Clicks Next, waits for MainActivity1 and returns the cut-out it is handed (size checked if >= 0). */
    private Bitmap next(int width, int height) throws Exception {
        activity.nextText.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The activity is started for a result, so the test waits for that queue, not the plain
        // started-activity one.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(MainActivity1.class.getName(), started.intent.getComponent().getClassName());
        // Request code 1005, and the category passes through unchanged.
        assertEquals(1005, started.requestCode);
        assertEquals("Nature", started.intent.getStringExtra("category"));
        String path = started.intent.getStringExtra("path");
        assertTrue(path.endsWith("Background Changer for Photos/erase_image.png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        if (width >= 0) {
            assertEquals(width, saved.getWidth());
            assertEquals(height, saved.getHeight());
        }
        // The erase screen stays open behind MainActivity1.
        assertFalse(activity.isFinishing());
        return saved;
    }

    /**
     * Every event shares one timestamp: a down, one move at the midpoint, a move to the end and an
     * up there.
     */
    private static void swipe(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
