/*
 * Shows one category of background pictures in a two-span grid, downloads chosen pictures into
 * per-category folders, and opens GalleryActivity for a picked one. onCreateView reads the
 * category from the arguments or from saved state, then sets the storage folders and bundled id
 * arrays for it. buildItemList merges bundled ids, remote URLs and files already cached into the
 * shared items list and inserts one native-ad slot, and setupRecycler hands that list to
 * WallpaperAdapter2. Clicks come back through onDownloadClick, which runs a background download
 * that rewrites the item in place, and onItemClick, which goes through a permission check and an
 * ad before starting GalleryActivity. The result arrives with request code 115 and is forwarded to
 * the host activity as PhotoGroup lists.
 */
package app.wallpapers.grid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import app.assets.BackgroundAssets;
import galsavio.background_changer_photos.BackgroundChangerForPhotosApplication;
import galsavio.background_changer_photos.PhotoGroup;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.StorageHelper;
import galsavio.background_changer_photos.activity.Design_Activity;
import galsavio.background_changer_photos.activity.GalleryActivity;
import network.NetworkChecker;
import permission.PermissionUtils;
import tasks.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class BackgroundsFragment extends Fragment implements WallpaperAdapter2.ItemClickListener
{

    /**
     * Remote background URLs chosen by buildItemList's first switch. buildItemList reads this
     * array with the same index i as iconUrls and foregroundUrls, so entry i of each array must
     * describe the same picture.
     */
    private String [] imageUrls;

    /**
     * Remote thumbnail URLs. buildItemList's loops run to this array's length, so imageUrls, and
     * foregroundUrls when set, need at least as many entries.
     */
    private String [] iconUrls;

    /**
     * Set only for Magazines, Spiral, Neon, Landscape, Drip, Inst and Birthday, and null for every
     * other category. An entry that does not contain "https" gives its item no foreground.
     */
    private String [] foregroundUrls;

    /**
     * Bundled picture ids, set per category in onCreateView. buildItemList pairs them by index
     * with iconIds and stores each as its decimal string through String.valueOf.
     */
    private int[] imageIds;

    /**
     * Set in onCreateView only for Christmas, Birthday, Spiral, Neon, Drip, Inst and Magazines.
     * When set, it must have an entry for every index of iconIds.
     */
    private int[] foregroundIds;

    /**
     * Its length decides how many bundled items buildItemList adds before any remote ones.
     */
    private int[] iconIds;
    /**
     * Built by setupRecycler and null before that. onPostExecute returns early while it is null.
     * applyResources receives an adapter from its caller instead of using this field.
     */
    public WallpaperAdapter2 adapter;

    /**
     * The "position" value from the arguments or saved state. It is sent to GalleryActivity as the
     * "position1" extra and saved again by onSaveInstanceState.
     */
    private int categoryPosition;
    private RecyclerView recyclerView;
    /**
     * Index in items where buildItemList puts the ad slot: 0 or 8 depending on the category. It
     * keeps 0 for a name neither switch knows. The same value is passed to the adapter.
     */
    private int insertIndex=0;
    /**
     * Key for every per-category switch. It is null until onCreateView reads the arguments or
     * saved state.
     */
    private String categoryName;
    /**
     * The category string from the latest item click, used as the "category" extra.
     */
    private String categoryTitle;
    /**
     * Position of the latest clicked item, kept so the permission-result callbacks can rebuild the
     * gallery intent.
     */
    private int itemPosition;

    /**
     * Static, so each call to newInstance overwrites it for every instance. The permission calls
     * in onRequestPermissionsResult and onItemClick go through the last activity passed in.
     */
    private static Design_Activity designActivity;

    /**
     * 290dp tall and full width, with margins set in onCreateView. It is handed to the adapter
     * together with itemLayoutParams.
     */
    private RelativeLayout.LayoutParams headerLayoutParams;

    /**
     * 100dp tall and full width, with no margins set here.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;

    /**
     * The single list the grid shows, including the ad slot. The same list object goes to
     * WallpaperAdapter2's constructor. onPostExecute changes entries in place and then notifies
     * the adapter by index, so indexes here must match adapter positions.
     */
    public final ArrayList<WallpaperItem>  items = new ArrayList<>();

    /**
     * Read from the arguments or saved state and written back by onSaveInstanceState. The grid's
     * span count in setupRecycler is fixed at 2.
     */
    private int columnCount;

    private File imagesDir;

    /**
     * Set only for Birthday, Spiral, Neon, Drip, Inst, Magazines and Landscape, and null for the
     * rest. buildItemList checks it for null before building foreground paths.
     */
    private File foregroundDir;

    /**
     * Folder whose ".jpg" names buildItemList lists to decide which remote items are already
     * cached.
     */
    private File iconsDir;

    /**
     * Resource string from the latest item click. The permission callbacks reuse it as the
     * "resource" extra.
     */
    private String resourceName;
    private String foregroundResource;

    /**
     * Non-null from creation until onPostExecute starts, or until onDestroyView cancels it. When
     * non-null, downloadItem skips building a new task.
     */
    private TaskRunner.BackgroundTask<Pair<String, String>> downloadTask;

    /**
     * Created in onCreateView as non-cancelable. downloadItem shows it before starting a task, and
     * onPostExecute dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * True only for ProfilePic after buildItemList's second switch, and passed to the adapter.
     */
    private boolean isProfilePic;
    /**
     * Assigned only inside doInBackground's failure paths.
     */
    private boolean downloadFailed;

    /**
     * Kept as a field, not a local, because onPostExecute reads it to learn where the foreground
     * was written. doInBackground sets it to null when the item has no foreground.
     */
    private File foregroundFile;
    /**
     * Fetched from AdManager in buildItemList, stored in the ad-slot item and passed to the
     * adapter. It stays null when no AdManager is available.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;
    /**
     * onDestroy calls destroy() on it when it is non-null.
     */
    private com.google.android.gms.ads.nativead.NativeAd bottomNativeAd;

    /**
     * Sets nothing on the new fragment beyond the static activity. onCreateView takes category_name,
     * columns and position from the arguments the caller sets.
     */
    public static BackgroundsFragment newInstance(Design_Activity activity)
    {
        designActivity= activity;
        return new BackgroundsFragment();
    }

    /**
     * Taken from the application's ad helper in buildItemList and cleared in onDestroy.
     */
    private AdManager adManager;

    /**
     * FilenameFilter used through a method reference, so it ignores dir. The match is
     * case-sensitive on the ".jpg" suffix only: "bg12.jpg" passes, "bg12.JPG" and "bg12.png" do
     * not.
     */
    private static boolean isJpgFile(File dir, String name) {
        return name.endsWith(".jpg");
    }

    /**
     * Downloads the item's background, thumbnail and optional foreground into this category's
     * folders. When all writes succeed, it turns the item at position into a local one. The
     * position is an index into items, so it counts the ad slot like the adapter does.
     */
    private void downloadItem(WallpaperItem item,int position)
    {
        try {
            item.getImage();
            if(downloadTask==null) {
                // The dialog is shown only when it is not already on screen, so a repeated click
                // does not show it twice.
                if(progressDialog!=null && !progressDialog.isShowing())
                    progressDialog.show();
                // The task returns a Pair of icon path and image path on success, or null after
                // any failure.
                downloadTask = new TaskRunner.BackgroundTask<Pair<String, String>>() {
                    @Override
                    public Pair<String, String> doInBackground() {
                        Bitmap imageBitmap;
                        Bitmap iconBitmap;
                        Bitmap foregroundBitmap;
                        FileOutputStream fos = null;
                        File imgFile = null, iconFile = null;
                        try {
                            // decodeStream returns null for data that is not a picture. The
                            // compress call below then throws, the inner catch deletes the partial
                            // file, and the error is rethrown.
                            try (InputStream in = new URL(item.getImage()).openStream()) {
                                imageBitmap = BitmapFactory.decodeStream(in);
                            }
                            imagesDir.mkdirs();
                            // The local name is the URL text after the last '/': a URL ending in
                            // "a/b/bg12.jpg" is saved as imagesDir/bg12.jpg. The original
                            // extension is kept even though the bytes are PNG, which is what lets
                            // isJpgFile find cached icons later.
                            imgFile = new File(imagesDir, item.getImage().substring(item.getImage().lastIndexOf("/") + 1));
                            // Removes an earlier copy with the same name before writing the new
                            // one.
                            if (imgFile.exists()) {
                                imgFile.delete();
                            }
                            try {
                                fos = new FileOutputStream(imgFile);
                                // PNG is lossless, so Android ignores the quality argument of 100
                                // for this format.
                                imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                if (imgFile.exists()) {
                                    downloadFailed = imgFile.delete();
                                }
                                // Passed on to the outer catch, so no paths are returned.
                                throw exception;
                            } finally {
                                // One fos variable serves all three writes. Each finally closes
                                // the stream before the next write assigns a new one.
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The thumbnail goes through the same decode, delete, write and close
                            // steps as the background, into iconsDir.
                            try (InputStream in = new URL(item.getIcon()).openStream()) {
                                iconBitmap = BitmapFactory.decodeStream(in);
                            }
                            iconsDir.mkdirs();
                            iconFile = new File(iconsDir, item.getIcon().substring(item.getIcon().lastIndexOf("/") + 1));
                            if (iconFile.exists()) {
                                iconFile.delete();
                            }
                            try {
                                fos = new FileOutputStream(iconFile);
                                iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                if (iconFile.exists()) {
                                    downloadFailed = iconFile.delete();
                                }
                                throw exception;
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Only items with a foreground URL download a third file. For the
                            // others foregroundFile is set to null, so onPostExecute clears the
                            // item's foreground.
                            if (item.getForeground() != null) {
                                try (InputStream in = new URL(item.getForeground()).openStream()) {
                                    foregroundBitmap = BitmapFactory.decodeStream(in);
                                }
                                foregroundDir.mkdirs();
                                foregroundFile = new File(foregroundDir, item.getForeground().substring(item.getForeground().lastIndexOf("/") + 1));
                                if (foregroundFile.exists()) {
                                    foregroundFile.delete();
                                }
                                try {
                                    fos = new FileOutputStream(foregroundFile);
                                    foregroundBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    if (foregroundFile.exists()) {
                                        downloadFailed = foregroundFile.delete();
                                    }
                                    throw exception;
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else
                                foregroundFile = null;
                        } catch (Exception e) {
                            // Files are removed only when the background file was already created.
                            // If the first URL fails to open, imgFile is still null, so nothing is
                            // deleted and downloadFailed is left as it was. If the thumbnail
                            // fails, the background written earlier is deleted here.
                            if (imgFile != null && imgFile.exists()) {
                                imgFile.delete();

                                if (iconFile != null && iconFile.exists()) {
                                    iconFile.delete();
                                }
                                if (foregroundFile != null && foregroundFile.exists()) {
                                    foregroundFile.delete();
                                }
                                downloadFailed = true;
                            }
                            e.printStackTrace();
                            return null;
                        }
                        // The order matters: onPostExecute reads first as the icon path and second
                        // as the image path.
                        return new Pair<>(iconFile.getAbsolutePath(), imgFile.getAbsolutePath());
                    }

                    @Override
                    public void onPostExecute(Pair<String, String> result) {
                        try {
                            downloadTask=null;
                            if(progressDialog!=null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            if (result.first == null || result.second == null)
                                return;
                            if (adapter == null)
                                return;
                            // Uses the position captured at click time. If items has been rebuilt
                            // since then, this index refers to whatever entry is there now.
                            WallpaperItem itemAtPosition = items.get(position);
                            itemAtPosition.setDownloaded(true);
                            itemAtPosition.setImage(getString(R.string.empty));
                            itemAtPosition.setForeground(getString(R.string.empty));
                            // Local paths are stored in the fields that held URLs, so the same
                            // item now points at files in imagesDir and iconsDir.
                            itemAtPosition.setDownloadRequired(false);
                            itemAtPosition.setIcon(result.first);
                            itemAtPosition.setImage(result.second);
                            if (foregroundFile != null)
                                itemAtPosition.setForeground(foregroundFile.getAbsolutePath());
                            else
                                itemAtPosition.setForeground(null);
                            // Only this one row is redrawn. The list object is shared with the
                            // adapter, so the changes above are already visible to it.
                            adapter.notifyItemChanged(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }

            // Runs whichever task downloadTask holds. doInBackground produces the Pair and
            // onPostExecute applies it.
            TaskRunner.execute(downloadTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preconditions: categoryName is non-null (a String switch throws NullPointerException on
     * null), and onCreateView has already set iconsDir, imagesDir and the category's asset id arrays.
     * An unmatched name leaves the URL arrays null, so only the ad slot is added.
     */
    private void buildItemList()
    {
        // When there is no AdManager, nativeAd keeps its previous value, which is null on first
        // use, and the ad slot is still added.
        adManager= BackgroundChangerForPhotosApplication.getInstance().getAdHelper().getAdManager();

        if(adManager!=null)
            nativeAd=adManager.getNativeAd();

        // Picks the remote URL arrays. Christmas gets no foregroundUrls here even though
        // onCreateView gives it foregroundIds.
        switch (categoryName)
        {
            case "Galaxy":
                imageUrls= BackgroundAssets.galaxyUrls;
                iconUrls=BackgroundAssets.galaxyIconUrls;
                break;

            case "Street":
                imageUrls=BackgroundAssets.streetUrls;
                iconUrls=BackgroundAssets.streetIconUrls;
                break;

            case "Window":
                imageUrls=BackgroundAssets.windowUrls;
                iconUrls=BackgroundAssets.windowIconUrls;
                break;

            case "Moto":
                imageUrls=BackgroundAssets.motoUrls;
                iconUrls=BackgroundAssets.motoIconUrls;
                break;

            case "Animal":
                imageUrls=BackgroundAssets.animalUrls;
                iconUrls=BackgroundAssets.animalIconUrls;
                break;

            case "Architecture":
                imageUrls=BackgroundAssets.architectureUrls;
                iconUrls=BackgroundAssets.architectureIconUrls;
                break;

            case "Devotional":
                imageUrls=BackgroundAssets.devotionalUrls;
                iconUrls=BackgroundAssets.devotionalIconUrls;
                break;

            case "Christmas":
                imageUrls=BackgroundAssets.christmasBackgroundUrls;
                iconUrls=BackgroundAssets.christmasIconUrls;
                break;

            case "Halloween":
                imageUrls=BackgroundAssets.halloweenUrls;
                iconUrls=BackgroundAssets.halloweenIconUrls;
                break;

            case "ProfilePic":
                imageUrls=BackgroundAssets.profilePicUrls;
                iconUrls=BackgroundAssets.profilePicIconUrls;
                break;

            case "Spring":
                imageUrls=BackgroundAssets.springUrls;
                iconUrls=BackgroundAssets.springIconUrls;
                break;

            case "Scenery":
                imageUrls=BackgroundAssets.sceneryUrls;
                iconUrls=BackgroundAssets.sceneryIconUrls;
                break;

            case "Nature":
                imageUrls=BackgroundAssets.natureUrls;
                iconUrls=BackgroundAssets.natureIconUrls;
                break;

            case "Art":
                imageUrls=BackgroundAssets.artUrls;
                iconUrls=BackgroundAssets.artIconUrls;
                break;

            case "Magazines":
                imageUrls=BackgroundAssets.magazineBackgroundUrls;
                foregroundUrls=BackgroundAssets.magazineForegroundUrls;
                iconUrls=BackgroundAssets.magazineIconUrls;
                break;

            case "Spiral":
                imageUrls=BackgroundAssets.spiralBackgroundUrls;
                foregroundUrls=BackgroundAssets.spiralForegroundUrls;
                iconUrls=BackgroundAssets.spiralIconUrls;
                break;

            case "Neon":
                imageUrls=BackgroundAssets.neonBackgroundUrls;
                foregroundUrls=BackgroundAssets.neonForegroundUrls;
                iconUrls=BackgroundAssets.neonIconUrls;
                break;

            case "Landscape":
                imageUrls=BackgroundAssets.landscapeBackgroundUrls;
                foregroundUrls=BackgroundAssets.landscapeForegroundUrls;
                iconUrls=BackgroundAssets.landscapeIconUrls;
                break;

            case "Drip":
                imageUrls=BackgroundAssets.dripBackgroundUrls;
                foregroundUrls=BackgroundAssets.dripForegroundUrls;
                iconUrls=BackgroundAssets.dripIconUrls;
                break;

            case "Inst":
                imageUrls=BackgroundAssets.instaBackgroundUrls;
                foregroundUrls=BackgroundAssets.instaForegroundUrls;
                iconUrls=BackgroundAssets.instaIconUrls;
                break;

            case "Building":
                imageUrls=BackgroundAssets.buildingUrls;
                iconUrls=BackgroundAssets.buildingIconUrls;
                break;

            case "Birthday":
                imageUrls=BackgroundAssets.birthdayBackgroundUrls;
                foregroundUrls=BackgroundAssets.birthdayForegroundUrls;
                iconUrls=BackgroundAssets.birthdayIconUrls;
                break;
        }

        // Clearing first means a second call rebuilds the list instead of appending duplicates.
        items.clear();

        // imageUrls is null only for a name no case matched. In that case the list holds nothing
        // but the ad slot.
        if(imageUrls!=null) {

            // Bundled pictures come first, each stored as the decimal string of its id with no
            // download needed. The index i also reads imageIds and foregroundIds, so those arrays
            // must be at least as long as iconIds.
            if(iconIds!=null && iconIds.length>0) {
                for (int i = 0; i < iconIds.length; i++) {
                    WallpaperItem item = new WallpaperItem();
                    item.setIcon(String.valueOf(iconIds[i]));
                    item.setImage(String.valueOf(imageIds[i]));
                    if(foregroundIds!=null && foregroundIds.length>0)
                        item.setForeground(String.valueOf(foregroundIds[i]));
                    item.setDownloadRequired(false);
                    items.add(item);
                }
            }

            // File.list returns null when iconsDir is not a readable folder. That case is handled
            // like an empty folder.
            String[] icons = iconsDir.list(BackgroundsFragment::isJpgFile);
            // With nothing cached, every remote picture becomes an item that needs a download.
            if (icons == null || icons.length == 0) {
                for (int i = 0; i < iconUrls.length; i++) {
                    WallpaperItem item = new WallpaperItem();
                    item.setIcon(iconUrls[i]);
                    item.setImage(imageUrls[i]);
                    if (foregroundUrls != null && foregroundUrls.length > 0 && foregroundUrls[i].contains("https"))
                        item.setForeground(foregroundUrls[i]);
                    item.setDownloadRequired(true);
                    items.add(item);
                }
            } else {
                // found marks whether a cached icon matched the current URL. The else at the end
                // of each pass resets it.
                boolean found = false;
                for (int i = 0; i < iconUrls.length; i++) {
                    for (String cachedIcon : icons) {
                        // A cached name matches when the URL's last segment ends with it. A
                        // segment "sky_ic12.jpg" matches a cached "ic12.jpg" as well as
                        // "sky_ic12.jpg", and the first matching name in listing order wins.
                        if (!iconUrls[i].substring(iconUrls[i].lastIndexOf('/') + 1).endsWith(cachedIcon))
                            continue;
                        WallpaperItem item = new WallpaperItem();
                        item.setIcon(iconsDir.getAbsolutePath() + "/" + cachedIcon);
                        String[] splits = imageUrls[i].split("/");
                        // The background counts as cached only if a file with the URL's last
                        // segment exists in imagesDir. A cached icon alone is not enough.
                        String imgPath = imagesDir.getAbsolutePath() + "/" + splits[splits.length - 1];
                        if (new File(imgPath).exists()) {
                            item.setImage(imgPath);
                            // The foreground is looked up the same way in foregroundDir. If that
                            // file is missing, the item gets no foreground but is still marked as
                            // not needing a download.
                            if (foregroundDir != null && foregroundUrls != null && foregroundUrls.length > 0 && foregroundUrls[i].contains("https")) {
                                splits = foregroundUrls[i].split("/");
                                String fgPath = foregroundDir.getAbsolutePath() + "/" + splits[splits.length - 1];
                                if (new File(fgPath).exists())
                                    item.setForeground(fgPath);
                            }
                            item.setDownloadRequired(false);
                        } else {
                            // The icon is cached but the background is not, so the item is rebuilt
                            // entirely from URLs, including the icon, and marked for download.
                            item = new WallpaperItem();
                            item.setIcon(iconUrls[i]);
                            item.setImage(imageUrls[i]);
                            if (foregroundUrls != null && foregroundUrls.length > 0 && foregroundUrls[i].contains("https"))
                                item.setForeground(foregroundUrls[i]);
                            item.setDownloadRequired(true);
                        }
                        items.add(item);
                        found = true;
                        break;
                    }
                    // No cached icon matched this URL, so the picture becomes a remote item that
                    // needs a download.
                    if (!found) {
                        WallpaperItem item = new WallpaperItem();
                        item.setIcon(iconUrls[i]);
                        item.setImage(imageUrls[i]);
                        if (foregroundUrls != null && foregroundUrls.length > 0 && foregroundUrls[i].contains("https"))
                            item.setForeground(foregroundUrls[i]);
                        item.setDownloadRequired(true);
                        items.add(item);
                    } else
                        found = false;
                }
            }
        }

        // Places the ad slot. Example: 4 bundled and 20 remote items with insertIndex 8 put the ad
        // at index 8, and every later item moves down by one. With fewer than 8 items, add throws
        // IndexOutOfBoundsException, which reaches onCreateView's catch before setupRecycler runs.
        switch (categoryName)
        {
            case "Nature":
            case "Spring":
            case "Window":
            case "Scenery":
            case "Art":
            case "Drip":
            case "Inst":
            case "Moto":
            case "Halloween":
            case "Architecture":
            case "Christmas":
                insertIndex = 0;
                isProfilePic=false;

                break;

            case "Spiral":
            case "Street":
            case "Building":
            case "Landscape":
            case "Magazines":
            case "Devotional":
            case "Neon":
            case "Birthday":
            case "Animal":
            case "Galaxy":
                insertIndex = 8;
                isProfilePic=false;

                break;
            case "ProfilePic":
                insertIndex = 8;
                isProfilePic=true;

                break;
        }

        // slot for the native ad
        WallpaperItem item = new WallpaperItem();
        item.setNativeAd(nativeAd);
        items.add(insertIndex, item);
    }

    /**
     * Creates the adapter over the shared items list and attaches it with a two-span grid. It
     * needs recyclerView, items, both layout params and insertIndex to be ready, which
     * onCreateView ensures by calling it last.
     */
    private void setupRecycler(String categoryName) {
        try
        {
            adapter = new WallpaperAdapter2(recyclerView.getContext(), isProfilePic, items, categoryName, headerLayoutParams, itemLayoutParams,insertIndex,nativeAd);
            // Registers this fragment, so the adapter's clicks arrive in onDownloadClick and
            // onItemClick.
            adapter.setItemClickListener(this);

            // Two spans per row. The lookup below maps the adapter's view type 0 to one span and 1
            // to both spans; any other value gives -1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // getSpanSize is asked for each position, so whatever view type the adapter
                    // gives the ad slot decides whether it takes half a row or a full row.
                    switch (adapter.getItemViewType(position)) {
                        case 0:
                            return 1;
                        case 1:
                            return 2;
                    }
                    return -1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Cancels a pending download and clears the field, so a view built later can start a new task
     * in downloadItem.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (downloadTask != null && !downloadTask.isCancelled()) {
                downloadTask.cancel();
                downloadTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Permission results go through PermissionUtils with the static activity. Only the granted and
     * already-granted paths act: both open GalleryActivity after showAdAndRun with extras from the
     * fields onItemClick saved. Denial, permanent denial and rationale do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils receives the static designActivity, not this fragment's host, to process
        // the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleResult(designActivity, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onDenied() {

            }

            @Override
            public void onGranted() {
                // The gallery is opened from showAdAndRun's callback, not directly after the
                // grant.
                BackgroundChangerForPhotosApplication.getInstance().getAdManager().showAdAndRun(() -> openGallery(), 1);
            }

            @Override
            public void onNeverAskAgain() {

            }

            @Override
            public void onShowRationale(PermissionUtils.PermissionRequest permissionRequest) {

            }

            @Override
            public void onAlreadyGranted() {
                BackgroundChangerForPhotosApplication.getInstance().getAdManager().showAdAndRun(() -> openGalleryFallback(), 1);
            }

            // Builds the same intent as openGallery, from the fields onItemClick saved, so both
            // paths send identical extras.
            private void openGalleryFallback() {
                try {
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("from_main",false);
                    intent.putExtra("resource", resourceName);
                    intent.putExtra("foreground_resource", foregroundResource);
                    intent.putExtra("position", itemPosition);
                    intent.putExtra("position1",categoryPosition);
                    intent.putExtra("category", categoryTitle);
                    // Request code 115 routes the result to onActivityResult's check.
                    startActivityForResult(intent, 115);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void openGallery() {
                try {
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("from_main",false);
                    intent.putExtra("resource", resourceName);
                    intent.putExtra("foreground_resource", foregroundResource);
                    intent.putExtra("position", itemPosition);
                    intent.putExtra("position1",categoryPosition);
                    intent.putExtra("category", categoryTitle);
                    startActivityForResult(intent, 115);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * These are the keys that onCreateView's restore branch reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When categoryName is null the key is left out, so getString in onCreateView returns null
        // on restore.
        if(categoryName!=null)
            outState.putString("category_name",categoryName);
        outState.putInt("columns",columnCount);
        outState.putInt("position",categoryPosition);
    }
    /**
     * Checks connectivity before starting a download, and shows a short toast instead when
     * offline. The position comes from the adapter and indexes items directly, ad slot included.
     */
    @Override
    public void onDownloadClick(int position) {
        if (NetworkChecker.isConnected(recyclerView.getContext().getApplicationContext())) {
            WallpaperItem item = items.get(position);
            downloadItem(item, position);
        } else
            Toast.makeText(requireContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }
    /**
     * The values are stored in fields before the permission check, so the permission callbacks can
     * rebuild the same intent later.
     */
    @Override
    public void onItemClick(int position, String resource, String foregroundResource, String from, String category) {
        this.resourceName = resource;
        this.foregroundResource = foregroundResource;
        this.categoryTitle = category;
        this.itemPosition = position;
        // Only onGranted is overridden here. The saved fields let onRequestPermissionsResult build
        // the same intent if the grant arrives through the permission dialog.
        PermissionUtils.requestPermission(designActivity, new PermissionUtils.DialogCallback() {
            @Override
            public void onGranted() {
                // This path passes the click's own arguments, while the permission-result path
                // reads the same values back from the fields.
                BackgroundChangerForPhotosApplication.getInstance().getAdManager().showAdAndRun(() -> startGallery(resource,foregroundResource,position), 1);
            }

            private void startGallery(String resource, String foregroundResource, int position) {
                try {
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("from_main",false);
                    intent.putExtra("resource", resource);
                    intent.putExtra("foreground_resource", foregroundResource);
                    intent.putExtra("position", position);
                    intent.putExtra("position1",categoryPosition);
                    intent.putExtra("category", categoryTitle);
                    // 115 must match the request code onActivityResult checks.
                    startActivityForResult(intent, 115);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Scales dp by densityDpi / 160 and truncates. At 480 dpi the factor is 3, so 290dp gives
     * 870px and 1.5dp gives 4.5, which truncates to 4px.
     */
    public int dpToPx(float dp, Context context){
        return (int) ((dp * ((float)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT)));
    }

    /**
     * Null until setupRecycler has run successfully.
     */
    public WallpaperAdapter2 getAdapter()
    {
        return adapter;
    }
    /**
     * Returns the live list the adapter shows, not a copy, so changes made by callers affect the
     * grid.
     */
    public ArrayList<WallpaperItem> getItems()
    {
        return items;
    }

    /**
     * Matches each item to a PhotoGroup entry by the name before "ic.jpg". An icon ending
     * "dir/sky_ic.jpg" gives "sky_", and a full-size path ending "x/sky_ic.jpg" gives "sky_" too,
     * so they match. A path without "ic.jpg" is compared by its whole last segment. The first
     * match wins.
     */
    public void applyResources(PhotoGroup photoGroup, WallpaperAdapter2 wallpaperAdapter2, ArrayList<WallpaperItem> items)
    {
        try {
            for (int i = 0; i < items.size(); i++) {
                // Items with a null icon are skipped.
                if (items.get(i).getIcon() != null) {
                    String[] splits = items.get(i).getIcon().split("ic.jpg");
                    String imgName = splits[0].substring(splits[0].lastIndexOf("/") + 1);

                    for (int j = 0; j < photoGroup.getFullSizes().size(); j++) {
                        // The three lists are read by the same index j, so photos and a non-empty
                        // thumbs list must be at least as long as fullSizes. Otherwise get throws
                        // and the catch stops the remaining matching.
                        ArrayList<String> photos_list = photoGroup.getPhotos();
                        ArrayList<String> thumbs_list = photoGroup.getThumbs();
                        ArrayList<String> fullsize_list = photoGroup.getFullSizes();

                        splits = fullsize_list.get(j).split("ic.jpg");
                        String imgName_ = splits[0].substring(splits[0].lastIndexOf("/") + 1);

                        if (!imgName.equals(imgName_))
                            continue;

                        // The matched item takes local paths and needs no download. Only row i is
                        // redrawn.
                        items.get(i).setIcon(fullsize_list.get(j));
                        items.get(i).setDownloadRequired(false);
                        items.get(i).setImage(photos_list.get(j));
                        if (thumbs_list.size() > 0)
                            items.get(i).setForeground(thumbs_list.get(j));

                        wallpaperAdapter2.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onActivityResult casts the host activity to this interface. A ClassCastException there is
     * caught and logged.
     */
    public interface DownloadListener {
        void onDownloadItems(ArrayList<PhotoGroup> items);
    }

    /**
     * Acts only on request code 115 with RESULT_OK and data. An absent or empty
     * "download_item_list" forwards nothing to the host activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 115 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // The cast is unchecked. The list is taken as PhotoGroup entries without checking
                // its elements.
                ArrayList<PhotoGroup> groups = (ArrayList<PhotoGroup>) data.getSerializableExtra("download_item_list");
                if (groups != null && groups.size() > 0)
                    ((DownloadListener) getActivity()).onDownloadItems(groups);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Sets up state in a fixed order: category, dialog, folders and ids, item list, layout params,
     * then the grid. Any exception skips the remaining steps, but the inflated view is still
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_bgs_fragment, container, false);
        try
        {
            recyclerView= view.findViewById(R.id.bgs_recyclerView);


            // Without saved state, category_name, columns and position come from the arguments.
            // With saved state, the keys onSaveInstanceState wrote are read.
            if(savedInstanceState==null)
            {
                Bundle bundle=getArguments();

                // With no arguments categoryName stays null. The switch below then throws, the
                // final catch logs it, and the view is returned with no adapter.
                if(bundle!=null)
                {
                    this.categoryName=bundle.getString("category_name");
                    columnCount=bundle.getInt("columns");
                    categoryPosition=bundle.getInt("position");
                }
            }
            else
            {
                categoryName=savedInstanceState.getString("category_name");
                columnCount=savedInstanceState.getInt("columns");
                categoryPosition=savedInstanceState.getInt("position");
            }

            // A new dialog is made for each view, and downloadItem shows whichever one is current.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Downloading image .....");
            progressDialog.setCancelable(false);

            // Each case builds the folders as <root>/Background Changer For Photos/.<category
            // string>/<images or icons string>/ and creates any that are missing. Foreground
            // folders are made only for categories whose pictures have a separate foreground
            // layer.
            switch (categoryName) {
                // Nature and Art use the DrawableIds arrays, while the other cases use IconIds and
                // Ids arrays.
                case "Nature":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.nature)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.nature)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.natureIconDrawableIds;
                    imageIds = BackgroundAssets.natureDrawableIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Galaxy":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.galaxy)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.galaxy)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.galaxyIconIds;
                    imageIds = BackgroundAssets.galaxyIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Street":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.street)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.street)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.streetIconIds;
                    imageIds = BackgroundAssets.streetIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Window":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.window)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.window)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.windowIconIds;
                    imageIds = BackgroundAssets.windowIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Moto":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.moto)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.moto)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.motoIconIds;
                    imageIds = BackgroundAssets.motoIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Animal":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.animal)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.animal)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.animalIconIds;
                    imageIds = BackgroundAssets.animalIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Architecture":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.architecture)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.architecture)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.architectureIconIds;
                    imageIds = BackgroundAssets.architectureIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Devotional":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.devotional)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.devotional)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.devotionalIconIds;
                    imageIds = BackgroundAssets.devotionalIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                // Christmas sets foregroundIds for its bundled items but no foregroundDir, so
                // cached foregrounds are never looked up for it.
                case "Christmas":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.christmas)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.christmas)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.christmasIconIds;
                    imageIds = BackgroundAssets.christmasBackgroundIds;
                    foregroundIds= BackgroundAssets.christmasForegroundIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Halloween":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.halloween)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.halloween)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.halloweenIconIds;
                    imageIds = BackgroundAssets.halloweenIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "ProfilePic":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.profile_pic)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.profile_pic)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.profilePicIconIds;
                    imageIds = BackgroundAssets.profilePicIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Scenery":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.scenery)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.scenery)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.sceneryIconIds;
                    imageIds = BackgroundAssets.sceneryIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Spring":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.spring)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.spring)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.springIconIds;
                    imageIds = BackgroundAssets.springIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Art":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.art)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.art)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.artIconDrawableIds;
                    imageIds = BackgroundAssets.artDrawableIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                // Birthday and the next five cases create three folders, the foreground folder
                // first.
                case "Birthday":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.birthday)+"/" + getString(R.string.images) + "/");
                    foregroundDir=new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.birthday)+"/" + getString(R.string.foreground) + "/" );
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.birthday)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.birthdayIconIds;
                    imageIds = BackgroundAssets.birthdayBackgroundIds;
                    foregroundIds= BackgroundAssets.birthdayForegroundIds;
                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Spiral":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.spiral)+"/" + getString(R.string.images) + "/");
                    foregroundDir=new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.spiral)+"/" + getString(R.string.foreground) + "/" );
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.spiral)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.spiralIconIds;
                    imageIds = BackgroundAssets.spiralBackgroundIds;
                    foregroundIds= BackgroundAssets.spiralForegroundIds;
                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Neon":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.neon)+"/" + getString(R.string.images) + "/");
                    foregroundDir=new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.neon)+"/" + getString(R.string.foreground) + "/" );
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.neon)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.neonIconIds;
                    imageIds = BackgroundAssets.neonBackgroundIds;
                    foregroundIds= BackgroundAssets.neonForegroundIds;
                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Drip":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.drip)+"/" + getString(R.string.images) + "/");
                    foregroundDir=new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.drip)+"/" + getString(R.string.foreground) + "/" );
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.drip)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.dripIconIds;
                    imageIds = BackgroundAssets.dripBackgroundIds;
                    foregroundIds= BackgroundAssets.dripForegroundIds;
                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Inst":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.insta)+"/" + getString(R.string.images) + "/");
                    foregroundDir=new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.insta)+"/" + getString(R.string.foreground) + "/" );
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.insta)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.instaIconIds;
                    imageIds = BackgroundAssets.instaBackgroundIds;
                    foregroundIds= BackgroundAssets.instaForegroundIds;
                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Magazines":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.magazines)+"/" + getString(R.string.images) + "/");
                    foregroundDir=new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.magazines)+"/" + getString(R.string.foreground) + "/" );
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.magazines)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.magazineIconIds;
                    imageIds = BackgroundAssets.magazineBackgroundIds;
                    foregroundIds= BackgroundAssets.magazineForegroundIds;
                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                // Landscape creates a foreground folder but sets no foregroundIds, so its bundled
                // items get no foreground.
                case "Landscape":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.landscape)+"/" + getString(R.string.images) + "/");
                    foregroundDir=new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.landscape)+"/" + getString(R.string.foreground) + "/" );
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.landscape)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.landscapeIconIds;
                    imageIds = BackgroundAssets.landscapeBackgroundIds;
                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

                case "Building":
                    imagesDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.building)+"/" + getString(R.string.images) + "/");
                    iconsDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/."+recyclerView.getContext().getString(R.string.building)+"/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.buildingIconIds;
                    imageIds = BackgroundAssets.buildingIds;
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    if (!iconsDir.exists())
                        iconsDir.mkdirs();
                    break;

            }
                // Must follow the switch: it needs iconsDir, imagesDir and the id arrays set
                // above, and it fills items and insertIndex for setupRecycler.
                buildItemList();
            // The header layout is 290dp tall and the item layout 100dp, both converted with this
            // device's density.
            headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(290,requireContext()));
            itemLayoutParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(100,requireContext()));

                // Margins of 1.5dp left, 10dp top, 18dp right and 5dp bottom, applied to the
                // header layout only.
                int bottom = dpToPx(5, requireContext());
                int left = dpToPx(1.5f, requireContext());
                int right = dpToPx(18, requireContext());
                int top=  dpToPx(10, requireContext());

            headerLayoutParams.setMargins(left, top, right, bottom);

            // Runs last because the adapter takes items, both layout params, insertIndex and
            // nativeAd as they are now.
            setupRecycler(categoryName);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Returned whether or not setup finished.
        return view;
    }
    /**
     * Drops the ad references. Only bottomNativeAd has destroy() called on it before being cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager != null)
            adManager = null;
        if (nativeAd != null)
            nativeAd = null;
        if(bottomNativeAd!=null)
        {
            bottomNativeAd.destroy();
            bottomNativeAd=null;
        }
    }
}
