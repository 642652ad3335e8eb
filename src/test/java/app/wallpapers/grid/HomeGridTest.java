/*
 * Robolectric tests of the home screen's background pages, built from Design_Activity, with a
 * fresh ImageHost started before each test and stopped after it. They check the items listed on
 * two pages. They check that tapping a remote item downloads its image and icon into the
 * category's cache folder and that a new home screen remembers it. They check that a bundled item
 * opens a screen with its category and drawable id, and that tapping while offline shows the
 * no-internet message and downloads nothing.
 */
package app.wallpapers.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.activity.Design_Activity;
import imagehost.ImageHost;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {
    private ImageHost host;
    private File natureDir;

    @Before
    public void setUp() throws Exception {
        host = ImageHost.start();
        Context app = RuntimeEnvironment.getApplication();
        // The folder under the app's external files directory where the nature page's downloads
        // are expected, in images and icons subfolders.
        natureDir = new File(app.getExternalFilesDir(null), "Background Changer For Photos/.nature");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static BackgroundsFragment page(Design_Activity home, int index) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        // Idling the main looper lets the pager create and attach the page before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (BackgroundsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static void tapCell(BackgroundsFragment fragment, int position) {
        RecyclerView grid = fragment.getView().findViewById(R.id.bgs_recyclerView);
        // Scrolling and idling lay out the cell, so its view holder exists to be clicked.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void categoryGridListsAdBundledAndRemoteItems() {
        Design_Activity home = Robolectric.buildActivity(Design_Activity.class).setup().get();
        ArrayList<WallpaperItem> nature = page(home, 0).getItems();
        // The nature page lists 25 items: the first has no icon, the second is local, and the
        // sixth is remote with its icon URL.
        assertEquals(25, nature.size());
        assertNull(nature.get(0).getIcon());
        assertFalse(nature.get(1).isDownloadRequired());
        assertTrue(nature.get(5).isDownloadRequired());
        assertEquals("https://cdn.example/nature/nature_5ic.jpg", nature.get(5).getIcon());

        ArrayList<WallpaperItem> galaxy = page(home, 1).getItems();
        // Galaxy lists 17 items, and the ninth has no icon.
        assertEquals(17, galaxy.size());
        assertNull(galaxy.get(8).getIcon());
    }

    @Test
    public void downloadingARemoteBackgroundMakesItReady() throws Exception {
        Design_Activity home = Robolectric.buildActivity(Design_Activity.class).setup().get();
        BackgroundsFragment nature = page(home, 0);
        tapCell(nature, 5);
        WallpaperItem item = nature.getItems().get(5);
        // Polls for up to 10 seconds, idling the main looper every 50 ms so that results posted
        // from the download reach the item.
        for (long end = System.currentTimeMillis() + 10000; item.isDownloadRequired() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(item.isDownloadRequired());
        File image = new File(natureDir, "images/nature_5.jpg");
        assertTrue(image.length() > 0);
        // The item now points at the downloaded file's absolute path.
        assertEquals(image.getAbsolutePath(), item.getImage());
        assertTrue(new File(natureDir, "icons/nature_5ic.jpg").exists());

        // A new home screen lists the cached background as local.
        Design_Activity again = Robolectric.buildActivity(Design_Activity.class).setup().get();
        WallpaperItem cached = page(again, 0).getItems().get(5);
        assertFalse(cached.isDownloadRequired());
        assertEquals(image.getAbsolutePath(), cached.getImage());
    }

    @Test
    public void bundledSceneryItemOpensItsOwnImage() {
        // Granting the media-images permission lets the permission check pass before the next
        // screen is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Design_Activity home = Robolectric.buildActivity(Design_Activity.class).setup().get();
        tapCell(page(home, 20), 1);
        // The tap starts an activity for a result, and its extras carry the category and the
        // drawable id as a string.
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("Scenery", gallery.getStringExtra("category"));
        assertEquals(String.valueOf(R.drawable.scenery_1), gallery.getStringExtra("resource"));
    }

    @Test
    public void downloadingOfflineOnlySaysSo() {
        Design_Activity home = Robolectric.buildActivity(Design_Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info means no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BackgroundsFragment nature = page(home, 0);
        tapCell(nature, 5);
        assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // The item stays remote and no image file is written.
        assertTrue(nature.getItems().get(5).isDownloadRequired());
        assertFalse(new File(natureDir, "images/nature_5.jpg").exists());
    }
}
