/*
 * Drives MainActivity end to end: start() writes a solid-colour 200 by 200 PNG to the cache and
 * launches the editor on it, trace() draws a three-point outline on the crop view with synthetic
 * touches, and cutOut() confirms the crop so the cut-out lands in the eraser. From there the tests
 * go back to the main editor and exercise backgrounds, erasing with undo, the brightness bar, text
 * overlays, saving and sharing. Work posted to the paused main looper only runs when idle() or
 * settle() drives it, and settle() also polls the static SessionFlags.saveStarted, which the save
 * step raises and clears.
 */
package galsavio.background_changer_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The first editor (root MainActivity), started with the extras it reads: isfrom 1, path, rotate. */
@RunWith(RobolectricTestRunner.class)
public class FirstEditorTest {
    /**
     * Every opaque pixel of the photo has this colour, so a cut-out pixel equal to it came from
     * the photo unchanged.
     */
    private static final int PHOTO = Color.rgb(0, 0, 200);

    private MainActivity start() throws Exception {
        // PNG is lossless, so the pixels decoded by the editor match PHOTO exactly; the quality
        // argument has no effect for PNG.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("isfrom", 1).putExtra("path", photo.getPath()).putExtra("rotate", 0);
        // setup() runs the activity through create, start and resume; idle() then runs whatever it
        // posted to the main looper during start-up, so the crop view has its size before trace()
        // reads it.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // In paused looper mode posted tasks wait until told to run; idle() runs every task
        // already due without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same, with no meta keys; each event is recycled after
        // dispatch because obtain() takes it from a shared pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Traces a triangle on the crop view, clicks crop_ok, and erases nothing: the cut-out is in the eraser. */
    private static void cutOut(MainActivity a) {
        // No eraser stroke follows, so the cut-out left in the eraser is exactly what the outline
        // kept.
        trace(a);
        a.findViewById(R.id.crop_ok).performClick();
        idle();
    }

    /**
     * The outline goes from top centre to the lower right and lower left, all in view-relative
     * coordinates; on a 400 by 400 view that is (200, 100), (300, 300), (100, 300), with the up
     * event on the last point.
     */
    private static void trace(MainActivity a) {
        View v = a.cropView;
        int w = v.getWidth(), h = v.getHeight();
        touch(v, MotionEvent.ACTION_DOWN, w / 2f, h / 4f);
        touch(v, MotionEvent.ACTION_MOVE, w * 3 / 4f, h * 3 / 4f);
        touch(v, MotionEvent.ACTION_MOVE, w / 4f, h * 3 / 4f);
        touch(v, MotionEvent.ACTION_UP, w / 4f, h * 3 / 4f);
    }

    /** Waits for the editor's worker tasks (overlay load, save), running what they post back. */
    private static void settle(MainActivity a) throws InterruptedException {
        // Each round sleeps 40 ms of real time so worker threads can progress, then runs
        // main-looper tasks due within 10 ms of looper time; it makes at least 3 rounds, keeps
        // going while a save is in progress, and stops after 50 rounds (about 2 s of sleeping) in
        // any case.
        for (int i = 0; i < 50 && (SessionFlags.saveStarted || i < 3); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void cutOutIsPlacedOnABuiltInBackground() throws Exception {
        MainActivity a = start();
        // The crop seek layout shows when cropping starts and is hidden by a delayed task, which
        // only runs once idleFor advances the looper clock by 5 seconds.
        assertEquals(View.VISIBLE, a.cropSeekLayout.getVisibility());
        assertEquals(a.cropView, a.cropPathContainer.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, a.cropSeekLayout.getVisibility());

        cutOut(a);
        assertTrue(a.workspaceLayout.getChildAt(0) instanceof EraserView);
        Bitmap cut = a.eraserBitmap;
        // The corner pixel lies outside the traced triangle and must be fully transparent; the
        // pixel near the bottom middle lies inside it and keeps the photo's exact colour.
        assertEquals(0, Color.alpha(cut.getPixel(1, 1)));
        assertEquals(PHOTO, cut.getPixel(cut.getWidth() / 2, cut.getHeight() - 3));

        // Going back from the eraser places the cut-out as one overlay in the editor and a
        // matching copy in the preview; delete becomes clickable once there is an overlay to
        // delete.
        a.findViewById(R.id.eraser_back).performClick();
        settle(a);
        assertEquals(View.VISIBLE, a.mainContentLayout.getVisibility());
        assertEquals(1, a.overlayContainer.getChildCount());
        assertEquals(1, a.previewLayout.getChildCount());
        assertTrue(a.findViewById(R.id.delete).isClickable());

        a.findViewById(R.id.select_bg).performClick();
        a.findViewById(R.id.bg_select_predefined).performClick();
        // After picking built-in background 3, the predefined ImageView shows a bitmap whose
        // top-left pixel is that background's colour, and the selection panel hides.
        a.findViewById(R.id.bg_3).performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.predefined)).getDrawable()).getBitmap();
        assertEquals(Color.rgb(0xFB, 0xC0, 0x2D), shown.getPixel(0, 0));
        assertEquals(View.INVISIBLE, a.backgroundSelectLayout.getVisibility());
    }

    @Test
    public void unreadablePhotoOpensWithoutCrop() {
        // The intent carries only an imagePath extra naming a file that does not exist, so the
        // editor must open without adding a crop view rather than fail on the missing picture.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("imagePath", new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        assertEquals(0, a.cropPathContainer.getChildCount());
    }

    @Test
    public void cropWithoutOutlineIsRefused() throws Exception {
        MainActivity a = start();
        // Confirming with no outline drawn is rejected with a toast, the crop layout stays up and
        // nothing reaches the workspace.
        a.findViewById(R.id.crop_ok).performClick();
        assertEquals("Draw around the part to keep", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.cropPathLayout.getVisibility());
        assertEquals(0, a.workspaceLayout.getChildCount());
    }

    @Test
    public void secondPhotoAfterZoomStartsTracing() throws Exception {
        MainActivity a = start();
        trace(a);
        // Zoom is pressed after tracing and before confirming; the cut-out and return must still
        // work, and the next photo must open in tracing mode.
        a.findViewById(R.id.crop_zoom).performClick();
        a.findViewById(R.id.crop_ok).performClick();
        idle();
        a.findViewById(R.id.eraser_back).performClick();
        settle(a);

        File second = new File(RuntimeEnvironment.getApplication().getCacheDir(), "second.png");
        Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(second)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put("_data", second.getPath());
        // The row's _data column holds the file path, and the content URI returned for the row is
        // what the pick result hands back to the editor.
        Uri picked = TestMediaStore.install().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        a.findViewById(R.id.select_photo).performClick();
        a.findViewById(R.id.fg_select_user_defined).performClick();
        // The gallery pick is captured as a started-for-result intent, and receiveResult delivers
        // RESULT_OK with the URI to the activity's result handler.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertEquals(View.VISIBLE, a.cropPathLayout.getVisibility());
        cutOut(a);
        assertTrue(a.workspaceLayout.getChildAt(0) instanceof EraserView);
    }

    @Test
    public void eraseIsUndone() throws Exception {
        MainActivity a = start();
        cutOut(a);
        Bitmap cut = a.eraserBitmap;
        // Half the width and three quarters of the height lies inside the traced triangle, so this
        // pixel starts out opaque.
        int x = cut.getWidth() / 2, y = cut.getHeight() * 3 / 4;
        assertEquals(PHOTO, cut.getPixel(x, y));

        a.findViewById(R.id.erase_erase).performClick();
        float[] p = {x, y};
        // transformMatrix maps bitmap coordinates to the edit view's coordinates, so the stroke
        // below crosses the chosen pixel wherever the eraser has placed the bitmap.
        a.transformMatrix.mapPoints(p);
        // A 10-pixel horizontal swipe centred on the pixel, pressed and released, is one erase
        // step.
        touch(a.editView, MotionEvent.ACTION_DOWN, p[0] - 5, p[1]);
        touch(a.editView, MotionEvent.ACTION_MOVE, p[0] + 5, p[1]);
        touch(a.editView, MotionEvent.ACTION_UP, p[0] + 5, p[1]);
        assertEquals(0, Color.alpha(cut.getPixel(x, y)));
        assertTrue(a.findViewById(R.id.erase_undo).isClickable());

        // Undoing the only step restores the exact photo colour, disables undo because no step is
        // left, and enables redo.
        a.findViewById(R.id.erase_undo).performClick();
        assertEquals(PHOTO, cut.getPixel(x, y));
        assertFalse(a.findViewById(R.id.erase_undo).isClickable());
        assertTrue(a.findViewById(R.id.erase_redo).isClickable());
    }

    @Test
    public void brightnessBarBrightensTheTopOverlay() throws Exception {
        MainActivity a = start();
        cutOut(a);
        a.findViewById(R.id.eraser_back).performClick();
        settle(a);
        View overlay = a.overlayContainer.getChildAt(0);
        int before = centrePixel(overlay);

        a.findViewById(R.id.effects).performClick();
        assertEquals(View.VISIBLE, a.colorEffectsLayout.getVisibility());
        ((SeekBar) a.findViewById(R.id.seekBar3)).setProgress(80);
        assertEquals(30f, a.brightnessLevel, 0f);
        int after = centrePixel(overlay);
        // The photo's red channel is 0, so a rise of more than 40 can only come from the
        // brightness; blue starts at 200 and must not drop.
        assertTrue(Color.red(after) > Color.red(before) + 40);
        assertTrue(Color.blue(after) >= Color.blue(before));
    }

    private static int centrePixel(View v) {
        // The whole overlay view is drawn into a bitmap of its own size, and the pixel 10 rows
        // below its centre is read.
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        return shot.getPixel(v.getWidth() / 2, v.getHeight() / 2 + 10);
    }

    @Test
    public void textBecomesAnOverlayAndAnEmptyOneIsRefused() throws Exception {
        MainActivity a = start();
        cutOut(a);
        a.findViewById(R.id.eraser_back).performClick();
        settle(a);

        a.findViewById(R.id.text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing OK with the text field empty shows a toast and leaves the dialog open, and no
        // overlay is added.
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals("Enter your text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(1, a.overlayViews.size());

        ((EditText) dialog.findViewById(R.id.text_enter)).setText("Hi");
        // With text entered, OK closes the dialog and adds a second overlay, again in both the
        // overlay container and the preview.
        dialog.findViewById(R.id.button_ok).performClick();
        settle(a);
        assertFalse(dialog.isShowing());
        assertEquals(2, a.overlayContainer.getChildCount());
        assertEquals(2, a.previewLayout.getChildCount());
    }

    @Test
    public void savedToAFileAndShared() throws Exception {
        // Registers one activity that answers ACTION_SEND for image/png, so the share step has a
        // target to start directly.
        ResolveInfo email = new ResolveInfo();
        email.activityInfo = new ActivityInfo();
        email.activityInfo.packageName = "com.android.email";
        email.activityInfo.name = "com.android.email.Share";
        email.activityInfo.applicationInfo = new ApplicationInfo();
        email.activityInfo.applicationInfo.packageName = "com.android.email";
        email.nonLocalizedLabel = "Email";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), email);
        MainActivity a = start();
        cutOut(a);
        a.findViewById(R.id.eraser_back).performClick();
        settle(a);

        a.findViewById(R.id.options_club).performClick();
        ListView list = a.findViewById(R.id.listView);
        // The options list has three entries; item 0 saves to a file and item 2 shares.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // The save flag is raised synchronously by the click and cleared when the save work
        // finishes, which is what settle() waits for.
        assertTrue(SessionFlags.saveStarted);
        settle(a);
        assertFalse(SessionFlags.saveStarted);
        File folder = new File(Environment.getExternalStorageDirectory(), "Background Changer for Photos");
        // Exactly one file named only by digits plus .png must exist in the folder after the save.
        File[] saved = folder.listFiles((dir, name) -> name.matches("\\d+\\.png"));
        assertEquals(1, saved.length);
        assertEquals("Image is saved", ShadowToast.getTextOfLatestToast());

        // Sharing goes straight to the single registered target rather than a chooser, passes the
        // image as a content URI, and writes wallpaper.png to the same folder.
        list.performItemClick(null, 2, 2);
        idle();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.android.email.Share", sent.getComponent().getClassName());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(new File(folder, "wallpaper.png").exists());
    }
}
