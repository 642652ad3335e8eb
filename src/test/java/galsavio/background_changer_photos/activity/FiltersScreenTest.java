/*
 * Robolectric tests of FiltersActivity, each opened on a PNG that open writes into the app's
 * external files folder and names in the "saved_image_path" extra. The start method builds a
 * 200×100 picture of four 100×50 colour blocks, so a pixel near the top-left corner always falls
 * in one known block. Tests drive the screen with clicks and synthetic touches. They judge the
 * result from the ImageView's bitmap or from a drawing of a view. Screens the activity starts for
 * a result, crop and stickers, are built as separate activities, and their result is handed back
 * with receiveResult.
 */
package galsavio.background_changer_photos.activity;

import static galsavio.background_changer_photos.MainLooper.waitFor;
import static galsavio.background_changer_photos.MainLooper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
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
import java.nio.file.Files;

import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.SavedImage;
import galsavio.background_changer_photos.StickersActivity;
import galsavio.background_changer_photos.TestMediaStore;
import galsavio.background_changer_photos.crop_image.CropImageActivity;
import imagehost.ImageHost;

/**
 * The filters screen as MainActivity1 opens it, with its saved picture: filter, adjustment,
 * overlay, crop, sticker, text, save and share, cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class FiltersScreenTest {
    /**
     * The screen under test, replaced only by a test that calls open itself.
     */
    private FiltersActivity activity;
    /**
     * Reassigned by every open call, so it names the last picture written;
     * missingSavedPictureCloses uses only its folder.
     */
    private File saved;

    @Before
    public void start() throws Exception {
        // four colour blocks, as MainActivity1 leaves savedImage.png
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // One block per quadrant: (0,0), (100,0), (0,50) and (100,50), each filled 100 wide and 50
        // high by paint.
        paint(picture, 0, 0, 0xFFCC3333);
        paint(picture, 100, 0, 0xFF33CC33);
        paint(picture, 0, 50, 0xFF3333CC);
        paint(picture, 100, 50, 0xFFCCCC33);
        activity = open(picture);
    }

    /**
     * Writes the picture, launches the screen on its path, and returns only once the filter list
     * has an adapter, which is the state every test starts from.
     */
    private FiltersActivity open(Bitmap picture) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Background Changer of Photos");
        dir.mkdirs();
        saved = new File(dir, "savedImage.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // PNG is lossless and ignores the quality argument, so the screen reads back exactly
            // the pixels painted here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FiltersActivity.class).putExtra("saved_image_path", saved.getAbsolutePath());
        // visible() attaches the window, so views get real sizes for the drags and drawings the
        // tests make.
        FiltersActivity opened = Robolectric.buildActivity(FiltersActivity.class, intent).setup().visible().get();
        RecyclerView filters = opened.findViewById(R.id.filters_recycle);
        waitFor(() -> filters.getAdapter() != null);
        return opened;
    }

    @Test
    public void filterAndAdjustmentChangeThePixels() throws Exception {
        // Kept as an object so the wait below can compare by reference: any new bitmap set on the
        // view counts as a change.
        Bitmap before = shown();
        activity.findViewById(R.id.filters_linear).performClick();
        RecyclerView filters = activity.findViewById(R.id.filters_recycle);
        idle();
        assertEquals(21, filters.getAdapter().getItemCount());
        filters.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Waiting for the progress bar as well keeps the pixel check from reading a bitmap that is
        // still being replaced.
        waitFor(() -> shown() != before && activity.findViewById(R.id.loading_progress_bar).getVisibility() == View.GONE);
        assertNotEquals(before.getPixel(10, 10), shown().getPixel(10, 10));

        activity.findViewById(R.id.show_edit_relative_layout).performClick();
        idle();
        View bar = activity.findViewById(R.id.brightness_seekBar);
        // Taken from a drawing of the view rather than its bitmap, so whatever the view applies
        // while drawing is part of the comparison.
        int filtered = draw(activity.findViewById(R.id.imageView)).getPixel(5, 5);
        // Moves the thumb from the middle of the bar to three quarters of its width in a single
        // step.
        drag(bar, bar.getWidth() / 2f, bar.getWidth() * 0.75f, bar.getHeight() / 2f);
        // A tolerance of 2 absorbs rounding between the touch position and the progress value.
        assertEquals(50, Integer.parseInt(((android.widget.TextView) activity.findViewById(R.id.brightness_value)).getText().toString()), 2);
        int brighter = draw(activity.findViewById(R.id.imageView)).getPixel(5, 5);
        // Compares the sum of the three channels, so a gain spread over any mix of channels counts
        // as brighter.
        assertTrue(Color.red(brighter) + Color.green(brighter) + Color.blue(brighter) > Color.red(filtered) + Color.green(filtered) + Color.blue(filtered));
    }

    @Test
    public void overlayAppliesWithOpacityAndDownloads() throws Exception {
        activity.findViewById(R.id.overlay_linear).performClick();
        RecyclerView overlays = activity.findViewById(R.id.overlay_recycler);
        idle();
        // The expected count is written as 3 + 18; only the total of 21 is checked.
        assertEquals(3 + 18, overlays.getAdapter().getItemCount());
        overlays.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageview).performClick();
        ImageView overlay = activity.findViewById(R.id.overlay);
        assertTrue(overlay.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.opacity_relative).getVisibility());
        // The field is set directly, and progress 40 must give an alpha of 0.4, that is progress
        // divided by 100.
        activity.opacitySeekBar.setProgress(40);
        assertEquals(0.4f, overlay.getAlpha(), 0.001f);

        // The host serves the overlay that is downloaded next; it is stopped in finally so no
        // later test finds it running.
        ImageHost host = ImageHost.start();
        try {
            overlays.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageview).performClick();
            File downloaded = new File(activity.getExternalFilesDir(null), "Background Changer of Photos/.Overlay/overlay3.png");
            // The count is written as 3 + 1 + 17, which still sums to 21, so the file appearing on
            // disk is what the wait chiefly depends on.
            waitFor(() -> downloaded.exists() && overlays.getAdapter().getItemCount() == 3 + 1 + 17);
            assertTrue(overlay.getDrawable() instanceof BitmapDrawable);
        } finally {
            host.stop();
        }
    }

    @Test
    public void overlayThatDoesNotDecodeIsStillOfferedForDownload() throws Exception {
        // A file that is not an image, served under the name the third overlay is fetched by.
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "host/overlays");
        root.mkdirs();
        Files.write(new File(root, "overlay3.png").toPath(), "not an image".getBytes());
        // Set before the host starts and cleared in finally, so other tests get the default root.
        System.setProperty("imagehost.root", root.getParent());
        ImageHost host = ImageHost.start();
        try {
            activity.findViewById(R.id.overlay_linear).performClick();
            idle();
            ((RecyclerView) activity.findViewById(R.id.overlay_recycler)).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageview).performClick();
            waitFor(() -> "No Internet".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            host.stop();
            System.clearProperty("imagehost.root");
        }
        // opened again, the screen still offers the overlay for download
        FiltersActivity again = open(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        again.findViewById(R.id.overlay_linear).performClick();
        idle();
        View item = ((RecyclerView) again.findViewById(R.id.overlay_recycler)).findViewHolderForAdapterPosition(3).itemView;
        // The download icon is still showing, so the failed file was not kept as a finished
        // download.
        assertEquals(View.VISIBLE, item.findViewById(R.id.downloadImage).getVisibility());
    }

    @Test
    public void cropShrinksThePicture() throws Exception {
        activity.findViewById(R.id.crop_linear).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        idle();
        View frame = cropScreen.findViewById(R.id.crop_image_view);
        // scale fits the 200×100 picture into the frame; for a 400×400 frame it is min(2, 4) = 2,
        // and the picture takes 400×200.
        float w = frame.getWidth(), h = frame.getHeight(), scale = Math.min(w / 200, h / 100);
        // The arithmetic assumes the picture is centred. The drag goes from its bottom-right
        // corner, (400, 300) in the example, to the frame centre (200, 200), the middle of the
        // picture, halving each side.
        drag(frame, (w + 200 * scale) / 2, w / 2, (h + 100 * scale) / 2, h / 2);
        cropScreen.findViewById(R.id.crop_done).performClick();
        // The crop screen's result and intent are handed back by hand; this is what triggers the
        // screen's reaction to the crop.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // Halving 200×100 gives 100×50, so the wait is on the width and the height is checked
        // after.
        waitFor(() -> shown().getWidth() == 100);
        assertEquals(50, shown().getHeight());
    }

    @Test
    public void stickerFromThePickerLandsOnThePicture() throws Exception {
        activity.findViewById(R.id.stickers_linear).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, pick.requestCode);
        StickersActivity picker = Robolectric.buildActivity(StickersActivity.class, pick.intent).setup().get();
        waitFor(() -> picker.findViewById(R.id.tabs).getVisibility() == View.VISIBLE);
        ViewPager pager = picker.findViewById(R.id.viewpager);
        RecyclerView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.sticker_grid);
        // The grid is measured and laid out at 1080×1920 by hand, so view holders exist for
        // findViewHolderForAdapterPosition.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.main).performClick();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.stickers_3);
        Bitmap picture = draw(activity.findViewById(R.id.midRelative));
        // Comparing centre pixels checks that the chosen sticker sits at the middle of the picture
        // and is drawn on top.
        assertEquals(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void textStickerIsAddedAndEmptyTextRefused() throws Exception {
        activity.findViewById(R.id.text_linear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Done with an empty field must show the toast and leave the dialog open.
        dialog.findViewById(R.id.done).performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        Bitmap before = draw(activity.findViewById(R.id.midRelative));
        ((EditText) dialog.findViewById(R.id.et_text)).setText("Hi");
        dialog.findViewById(R.id.done).performClick();
        idle();
        assertTrue(!dialog.isShowing());
        Bitmap after = draw(activity.findViewById(R.id.midRelative));
        int changed = 0;
        // Counts pixels along the middle row that differ, so text placed anywhere on that row
        // passes.
        for (int x = 0; x < after.getWidth(); x++) if (after.getPixel(x, after.getHeight() / 2) != before.getPixel(x, before.getHeight() / 2)) changed++;
        assertTrue(changed > 0);
    }

    @Test
    public void doneSavesJpegInTheAlbumAndOpensShare() throws Exception {
        // Installed before Done, so the saved JPEG lands in the test store where count can see it.
        TestMediaStore store = TestMediaStore.install();
        Bitmap jpeg = done(activity);
        // 2.0 is the 200×100 ratio; the tolerance allows the saved size to differ from the source
        // by scaling.
        assertEquals(2.0, jpeg.getWidth() / (double) jpeg.getHeight(), 0.03);
        assertEquals(1, store.count(TestMediaStore.ALBUM));

        // a tall picture is shown and saved whole: its top and bottom rows are in the JPEG
        Bitmap tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        tall.eraseColor(0xFF33CC33);
        // Four-row red band at the top and blue band at the bottom, which cropping or cutting
        // would lose.
        for (int x = 0; x < 100; x++) for (int y = 0; y < 4; y++) {
            tall.setPixel(x, y, 0xFFCC3333);
            tall.setPixel(x, 199 - y, 0xFF3333CC);
        }
        jpeg = done(open(tall));
        assertEquals(0.5, jpeg.getWidth() / (double) jpeg.getHeight(), 0.02);
        // Rows 1 and height − 2 stay inside the bands even if the JPEG is scaled down.
        int top = jpeg.getPixel(jpeg.getWidth() / 2, 1), bottom = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() - 2);
        // Loose thresholds allow for JPEG compression shifting the colours.
        assertTrue(Color.red(top) > 150 && Color.green(top) < 100);
        assertTrue(Color.blue(bottom) > 150 && Color.green(bottom) < 100);
    }

    /** Presses Done and returns the JPEG it saved, checking that the share screen opens with it. */
    private static Bitmap done(FiltersActivity screen) throws Exception {
        screen.findViewById(R.id.done).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // Saving happens off the click, so the test polls until an activity start is recorded.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(MyShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("isFrom", false));
        SavedImage image = share.getParcelableExtra("media_object");
        // 0xFF 0xD8 is the JPEG start-of-image marker; a second stream is opened because this one
        // has already consumed two bytes.
        try (java.io.InputStream in = screen.getContentResolver().openInputStream(android.net.Uri.parse(image.getPath()))) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        try (java.io.InputStream in = screen.getContentResolver().openInputStream(android.net.Uri.parse(image.getPath()))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void missingSavedPictureCloses() throws Exception {
        // Names a file in the same folder that was never written.
        Intent intent = new Intent(activity, FiltersActivity.class).putExtra("saved_image_path", new File(saved.getParent(), "none.jpg").getAbsolutePath());
        FiltersActivity other = Robolectric.buildActivity(FiltersActivity.class, intent).setup().visible().get();
        // The screen closes on its own, so the test waits for finishing before checking the toast.
        waitFor(other::isFinishing);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelDialogLeaves() {
        activity.findViewById(R.id.cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Assumes the image view holds a BitmapDrawable; anything else makes the cast throw.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    /**
     * Fills a 100×50 block whose top-left corner is (left, top); it must fit inside the bitmap.
     */
    private static void paint(Bitmap bitmap, int left, int top, int colour) {
        for (int x = left; x < left + 100; x++) for (int y = top; y < top + 50; y++) bitmap.setPixel(x, y, colour);
    }

    private static void drag(View view, float fromX, float toX, float y) {
        drag(view, fromX, toX, y, y);
    }

    /**
     * All three events share one timestamp, and the single MOVE jumps straight to the end point.
     */
    private static void drag(View view, float fromX, float toX, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * The view must already be laid out: a zero width or height makes createBitmap throw.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
