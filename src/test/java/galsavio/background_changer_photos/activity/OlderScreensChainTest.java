/*
 * Drives the older editing chain end to end under Robolectric: a lasso crop screen that hands its
 * cut-out to the eraser, the eraser with undo and redo, the editor that places the cut-out, a
 * background and text and then saves, and the old creations grid. The screens pass images through
 * static fields such as CroppingActivity.croppedBitmap, MainActivity.resultBitmap and
 * MyTextActivity.resultBitmap, so a test sets or clears the static it depends on before building
 * its activity. Views are driven with synthetic touch events, and the main looper is idled by
 * hand, or polled through waitFor where results arrive from background work.
 */
package galsavio.background_changer_photos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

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
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import galsavio.background_changer_photos.AppConstants;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.SavedImage;
import galsavio.background_changer_photos.StorageHelper;
import galsavio.background_changer_photos.views.StickerView;

/** The older editor's chain: lasso crop, eraser, editor and the old creations grid. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensChainTest {

    // FileProvider caches its roots statically; each Robolectric test has its own storage folders.
    @Before
    public void forgetProviderRoots() throws Exception {
        // Empties FileProvider's static root cache through reflection before every test, so roots
        // resolved against an earlier test's storage folders are not reused.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Builds a single-pointer event at (x, y) with no meta state and dispatches it straight to the
     * view. The event is recycled afterwards because obtained events come from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A press and release at (1, 1), which is enough for click handlers that react to ACTION_UP
     * anywhere inside the view.
     */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
    }

    /**
     * Checks the condition for up to 10 seconds, idling the main looper and sleeping 20 ms between
     * checks so background threads can post their results. On timeout it returns without failing,
     * leaving the assertions that follow to report it. The final idle runs anything posted after
     * the condition became true.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * The unsigned shift keeps the alpha in 0 to 255: for 0xFFCC3333 it gives 255, where a signed
     * shift would give -1.
     */
    private static int alphaAt(Bitmap bitmap, int x, int y) {
        return bitmap.getPixel(x, y) >>> 24;
    }

    /**
     * Pressing OK with no lasso drawn starts nothing. Tracing a square then yields a cut-out that
     * is opaque inside the square and transparent outside, and opens MainActivity.
     */
    @Test
    public void lassoCropHandsItsCutOutToTheEraser() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            solid(200, 200, 0xFFCC3333).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared first so a cut-out left over from another test cannot satisfy the assertions
        // below.
        CroppingActivity.croppedBitmap = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CroppingActivity.class).putExtra("path", photo.getPath());
        CroppingActivity activity = Robolectric.buildActivity(CroppingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap base = CroppingActivity.baseBitmap;
        assertNotNull(base);
        // The centre comes from the loaded base bitmap rather than the 200x200 file, because the
        // screen may scale the photo when it loads it.
        int cx = base.getWidth() / 2, cy = base.getHeight() / 2;

        // OK without a trace: a toast, and no eraser
        tap(activity.findViewById(R.id.crop_ok_lay));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        View lasso = activity.findViewById(R.id.customview);
        // Traces an 80x80 square around the centre: press at the top-left, move to the top-right
        // and then the bottom-right, and release at the bottom-left.
        touch(lasso, MotionEvent.ACTION_DOWN, cx - 40, cy - 40);
        touch(lasso, MotionEvent.ACTION_MOVE, cx + 40, cy - 40);
        touch(lasso, MotionEvent.ACTION_MOVE, cx + 40, cy + 40);
        touch(lasso, MotionEvent.ACTION_UP, cx - 40, cy + 40);
        tap(activity.findViewById(R.id.crop_ok_lay));

        Bitmap cut = CroppingActivity.croppedBitmap;
        assertEquals(255, alphaAt(cut, cx, cy));
        // (2, 2) lies far outside the traced square, so the cut-out must be fully transparent
        // there.
        assertEquals(0, alphaAt(cut, 2, 2));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A 190x200 portrait photo is close to square. The pixel columns at x = 1 and x = width - 2
     * must still be green, which shows the loaded base keeps the photo's full width instead of
     * trimming its sides.
     */
    @Test
    public void nearSquarePortraitPhotoIsShownWhole() throws Exception {
        // green edges 10 px wide around a black middle
        Bitmap bitmap = solid(190, 200, 0xFF33AA55);
        // A default Paint draws opaque black.
        new android.graphics.Canvas(bitmap).drawRect(10, 0, 180, 200, new android.graphics.Paint());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CroppingActivity.class).putExtra("path", photo.getPath());
        Robolectric.buildActivity(CroppingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap base = CroppingActivity.baseBitmap;
        assertEquals(0xFF33AA55, base.getPixel(1, base.getHeight() / 2));
        assertEquals(0xFF33AA55, base.getPixel(base.getWidth() - 2, base.getHeight() / 2));
    }

    /**
     * A short stroke erases the centre, undo restores it, and redo erases it again. The back
     * button then publishes the result and opens BgActivity.
     */
    @Test
    public void eraserErasesUndoesAndRedoes() {
        // The eraser screen reads its input from the static croppedBitmap, so this must be set
        // before MainActivity is built.
        CroppingActivity.croppedBitmap = solid(100, 100, 0xFF3366CC);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup mainLayout = activity.findViewById(R.id.mainLayout);
        View eraser = MainActivity.eraserView;
        // The eraser view is expected to be the first child of the main layout.
        assertEquals(eraser, mainLayout.getChildAt(0));
        float x = eraser.getWidth() / 2f, y = eraser.getHeight() / 2f;

        // A 5 px stroke through the centre erases there, while the corner pixel at (1, 1) stays
        // opaque. The undo button's alpha of 1 marks it as enabled; 0.3 marks a dimmed button.
        touch(eraser, MotionEvent.ACTION_DOWN, x, y);
        touch(eraser, MotionEvent.ACTION_MOVE, x + 5, y);
        touch(eraser, MotionEvent.ACTION_UP, x + 5, y);
        Bitmap erased = MainActivity.eraserView.getResultBitmap();
        assertEquals(0, alphaAt(erased, erased.getWidth() / 2, erased.getHeight() / 2));
        assertEquals(255, alphaAt(erased, 1, 1));
        assertEquals(1f, MainActivity.undoButton.getAlpha(), 0f);

        tap(activity.findViewById(R.id.erase_undo_lay));
        Bitmap undone = MainActivity.eraserView.getResultBitmap();
        // After undo the centre is opaque again, undo dims to 0.3 because the only stroke is gone,
        // and redo becomes enabled.
        assertEquals(255, alphaAt(undone, undone.getWidth() / 2, undone.getHeight() / 2));
        assertEquals(0.3f, MainActivity.undoButton.getAlpha(), 0f);
        assertEquals(1f, MainActivity.redoButton.getAlpha(), 0f);

        tap(activity.findViewById(R.id.erase_redo_lay));
        // The back button hands the erased bitmap on through the static MainActivity.resultBitmap.
        tap(activity.findViewById(R.id.eraser_back_lay));
        Bitmap result = MainActivity.resultBitmap;
        assertEquals(0, alphaAt(result, result.getWidth() / 2, result.getHeight() / 2));
        assertEquals(BgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorPutsCutOutAndTextOnABackgroundAndSaves() throws Exception {
        // The cut-out is a transparent 100x100 bitmap holding an opaque 40x40 square from 30 to
        // 70. A sticker bitmap 40 wide means the editor trims the cut-out to its opaque area.
        Bitmap cutOut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(0);
        new android.graphics.Canvas(cutOut).drawRect(30, 30, 70, 70, new android.graphics.Paint());
        MainActivity.resultBitmap = cutOut;
        BgActivity activity = Robolectric.buildActivity(BgActivity.class).setup().get();
        ViewGroup mid = activity.findViewById(R.id.mid_relative);
        // The layout fills in after background work, so the test waits for two children, of which
        // the second is the cut-out sticker.
        waitFor(() -> mid.getChildCount() == 2);
        StickerView photo = (StickerView) mid.getChildAt(1);
        assertEquals(40, photo.bitmap.getWidth());
        File cutOuts = new File(StorageHelper.getRootPath(activity) + "/Background Changer for Photos/Background removed Photos");
        // Opening the editor writes exactly one copy of the cut-out into the cut-outs folder.
        assertEquals(1, cutOuts.list().length);

        // a preset background
        tap(activity.findViewById(R.id.select_bg_lay));
        // Adapter position 3 shows backgroundImages[2], so the preset list is shifted by one item;
        // position 0 opens a gallery pick, as the next test shows.
        tap(activity.findViewById(R.id.bg_select_predefined));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView frames = activity.findViewById(R.id.frames_recyler);
        frames.findViewHolderForAdapterPosition(3).itemView.performClick();
        ImageView background = activity.findViewById(R.id.predefined);
        assertEquals(AppConstants.backgroundImages[2], shadowOf(background.getDrawable()).getCreatedFromResId());

        // a text from the text maker
        tap(activity.findViewById(R.id.text_lay));
        // The text button starts MyTextActivity for a result. The test stands in for that screen
        // by filling its static resultBitmap and delivering RESULT_OK, after which a third child,
        // a text sticker, joins the layout.
        ShadowActivity.IntentForResult textRequest = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyTextActivity.class.getName(), textRequest.intent.getComponent().getClassName());
        MyTextActivity.resultBitmap = solid(30, 10, 0xFF000000);
        shadowOf(activity).receiveResult(textRequest.intent, Activity.RESULT_OK, null);
        assertEquals(3, mid.getChildCount());
        assertTrue(((StickerView) mid.getChildAt(2)).isText);
        // Cleared so that the next started activity read below is the share screen and not the
        // text request.
        shadowOf(activity).clearNextStartedActivities();

        tap(activity.findViewById(R.id.done));
        // Saving finishes asynchronously, so the test waits until the share screen has been
        // started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("isFrom", false));
        SavedImage saved = share.getParcelableExtra("media_object");
        // The saved file is looked up by its name under AppConstants.folderName in external
        // storage, and it must not be empty.
        File creation = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName + "/" + Uri.parse(saved.getPath()).getLastPathSegment());
        assertTrue(creation.length() > 0);
    }

    @Test
    public void galleryBackgroundThatCannotBeReadIsReportedAndNotCropped() throws Exception {
        MainActivity.resultBitmap = solid(100, 100, 0xFF000000);
        BgActivity activity = Robolectric.buildActivity(BgActivity.class).setup().get();
        tap(activity.findViewById(R.id.select_bg_lay));
        tap(activity.findViewById(R.id.bg_select_predefined));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView frames = activity.findViewById(R.id.frames_recyler);
        // Position 0 of the preset list launches a gallery pick with request code 2.
        frames.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        shadowOf(activity).clearNextStartedActivities();

        // The picked URI points at a file that does not exist, so loading fails: a toast is shown
        // and no crop screen is started.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("gone.jpg"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unable to load the image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void oldCreationsGridOpensTheShareScreen() throws Exception {
        // A single 20x20 PNG in the creations folder gives the grid exactly one item and hides the
        // empty-state view.
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.creationsFolder);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.png"))) {
            solid(20, 20, 0xFF33AA55).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyCreationsActivity activity = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.creations_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noImage).getVisibility());

        // Clicking the item starts MyShareActivity for a result with request code 12345. It
        // carries a SavedImage whose path ends in the same file name.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12345, share.requestCode);
        assertEquals(MyShareActivity.class.getName(), share.intent.getComponent().getClassName());
        SavedImage image = share.intent.getParcelableExtra("media_object");
        assertEquals("a.png", Uri.parse(image.getPath()).getLastPathSegment());
    }
}
