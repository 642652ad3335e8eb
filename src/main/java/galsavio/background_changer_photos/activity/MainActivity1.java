/*
 * Builds a photo-over-background composition screen. A background image fills a card sized to its
 * aspect ratio, an optional foreground overlay is drawn over it, and the user's photo sits in a
 * PhotoEditView inside imageAddContainer. Category tabs drive a ViewPager of WallpaperGridFragment
 * pages, whose callbacks swap the background and foreground and record downloads in photoGroups,
 * which go back to the caller on back press. At startup onCreate reads the intent extras and
 * builds the pager. After the card is posted and a further 500 ms delay, showImages measures the
 * free area, loads the starting images, creates editView and runs LoadImageTask. Gallery picks go
 * through loadImageAsync and showBitmap; saving captures checkeredLayout, writes a PNG and opens
 * FiltersActivity with its path.
 */
package galsavio.background_changer_photos.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import galsavio.background_changer_photos.Allimageviews.CustomImageView;
import galsavio.background_changer_photos.BitmapLoader;
import galsavio.background_changer_photos.TabPagerAdapter;
import galsavio.background_changer_photos.ClipPagerTitleView;
import galsavio.background_changer_photos.PhotoGroup;
import galsavio.background_changer_photos.ViewPagerHelper;
import galsavio.background_changer_photos.LineIndicator;
import galsavio.background_changer_photos.MagicIndicator;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.PagerIndicator;
import galsavio.background_changer_photos.CommonNavigator;
import galsavio.background_changer_photos.ItemPagerAdapter;
import galsavio.background_changer_photos.PagerTitleView;
import galsavio.background_changer_photos.UiUtils;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import tasks.AsyncTaskBase;
import photoedit.PhotoEditView;
import tasks.TaskRunner;
import app.wallpapers.grid.WallpaperGridFragment;

public class MainActivity1 extends AppCompatActivity implements PhotoEditView.OnEditListener, WallpaperGridFragment.Callbacks
{

    /**
     * Download records grouped by category title. Each group's photo, thumb and full-size lists
     * are appended together, so one index refers to one download in all three. onBackPressed
     * returns the list as "download_item_list".
     */
    ArrayList<PhotoGroup> photoGroups = new ArrayList<>();
    /**
     * Current background, reassigned by every path that changes it. updateCardLayout reads its
     * width and height, so it has to be set before that call.
     */
    private Bitmap backgroundBitmap;
    /**
     * The view captured by SaveScreenshotTask as the saved result; showImages makes it visible.
     */
    private RelativeLayout checkeredLayout;
    /**
     * Written by LoadImageTask on its background step and read back in its onPostExecute, not
     * passed through the result parameter.
     */
    private Bitmap loadedBitmap;
    /**
     * Folder under the app's external files directory, set in onCreate; saveBitmapToFile writes
     * savedImage.png inside it.
     */
    private String savePath;
    private LinearLayout editLayout;
    private CardView cardView;
    /**
     * True while the foreground shows the ProfilePic placeholder; showBitmap then leaves the card
     * size alone. Setting a real foreground bitmap does not change it.
     */
    private boolean hasProfilePic;
    private ImageView galleryButton;
    private RelativeLayout imageContainer;
    private DisplayMetrics displayMetrics;
    /**
     * maxHeight, marginPx and maxWidth are zero until showImages computes them from measured
     * views; showBitmap fits picked photos inside maxWidth by maxHeight.
     */
    private int maxHeight;
    private int marginPx;
    private int maxWidth;
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private CustomImageView backgroundView, foregroundView;
    /**
     * Created in onCreate with the "path" extra and executed once, at the end of showImages, after
     * editView exists.
     */
    private LoadImageTask loadImageTask;
    public Bitmap currentBitmap;
    ConstraintLayout mainRelative, topLayout;
    private ConstraintLayout mainLayout;
    public RelativeLayout imageAddContainer;
    private LottieAnimationView loadingView;
    /**
     * Null until showImages or a request 101 result creates it; LoadImageTask and showBitmap both
     * use it.
     */
    public PhotoEditView editView;
    private Animation bounceAnimation;
    private Bitmap scaledBitmap;
    /**
     * 22 names; the index is shared by the tab title, its colour in createItemView and the page
     * order in the adapter, so reordering changes all three together. "ProfilePic" is also
     * compared against category strings to choose the placeholder foreground.
     */
    private static final String[] categoryNames = {"Nature", "Galaxy", "Inst", "Neon", "Art", "Street", "Window", "Animal", "Architecture", "Devotional", "Moto", "Spiral", "Drip", "Magazines", "Spring", "ProfilePic", "Christmas", "Landscape", "Halloween", "Building", "Scenery", "Birthday"};
    /**
     * Set in SaveScreenshotTask.onPreExecute and read in its doInBackground; being static, it
     * outlives this activity instance.
     */
    public static Bitmap screenshot;
    /**
     * Non-null from loadImageAsync until its onPostExecute runs; onActivityResult starts no new
     * gallery load while it is set.
     */
    private TaskRunner.BackgroundTask<Bitmap> loadTask;

    /**
     * Draws view at its current size into a new bitmap. ARGB_8888 is tried first, and on
     * OutOfMemoryError RGB_565, at 2 bytes per pixel instead of 4. Result is null when view is
     * null, when both allocations fail, or when createBitmap throws, as it does for a zero width
     * or height.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            if (view != null) {
                try {
                    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    try {
                        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        view.draw(new Canvas(bitmap));
                    }
                }
            }
            return bitmap;
        } finally {
            // Runs in finally, after the return value is fixed, so it does not change the result.
            System.gc();
        }
    }

    /**
     * Scales by the horizontal physical dpi over 160, not by the logical density. With xdpi 320,
     * density is 2.0 and dpToPx(10) rounds 20.0 to 20.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * density);
    }

    @Override
    public void onEditCleared() {
    }

    /**
     * When fromDownload is true the download is recorded in photoGroups, grouped by category
     * title. The first group with that title gets it; otherwise a new group is appended. The
     * thumbnail is appended even when null, as saveImages does, so the three lists stay in step by
     * index.
     */
    @Override
    public void saveForegroundImages(boolean fromDownload, String downloadPathForImage, String image, String thumbUrl, String category) {
        if (fromDownload) {
            boolean isCategoryAdded = false;
            for (int i = 0; i < photoGroups.size(); i++) {
                if (photoGroups.get(i).getTitle().equals(category)) {
                    isCategoryAdded = true;
                    photoGroups.get(i).addPhoto(image);
                    photoGroups.get(i).addThumb(thumbUrl);
                    photoGroups.get(i).addFullSize(downloadPathForImage);
                    break;
                }
            }
            if (!isCategoryAdded) {
                PhotoGroup downloadItem = new PhotoGroup();
                downloadItem.setTitle(category);
                downloadItem.addPhoto(image);
                downloadItem.addThumb(thumbUrl);
                downloadItem.addFullSize(downloadPathForImage);
                photoGroups.add(downloadItem);
            }
        }
        // The background is loaded whether or not fromDownload is set. It has to be assigned
        // before updateCardLayout reads its size.
        backgroundBitmap = BitmapLoader.loadBitmap(image);
        // thumbUrl is the foreground overlay; when it is null nothing is loaded and the fallback
        // below decides the foreground.
        Bitmap foregroundBitmap = null;
        if (thumbUrl != null) {
            foregroundBitmap = BitmapLoader.loadBitmap(thumbUrl);
        }
        this.backgroundView.setImageBitmap(backgroundBitmap);
        updateCardLayout();
        // A loaded foreground keeps hasProfilePic as it was. Without one, ProfilePic gets the
        // placeholder and sets the flag; any other category clears the foreground with resource 0
        // and clears the flag.
        if (foregroundBitmap != null) {
            this.foregroundView.setImageBitmap(foregroundBitmap);
        } else if (category.equals("ProfilePic")) {
            hasProfilePic = true;
            this.foregroundView.setImageResource(R.drawable.profliepic);
        } else {
            hasProfilePic = false;
            foregroundView.setImageResource(0);
        }
    }

    /**
     * Builds the task and stores it in loadTask without running it; the caller must pass loadTask
     * to TaskRunner.execute. uri wins over path, and path is used only when uri is null. The
     * one-element array lets the anonymous class write the result.
     */
    private void loadImageAsync(final Uri uri, final String path) {
        final Bitmap[] resultBitmap = new Bitmap[1];
        loadTask = new TaskRunner.BackgroundTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                try {
                    if (uri != null) {
                        resultBitmap[0] = BitmapLoader.decodeBitmap(getApplicationContext(), uri);
                    } else {
                        resultBitmap[0] = BitmapLoader.loadBitmap(path);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    BitmapLoader.maxSize = 400;
                    try {
                        resultBitmap[0] = BitmapLoader.decodeBitmap(getApplicationContext(), uri);
                    } catch (OutOfMemoryError sampledOutOfMemoryError) {
                        BitmapLoader.maxSize = 800;
                        sampledOutOfMemoryError.printStackTrace();
                    }
                }
                // BitmapLoader.maxSize is static and shared by every loader. It is put back to
                // 800 on every path, including after a successful 400 retry, so later loads do not
                // inherit the retry value.
                BitmapLoader.maxSize = 800;
                if (resultBitmap[0] != null) {
                    // Rotation is looked up from uri, and only 90, 180 or 270 trigger a turn; any
                    // other value keeps the bitmap as decoded.
                    int rotation = BitmapLoader.getRotation(getApplicationContext(), uri);
                    if (rotation == 270 || rotation == 180 || rotation == 90) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotation);
                        try {
                            resultBitmap[0] = Bitmap.createBitmap(resultBitmap[0], 0, 0, resultBitmap[0].getWidth(), resultBitmap[0].getHeight(), matrix, true);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            try {
                                // The fallback scales to half width and half height before
                                // rotating, a quarter of the pixels. A 4000x3000 source yields
                                // 2000x1500, which is 1500x2000 after a 90 degree turn. If this
                                // also fails, the unrotated bitmap is returned.
                                resultBitmap[0] = Bitmap.createBitmap(Bitmap.createScaledBitmap(resultBitmap[0], resultBitmap[0].getWidth() / 2, resultBitmap[0].getHeight() / 2, true), 0, 0, resultBitmap[0].getWidth() / 2, resultBitmap[0].getHeight() / 2, matrix, true);
                            } catch (OutOfMemoryError secondOutOfMemoryError) {
                                secondOutOfMemoryError.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return resultBitmap[0];
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                // Cleared before showBitmap runs, so a later pick can start even if showing this
                // one throws.
                loadTask = null;
                try {
                    if (bitmap != null) {
                        showBitmap(bitmap);
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong,try again.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Runs on the save task's background step. The name is fixed, so each save replaces the
     * previous file. Returns the absolute path, or null when an exception occurs or compress
     * reports failure.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        File savePathDir = new File(savePath);
        savePathDir.mkdirs();
        File outputFile = new File(savePathDir, "savedImage.png");
        if (outputFile.exists()) {
            outputFile.delete();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(outputFile);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // A failed write gives no path, so the filters screen is not opened on a broken file.
            if (!written) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Asks the media scanner to index the new file; the completion callback does nothing.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputFile.toString()}, null, (path, uri) -> onScanCompleted(path, uri));
        return outputFile.getAbsolutePath();
    }

    private static void onScanCompleted(String path, Uri uri) {
    }

    /**
     * The corner radius is set to 0 before the task starts; captureView draws the tree directly,
     * so the capture has square corners. The old radius travels with the task and is restored in
     * onPostExecute.
     */
    private void onSaveClicked(View view) {
        float originalCornerRadius = cardView.getRadius();
        cardView.setRadius(0.0F);
        new SaveScreenshotTask(originalCornerRadius).execute();
    }

    /**
     * Returns RESULT_CANCELED without the download list, unlike onBackPressed.
     */
    private void onBackClicked(View view) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Fits the card into imageContainer while keeping backgroundBitmap's aspect ratio, centred. It
     * reads measured sizes, which are 0 before the first measure, so startup calls it only from
     * showImages. A null backgroundBitmap throws inside the try, which leaves the card unchanged.
     */
    private void updateCardLayout() {
        try {
            // Get dimensions of the bitmap
            int bitmapWidth = backgroundBitmap.getWidth();
            int bitmapHeight = backgroundBitmap.getHeight();

            // Get available width and height from the container
            int containerWidth = imageContainer.getMeasuredWidth();
            int containerHeight = imageContainer.getMeasuredHeight();

            int finalWidth;
            int finalHeight;

            if (bitmapWidth > bitmapHeight) {
                // Landscape image: width limited by container width
                finalWidth = containerWidth;
                // Integer maths, multiplying first to keep precision: a 4000x3000 bitmap in a
                // 1080x1500 container gives 1080 by 3000*1080/4000 = 810.
                finalHeight = bitmapHeight * containerWidth / bitmapWidth;
            } else if (bitmapWidth < bitmapHeight) {
                // Portrait image: height limited by container height
                finalHeight = containerHeight;
                // A 3000x4000 bitmap in 1080x1500 first gives height 1500 and width 3000*1500/4000
                // = 1125, which is too wide.
                finalWidth = bitmapWidth * containerHeight / bitmapHeight;
                // Ensure width does not exceed container width
                if (finalWidth > containerWidth) {
                    // Continuing that case: width 1080 and height 4000*1080/3000 = 1440, which
                    // fits inside 1500.
                    finalWidth = containerWidth;
                    finalHeight = bitmapHeight * containerWidth / bitmapWidth;
                }
            } else {
                // Square image: fit to the smaller container dimension
                int size = Math.min(containerWidth, containerHeight);
                finalWidth = size;
                finalHeight = size;
            }

            // Set the final dimensions
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cardView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sizes the card to the picked photo, puts the photo on backgroundView with centre crop, and
     * shows editView again after onActivityResult hid it. With hasProfilePic set the card keeps
     * the size updateCardLayout gave it.
     */
    private void showBitmap(Bitmap bitmap) {
        try {
            if (!hasProfilePic) {
                int finalWidth;
                int finalHeight;

                // Ensure we maintain the aspect ratio while fitting the bitmap into the max dimensions
                float aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();

                // Height-first fit: with maxWidth 1060, maxHeight 1450 and a 4000x3000 photo,
                // ratio 1.333 gives width 1933, which is over 1060, so height becomes 1060/1.333 =
                // 795 and width 1060.
                finalHeight = maxHeight;
                finalWidth = (int) (maxHeight * aspectRatio);
                if (finalWidth > maxWidth) {
                    finalHeight = (int) (maxWidth / aspectRatio);
                    finalWidth = maxWidth;
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardView.setLayoutParams(layoutParams);
            }

            backgroundView.setImageBitmap(bitmap);
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            editView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openCategoryItem(int backgroundResId, int foregroundResId, String category) {
        // Same background and foreground handling as saveForegroundImages, but from drawable
        // resource ids and with no download recorded.
        backgroundBitmap = BitmapLoader.loadFromResource(getResources(), backgroundResId);
        Bitmap foregroundBitmap = BitmapLoader.loadFromResource(getResources(), foregroundResId);

        backgroundView.setImageBitmap(backgroundBitmap);
        updateCardLayout();

        // Same fallback: ProfilePic shows the placeholder and sets the flag, and any other
        // category clears the foreground and the flag.
        if (foregroundBitmap != null) {
            foregroundView.setImageBitmap(foregroundBitmap);
        } else if (category.equals("ProfilePic")) {
            hasProfilePic = true;
            foregroundView.setImageResource(R.drawable.profliepic);
        } else {
            hasProfilePic = false;
            foregroundView.setImageResource(0);
        }
    }

    /**
     * Captures checkeredLayout on the main thread, saves it in the background and opens
     * FiltersActivity with the file path. radius is the card's corner radius, restored afterwards.
     */
    private class SaveScreenshotTask extends AsyncTaskBase<String, Void, String> {
        float radius;

        SaveScreenshotTask(float cornerRadius) {
            radius = cornerRadius;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The view tree is drawn here, on the main thread. The capture is kept in the public
            // static screenshot field as well as written to disk.
            screenshot = captureView(checkeredLayout);
            // The spinner stays visible until onPostExecute hides it, whether or not the save
            // worked.
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String param) {
            if (screenshot != null) {
                return saveBitmapToFile(screenshot);
            } else {
                MainActivity1.this.runOnUiThread(() -> showNullToast());
                return null;
            }
        }

        private void showNullToast() {
            Toast.makeText(getApplicationContext(), "Bitmap null", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPostExecute(String filePath) {
            try {
                // The radius is restored first, so the card gets its corners back even when no
                // file was written.
                cardView.setRadius(radius);
                if (filePath != null) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), FiltersActivity.class);
                        intent.putExtra("saved_image_path", filePath);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                loadingView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onError(Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 decodes the returned "uri" extra straight onto editView on this thread.
        // Unlike request 101, it does not create editView, and any result code other than
        // RESULT_OK ends the method.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Uri uri = null;
                if (data != null) {
                    uri = data.getParcelableExtra("uri");
                }
                scaledBitmap = BitmapLoader.decodeBitmap(this, uri);
                editView.setImageBitmap(scaledBitmap);
                editView.invalidate();
                return;
            }
            return;
        }
        // Request 101 is the gallery pick started by galleryButton; its "img_uri" string extra is
        // parsed to a Uri.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri imageUri = Uri.parse(data.getStringExtra("img_uri"));
                // A pick can arrive before showImages has created editView. It is then created
                // here with the same layout: MATCH_PARENT both ways, centered horizontally.
                if (editView == null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    editView = new PhotoEditView(getApplicationContext());
                    editView.setInterfaceContext(this);
                    editView.setLayoutParams(params);
                }
                if (editView != null) {
                    // Hidden while the load runs; showBitmap makes it visible again when the
                    // bitmap arrives.
                    editView.setVisibility(View.INVISIBLE);
                }
                // A pick that arrives while a load is pending is dropped. The empty path is never
                // read, because uri is set.
                if (loadTask == null) {
                    loadImageAsync(imageUri, "");
                    TaskRunner.execute(loadTask);
                }
            }
        }
    }

    @Override
    public void saveImages(boolean fromDownload, String downloadPath, String image, String category) {
        if (fromDownload) {
            boolean exist = false;
            for (int i = 0; i < photoGroups.size(); i++) {
                if (photoGroups.get(i).getTitle().equals(category)) {
                    exist = true;
                    photoGroups.get(i).addPhoto(image);
                    photoGroups.get(i).addThumb(null);
                    photoGroups.get(i).addFullSize(downloadPath);
                    break;
                }
            }
            if (!exist) {
                PhotoGroup downloadItem = new PhotoGroup();
                downloadItem.setTitle(category);
                downloadItem.addPhoto(image);
                downloadItem.addThumb(null);
                downloadItem.addFullSize(downloadPath);
                photoGroups.add(downloadItem);
            }
        }
        // Unlike the other two callbacks, the foreground is set before the background and before
        // updateCardLayout.
        if (category.equals("ProfilePic")) {
            hasProfilePic = true;
            foregroundView.setImageResource(R.drawable.profliepic);
        } else {
            hasProfilePic = false;
            foregroundView.setImageResource(0);
        }
        backgroundBitmap = BitmapLoader.loadBitmap(image);
        backgroundView.setImageBitmap(backgroundBitmap);
        updateCardLayout();
    }

    @Override
    public void onBackPressed() {
        // The first back press with editLayout showing only returns to mainLayout; a later press
        // finishes the activity.
        if (editLayout.getVisibility() == View.VISIBLE) {
            mainLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // Finishing here reports RESULT_OK with every download recorded in this session.
        Intent intent = new Intent();
        intent.putExtra("download_item_list", photoGroups);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        try {
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            topLayout = findViewById(R.id.top_layout);
            TextView doneButton = findViewById(R.id.done_for);
            viewPager = findViewById(R.id.view_pager);
            indicator = findViewById(R.id.magic_indicator);
            mainRelative = findViewById(R.id.main_relative);
            imageContainer = findViewById(R.id.relative);
            galleryButton = findViewById(R.id.gallery_layout);
            backgroundView = findViewById(R.id.imageView);
            foregroundView = findViewById(R.id.front_view);
            imageAddContainer = findViewById(R.id.image_add);
            mainLayout = findViewById(R.id.main);
            bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            loadingView = findViewById(R.id.loading_progress_bar);
            editLayout = findViewById(R.id.edit_linear_layout);
            // Extras: "path" is the user's photo for LoadImageTask and "position" the starting
            // tab, 0 if absent. "resource" is a background given either as a file path or as a
            // resource id in text. "category" and "foreground_resource" are also read.
            String backgroundImagePath = getIntent().getExtras().getString("path");
            Intent intent = getIntent();
            int startingPosition = intent.getIntExtra("position", 0);
            String backgroundResId = intent.getStringExtra("resource");
            String categoryTitle = intent.getStringExtra("category");
            String foregroundResId = intent.getStringExtra("foreground_resource");
            loadImageTask = new LoadImageTask(backgroundImagePath);
            checkeredLayout = findViewById(R.id.checkered_relative);
            cardView = findViewById(R.id.card);
            // The download folder is created if missing; savePath is its parent folder, where
            // saved images go.
            File externalDownloadDir = new File(getExternalFilesDir(null).getAbsolutePath(), "/Background Changer of Photos/onlineDownloads/");
            if (!externalDownloadDir.exists()) {
                externalDownloadDir.mkdirs();
            }
            savePath = new File(getExternalFilesDir(null).getAbsolutePath(), "/Background Changer of Photos").getAbsolutePath();


            TabPagerAdapter fragmentAdapter = new TabPagerAdapter(getSupportFragmentManager());
            final CommonNavigator navigator = new CommonNavigator(this, false);
            navigator.setSkimOver(true);
            // Supplies one title view per category name and a single line indicator under the
            // selected tab.
            navigator.setAdapter(new ItemPagerAdapter() {
                @Override
                public int getCount() {
                    return categoryNames.length;
                }

                @Override
                public PagerTitleView createItemView(Context context, int index) {
                    // For indexes 0 to 21 exactly one branch matches and sets that category's name
                    // and colour; an index outside that range would get neither.
                    ClipPagerTitleView customTitleView = new ClipPagerTitleView(context);
                    if (index == 0) {
                        customTitleView.setText(categoryNames[0]);
                        customTitleView.setTextColor(getResources().getColor(R.color.my_color_1));
                    }
                    if (index == 1) {
                        customTitleView.setText(categoryNames[1]);
                        customTitleView.setTextColor(getResources().getColor(R.color.my_color_13));
                    }
                    if (index == 2) {
                        customTitleView.setText(categoryNames[2]);
                        customTitleView.setTextColor(getResources().getColor(R.color.my_color_6));
                    }
                    if (index == 3) {
                        customTitleView.setText(categoryNames[3]);
                        customTitleView.setTextColor(getResources().getColor(R.color.my_color_2));
                    }
                    if (index == 4) {
                        customTitleView.setText(categoryNames[4]);
                        customTitleView.setTextColor(getResources().getColor(R.color.my_color_16));
                    }
                    if (index == 5) {
                        customTitleView.setText(categoryNames[5]);
                        customTitleView.setTextColor(getResources().getColor(R.color.my_color_3));
                    }

                    if (index == 6) {
                        customTitleView.setText(categoryNames[6]);
                        customTitleView.setTextColor(getResources().getColor(R.color.my_color_4));
                    }
                    if (index == 7) {
                        customTitleView.setText(categoryNames[7]);
                        customTitleView.setTextColor(getResources().getColor(R.color.my_color_12));
                    }

                    if (index == 8) {
                        customTitleView.setText(categoryNames[8]);
                        customTitleView.setTextColor(getResources().getColor(R.color.my_color_11));
                    }

                    if (index == 9) {
                        customTitleView.setText(categoryNames[9]);
                        customTitleView.setTextColor(getResources().getColor(R.color.my_color_14));
                    }

                    if (index == 10) {
                        customTitleView.setText(categoryNames[10]);
                        customTitleView.setTextColor(getResources().getColor(R.color.my_color_15));
                    }
                    if (index == 11) {
                        customTitleView.setText(categoryNames[11]);
                        customTitleView.setTextColor(getResources().getColor(R.color.Olive));
                    }
                    if (index == 12) {
                        customTitleView.setText(categoryNames[12]);
                        customTitleView.setTextColor(getResources().getColor(R.color.color_1));
                    }

                    if (index == 13) {
                        customTitleView.setText(categoryNames[13]);
                        customTitleView.setTextColor(getResources().getColor(R.color.color_2));
                    }
                    if (index == 14) {
                        customTitleView.setText(categoryNames[14]);
                        customTitleView.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (index == 15) {
                        customTitleView.setText(categoryNames[15]);
                        customTitleView.setTextColor(getResources().getColor(R.color.permissionscolor));
                    }
                    if (index == 16) {
                        customTitleView.setText(categoryNames[16]);
                        customTitleView.setTextColor(getResources().getColor(R.color.Green));
                    }
                    if (index == 17) {
                        customTitleView.setText(categoryNames[17]);
                        customTitleView.setTextColor(getResources().getColor(R.color.bluish));
                    }
                    if (index == 18) {
                        customTitleView.setText(categoryNames[18]);
                        customTitleView.setTextColor(getResources().getColor(R.color.options_background));
                    }
                    if (index == 19) {
                        customTitleView.setText(categoryNames[19]);
                        customTitleView.setTextColor(getResources().getColor(R.color.color125));
                    }

                    if (index == 20) {
                        customTitleView.setText(categoryNames[20]);
                        customTitleView.setTextColor(getResources().getColor(R.color.color115));
                    }
                    if (index == 21) {
                        customTitleView.setText(categoryNames[21]);
                        customTitleView.setTextColor(getResources().getColor(R.color.color94));
                    }
                    // The text turns white where the indicator covers it, and a tap moves the
                    // ViewPager to that tab's page.
                    customTitleView.setClipColor(Color.WHITE);
                    customTitleView.setOnClickListener(v -> selectItem(index, v));
                    return customTitleView;
                }

                private void selectItem(int position, View view) {
                    viewPager.setCurrentItem(position);
                }

                @Override
                public PagerIndicator createPageView(Context context) {
                    LineIndicator indicatorView = new LineIndicator(context);
                    // Line height is the navigator height less twice dpToPx(1). A radius of
                    // height/2.2 is just under half: a 44 px line gets a radius of 20.
                    float indicatorHeight = context.getResources().getDimension(R.dimen.common_navigator_height) - UiUtils.dpToPx(context, 1.0d) * 2.0f;
                    indicatorView.setLineHeight(indicatorHeight);
                    indicatorView.setRoundRadius(indicatorHeight / 2.2f);
                    indicatorView.setYOffset(0.0f);
                    indicatorView.setColors(getResources().getColor(R.color.theme_color));
                    return indicatorView;
                }
            });
        // One grid page per category, added in array order so page i matches tab i. Each page gets
        // its category name and a column count of 5.
        for (int i = 0; i<categoryNames.length; i++){
                Bundle pageArgs = new Bundle();
                pageArgs.putString("category_name", categoryNames[i]);
                pageArgs.putInt("columns", 5);
                Fragment gridFragment = WallpaperGridFragment.newInstance();
                gridFragment.setArguments(pageArgs);
                fragmentAdapter.addFragment(gridFragment, categoryNames[i]);}
            externalDownloadDir.listFiles();
            viewPager.setAdapter(fragmentAdapter);
            // The navigator is told the starting page directly so its tab matches before the
            // indicator is bound to the pager.
            viewPager.setCurrentItem(startingPosition);
            navigator.onPageSelected(startingPosition);
            indicator.setNavigator(navigator);
            ViewPagerHelper.bind(indicator, viewPager);
            new GridLayoutManager(getApplicationContext(), 2, 1, false);
            // post queues the work on the main thread behind the pending layout, and showImages
            // waits a further 500 ms, so the measured heights it reads are set by then.
            cardView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        displayMetrics = getResources().getDisplayMetrics();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> showImages(backgroundResId, foregroundResId, categoryTitle), 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Computes the fit box for showBitmap. With xdpi 320, marginPx is 20 and a
                // 1080-pixel-wide screen gives maxWidth 1060. maxHeight is mainRelative's height
                // minus mainLayout, topLayout and indicator: 2000 - (300 + 150 + 100) = 1450.
                private void showImages(String backgroundResId, String foregroundResId, String categoryTitle) {
                    int totalMarginHeight = mainLayout.getMeasuredHeight() + topLayout.getMeasuredHeight() + indicator.getMeasuredHeight();
                    marginPx = dpToPx(10);
                    maxWidth = displayMetrics.widthPixels - marginPx;
                    maxHeight = mainRelative.getMeasuredHeight() - totalMarginHeight;
                    try {
                        // A "resource" containing that folder name is read as a file path, with
                        // the foreground decoded from a file. Anything else is parsed as integer
                        // resource ids. A parse failure is caught, and updateCardLayout still runs
                        // afterwards.
                        if (backgroundResId.contains("Background Changer For Photos")) {
                            backgroundBitmap = BitmapLoader.loadBitmap(backgroundResId);
                            backgroundView.setImageBitmap(backgroundBitmap);
                            if (foregroundResId != null) {
                                Bitmap foregroundBitmap = BitmapFactory.decodeFile(foregroundResId);
                                foregroundView.setImageBitmap(foregroundBitmap);
                            } else if (!categoryTitle.equals("ProfilePic")) {
                                hasProfilePic = false;
                                foregroundView.setImageResource(0);
                            } else {
                                hasProfilePic = true;
                                foregroundView.setImageResource(R.drawable.profliepic);
                            }
                        } else {
                            backgroundBitmap = BitmapLoader.loadFromResource(getResources(), Integer.parseInt(backgroundResId));
                            backgroundView.setImageBitmap(backgroundBitmap);
                            if (foregroundResId != null) {
                                foregroundView.setImageResource(Integer.parseInt(foregroundResId));
                            } else if (!categoryTitle.equals("ProfilePic")) {
                                hasProfilePic = false;
                                foregroundView.setImageResource(0);
                            } else {
                                hasProfilePic = true;
                                foregroundView.setImageResource(R.drawable.profliepic);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Order matters: the card is sized before checkeredLayout is shown, and
                    // editView is created before loadImageTask runs, because its onPostExecute
                    // sets the image on editView.
                    updateCardLayout();
                    checkeredLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    editView = new PhotoEditView(MainActivity1.this);
                    editView.setInterfaceContext(MainActivity1.this);
                    editView.setLayoutParams(layoutParams);
                    loadImageTask.execute();
                }
            });
            doneButton.setOnClickListener(v -> onSaveClicked(v));
            findViewById(R.id.main_back).setOnClickListener(v -> onBackClicked(v));
            // Opens GalleryActivity with "from_main" set; the pick comes back to onActivityResult
            // as request 101.
            galleryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
                        intent.putExtra("from_main", true);
                        startActivityForResult(intent, 101);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TextView customButton = findViewById(R.id.custom);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the "path" image for editView with the same OutOfMemoryError retry at maxSize 400 as
     * loadImageAsync, except that the retry uses path. maxSize is put back to 800 on every path.
     */
    private class LoadImageTask extends AsyncTaskBase<String, Void, Bitmap> {
        String path;

        LoadImageTask(String imagePath) {
            this.path = imagePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String param) {
            try {
                loadedBitmap = BitmapLoader.loadBitmap(path);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                BitmapLoader.maxSize = 400;
                try {
                    loadedBitmap = BitmapLoader.loadBitmap(path);
                } catch (OutOfMemoryError sampleException) {
                    BitmapLoader.maxSize = 800;
                    sampleException.printStackTrace();
                }
            }
            BitmapLoader.maxSize = 800;
            // The value is also left in loadedBitmap, which onPostExecute reads instead of its
            // result parameter.
            return loadedBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                // The bitmap is read back from editView's drawable, which requires that drawable
                // to be a BitmapDrawable. It is then rescaled to its own width and height, so the
                // size does not change.
                scaledBitmap = loadedBitmap;
                editView.setImageBitmap(scaledBitmap);
                currentBitmap = ((BitmapDrawable) editView.getDrawable()).getBitmap();
                if (currentBitmap != null) {
                    scaledBitmap = Bitmap.createScaledBitmap(currentBitmap, currentBitmap.getWidth(), currentBitmap.getHeight(), true);
                }
                // The container is emptied before editView is added, because a view can have only
                // one parent and adding it twice to the same container would throw.
                imageAddContainer.removeAllViews();
                editView.setImageBitmap(scaledBitmap);
                // The bounce starts and mainLayout is shown before editView joins the container.
                editView.startAnimation(bounceAnimation);
                mainLayout.setVisibility(View.VISIBLE);
                imageAddContainer.addView(editView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onError(Exception e) {
        }
    }
}
