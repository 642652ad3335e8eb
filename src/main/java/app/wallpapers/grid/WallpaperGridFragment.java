/*
 * Shows one wallpaper category as a grid of items that are either bundled resources, files already
 * saved on the device, or remote images that still need downloading. In onCreateView, the category
 * name from the arguments or saved state picks the storage folders and bundled resource ID arrays.
 * loadCategoryItems then fills the shared items list from those IDs, cached files and remote URLs,
 * and setupAdapter binds that list to the RecyclerView. A tap goes through onItemClick to
 * downloadItem, whose background task writes the image, icon and optional foreground, rewrites
 * that list entry with local paths and reports them to the host through Callbacks. A selection
 * goes through onItemSelected, which either passes on downloaded paths or parses bundled resource
 * IDs.
 */
package app.wallpapers.grid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assets.BackgroundAssets;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.StorageHelper;
import galsavio.background_changer_photos.activity.MainActivity1;
import network.NetworkChecker;
import tasks.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Implements the adapter's click listener, so taps and selections in the grid come back to
 * onItemClick and onItemSelected. Most fields are set in onCreateView and then read by
 * loadCategoryItems and the download task. The download and selection results reach the host only
 * when it is a MainActivity1 that implements Callbacks.
 */
public class WallpaperGridFragment extends Fragment implements WallpaperAdapter.OnItemClickListener {
    /**
     * These bundle keys serve both the arguments bundle and the saved instance state; onCreateView
     * reads the same two keys from whichever source applies.
     */
    private static final String ARG_COLUMNS = "columns";
    private static final String ARG_CATEGORY = "category_name";

    private RecyclerView recyclerView;
    private String categoryName;
    /**
     * Built in onCreateView. downloadItem shows it when a new task starts, and onPostExecute
     * dismisses it. Before onCreateView runs it is null, and both places skip it.
     */
    private ProgressDialog progressDialog;

    /**
     * Parallel remote arrays chosen by loadCategoryItems: index i of imageUrls, iconUrls and, when
     * set, foregroundUrls describes one item. foregroundUrls is assigned only for categories with
     * foreground layers, so on a fresh fragment it stays null for the others.
     */
    private String[] imageUrls;
    private String[] iconUrls;
    private String[] foregroundUrls;
    /**
     * Passed to the adapter in setupAdapter. loadCategoryItems sets it to true only for
     * ProfilePic; some cases do not assign it, so on a fresh fragment it keeps its default false.
     */
    private boolean profilePic;
    /**
     * Category folders set by the code switch in onCreateView. They are used both to find cached
     * files while building the list and as targets for downloaded files.
     */
    private File imageDir;
    private File iconDir;
    private File foregroundFile;
    /**
     * Written only on failure paths of the download task. It takes the result of the delete after
     * a failed write, or true after cleanup in the outer catch.
     */
    private boolean downloadFailed;

    /**
     * Set only for the categories that get a foreground folder in onCreateView and null otherwise.
     * loadCategoryItems checks it for null before looking for cached foreground files.
     */
    private File foregroundDir;

    /**
     * Holds the download task from its creation in downloadItem until onPostExecute or
     * onDestroyView sets it back to null. While it is non-null, downloadItem does not build a new
     * task.
     */
    private TaskRunner.BackgroundTask<Pair<String, String>> pendingTask;
    /**
     * Set only in onAttach, when the host is MainActivity1. onPostExecute checks it for null
     * before calling it; onItemSelected calls it without a check.
     */
    private Callbacks callbacks;
    private String appName;
    private String selectedTag;

    /**
     * Hooks the host implements. saveImages and saveForegroundImages get local file paths, with
     * fromDownload true when the download task has just written them and false when onItemSelected
     * passes on an earlier download. openCategoryItem gets resource IDs parsed from bundled items,
     * with 0 meaning no foreground.
     */
    public interface Callbacks {
        void saveImages(boolean fromDownload, String iconPath, String imagePath, String categoryName);
        void saveForegroundImages(boolean fromDownload, String iconPath, String imagePath, String foregroundPath, String categoryName);

        void openCategoryItem(int backgroundResId, int foregroundResId, String categoryName);

    }

    /**
     * Grid span count taken from the arguments or saved state, and written back in
     * onSaveInstanceState.
     */
    private int columns;
    /**
     * Bundled resource IDs for the category, set by the code switch in onCreateView.
     * loadCategoryItems stores each one in an item as a decimal string, so 42 becomes "42", and
     * onItemSelected parses it back with Integer.parseInt.
     */
    private int[] iconIds;
    /**
     * Paired with iconIds by index; each entry becomes the image of the bundled item at the same
     * position.
     */
    private int[] imageIds;
    /**
     * Set only for some categories. When it is null or empty, bundled entries get no foreground,
     * and onItemSelected then sends 0 as the foreground ID.
     */
    private int[] foregroundIds;

    /**
     * The list the adapter shows. loadCategoryItems clears and refills it, and onPostExecute edits
     * entries in place by position before notifying the adapter. Bundled entries fill the first
     * iconIds.length positions, followed by exactly one entry per iconUrls index.
     */
    public final ArrayList<WallpaperItem> items = new ArrayList<>();

    /**
     * Returns a fragment with no arguments bundle. Unless the caller sets arguments before the
     * view is created, categoryName stays null and columns stays 0, and onCreateView's try block
     * stops before any adapter is set.
     */
    public static WallpaperGridFragment newInstance() {
        return new WallpaperGridFragment();

    }

    /**
     * Created in setupAdapter and null until then; onPostExecute checks it before editing an
     * entry.
     */
    public WallpaperAdapter adapter;


    /**
     * A FilenameFilter, used through a method reference in loadCategoryItems. The dir argument is
     * ignored, and the test is a case-sensitive suffix check, so "cat.jpg" passes and "cat.JPG"
     * does not.
     */
    private static boolean isJpgFile(File dir, String name) {
        return name.endsWith(".jpg");
    }

    /**
     * Downloads an item's image, icon and optional foreground on a background task, then replaces
     * that list entry with local paths. When the task finishes, position must still index the
     * intended entry in items, because onPostExecute reads items.get(position) rather than the
     * captured item.
     */
    private void downloadItem(final WallpaperItem item, final int position) {

        try {
            // A null item throws here, so the outer catch ends the call before any dialog is shown
            // or task is started.
            item.getImage();

            // Start the background task if it wasn't created by a previous call.
            if (pendingTask == null) {
                // The isShowing check keeps a new task from reopening a dialog that is already on
                // screen.
                if (progressDialog != null && !progressDialog.isShowing())
                    progressDialog.show();

                // The task captures the item and position passed to this call. doInBackground writes
                // the files and returns their paths; onPostExecute applies them to the list.
                pendingTask = new TaskRunner.BackgroundTask<Pair<String, String>>() {

                    // Returns the icon and image paths as a Pair, or null after any failure. The
                    // foreground path is passed to onPostExecute through the foregroundFile field
                    // instead.
                    @Override
                    public Pair<String, String> doInBackground() {
                        File icon = null;
                        File image = null;
                        try {

                            // The image is fetched and written first, then the icon, then the
                            // optional foreground. Any exception stops the sequence there and goes
                            // to the outer catch.
                            Bitmap bmpImage, bmpIcon;

                            // try-with-resources closes the network stream after decoding.
                            // decodeStream returns null for data it cannot decode, and the
                            // compress call on that null then throws inside the write block below,
                            // which deletes the file and rethrows.
                            try (InputStream in = new URL(item.getImage()).openStream()) {
                                bmpImage = BitmapFactory.decodeStream(in);
                            }
                            // mkdirs recreates the folder if it was removed after onCreateView.
                            // Its result is not checked; a folder that cannot be created shows up
                            // as a failure to open the FileOutputStream.
                            imageDir.mkdirs();
                            // The file is named after the URL's last path segment, so
                            // "a/b/cat.jpg" gives "cat.jpg". If there is no slash, lastIndexOf
                            // returns -1 and the whole string is used as the name.
                            image = new File(imageDir, item.getImage().substring(item.getImage().lastIndexOf("/") + 1));
                            // A file that already has this name is deleted first, so the new
                            // bitmap replaces it.
                            if (image.exists()) {
                                image.delete();
                            }
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(image);
                                // The bitmap is written as PNG, which is lossless, so the quality
                                // value 100 has no effect. The file keeps the name from the URL,
                                // so a URL ending in ".jpg" gives a name that the .jpg scan in
                                // loadCategoryItems finds later.
                                bmpImage.compress(Bitmap.CompressFormat.PNG, 100, fos);


                            } catch (Exception e) {
                                // A failed write deletes the partial file, and downloadFailed
                                // takes the result of that delete. The failure then goes on to the
                                // outer catch, so no paths are returned.
                                e.printStackTrace();
                                if (image.exists())
                                    downloadFailed = image.delete();
                                throw e;
                            } finally {
                                // Runs after both success and failure, so the stream is closed
                                // either way; an error while closing is only logged.
                                if (fos != null)
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                            }


                            // The icon goes through the same fetch, name, delete and write steps
                            // as the image, into iconDir.
                            try (InputStream in = new URL(item.getIcon()).openStream()) {
                                bmpIcon = BitmapFactory.decodeStream(in);
                            }
                            iconDir.mkdirs();
                            icon = new File(iconDir, item.getIcon().substring(item.getIcon().lastIndexOf("/") + 1));
                            if (icon.exists()) {
                                icon.delete();
                            }

                            // fos still refers to the image stream, which is already closed, until
                            // the assignment below. If opening the icon file throws, the finally
                            // closes that old stream again, and a second close of a
                            // FileOutputStream has no effect.
                            try {
                                fos = new FileOutputStream(icon);
                                bmpIcon.compress(Bitmap.CompressFormat.PNG, 100, fos);


                            } catch (Exception e) {
                                e.printStackTrace();
                                if (icon.exists())
                                    downloadFailed = icon.delete();
                                throw e;
                            } finally {
                                if (fos != null)
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                            }

                            // The foreground step runs only for items with a foreground URL.
                            // Otherwise foregroundFile is reset to null, so onPostExecute never
                            // picks up an earlier item's file.
                            if (item.getForeground() != null) {
                                Bitmap bmpForeground;
                                // The foreground goes through the same fetch and write steps, into
                                // foregroundDir, so foregroundDir must be non-null for any item
                                // that has a foreground URL.
                                try (InputStream in = new URL(item.getForeground()).openStream()) {
                                    bmpForeground = BitmapFactory.decodeStream(in);
                                }
                                foregroundDir.mkdirs();
                                // foregroundFile is a field, not a local, because onPostExecute reads
                                // it to set the item's foreground and to choose which callback to
                                // call.
                                foregroundFile = new File(foregroundDir, item.getForeground().substring(item.getForeground().lastIndexOf("/") + 1));
                                if (foregroundFile.exists()) {
                                    foregroundFile.delete();
                                }

                                try {
                                    fos = new FileOutputStream(foregroundFile);
                                    bmpForeground.compress(Bitmap.CompressFormat.PNG, 100, fos);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (foregroundFile.exists())
                                        downloadFailed = foregroundFile.delete();
                                    throw e;
                                } finally {
                                    if (fos != null)
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                }

                            } else
                                foregroundFile = null;


                            // Both paths are absolute, and the Pair carries the icon first and the
                            // image second, which is the order onPostExecute reads.
                            String iconPath = icon.getAbsolutePath();
                            String imgPath = image.getAbsolutePath();


                            return new Pair<>(iconPath, imgPath);
                        } catch (Exception e) {
                            // Cleanup runs only when the image file exists. It deletes the image,
                            // then the icon and whatever file foregroundFile refers to if they
                            // exist, and sets downloadFailed. The method then falls through to
                            // return null.
                            if (image != null && image.exists()) {
                                image.delete();
                                if (icon != null && icon.exists())
                                    icon.delete();
                                if (foregroundFile != null && foregroundFile.exists())
                                    foregroundFile.delete();
                                downloadFailed = true;

                            }
                            e.printStackTrace();
                        }

                        // A null result is how onPostExecute learns that the download failed.
                        return null;

                    }

                    // Applies a finished download on the result side: it closes the dialog, and
                    // for a non-null result marks the entry as local, redraws its cell and reports
                    // the paths to the host.
                    @Override
                    public void onPostExecute(Pair<String, String> result) {
                        try {
                            // Cleared first, so the next click builds a new task even if the rest
                            // of this method throws.
                            pendingTask = null;
                            if (progressDialog != null) {
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();


                            }
                            // A null result from a failed doInBackground makes result.first throw. The
                            // catch below absorbs it, and the item keeps its remote URLs.
                            if (result.first != null && result.second != null && adapter != null) {
                                // The entry is looked up by position in the current list. If
                                // loadCategoryItems rebuilt items in the meantime, the entry now
                                // at that position is the one that changes.
                                final WallpaperItem item = items.get(position);
                                // After these calls the entry needs no download and points at
                                // local files: the icon from result.first, the image from
                                // result.second, and the foreground from foregroundFile or null.
                                // The empty-string writes just below are replaced by the later
                                // setters.
                                item.setDownloaded(true);
                                item.setImage(getString(R.string.empty));
                                item.setForeground(getString(R.string.empty));
                                item.setDownloadRequired(false);
                                item.setIcon(result.first);
                                item.setImage(result.second);
                                item.setForeground(foregroundFile != null ? foregroundFile.getAbsolutePath() : null);
                                // Redraws only this cell; the rest of the grid stays as it was.
                                adapter.notifyItemChanged(position);
                                if (callbacks != null) {
                                    // foregroundFile was set or reset by doInBackground for this
                                    // item, so it picks the callback: a file selects
                                    // saveForegroundImages with its path, and null selects
                                    // saveImages.
                                    if (foregroundFile != null)
                                        callbacks.saveForegroundImages(true, result.first, result.second, foregroundFile.getAbsolutePath(), categoryName);
                                    else
                                        callbacks.saveImages(true, result.first, result.second, categoryName);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
            }
            TaskRunner.execute(pendingTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds items for categoryName in two groups: bundled resource entries first, then one
     * entry per remote URL index. Each URL entry points either at cached local files or at the
     * remote URLs, marked for download. It must run after onCreateView has set iconDir, imageDir,
     * foregroundDir and the ID arrays, because it reads all of them.
     */
    private void loadCategoryItems() {

        // On a fresh fragment, a name not listed here leaves imageUrls null, so the list is
        // cleared and stays empty. A null name makes this switch throw NullPointerException.
        switch (categoryName) {
            case "Animal":

                profilePic = false;
                imageUrls = BackgroundAssets.animalUrls;
                iconUrls = BackgroundAssets.animalIconUrls;

                break;

            case "Architecture":

                profilePic = false;
                imageUrls = BackgroundAssets.architectureUrls;
                iconUrls = BackgroundAssets.architectureIconUrls;

                break;

            case "Art":

                profilePic = false;
                imageUrls = BackgroundAssets.artUrls;
                iconUrls = BackgroundAssets.artIconUrls;

                break;

            case "Birthday":

                profilePic = false;
                imageUrls = BackgroundAssets.birthdayBackgroundUrls;
                foregroundUrls = BackgroundAssets.birthdayForegroundUrls;
                iconUrls = BackgroundAssets.birthdayIconUrls;

                break;

            case "Building":

                imageUrls = BackgroundAssets.buildingUrls;
                iconUrls = BackgroundAssets.buildingIconUrls;

                break;

            case "ProfilePic":

                profilePic = true;
                imageUrls = BackgroundAssets.profilePicUrls;
                iconUrls = BackgroundAssets.profilePicIconUrls;

                break;

            case "Scenery":

                imageUrls = BackgroundAssets.sceneryUrls;
                iconUrls = BackgroundAssets.sceneryIconUrls;

                break;

            case "Devotional":

                profilePic = false;
                imageUrls = BackgroundAssets.devotionalUrls;
                iconUrls = BackgroundAssets.devotionalIconUrls;

                break;

            case "Drip":

                profilePic = false;
                imageUrls = BackgroundAssets.dripBackgroundUrls;
                foregroundUrls = BackgroundAssets.dripForegroundUrls;
                iconUrls = BackgroundAssets.dripIconUrls;

                break;
            case "Galaxy":

                profilePic = false;
                imageUrls = BackgroundAssets.galaxyUrls;
                iconUrls = BackgroundAssets.galaxyIconUrls;

                break;
            case "Halloween":

                imageUrls = BackgroundAssets.halloweenUrls;
                iconUrls = BackgroundAssets.halloweenIconUrls;

                break;

            case "Inst":

                profilePic = false;
                imageUrls = BackgroundAssets.instaBackgroundUrls;
                foregroundUrls = BackgroundAssets.instaForegroundUrls;
                iconUrls = BackgroundAssets.instaIconUrls;

                break;
            case "Magazines":

                profilePic = false;
                imageUrls = BackgroundAssets.magazineBackgroundUrls;
                foregroundUrls = BackgroundAssets.magazineForegroundUrls;
                iconUrls = BackgroundAssets.magazineIconUrls;

                break;
            case "Moto":

                profilePic = false;
                imageUrls = BackgroundAssets.motoUrls;
                iconUrls = BackgroundAssets.motoIconUrls;

                break;

            case "Neon":

                profilePic = false;
                imageUrls = BackgroundAssets.neonBackgroundUrls;
                foregroundUrls = BackgroundAssets.neonForegroundUrls;
                iconUrls = BackgroundAssets.neonIconUrls;

                break;

            case "Landscape":

                imageUrls = BackgroundAssets.landscapeBackgroundUrls;
                foregroundUrls = BackgroundAssets.landscapeForegroundUrls;
                iconUrls = BackgroundAssets.landscapeIconUrls;

                break;
            case "Nature":

                profilePic = false;
                imageUrls = BackgroundAssets.natureUrls;
                iconUrls = BackgroundAssets.natureIconUrls;

                break;

            case "Spiral":

                profilePic = false;
                imageUrls = BackgroundAssets.spiralBackgroundUrls;
                foregroundUrls = BackgroundAssets.spiralForegroundUrls;
                iconUrls = BackgroundAssets.spiralIconUrls;

                break;

            case "Spring":

                profilePic = false;
                imageUrls = BackgroundAssets.springUrls;
                iconUrls = BackgroundAssets.springIconUrls;

                break;

            case "Christmas":

                imageUrls = BackgroundAssets.christmasBackgroundUrls;
                iconUrls = BackgroundAssets.christmasIconUrls;

                break;

            case "Street":

                profilePic = false;
                imageUrls = BackgroundAssets.streetUrls;
                iconUrls = BackgroundAssets.streetIconUrls;

                break;

            case "Window":

                profilePic = false;
                imageUrls = BackgroundAssets.windowUrls;
                iconUrls = BackgroundAssets.windowIconUrls;

                break;
        }


        // Cleared first, so a repeat call does not add duplicate entries.
        items.clear();
        if (imageUrls != null) {
            // Bundled entries come first and are indexed in parallel. imageIds, and foregroundIds
            // when non-empty, must be at least as long as iconIds.
            if (iconIds != null && iconIds.length > 0)
                for (int i = 0; i < iconIds.length; i++) {
                    // Each bundled entry stores its resource IDs as strings; for example, icon ID
                    // 42 becomes "42".
                    final WallpaperItem item = new WallpaperItem();
                    item.setIcon(String.valueOf(iconIds[i]));
                    item.setImage(String.valueOf(imageIds[i]));
                    if (foregroundIds != null && foregroundIds.length > 0)
                        item.setForeground(String.valueOf(foregroundIds[i]));
                    // Bundled entries come from resources and never need a download.
                    item.setDownloadRequired(false);
                    items.add(item);

                }
            // Lists the cached icon names in iconDir that end in .jpg. A null result, for a
            // missing or unreadable folder, or an empty one takes the else branch, where every URL
            // index becomes a remote entry.
            String[] cachedIcons = iconDir.list(WallpaperGridFragment::isJpgFile);
            if (cachedIcons != null && cachedIcons.length != 0) {
                // Records whether the inner loop matched a cached icon for index i. It is reset
                // after each index, so each index adds exactly one entry, either cached or remote.
                boolean itemAdded = false;
                for (int i = 0; i < iconUrls.length; i++) {
                    for (String cachedIcon : cachedIcons) {

                        // The match is a suffix test on the URL's file name. The URL name
                        // "bigcat.jpg" matches the cached "cat.jpg", and so does the exact name
                        // "cat.jpg". The first cached name that matches wins, and the break ends
                        // the inner loop.
                        if (iconUrls[i].substring(iconUrls[i].lastIndexOf('/') + 1).endsWith(cachedIcon)) {
                            final WallpaperItem item = new WallpaperItem();
                            item.setIcon(iconDir.getAbsolutePath() + "/" + cachedIcon);
                            String imageName = imageUrls[i].substring(imageUrls[i].lastIndexOf('/') + 1);
                            // The image path is built the same way, from the file name of the
                            // image URL at the same index. So imageUrls must run parallel to iconUrls
                            // and have the same URL shape.
                            String imgPath = imageDir.getAbsolutePath() + "/" + imageName;
                            // A cached icon counts only if the image file for the same index is
                            // also on disk. Otherwise the entry falls back to the remote URLs and
                            // is marked for download.
                            if (new File(imgPath).exists()) {
                                item.setImage(imgPath);
                                // A cached foreground is attached only when the category has a
                                // foreground folder and foreground URLs and the file exists. If
                                // that file is missing, the entry still counts as local, just
                                // without a foreground.
                                if (foregroundDir != null && foregroundUrls != null && foregroundUrls.length > 0) {
                                    // A foreground URL that does not contain "https" is treated as
                                    // no foreground; the same test decides the remote entries
                                    // below.
                                    if (foregroundUrls[i].contains("https")) {
                                        String foregroundName = foregroundUrls[i].substring(foregroundUrls[i].lastIndexOf('/') + 1);
                                        String foregroundPath = foregroundDir.getAbsolutePath() + "/" + foregroundName;
                                        if (new File(foregroundPath).exists()) {
                                            item.setForeground(foregroundPath);
                                        }
                                    }
                                }
                                item.setDownloadRequired(false);
                                items.add(item);
                            } else {
                                // Remote fallback for a cached icon whose image file is missing.
                                final WallpaperItem itemR = new WallpaperItem();
                                itemR.setIcon(iconUrls[i]);
                                itemR.setImage(imageUrls[i]);
                                if (foregroundUrls != null && foregroundUrls.length > 0 && foregroundUrls[i].contains("https")) {
                                    itemR.setForeground(foregroundUrls[i]);
                                }
                                // Remote entries keep their URLs until a download replaces them
                                // with local paths in onPostExecute.
                                itemR.setDownloadRequired(true);
                                items.add(itemR);
                            }
                            itemAdded = true;
                            break;
                        }

                    }

                    // No cached icon matched index i, so the entry uses the remote URLs.
                    if (!itemAdded) {
                        final WallpaperItem itemR = new WallpaperItem();
                        itemR.setIcon(iconUrls[i]);
                        itemR.setImage(imageUrls[i]);
                        if (foregroundUrls != null && foregroundUrls.length > 0 && foregroundUrls[i].contains("https")) {
                            itemR.setForeground(foregroundUrls[i]);
                        }
                        itemR.setDownloadRequired(true);
                        items.add(itemR);


                    } else
                        itemAdded = false;

                }

            } else {

                // There are no cached icons at all, so every index becomes a remote entry marked
                // for download, in URL order.
                for (int i = 0; i < iconUrls.length; i++) {
                    final WallpaperItem item = new WallpaperItem();
                    item.setIcon(iconUrls[i]);
                    item.setImage(imageUrls[i]);
                    if (foregroundUrls != null && foregroundUrls.length > 0 && foregroundUrls[i].contains("https")) {
                        item.setForeground(foregroundUrls[i]);
                    }
                    item.setDownloadRequired(true);
                    items.add(item);


                }
            }
        }


    }

    /**
     * Builds the adapter over items and registers this fragment as its listener, so taps reach
     * onItemClick and onItemSelected. profilePic must already be set by loadCategoryItems. Any
     * exception is logged and leaves the grid without an adapter.
     */
    private void setupAdapter(String categoryName) {
        try {
            adapter = new WallpaperAdapter(recyclerView.getContext(), profilePic, items, categoryName);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (pendingTask != null) {
                if (!pendingTask.isDone()) {
                    pendingTask.cancel();
                    pendingTask = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onCreateView when savedInstanceState is non-null. A null
        // category is not written, so it restores as null.
        if (categoryName != null)
            outState.putString(ARG_CATEGORY, categoryName);
        // columns is always written, even when it is 0.
        outState.putInt(ARG_COLUMNS, columns);

    }


    @Override
    public void onItemClick(int position) {
        if (NetworkChecker.isConnected(recyclerView.getContext().getApplicationContext()))
            downloadItem(items.get(position), position);
        else
            Toast.makeText(requireContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onItemSelected(int position, String image, String foreground, String icon, String category) {
        // The category passed in, not the fragment's categoryName, is what reaches the callback.
        selectedTag = category;

        appName = getResources().getString(R.string.app_name);
        // An image path that contains the app name (a downloaded file) is passed straight to
        // saveForegroundImages with fromDownload set to false.
        if (image.contains(appName))
            callbacks.saveForegroundImages(false, icon, image, foreground, selectedTag);
        else {
            // Otherwise image, and foreground when non-null, must be decimal integers; parseInt
            // throws NumberFormatException on anything else. A null foreground becomes 0.
            int backgroundResId = Integer.parseInt(image);
            int foregroundResId = foreground != null ? Integer.parseInt(foreground) : 0;


            callbacks.openCategoryItem(backgroundResId, foregroundResId, selectedTag);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 115) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    ArrayList downloadItems = (ArrayList) data
                            .getSerializableExtra("download_item_list");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity1) {
            callbacks = (Callbacks) context;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bgs_fragment_edit, container, false);

        // Set by the category switch below and then read by the second switch; -1 means the name
        // was not recognized.
        int code = 0;


        try {


            recyclerView = rootView.findViewById(R.id.bgs_recyclerView);

            // On first creation, category and columns come from the arguments bundle; on
            // recreation they come from the state saved in onSaveInstanceState. A missing columns entry reads as 0.
            if (savedInstanceState == null) {
                Bundle args = getArguments();
                // A fragment made by newInstance has no arguments, so args is null and the
                // category stays null, with columns at 0.
                if (args != null) {
                    categoryName = args.getString(ARG_CATEGORY);
                    columns = args.getInt(ARG_COLUMNS);
                    int position = args.getInt("position");

                }
            } else {
                categoryName = savedInstanceState.getString(ARG_CATEGORY);
                columns = savedInstanceState.getInt(ARG_COLUMNS);

            }
            // The dialog cannot be cancelled by the user and is dismissed only in onPostExecute.
            progressDialog = new ProgressDialog(getActivity());
            // The message text is fixed here, and the dialog is reused for every download started
            // from this view.
            progressDialog.setMessage("Downloading image .....");
            progressDialog.setCancelable(false);

            // GridLayoutManager needs a span count of at least 1. A columns value of 0, as from a
            // missing entry, throws IllegalArgumentException, and the catch skips everything after
            // it, so no adapter is set.
            final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), columns, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // Maps the category name to a code. The names match those in loadCategoryItems, so
            // both switches select the same category. A null name throws here.
            switch (categoryName) {
                case "Animal":
                    code = 7;
                    break;
                case "Architecture":
                    code = 8;
                    break;
                case "Art":
                    code = 4;
                    break;
                case "Birthday":
                    code = 21;
                    break;
                case "Building":
                    code = 19;
                    break;
                case "Scenery":
                    code = 20;
                    break;
                case "ProfilePic":
                    code = 15;
                    break;
                case "Devotional":
                    code = 9;
                    break;
                case "Drip":
                    code = 12;
                    break;
                case "Galaxy":
                    code = 1;
                    break;
                case "Halloween":
                    code = 18;
                    break;
                case "Inst":

                    code = 2;
                    break;
                case "Landscape":
                    code = 17;
                    break;
                case "Spiral":
                    code = 11;
                    break;
                case "Spring":
                    code = 14;
                    break;
                case "Magazines":
                    code = 13;
                    break;
                case "Moto":
                    code = 10;
                    break;

                case "Neon":
                    code = 3;
                    break;

                case "Nature":
                    code = 0;
                    break;

                case "Christmas":
                    code = 16;
                    break;

                case "Street":
                    code = 5;
                    break;

                case "Window":
                    code = 6;
                    break;

                default:
                    code = -1;
                    break;

            }

            // Each case builds folders of the form root/Background Changer For
            // Photos/.<category>/<images or icons>, adds a foreground folder for categories with
            // foreground layers, and picks the matching bundled ID arrays. The category folder
            // name starts with a dot. Code -1 matches no case, so the folders stay null.
            switch (code) {
                case 0:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.nature) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.nature) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.natureIconDrawableIds;
                    imageIds = BackgroundAssets.natureDrawableIds;
                    // The folders are created here so that loadCategoryItems can list iconDir;
                    // downloadItem also calls mkdirs before each write.
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();

                    break;


                case 1:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.galaxy) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.galaxy) + "/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.galaxyIconIds;
                    imageIds = BackgroundAssets.galaxyIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();

                    break;
                case 2:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.insta) + "/" + getString(R.string.images) + "/");
                    // Categories with foreground layers also get a foreground folder and usually
                    // foregroundIds, which give their bundled entries a foreground resource.
                    foregroundDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.insta) + "/" + getString(R.string.foreground) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.insta) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.instaIconIds;
                    imageIds = BackgroundAssets.instaBackgroundIds;
                    foregroundIds = BackgroundAssets.instaForegroundIds;
                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 3:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.neon) + "/" + getString(R.string.images) + "/");
                    foregroundDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.neon) + "/" + getString(R.string.foreground) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.neon) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.neonIconIds;
                    imageIds = BackgroundAssets.neonBackgroundIds;
                    foregroundIds = BackgroundAssets.neonForegroundIds;


                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 4:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.art) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.art) + "/" + getString(R.string.icons) + "/");
                    iconIds = BackgroundAssets.artIconDrawableIds;
                    imageIds = BackgroundAssets.artDrawableIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();

                    break;
                case 5:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.street) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.street) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.streetIconIds;
                    imageIds = BackgroundAssets.streetIds;

                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 6:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.window) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.window) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.windowIconIds;
                    imageIds = BackgroundAssets.windowIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 7:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.animal) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.animal) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.animalIconIds;
                    imageIds = BackgroundAssets.animalIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 8:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.architecture) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.architecture) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.architectureIconIds;
                    imageIds = BackgroundAssets.architectureIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 9:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.devotional) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.devotional) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.devotionalIconIds;
                    imageIds = BackgroundAssets.devotionalIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 10:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.moto) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.moto) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.motoIconIds;
                    imageIds = BackgroundAssets.motoIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 11:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.spiral) + "/" + getString(R.string.images) + "/");
                    foregroundDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.spiral) + "/" + getString(R.string.foreground) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.spiral) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.spiralIconIds;
                    imageIds = BackgroundAssets.spiralBackgroundIds;
                    foregroundIds = BackgroundAssets.spiralForegroundIds;


                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 12:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.drip) + "/" + getString(R.string.images) + "/");
                    foregroundDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.drip) + "/" + getString(R.string.foreground) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.drip) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.dripIconIds;
                    imageIds = BackgroundAssets.dripBackgroundIds;
                    foregroundIds = BackgroundAssets.dripForegroundIds;

                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 13:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.magazines) + "/" + getString(R.string.images) + "/");
                    foregroundDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.magazines) + "/" + getString(R.string.foreground) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.magazines) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.magazineIconIds;
                    imageIds = BackgroundAssets.magazineBackgroundIds;
                    foregroundIds = BackgroundAssets.magazineForegroundIds;


                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 14:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.spring) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.spring) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.springIconIds;
                    imageIds = BackgroundAssets.springIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 15:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.profile_pic) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.profile_pic) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.profilePicIconIds;
                    imageIds = BackgroundAssets.profilePicIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 16:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.christmas) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.christmas) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.christmasIconIds;
                    imageIds = BackgroundAssets.christmasBackgroundIds;
                    foregroundIds = BackgroundAssets.christmasForegroundIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 17:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.landscape) + "/" + getString(R.string.images) + "/");
                    foregroundDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.landscape) + "/" + getString(R.string.foreground) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.landscape) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.landscapeIconIds;
                    imageIds = BackgroundAssets.landscapeBackgroundIds;


                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 18:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.halloween) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.halloween) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.halloweenIconIds;
                    imageIds = BackgroundAssets.halloweenIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 19:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.building) + "/" + getString(R.string.images) + "/");
                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.building) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.buildingIconIds;
                    imageIds = BackgroundAssets.buildingIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;
                case 20:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.scenery) + "/" + getString(R.string.images) + "/");

                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.scenery) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.sceneryIconIds;
                    imageIds = BackgroundAssets.sceneryIds;
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;

                case 21:
                    imageDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.birthday) + "/" + getString(R.string.images) + "/");

                    foregroundDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.birthday) + "/" + getString(R.string.foreground) + "/");

                    iconDir = new File(StorageHelper.getRootPath(recyclerView.getContext()) + "/Background Changer For Photos/." + recyclerView.getContext().getString(R.string.birthday) + "/" + getString(R.string.icons) + "/");

                    iconIds = BackgroundAssets.birthdayIconIds;
                    imageIds = BackgroundAssets.birthdayBackgroundIds;
                    foregroundIds = BackgroundAssets.birthdayForegroundIds;
                    if (!foregroundDir.exists())
                        foregroundDir.mkdirs();
                    if (!imageDir.exists())
                        imageDir.mkdirs();
                    if (!iconDir.exists())
                        iconDir.mkdirs();
                    break;


            }
            // loadCategoryItems needs the folders and ID arrays set above, and setupAdapter needs
            // the filled list and profilePic, so these two calls must stay in this order and after
            // the switch.
            loadCategoryItems();
            setupAdapter(categoryName);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned even after an exception, so the fragment always has a view, which may show an
        // empty grid.
        return rootView;
    }


}
