/*
 * Robolectric tests for MainActivity1, opened as EraseActivity would open it: a saved cut-out
 * path, a bundled drawable id as the background, category "Nature" and position 0. start writes
 * the cut-out, builds a visible activity and waits until the cut-out view is placed. Each test
 * then drives the screen: Done leads to FiltersActivity, grid taps use bundled and hosted
 * backgrounds, downloads go back to Design_Activity, and there are cases for offline taps,
 * per-page folders, an undecodable download and a picked photo. Async work is awaited with
 * MainLooper.waitFor, and tests that need downloads start ImageHost and stop it in finally. save,
 * background, colourOf, tap and cell are the helpers the tests share.
 */
package galsavio.background_changer_photos.activity;

import static galsavio.background_changer_photos.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import java.util.ArrayList;

import app.wallpapers.grid.BackgroundsFragment;
import app.wallpapers.grid.WallpaperGridFragment;
import app.wallpapers.grid.WallpaperItem;
import galsavio.background_changer_photos.PhotoGroup;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.TabPagerAdapter;
import imagehost.ImageHost;

/**
 * The compose screen as EraseActivity opens it: the cut-out on a background, background changes
 * from the grid (bundled and downloaded) and from a picked photo, Done to the filters screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeScreenTest {
    /**
     * Fully opaque, so the saved image must show exactly this value wherever the cut-out covers
     * the background, with no blending.
     */
    private static final int BLUE = 0xFF2244CC;
    /**
     * Built by start before each test. gridChangesBackgroundFromBundledAndDownloadedItems calls
     * start again, which replaces it.
     */
    private MainActivity1 activity;

    @Before
    public void start() throws Exception {
        // the cut-out: transparent with an opaque blue square in the middle
        Bitmap cutOut = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        // The square spans x 50 to 149 and y 100 to 199, so the bitmap centre (100, 150) is blue.
        // The new bitmap starts fully transparent, so everything else lets the background through.
        for (int x = 50; x < 150; x++) for (int y = 100; y < 200; y++) cutOut.setPixel(x, y, BLUE);
        // The drawable id is passed as a string under "resource".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity1.class)
                .putExtra("position", 0).putExtra("path", save(cutOut, "erase_image.png").getAbsolutePath())
                .putExtra("resource", "" + R.drawable.nature_11).putExtra("category", "Nature");
        // visible() makes the views get laid out, so later widths and pixel reads are non-zero.
        activity = Robolectric.buildActivity(MainActivity1.class, intent).setup().visible().get();
        RelativeLayout imageAdd = activity.findViewById(R.id.image_add);
        // The cut-out view is added to image_add after setup returns, so each test starts once it
        // has its one child.
        waitFor(() -> imageAdd.getChildCount() == 1);
    }

    @Test
    public void placesCutOutOnBackgroundAndDoneOpensFilters() throws Exception {
        activity.findViewById(R.id.done_for).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent in place for the getNextStartedActivity call that follows.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(FiltersActivity.class.getName(), started.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(started.getStringExtra("saved_image_path"));
        // The saved composite takes its width from checkered_relative. Its centre is the blue
        // square, and (1,1) falls on the transparent part, so it shows the nature_11 background.
        assertEquals(activity.findViewById(R.id.checkered_relative).getWidth(), saved.getWidth());
        assertEquals(BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertEquals(colourOf(R.drawable.nature_11), saved.getPixel(1, 1));
    }

    @Test
    public void gridChangesBackgroundFromBundledAndDownloadedItems() throws Exception {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        WallpaperGridFragment page = (WallpaperGridFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView grid = page.getView().findViewById(R.id.bgs_recyclerView);
        // The first page holds 24 items. Position 1 is bundled, and the check right after the
        // click needs no wait, so the background changes at once.
        assertEquals(24, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(colourOf(R.drawable.nature_12), background().getPixel(1, 1));

        ImageHost host = ImageHost.start();
        try {
            // Position 4 is downloaded from the host, so the test polls until the background's
            // pixel matches the hosted file's pixel.
            grid.findViewHolderForAdapterPosition(4).itemView.performClick();
            Bitmap hosted = BitmapFactory.decodeFile("stubs/image-host/nature/nature_5.jpg");
            waitFor(() -> background().getPixel(1, 1) == hosted.getPixel(1, 1));
        } finally {
            host.stop();
        }
        activity.onBackPressed();
        // Back returns RESULT_OK with the download list, whose first group is "Nature".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<PhotoGroup> groups = (ArrayList<PhotoGroup>) shadowOf(activity).getResultIntent().getSerializableExtra("download_item_list");
        assertEquals("Nature", groups.get(0).getTitle());

        // a new compose screen lists the downloaded item as ready, from the cached icon
        start();
        pager = activity.findViewById(R.id.view_pager);
        page = (WallpaperGridFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(0);
        // After reopening, position 4 (downloaded above) no longer needs a download, while
        // position 5 still does.
        assertEquals(24, page.items.size());
        assertFalse(page.items.get(4).isDownloadRequired());
        assertTrue(page.items.get(5).isDownloadRequired());
    }

    @Test
    public void downloadsWithAndWithoutForegroundKeepTheirOwnOnTheHomeGrid() throws Exception {
        // One grey bitmap serves as every file; only the paths are compared later.
        Bitmap plain = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        plain.eraseColor(0xFF808080);
        // Sized 9 so that index i matches grid position i; indices 0 to 5 stay unused.
        String[] images = new String[9], foregrounds = new String[9];
        for (int i = 6; i <= 8; i++) {
            images[i] = save(plain, "nature_" + i + ".jpg").getAbsolutePath();
            // the middle download has no foreground and goes into the category the first one made
            foregrounds[i] = i == 7 ? null : save(plain, "nature_" + i + "fg.png").getAbsolutePath();
            // For i = 7 the foreground argument is null, so the home grid must keep null there
            // too.
            activity.saveForegroundImages(true, save(plain, "nature_" + i + "ic.jpg").getAbsolutePath(), images[i], foregrounds[i], "Nature");
        }
        activity.onBackPressed();
        ArrayList<PhotoGroup> groups = (ArrayList<PhotoGroup>) shadowOf(activity).getResultIntent().getSerializableExtra("download_item_list");

        // the list comes back to the home screen, whose grid takes each item's paths by index
        Design_Activity home = Robolectric.buildActivity(Design_Activity.class).setup().get();
        // The list is handed to the home screen directly, in place of an activity result.
        home.onDownloadItems(groups);
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Page 0 of the home pager is the Nature grid. Positions 6 to 8 must carry exactly the
        // paths saved above.
        ArrayList<WallpaperItem> nature = ((BackgroundsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getItems();
        for (int i = 6; i <= 8; i++) {
            assertEquals(images[i], nature.get(i).getImage());
            assertEquals(foregrounds[i], nature.get(i).getForeground());
        }
    }

    @Test
    public void remoteItemOfflineIsRefused() {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the remote item at position 4 is refused with a toast, and no
        // host is needed.
        shadowOf(network).setActiveNetworkInfo(null);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        WallpaperGridFragment page = (WallpaperGridFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView grid = page.getView().findViewById(R.id.bgs_recyclerView);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(page.items.get(4).isDownloadRequired());
    }

    @Test
    public void profilePicAndChristmasDownloadsKeepToTheirOwnFolders() throws Exception {
        ImageHost host = ImageHost.start();
        try {
            // Pages 15 and 16 are each shown in turn and their cell 2 is tapped. The test waits
            // until the item counts as downloaded, then checks its image's grandparent folder: for
            // ".../.christmas/x/f.jpg" that is ".christmas".
            for (int index : new int[]{15, 16}) {
                WallpaperGridFragment page = tap(index, 2);
                waitFor(() -> !page.items.get(2).isDownloadRequired());
                File folder = new File(page.items.get(2).getImage()).getParentFile().getParentFile();
                assertEquals(index == 15 ? ".profile_pic" : ".christmas", folder.getName());
            }
        } finally {
            host.stop();
        }
    }

    @Test
    public void imageThatDoesNotDecodeLeavesTheItemToDownload() throws Exception {
        // The folder holds a nature_5.jpg of plain text bytes next to a real icon copied from the
        // stub folder.
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "host/nature");
        root.mkdirs();
        Files.write(new File(root, "nature_5.jpg").toPath(), "not an image".getBytes());
        Files.copy(new File("stubs/image-host/nature/nature_5ic.jpg").toPath(), new File(root, "nature_5ic.jpg").toPath());
        // Set before ImageHost.start with the folder's parent, cache/host, and cleared in finally
        // so it does not carry into later tests.
        System.setProperty("imagehost.root", root.getParent());
        ImageHost host = ImageHost.start();
        try {
            WallpaperGridFragment page = tap(0, 4);
            // The tap opens a dialog; the test waits for it to close before checking the item.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(page.items.get(4).isDownloadRequired());
            // The item keeps its remote URL and stays marked for download.
            assertEquals("https://cdn.example/nature/nature_5.jpg", page.items.get(4).getImage());
        } finally {
            host.stop();
            System.clearProperty("imagehost.root");
        }
    }

    /** Shows the grid page at index and taps its cell at position. */
    private WallpaperGridFragment tap(int index, int position) throws Exception {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Selecting the page makes the pager create it. Its view and grid cells come later, so the
        // test waits for both before clicking.
        pager.setCurrentItem(index);
        WallpaperGridFragment page = (WallpaperGridFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> page.getView() != null && cell(page, position) != null);
        cell(page, position).itemView.performClick();
        return page;
    }

    private static RecyclerView.ViewHolder cell(WallpaperGridFragment page, int position) {
        // Gives null while the position has no laid-out holder, which is why tap polls for it.
        return ((RecyclerView) page.getView().findViewById(R.id.bgs_recyclerView)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickedPhotoBecomesTheBackground() throws Exception {
        activity.findViewById(R.id.gallery_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The gallery is started for a result with request code 101.
        assertEquals(101, pick.requestCode);
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF33AA33);
        Uri uri = Uri.fromFile(save(photo, "picked.png"));
        // The result carries the picked file's URI as a string under "img_uri"; the green
        // background then shows at (1,1).
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("img_uri", uri.toString()));
        waitFor(() -> background().getPixel(1, 1) == 0xFF33AA33);
    }

    private Bitmap background() {
        ImageView view = activity.findViewById(R.id.imageView);
        // Assumes the image view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int colourOf(int drawable) {
        // Reads the same pixel (1,1) that the tests read from the shown or saved background.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(1, 1);
    }

    private static File save(Bitmap bitmap, String name) throws Exception {
        // Writes PNG bytes whatever the name's extension, so the ".jpg" files made here are PNGs
        // too. An existing file is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
