/*
 * Tests StickersActivity as a plain intent opens it: open() starts it and waits for the tab strip
 * to become visible, tabs() joins the pager's page titles, grid() lays out the current page's
 * RecyclerView so its holders exist, and cell() finds a view inside one of them. The tests pick
 * built-in and downloaded stickers and check the result intent, download a pack from an ImageHost
 * started on a local port, cut the connection mid-file, refuse a download without network, and
 * prefill the sticker folders with storePacksExcept(). Worker threads post back to the paused main
 * looper, so every wait runs that looper by hand. tearDown stops any host a test started.
 */
package galsavio.background_changer_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import imagehost.ImageHost;

/**
 * The sticker picker as the filters screen opens it: a plain intent, started for result.
 */
@RunWith(RobolectricTestRunner.class)
public class StickersPickerTest {
    /**
     * Null in tests that start no host; tearDown checks for that.
     */
    private ImageHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    private StickersActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<StickersActivity> controller =
                Robolectric.buildActivity(StickersActivity.class, new Intent(context, StickersActivity.class)).setup();
        StickersActivity activity = controller.get();
        // The tab strip turns visible once the picker has built its pages, so the activity
        // returned is ready to inspect.
        waitFor(() -> activity.findViewById(R.id.tabs).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Runs the main looper until the condition holds; worker tasks post back to it. */
    private static void waitFor(BooleanSupplier condition) {
        // The 10 s deadline is on the real clock; each round advances the looper by 10 ms and
        // sleeps 10 ms so worker threads can finish and post.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // Once the condition holds, anything else already due is run, so follow-up tasks posted
        // alongside the result have happened too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tabs(StickersActivity activity) {
        PagerAdapter adapter = ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        StringBuilder titles = new StringBuilder();
        // Titles are joined with commas and no spaces, for example GENERAL,DOWNLOAD.
        for (int i = 0; i < adapter.getCount(); i++) titles.append(i == 0 ? "" : ",").append(adapter.getPageTitle(i));
        return titles.toString();
    }

    /** The grid of the page on screen, laid out. */
    private static RecyclerView grid(StickersActivity activity, int id) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Running the looper first lets the pager attach the fragment for the current item, so its
        // view exists to search.
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView grid = page.findViewById(id);
        // Without a measure and layout the RecyclerView has bound no holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static View cell(RecyclerView grid, int position, int id) {
        // Only positions laid out by grid() have a holder; any other position throws here.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Puts every hosted pack's files into its sticker folder, as finished downloads leave them, except the pack skipped. */
    private static void storePacksExcept(String skipped) throws Exception {
        // Each pack folder feeds the category whose lower-cased name starts with the pack's first
        // three letters: birthday_1 maps to .BirthdayStickers and flowers to .FlowerStickers.
        File root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Background Changer For Photos");
        for (File pack : new File("stubs/image-host/example-bucket").listFiles()) {
            if (pack.getName().equals(skipped)) continue;
            for (String name : "Animal Birthday Cap Character Crown Expression Feather Fire Flower Fruits GoodMorning Love Mustache Smiley Spectacles Tattoo".split(" ")) {
                if (!name.toLowerCase().startsWith(pack.getName().substring(0, 3))) continue;
                File folder = new File(root, "." + name + "Stickers");
                folder.mkdirs();
                // Files.copy without REPLACE_EXISTING throws if a file of that name is already in
                // the folder.
                for (File file : pack.listFiles()) Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
            }
        }
    }

    @Test
    public void pickingABuiltInStickerReturnsItsIndex() {
        StickersActivity activity = open();
        assertEquals("GENERAL,DOWNLOAD", tabs(activity));
        RecyclerView general = grid(activity, R.id.sticker_grid);
        // The GENERAL tab shows 60 built-in stickers.
        assertEquals(60, general.getAdapter().getItemCount());

        cell(general, 2, R.id.main).performClick();

        // Picking finishes the activity with RESULT_OK; the built-in tab reports itself as
        // stickerTab, the clicked position and some path.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("stickerTab", result.getStringExtra("fromWhichTab"));
        assertEquals(2, result.getIntExtra("clickPosition", -1));
        assertTrue(result.getStringExtra("path") != null);
    }

    @Test
    public void downloadedPackGetsItsTabAndGivesTheFilePath() throws Exception {
        host = ImageHost.start();
        StickersActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView packs = grid(activity, R.id.gridview);
        // With nothing stored, the DOWNLOAD tab offers 24 packs; cell 0 is the birthday pack, as
        // the folder checked below shows.
        assertEquals(24, packs.getAdapter().getItemCount());

        cell(packs, 0, R.id.rl_griditem_creation).performClick();
        // A dialog stays up while the download runs and is gone once the BIRTHDAY tab has been
        // inserted before DOWNLOAD.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> tabs(activity).equals("GENERAL,BIRTHDAY,DOWNLOAD"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        File folder = new File(activity.getExternalFilesDir(null), "Background Changer For Photos/.BirthdayStickers");
        for (int i = 1; i <= 6; i++) assertTrue(new File(folder, i + ".png").length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // After 100 ms of looper time the pager stands on the new tab at index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView birthday = grid(activity, R.id.sticker_grid);
        assertEquals(6, birthday.getAdapter().getItemCount());

        cell(birthday, 0, R.id.main).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // A downloaded tab reports its folder name without the leading dot, and the path is the
        // absolute path of the picked file.
        assertEquals("BirthdayStickers", result.getStringExtra("fromWhichTab"));
        assertEquals(0, result.getIntExtra("clickPosition", -1));
        assertEquals(new File(folder, "1.png").getAbsolutePath(), result.getStringExtra("path"));
    }

    @Test
    public void rotationRebuildsTheTabsWithThePacksOffered() {
        ActivityController<StickersActivity> controller = Robolectric.buildActivity(StickersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StickersActivity.class)).setup();
        waitFor(() -> controller.get().findViewById(R.id.tabs).getVisibility() == View.VISIBLE);

        // recreate() destroys the activity and builds a new one as a rotation would, so the new
        // instance must be awaited on its own and must offer the same tabs and 24 packs.
        controller.recreate();
        StickersActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.tabs).getVisibility() == View.VISIBLE);

        assertEquals("GENERAL,DOWNLOAD", tabs(activity));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals(24, grid(activity, R.id.gridview).getAdapter().getItemCount());
    }

    @Test
    public void connectionDroppedMidFileLeavesNoPartAndTheNextTryFetchesIt() throws Exception {
        // Each answer announces a 1000-byte chunk, sends 100 bytes of it and hangs up.
        ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread server = new Thread(() -> {
            try {
                while (true) {
                    try (Socket socket = dropping.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        // Reads request lines until the blank line that ends the headers; the
                        // request itself is ignored.
                        while (!request.readLine().isEmpty()) { }
                        OutputStream out = socket.getOutputStream();
                        out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3e8\r\n".getBytes());
                        // 100 zero bytes are sent, then try-with-resources closes the socket,
                        // cutting the chunk short.
                        out.write(new byte[100]);
                        out.flush();
                    }
                }
            } catch (Exception e) { }
        });
        // As a daemon the thread cannot keep the test JVM alive after the tests end.
        server.setDaemon(true);
        server.start();
        System.setProperty("imagehost.port", String.valueOf(dropping.getLocalPort()));
        ImageHost.installRedirect();
        StickersActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        View pack = cell(grid(activity, R.id.gridview), 0, R.id.rl_griditem_creation);

        pack.performClick();
        // The dialog closes after the failed download, and none of the six files may exist, not
        // even a truncated one.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        dropping.close();

        File folder = new File(activity.getExternalFilesDir(null), "Background Changer For Photos/.BirthdayStickers");
        for (int i = 1; i <= 6; i++) assertFalse(new File(folder, i + ".png").exists());
        System.setProperty("imagehost.port", "0"); // a fresh port: the closed one may not be free again yet
        host = ImageHost.start();
        pack.performClick();
        waitFor(() -> tabs(activity).equals("GENERAL,BIRTHDAY,DOWNLOAD"));
        // The retry against the working host must reproduce each file at exactly the length of the
        // matching file in the birthday_1 pack folder.
        for (int i = 1; i <= 6; i++) assertEquals(new File("stubs/image-host/example-bucket/birthday_1/" + i + ".png").length(), new File(folder, i + ".png").length());
    }

    @Test
    public void downloadWithoutNetworkIsRefused() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the click must stop before any download: a
        // toast, no dialog, no file, and tabs unchanged and still visible.
        shadowOf(cm).setActiveNetworkInfo(null);
        StickersActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);

        cell(grid(activity, R.id.gridview), 0, R.id.rl_griditem_creation).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Internet not connected", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new File(activity.getExternalFilesDir(null), "Background Changer For Photos/.BirthdayStickers/1.png").exists());
        assertEquals("GENERAL,DOWNLOAD", tabs(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void secondPackMissingFromFullFoldersIsStillOffered() throws Exception {
        storePacksExcept("birthday_2");
        StickersActivity activity = open();
        // With every pack stored except birthday_2, all categories have tabs, yet DOWNLOAD remains
        // last because one pack is still missing.
        assertTrue(tabs(activity), tabs(activity).endsWith(",TATTOO,DOWNLOAD"));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(17);
        // Tab 17 is that DOWNLOAD tab, and it lists only the one missing pack.
        assertEquals(1, grid(activity, R.id.gridview).getAdapter().getItemCount());
    }

    @Test
    public void lastPackOfANewCategoryLeavesNoEmptyDownloadTab() throws Exception {
        storePacksExcept("flowers");
        host = ImageHost.start();
        StickersActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(16);
        cell(grid(activity, R.id.gridview), 0, R.id.rl_griditem_creation).performClick();
        waitFor(() -> tabs(activity).contains("FLOWER"));
        // Downloading the last missing pack adds a FLOWER tab at the end and removes DOWNLOAD,
        // leaving no empty tab; the folder then holds six files.
        assertTrue(tabs(activity), tabs(activity).endsWith(",TATTOO,FLOWER"));
        assertEquals(6, new File(activity.getExternalFilesDir(null), "Background Changer For Photos/.FlowerStickers").list().length);
    }
}
