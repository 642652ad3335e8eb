/*
 * Robolectric tests of the splash, home, gallery, creations, share and exit screens, following
 * each flow by capturing the intent a screen starts and building the next activity from it. Every
 * test starts from a freshly installed TestMediaStore, with Glide's cache dropped and
 * image-reading permission granted. Photos are added to the store as solid 8×8 bitmaps in a named
 * album with a given date. Work that finishes on background threads is waited for by settle and
 * awaitStarted, which alternate real sleeps with runs of the main looper. tap sends touches
 * through the window, so a view lying on top gets them first.
 */
package galsavio.background_changer_photos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.wallpapers.grid.BackgroundsFragment;
import fragments.MediaDetailFragment;
import galsavio.background_changer_photos.CreationsDisplay;
import galsavio.background_changer_photos.LoopingViewPager;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.SavedImage;
import galsavio.background_changer_photos.TestMediaStore;
import galsavio.background_changer_photos.exitpage.ExitActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * The Robolectric application, used to build intents and to grant or deny permissions.
     */
    private Application app;
    /**
     * The media store for the current test; setUp replaces it before each test.
     */
    private TestMediaStore media;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        media = TestMediaStore.install();
        Glide.tearDown(); // each test's photos reuse the same ids: drop the pictures an earlier test loaded
        // Granted by default; the permission test denies it again before opening home.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Lets worker threads finish and runs what they post to the main thread, delays included. */
    private static void settle(long millis) throws InterruptedException {
        // Each round sleeps 20 ms of real time so background threads progress, then advances the
        // looper 20 ms so delayed posts come due; settle(1000) runs about 50 rounds.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Peeks rather than pops, so the intent is still queued afterwards. It returns null on
     * timeout, which callers dereference at once, so a timeout shows up as an exception.
     */
    private static Intent awaitStarted(Activity from, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    private Design_Activity home() {
        Design_Activity home = Robolectric.buildActivity(Design_Activity.class).setup().get();
        // Runs what the home screen posted while starting, so its pages and drawer are ready.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private Uri photo(String album, int colour, long date) throws Exception {
        // A solid colour makes any pixel of the photo on screen comparable with the colour passed
        // in.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return media.addImage(album, bitmap, date);
    }

    /** A finger tap at the middle of a view, through the window, so what lies on top takes it. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates, the ones the decor view expects.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows 50 ms after DOWN, a short tap rather than a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers posted by the touch before the caller checks their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour on screen at the middle of a view. */
    private static int centre(View view) {
        // Draws the whole window, so views overlapping the target are included, as on screen.
        View root = view.getRootView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return shot.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    @Test
    public void startReachesHomeWithItsTabs() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Up to 15 seconds for the splash to start the next screen.
        Intent next = awaitStarted(splash, 15000);
        assertEquals(Design_Activity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's own intent, so home receives whatever extras the splash passed.
        Design_Activity home = Robolectric.buildActivity(Design_Activity.class, next).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // 22 category pages, from Nature at index 0 to Birthday at index 21.
        assertEquals(22, pager.getAdapter().getCount());
        assertEquals("Nature", pager.getAdapter().getPageTitle(0));
        assertEquals("Birthday", pager.getAdapter().getPageTitle(21));
        // Advances three seconds of looper time, so the splash's delayed finish comes due before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void drawerSharesTheAppAndOpensRateAndMorePages() {
        Design_Activity home = home();
        home.findViewById(R.id.share).performClick();
        // The share button wraps an ACTION_SEND in a chooser; the inner intent carries the store
        // link in its text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=galsavio.background_changer_photos"));

        home.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Both drawer links open ACTION_VIEW intents whose data is a string resource.
        assertEquals(home.getString(R.string.app_url), rate.getDataString());

        home.findViewById(R.id.more).performClick();
        assertEquals(home.getString(R.string.more_apps_url), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void pickedBackgroundOpensGalleryAndAPickedPhotoGoesToTheCutOut() throws Exception {
        // One photo in a non-app album; the gallery must list it.
        Uri picked = photo("Camera", Color.RED, 1000);
        Design_Activity home = home();
        ViewPager pager = home.findViewById(R.id.view_pager);
        BackgroundsFragment nature = (BackgroundsFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView grid = nature.getView().findViewById(R.id.bgs_recyclerView);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // Masking keeps the low 16 bits, so only the code itself is compared, whatever the upper
        // bits hold.
        assertEquals(115, gallery.requestCode & 0xffff);
        assertEquals("Nature", gallery.intent.getStringExtra("category"));
        // The category and position are those of the tapped grid item, the second in the Nature
        // page.
        assertEquals(1, gallery.intent.getIntExtra("position", -1));

        GalleryActivity galleryActivity = Robolectric.buildActivity(GalleryActivity.class, gallery.intent).setup().get();
        // Gives the gallery time to load the store's photos on its worker threads.
        settle(1000);
        RecyclerView photos = galleryActivity.findViewById(R.id.gridGallery);
        assertEquals(1, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_relative).performClick();

        ShadowActivity.IntentForResult erase = shadowOf(galleryActivity).getNextStartedActivityForResult();
        assertEquals(EraseActivity.class.getName(), erase.intent.getComponent().getClassName());
        assertEquals(116, erase.requestCode);
        // The cut-out screen gets the picked photo's URI as a string, together with the category.
        assertEquals(picked.toString(), erase.intent.getStringExtra("uri"));
        assertEquals("Nature", erase.intent.getStringExtra("category"));
    }

    @Test
    public void pickWithoutPermissionAsksThroughHomeAndThenOpensTheGallery() {
        // Denied before home opens, so tapping a background triggers a permission request.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Design_Activity home = home();
        ViewPager pager = home.findViewById(R.id.view_pager);
        BackgroundsFragment nature = (BackgroundsFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView grid = nature.getView().findViewById(R.id.bgs_recyclerView);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked.requestedPermissions[0]);
        // Popped so that the next started activity read below is the gallery.
        shadowOf(home).getNextStartedActivity(); // the system's permission prompt
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The grant is recorded in the shadow first, then the callback is delivered by hand.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryWithoutPhotosSaysSoAndKeepsItsStateOverARecreate() throws Exception {
        // Opens the gallery straight from an intent, with an empty store.
        Intent intent = new Intent(app, GalleryActivity.class).putExtra("from_main", false).putExtra("category", "Nature");
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        settle(500);
        GalleryActivity gallery = controller.get();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.textview_no_gallery_image).getVisibility());
        // No photos means no folders as well as the empty-gallery text.
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.folders_recycler_view)).getAdapter().getItemCount());
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The three keys the gallery writes on save; recreate below restores from them.
        assertTrue(state.containsKey("gridPosition") && state.containsKey("folderRecyclerViewState") && state.containsKey("albumPosition"));
        gallery = controller.recreate().get();
        settle(500);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.textview_no_gallery_image).getVisibility());
    }

    @Test
    public void creationsListTheAlbumAndOpenTheShareScreen() throws Exception {
        // Three photos in the app's album dated 1000, 2000 and 3000, and one in Camera that the
        // creations list must leave out.
        for (int i = 1; i <= 3; i++) photo(TestMediaStore.ALBUM, Color.BLUE, i * 1000L);
        photo("Camera", Color.RED, 5000);
        Design_Activity home = home();
        home.findViewById(R.id.creation_button).performClick();
        // Polls because the creations screen is started after work that runs off the click.
        Intent creations = awaitStarted(home, 5000);
        assertEquals(CreationsDisplay.class.getName(), creations.getComponent().getClassName());

        CreationsDisplay display = Robolectric.buildActivity(CreationsDisplay.class, creations).setup().get();
        settle(1000);
        RecyclerView grid = display.findViewById(R.id.creation_recycle);
        // Only the app album's three photos are listed.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.creations_card_view).performClick();

        ShadowActivity.IntentForResult share = shadowOf(display).getNextStartedActivityForResult();
        assertEquals(MyShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(12345, share.requestCode);
        // The first card tapped arrives as position 1, and the whole list of three travels with
        // it.
        assertEquals(1, share.intent.getIntExtra("position", 0));
        assertEquals(3, share.intent.getParcelableArrayListExtra("media_object_paths").size());
    }

    @Test
    public void creationsDeleteLongPressedPicturesThroughTheIcon() throws Exception {
        for (int i = 1; i <= 3; i++) photo(TestMediaStore.ALBUM, Color.BLUE, i * 1000L);
        // Made visible, so taps through the window reach the selection-mode icons.
        CreationsDisplay display = Robolectric.buildActivity(CreationsDisplay.class).setup().visible().get();
        settle(1000);
        RecyclerView grid = display.findViewById(R.id.creation_recycle);
        // one: deleted at once; the selection-mode icons keep their own taps
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.creations_card_view).performLongClick();
        settle(100);
        // Delivered through the window, so the delete icon over the list takes the tap.
        tap(display, display.findViewById(R.id.delete_pics));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        settle(300);
        // Both the list and the store lose the picture, without a system request.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, media.count(TestMediaStore.ALBUM));

        // several: the system asks once for all of them
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.creations_card_view).performLongClick();
        // A plain click while in selection mode adds the second picture to the selection.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.creations_card_view).performClick();
        settle(100);
        tap(display, display.findViewById(R.id.delete_pics));
        dialog.findViewById(R.id.yes).performClick();
        settle(300);
        // The screen has sent a system delete request with code 40047 instead of deleting
        // directly.
        assertEquals(40047, shadowOf(display).getLastIntentSenderRequest().requestCode);
        // The store is told to accept the request, and the screen's result is delivered by hand.
        media.confirmDeleteRequest();
        shadowOf(display).callOnActivityResult(40047, Activity.RESULT_OK, null);
        settle(300);
        // Both selected pictures are gone from the list and the store.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, media.count(TestMediaStore.ALBUM));
    }

    @Test
    public void creationsOfAnEmptyAlbumShowTheEmptyPicture() throws Exception {
        // Built with no intent and an empty album.
        CreationsDisplay display = Robolectric.buildActivity(CreationsDisplay.class).setup().get();
        settle(1000);
        assertEquals(View.VISIBLE, display.findViewById(R.id.no_images).getVisibility());
    }

    @Test
    public void shareScreenSharesAndDeletesThePicture() throws Exception {
        // A different colour per photo, so the picture at the pager's centre identifies which one
        // is shown.
        int[] colours = {Color.GREEN, Color.RED, Color.BLUE};
        ArrayList<SavedImage> saved = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            SavedImage image = new SavedImage();
            Uri uri = photo(TestMediaStore.ALBUM, colours[i - 1], i * 1000L);
            image.setPath(uri.toString());
            // dateAdded is taken from the URI's last path segment, so it follows the store's id.
            image.setDateAdded(Long.parseLong(uri.getLastPathSegment()));
            saved.add(image);
        }
        // Position 1 and the first picture as media_object, with the full list of three.
        Intent intent = new Intent(app, MyShareActivity.class)
                .putExtra("isFrom", false).putExtra("position", 1)
                .putExtra("media_object", saved.get(0)).putParcelableArrayListExtra("media_object_paths", saved);
        MyShareActivity share = Robolectric.buildActivity(MyShareActivity.class, intent).setup().visible().get();
        settle(500);

        // the pager shows the tapped picture, a swipe shows the next, a tap opens the full view
        ViewPager pager = share.findViewById(R.id.viewpager);
        // Checked first, because centre reads nothing useful from a view with no height.
        assertTrue(pager.isShown() && pager.getHeight() > 0);
        assertEquals(colours[0], centre(pager));
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        // Eight moves of a tenth of the width each, from 90% to 10% over 900 ms, a slow full-width
        // swipe to the left.
        for (int i = 1; i <= 8; i++) pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        settle(500);
        assertEquals(colours[1], centre(pager));
        // Jumps without animation, so the tap below lands on a settled page.
        pager.setCurrentItem(1, false);
        settle(300);
        tap(share, pager);
        // The tap opens the full view as a fragment in the activity's content frame; back closes
        // it again.
        assertTrue(share.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MediaDetailFragment);
        share.onBackPressed();
        settle(100);

        // The share and delete below are expected to act on the first picture.
        String shown = saved.get(0).getPath();
        share.findViewById(R.id.more_constraint_layout).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser's inner intent streams exactly the shown URI.
        assertEquals(Uri.parse(shown), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        settle(300);
        // Deleted directly, leaving two of the three in the store.
        assertEquals(2, media.count(TestMediaStore.ALBUM));

        share.onBackPressed();
        settle(300);
        // Leaving returns RESULT_OK with the deleted pictures, so the caller can update its own
        // list.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        ArrayList<SavedImage> deleted = shadowOf(share).getResultIntent().getParcelableArrayListExtra("deleted_list");
        assertEquals(shown, deleted.get(0).getPath());
    }

    @Test
    public void shareScreenKeepsItsDeletionsWhenTurned() throws Exception {
        ArrayList<SavedImage> saved = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            SavedImage image = new SavedImage();
            Uri uri = photo(TestMediaStore.ALBUM, Color.BLUE, i * 1000L);
            image.setPath(uri.toString());
            image.setDateAdded(Long.parseLong(uri.getLastPathSegment()));
            saved.add(image);
        }
        Intent intent = new Intent(app, MyShareActivity.class).putExtra("isFrom", false).putExtra("position", 1)
                .putExtra("media_object", saved.get(0)).putParcelableArrayListExtra("media_object_paths", saved);
        ActivityController<MyShareActivity> controller = Robolectric.buildActivity(MyShareActivity.class, intent).setup();
        // Lets the pager load before the first delete.
        settle(500);
        // one deleted at once, then the device turns
        controller.get().findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        settle(300);
        // Recreated after the first deletion, which must carry over.
        MyShareActivity share = controller.recreate().get();
        settle(500);
        // one the system asks for; the device turns while it asks, then the user says yes
        media.askBeforeDelete();
        share.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        settle(300);
        assertEquals(40045, shadowOf(share).getLastIntentSenderRequest().requestCode);
        // The screen is recreated while the request is pending, and its result goes to the new
        // instance.
        share = controller.recreate().get();
        settle(500);
        media.confirmDeleteRequest();
        shadowOf(share).callOnActivityResult(40045, Activity.RESULT_OK, null);
        settle(1000);
        // Both deletions are in effect: one of three pictures is left, and the pager shows one
        // indicator.
        assertEquals(1, media.count(TestMediaStore.ALBUM));
        assertEquals(1, ((LoopingViewPager) share.findViewById(R.id.viewpager)).getIndicatorCount());

        share.onBackPressed();
        settle(300);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // Both deletions, from before and after the recreates, are returned in deleted_list.
        assertEquals(2, shadowOf(share).getResultIntent().getParcelableArrayListExtra("deleted_list").size());
    }

    @Test
    public void olderCreationsScreenOpensWhenStorageCannotBeRead() throws Exception {
        // no storage mounted where the screen looks: its folder can be neither made nor listed
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("unmounted", "").toPath());
        MyCreationsActivity creations = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        // The screen opens anyway, with an empty grid and the no-image view shown.
        assertEquals(0, ((GridView) creations.findViewById(R.id.creations_gridview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.noImage).getVisibility());
    }

    @Test
    public void shareToAMissingAppSaysItIsNotInstalled() throws Exception {
        SavedImage image = new SavedImage();
        image.setPath(photo(TestMediaStore.ALBUM, Color.GREEN, 1000).toString());
        ArrayList<SavedImage> saved = new ArrayList<>();
        saved.add(image);
        Intent intent = new Intent(app, MyShareActivity.class).putExtra("isFrom", false).putExtra("position", 1)
                .putExtra("media_object", image).putParcelableArrayListExtra("media_object_paths", saved);
        MyShareActivity share = Robolectric.buildActivity(MyShareActivity.class, intent).setup().get();
        // The Facebook button only shows the toast, and no activity is started.
        share.findViewById(R.id.face_book_constraint_layout).performClick();
        assertEquals("Facebook is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void backOnHomeAsksAndLeaves() {
        Design_Activity home = home();
        // Back on home does not finish it; it starts the exit screen for a result.
        home.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());

        ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
        exitActivity.findViewById(R.id.exit_leave).performClick();
        assertTrue(exitActivity.isFinishing());
        // The exit screen's result code is handed back by hand with no data, and home then
        // finishes.
        shadowOf(home).receiveResult(exit.intent, shadowOf(exitActivity).getResultCode(), null);
        assertTrue(home.isFinishing());
    }
}
