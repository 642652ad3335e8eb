/*
 * Launches two small screens of the older editor directly. MyTextActivity turns typed text into a
 * bitmap. Crop_Activity lists saved cut-outs in a grid and either returns the picked path or opens
 * the file in a viewer, depending on the static Crop_Activity.viewOnly. Results come back through
 * the statics MyTextActivity.resultBitmap and StorageHelper.selectedPath, so the tests reset them,
 * and viewOnly, around each use.
 */
package galsavio.background_changer_photos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.StorageHelper;

/** The text maker and the cut-out picker of the older editor, each started as BgActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTextPickerTest {

    /**
     * Pressing Done with empty input only shows a toast and leaves the screen open. Once text is
     * typed, the preview shows it with a space on each side. The returned bitmap is smaller than
     * the preview in at least one dimension, so it is cropped rather than a plain snapshot of the
     * view.
     */
    @Test
    public void textMakerRefusesEmptyTextAndReturnsItsBitmap() {
        MyTextActivity activity = Robolectric.buildActivity(MyTextActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View done = activity.findViewById(R.id.done);

        done.performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.text_enter)).setText("Hi");
        TextView preview = activity.findViewById(R.id.preview_text);
        assertEquals(" Hi ", preview.getText().toString());

        // TEXT page, swatch 3: the colour after the random swatch and two others
        RecyclerView colors = (RecyclerView) ((View) activity.getSupportFragmentManager().getFragments().get(0).getView());
        colors.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(ContextCompat.getColor(activity, R.color.meterial2), preview.getCurrentTextColor());

        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap result = MyTextActivity.resultBitmap;
        assertNotNull(result);
        assertTrue(result.getWidth() < preview.getWidth() || result.getHeight() < preview.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cutOutPickerReturnsThePickedPath() throws Exception {
        // This is the cut-out folder the picker lists.
        File folder = new File(StorageHelper.getRootPath(RuntimeEnvironment.getApplication())
                + "/Background Changer for Photos/Background removed Photos");
        // Both statics outlive a single test, so they are reset here.
        StorageHelper.selectedPath = null;
        Crop_Activity.viewOnly = false;

        // With no cut-outs saved yet, the picker reports it with a toast.
        Robolectric.buildActivity(Crop_Activity.class).setup();
        assertEquals("You have not saved any Images to show", ShadowToast.getTextOfLatestToast());

        File cutOut = new File(folder, "img_1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(cutOut)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<Crop_Activity> controller = Robolectric.buildActivity(Crop_Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Crop_Activity activity = controller.get();
        GridView grid = activity.findViewById(R.id.gridview);
        // The grid shows the one file, and nothing is selected until a cell is clicked. The click
        // stores the file's absolute path, sets RESULT_OK and finishes the screen.
        assertEquals(1, grid.getChildCount());
        assertNull(StorageHelper.selectedPath);

        grid.getChildAt(0).findViewById(R.id.grid_relative).performClick();
        assertEquals(cutOut.getAbsolutePath(), StorageHelper.selectedPath);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * In view-only mode, clicking a cell opens the file in an outside viewer instead of returning
     * it.
     */
    @Test
    public void viewOnlyCellLetsTheViewerReadTheImage() throws Exception {
        // FileProvider caches its roots statically; each Robolectric test has its own storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File folder = new File(StorageHelper.getRootPath(RuntimeEnvironment.getApplication())
                + "/Background Changer for Photos/Background removed Photos");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "img_2.png"))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The flag is set before the activity is built and reset right after the click, so it
        // stays false for other tests even if an assertion below fails.
        Crop_Activity.viewOnly = true;
        Crop_Activity activity = Robolectric.buildActivity(Crop_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gridview);
        grid.getChildAt(0).findViewById(R.id.grid_relative).performClick();
        Crop_Activity.viewOnly = false;

        // The viewer receives a content URI with read permission granted, so it can open a file
        // kept in the app's storage.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
