/*
 * An Android editing screen that loads a picture from the "saved_image_path" intent extra, then
 * lets the user pick one of twenty-one filter types, tune brightness, contrast, saturation and
 * hue, crop, add bitmap and text stickers, and lay an overlay image on top at a chosen opacity.
 * Cropping and filtering both work on saveDir/savedImage.png: startCrop hands that file to the
 * cropper, onActivityResult reads it back, and every filter pick reloads it through
 * loadFilteredImage. Overlays form one list of built-in drawables, then PNG/JPG files already in
 * the overlay folder, then remote URLs not yet fetched; loadOverlayFiles and refreshDownloadList
 * must run before an OverlayAdapter is built from those lists. Image sizing and the filter adapter
 * are set up only after the first global layout plus a 500 ms delay. Sharing draws the image
 * container into a bitmap, saves it on a background task and opens the share screen.
 */
package galsavio.background_changer_photos.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import adapters.TextStyleAdapter;

import app.assets.BackgroundAssets;

import galsavio.background_changer_photos.AllImageView;
import galsavio.background_changer_photos.BackgroundChangerForPhotosApplication;
import galsavio.background_changer_photos.BitmapLoader;
import galsavio.background_changer_photos.DiscreteSeekBar;
import galsavio.background_changer_photos.MediaScannerClient;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.SavedImage;
import galsavio.background_changer_photos.StickersActivity;
import galsavio.background_changer_photos.StorageHelper;
import galsavio.background_changer_photos.TwoLineSeekBar;
import galsavio.background_changer_photos.crop_image.CropImage;
import galsavio.background_changer_photos.crop_image.CropImageView;
import galsavio.background_changer_photos.new_sticker_view.StickerView1;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import comparators.FileNameComparator;

import filters.FilterAdapter;
import filters.FilterItem;

import imagefilter.ImageFilters;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import network.NetworkChecker;

import stickers.BitmapSticker;
import stickers.TextSticker;

import storage.ScopedDeleteHelper;

import tasks.AsyncTaskBase;

public class FiltersActivity extends AppCompatActivity implements FilterAdapter.OnFilterSelectedListener,
        AllImageView.OnImageEventListener,
        AllImageView.OnImageTouchListener,
        TextStyleAdapter.OnFontSelectedListener,
        TextStyleAdapter.OnTextColorSelectedListener,
        TextStyleAdapter.OnShadowColorSelectedListener {

    /**
     * Indicator for the filter tab; showFilterTab and showEditTab always show one of filtersBar
     * and editBar and hide the other.
     */
    private View filtersBar;

    private View editBar;

    /**
     * Its progress divided by 100 becomes the overlay's alpha. onCreate sets it to 100 before its
     * listener is attached.
     */
    DiscreteSeekBar opacitySeekBar;

    /**
     * Remote overlay URLs whose last path segment matches no file in the overlay folder.
     * refreshDownloadList clears and refills this same list object, so an adapter holding it sees
     * the new contents.
     */
    private ArrayList<String> overlayUrls;

    /**
     * Absolute paths of downloaded overlay files, sorted by FileNameComparator. loadOverlayFiles
     * assigns a new list each time, so an adapter built before that call still holds the old list.
     */
    private ArrayList<String> overlayPaths;

    /**
     * Sized by layoutImage to the bitmap's aspect ratio and drawn into a bitmap by
     * ShareScreenshotTask when sharing.
     */
    private RelativeLayout imageContainer;

    /**
     * Not cancelable; shown while DownloadOverlayTask runs and dismissed in its onPostExecute.
     */
    private ProgressDialog progressDialog;

    /**
     * Created once in onCreate; setupCancelDialog gives it a new content view and new listeners
     * each time it opens.
     */
    private Dialog cancelDialog;

    private AllImageView imageView;

    /**
     * Drawn over the main image. Its alpha follows opacitySeekBar, and onOverlaySelected sets its
     * bitmap or resource.
     */
    private ImageView overlayImage;

    /**
     * Visible from the moment a ShareScreenshotTask is constructed until its onPostExecute.
     */
    private SpinKitView spinner;

    private ConstraintLayout mainLayout;

    private RecyclerView filtersRecycler;

    private InputMethodManager inputMethodManager;

    /**
     * Stays null until the delayed runnable in onCreate loads the bitmap. The rollback in
     * loadFilteredImage's onError uses it.
     */
    private FilterAdapter filterAdapter;

    /**
     * Holds the bitmap and text stickers. Its border is hidden and its selection cleared before
     * each capture, so the saved image leaves out the sticker controls.
     */
    private StickerView1 stickerView;

    /**
     * Panel opened by showTextPanel. onBackPressed checks its visibility first.
     */
    private RelativeLayout filtersLayout;

    private RelativeLayout checkeredLayout;

    private LinearLayout editLinearLayout;

    /**
     * Replaced by a new instance after each successful overlay download, together with the
     * adapter.
     */
    private LinearLayoutManager overlayLayoutManager;

    private RecyclerView overlayRecycler;

    private OverlayAdapter overlayAdapter;

    private LinearLayout opacityLayout;

    /**
     * Overlay picker panel. showOverlayPanel shows it in place of mainLayout, and onBackPressed
     * reverses that.
     */
    private LinearLayout overlayRecyclerLayout;

    private Animation bounceAnimation;

    private Animation bounceItemAnimation;

    private LottieAnimationView loadingAnimation;

    /**
     * Bottom bar that showTextPanel hides and onBackPressed shows again.
     */
    private LinearLayout horizontalFilters;

    /**
     * Written in ShareScreenshotTask.doInBackground on the worker thread and read in its
     * onPostExecute.
     */
    private Uri shareUri;

    /**
     * Epoch milliseconds taken when sharing. It goes to ScopedDeleteHelper.saveBitmap and also
     * forms the share name, for example 1700000000000.jpg.
     */
    private long timestamp;

    /**
     * Created once in onCreate and reused on every open. showTextEditor wires its controls again
     * each time it is shown.
     */
    private Dialog textDialog;

    /**
     * Remembers the global layout listener of the latest text-editor open, so the next open can
     * remove it before adding a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Set in the first global layout callback in onCreate. The keyboard listener in showTextEditor
     * reads heightPixels from it.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Screen height minus the measured height of mainLayout minus margin; the tallest box
     * layoutImage may use.
     */
    private int maxHeight;

    /**
     * Screen width minus margin; the widest box layoutImage may use.
     */
    private int maxWidth;

    /**
     * 20 dp converted by dpToPx. Used as the left and bottom margin of imageContainer and taken
     * off both max sizes.
     */
    private int margin;

    private TextView doneButton;

    private ImageView cancelButton;

    private EditText textInput;

    /**
     * Shadow blur radius, 1 to 25. A seek value of 0 is stored as 1.
     */
    private int shadowRadius = 1;

    /**
     * Horizontal shadow offset, seek value minus 10, so -10 to 10. shadowDy works the same way.
     */
    private int shadowDx = 1;

    private int shadowDy = 1;

    /**
     * Resolved ARGB colour, not a resource id. Applied to the text input and to each new
     * TextSticker.
     */
    private int textColor = Color.WHITE;

    /**
     * Overlay alpha, 0 to 1, written only by the opacity seek bar listener.
     */
    private float overlayOpacity;

    /**
     * Its height is set to the banner's height in pixels before the AdView is added. It is hidden
     * when ads are off, offline, or no banner size is known.
     */
    private FrameLayout adContainer;

    /**
     * Created inside the posted runnable in onCreate and destroyed in onDestroy.
     */
    private AdView adView;

    /**
     * Shows the brightness seek value divided by ten and cut to an integer. The other three value
     * labels work the same way.
     */
    private TextView brightnessText;

    private TextView contrastText;

    private TextView saturationText;

    private TextView hueText;

    /**
     * Absolute folder that holds savedImage.png, which both the crop and filter steps read.
     */
    private String saveDir;

    /**
     * Overlay download folder under the app-specific external files directory.
     */
    private String overlayDirPath;

    /**
     * Folder that DownloadOverlayTask writes into. loadOverlayFiles and refreshDownloadList read
     * the same folder through overlayDirPath.
     */
    private File overlayDir;

    /**
     * Each listener below sends its value divided by ten to imageView and keeps the raw value in a
     * field for restoring after a crop.
     */
    private TwoLineSeekBar brightnessSeekBar;

    private TwoLineSeekBar contrastSeekBar;

    private TwoLineSeekBar saturationSeekBar;

    private TwoLineSeekBar hueSeekBar;

    /**
     * Height is the measured keyboard height. Applied to the text dialog's bottom panel, whose
     * parent must therefore be a LinearLayout.
     */
    LinearLayout.LayoutParams keyboardLayoutParams;

    /**
     * Path from the "saved_image_path" extra. BitmapLoader loads the first displayed bitmap from
     * it.
     */
    private String savedImagePath;

    // restore the previous seek bar values after cropping
    private boolean resetFilters;

    /**
     * Raw seek value before the divide-by-ten. loadFilteredImage divides it by ten when restoring
     * after a crop, so this start value would become 0.01.
     */
    private float brightnessValue = (float) 0.1 ;
    /**
     * Raw saturation seek value, stored by its listener and restored after a crop. It starts at 0.
     */
    private float saturationValue ;
    private float contrastValue ;
    private float hueValue ;



    /**
     * Resolved ARGB shadow colour for the text input, changed by onShadowColorSelected.
     */
    private int shadowColor = Color.BLACK;



    // downloads a single overlay
    @SuppressLint("StaticFieldLeak")
    private class DownloadOverlayTask extends AsyncTaskBase<String, Bitmap, Bitmap> {

        /**
         * Index into overlayUrls as that list stood when the item was clicked.
         */
        int overlayIndex;
        /**
         * Adapter position of the first pending item at click time. The list scrolls to one before
         * it after the rebuild.
         */
        int clickPosition;


        /**
         * Only stores the two indexes. The work starts when execute is called, as downloadOverlay
         * does.
         */
        DownloadOverlayTask( int overlayIndex ,int clickPosition)
        {
            this.overlayIndex=overlayIndex;
            this.clickPosition=clickPosition;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shows the shared dialog only if it is not already up, so overlapping downloads do
            // not call show twice.
            if( progressDialog != null && !progressDialog.isShowing() )
                progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String s) {

            InputStream input = null;
            Bitmap bitmap=null ;
            try {
                URL url = new URL(overlayUrls.get(overlayIndex));

                @SuppressLint("WrongThread")
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                input = connection.getInputStream();
                // When the task is cancelled after connecting, nothing is decoded or saved, and
                // null is returned.
                if(!isCancelled()) {

                    try {
                        // decodeStream returns null for data it cannot decode. In that case no
                        // file is created below.
                        bitmap = BitmapFactory.decodeStream(input);
                    } catch(OutOfMemoryError ex) {

                        // After an out-of-memory failure the image is fetched again, as the
                        // first stream is used up, and decoded at inSampleSize 2.
                        input.close();
                        bitmap=decodeSampled(url,1);
                        ex.printStackTrace();
                    }catch(Exception ex){
                        // Re-thrown so the outer catch logs it. The method then returns whatever
                        // bitmap holds, which is null here.
                        throw ex;
                    }

                    // Takes the substring from the last '/' onward, slash included. A path of
                    // /o/x.png gives "/x.png", and new File(overlayDir, "/x.png") still resolves
                    // inside overlayDir.
                    String overlayUrl = url.getPath();
                    String fileName=null;
                    if(overlayUrl!=null) {
                        fileName = overlayUrl.substring(overlayUrl.lastIndexOf('/'));
                    }
                    File output=null;
                    FileOutputStream outputStream=null;

                    if(fileName!=null){
                        output=new File(overlayDir ,fileName);
                    }

                    // Nothing decoded, no file: refreshDownloadList would count it as downloaded.
                    if(output!=null && bitmap!=null){
                        outputStream=new FileOutputStream(output);
                    }

                    try {
                        if(bitmap!=null && outputStream!=null){
                             // Always re-encoded as PNG, whatever extension the URL has. The
                             // quality argument has no effect for lossless PNG. The file keeps its
                             // URL name, which loadOverlayFiles accepts whether it ends in png or
                             // jpg.
                             bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        }

                        // Flush happens only when a stream was opened, and the finally block
                        // always closes it, even if compress throws.
                        if(outputStream!=null) {
                            outputStream.flush();
                        }
                    } finally {
                        if(outputStream!=null) {
                            outputStream.close();
                        }
                    }

                    if(output!=null) {
                        // Asks the media scanner to index the new file by its absolute path.
                        new MediaScannerClient(FiltersActivity.this, output.getAbsolutePath());
                    }
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            finally {
                // Closes the network stream on every path. In the out-of-memory branch it was
                // already closed once.
                if(input!=null) {
                    try {
                        input.close();
                    }catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return bitmap;
        }



        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if ( progressDialog != null && progressDialog.isShowing() )
                progressDialog.dismiss();

           // On success the new file moves from the pending list to the downloaded list. Both
           // lists are rebuilt and a fresh adapter is installed.
           if(bitmap!=null) {
               overlayImage.setImageBitmap(bitmap);
               overlayLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
               overlayRecycler.setLayoutManager(overlayLayoutManager);

               // Order matters: overlayPaths must include the new file and overlayUrls must
               // exclude it before the adapter takes both lists.
               loadOverlayFiles();
               refreshDownloadList();
               // "download_latest" makes the adapter put the corner label on the last downloaded
               // item until that item is clicked.
               overlayAdapter = new OverlayAdapter(FiltersActivity.this, BackgroundAssets.overlayDrawableIds,
                       overlayPaths, overlayUrls, "background_changer", "download_latest");

               overlayRecycler.setAdapter(overlayAdapter);
               // With 10 built-in and 3 downloaded overlays, clickPosition is 13 and the list
               // scrolls to position 12.
               overlayRecycler.scrollToPosition(clickPosition - 1);
           }else{
               // Any null result, whether a decode, network or write failure, shows the same "No
               // Internet" message.
               Toast.makeText(getApplicationContext(),  "No Internet", Toast.LENGTH_SHORT).show();
           }

        }

        @Override
        protected void onError(Exception e) {

        }
    }


    private enum PageType {
        HOME_PAGE,
        TEXT_PAGE
    }

    private PageType pageType = PageType.HOME_PAGE;

    // overlay list adapter
    public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {

        /**
         * Drawable ids shown at positions 0 to length - 1.
         */
        private final Integer[] builtinOverlays;
        /**
         * File paths shown right after the built-ins.
         */
        private final ArrayList<String> downloadedOverlays;
        /**
         * URLs shown last, each with the download badge and a loading placeholder.
         */
        private final ArrayList<String> pendingOverlays;
        private LayoutInflater inflater;
        private int layoutId;
        private Context context;
        /**
         * "download_latest" labels the last downloaded item; any other value, such as
         * "download_previous" or the empty string set after a click, shows no label.
         */
        private String loadState;

        /**
         * Keeps references to the lists it is given rather than copies. appName is not stored.
         */
        public OverlayAdapter(Context context,
                              Integer[] builtinOverlays,
                              ArrayList<String> downloadedOverlays,
                              ArrayList<String> pendingOverlays,
                              String appName,
                              String loadState) {
            this.builtinOverlays = builtinOverlays;
            this.downloadedOverlays = downloadedOverlays;
            this.pendingOverlays = pendingOverlays;
            this.loadState=loadState;
            init(context);
        }

        private void init(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.layoutId = R.layout.bg_item2;
        }

        /**
         * Clicking the last downloaded item while it is labelled clears the state and rebinds that
         * one row, so the label disappears. Every click then goes to onOverlaySelected, which
         * works out the range from BackgroundAssets.overlayDrawableIds and the activity's
         * overlayPaths, the same arrays this adapter was built from.
         */
        private void onItemClick(int clickIndex, View v) {

            if(clickIndex==builtinOverlays.length+downloadedOverlays.size()-1){
                if(loadState.equals("download_latest")){
                    loadState="";
                    notifyItemChanged(builtinOverlays.length+downloadedOverlays.size()-1);
                }
            }
            onOverlaySelected(clickIndex, downloadedOverlays.size());
            
        }



        @Override
        public void onBindViewHolder(final OverlayViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // Visibility is reset on every bind because recycled holders may carry state from
            // another range.
            holder.overlayImageView.setVisibility(View.VISIBLE);
            if(position < builtinOverlays.length) {
                Glide.with(context).load(builtinOverlays[position]).into(holder.overlayImageView);

                holder.downloadBadge.setVisibility(View.GONE);
                holder.cornerLabel.setVisibility(View.INVISIBLE);

            }
            else if(position < builtinOverlays.length + downloadedOverlays.size()) {

                int overlayIndex = position - builtinOverlays.length;
                Glide.with(context).load(downloadedOverlays.get(overlayIndex)).into(holder.overlayImageView);

                holder.downloadBadge.setVisibility(View.GONE);
                if(loadState.equals("download_latest")) {
                    if (position == builtinOverlays.length + downloadedOverlays.size() - 1) {
                        holder.cornerLabel.setVisibility(View.VISIBLE);
                    } else {
                        holder.cornerLabel.setVisibility(View.INVISIBLE);
                    }
                }else{
                    holder.cornerLabel.setVisibility(View.INVISIBLE);
                }


            } else {
                int overlayIndex = position - builtinOverlays.length - downloadedOverlays.size();
                Glide.with(context)
                        .load(pendingOverlays.get(overlayIndex))
                        .placeholder(R.drawable.loading)
                        .into(holder.overlayImageView);

                holder.downloadBadge.setVisibility(View.VISIBLE);
                holder.cornerLabel.setVisibility(View.INVISIBLE);
            }
            // The click uses the position captured at bind time. The activity keeps positions
            // current by building a new adapter after each download instead of inserting items.
            holder.overlayImageView.setOnClickListener(view -> onItemClick(position, view));

        }

        @Override
        public OverlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(layoutId, parent, false);
            return new OverlayViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Total count is the sum of the three ranges, so an empty list just removes its range.
            return builtinOverlays.length + downloadedOverlays.size() + pendingOverlays.size();
        }

        class OverlayViewHolder extends RecyclerView.ViewHolder {

            private final ImageView overlayImageView;
            CardView downloadBadge;
            TextView cornerLabel;


            OverlayViewHolder(View itemView) {
                super(itemView);
                // Views come from R.layout.bg_item2, which init selects.
                overlayImageView = (ImageView) itemView.findViewById(R.id.imageview);

                CardView cardView = (CardView) itemView.findViewById(R.id.card);
                downloadBadge = (CardView) itemView.findViewById(R.id.downloadImage);
                cornerLabel = (TextView) itemView.findViewById(R.id.corner);

            }
        }
    }


    @Override
    public void onImageEvent() {

    }

    @Override
    public void onImageTouched() {

        // Any touch on the main image clears the sticker selection and hides its border.
        hideStickerControls();

    }

    @SuppressLint("StaticFieldLeak")
    private class ShareScreenshotTask extends AsyncTaskBase<String, Void, Bitmap> {

        // Drawn on the main thread in onPreExecute, saved in doInBackground.
        private Bitmap capture;

        /**
         * Runs on the calling thread before execute. It hides sticker controls so onPreExecute's
         * capture leaves them out, and shows the spinner.
         */
        ShareScreenshotTask() {
            if (stickerView != null) {
                stickerView.setShowBorder(false);
                stickerView.deselectSticker();
            }
            spinner.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If captureView returns null, doInBackground saves nothing and onPostExecute only
            // hides the spinner.
            capture = captureView(imageContainer);
        }

        @Override
        protected Bitmap doInBackground(String s) {
            Bitmap bitmap = capture;

            timestamp = System.currentTimeMillis();

            if (bitmap != null) {
                // Saves the capture under the timestamp and keeps the returned Uri for
                // onPostExecute.
                shareUri = ScopedDeleteHelper.saveBitmap(FiltersActivity.this, bitmap, timestamp);
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // The spinner is hidden before the result is checked, so it also goes away when the
            // capture failed.
            spinner.setVisibility(View.INVISIBLE);

            if (result != null) {

                // Path is the content Uri in string form and the name is "<timestamp>.jpg". The
                // share screen receives this object as a Parcelable.
                SavedImage mediaObject = new SavedImage();
                mediaObject.setPath(shareUri.toString());
                mediaObject.setName(timestamp + ".jpg");

                try {
                    // shareMedia runs as the callback passed to the ad manager's showAdAndRun. If
                    // that call throws, the error is logged and the share screen does not open.
                    BackgroundChangerForPhotosApplication.getInstance().getAdManager().showAdAndRun(() -> shareMedia(mediaObject), 1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

        @Override
        protected void onError(Exception e) {

        }
    }

    /**
     * Opens MyShareActivity with the SavedImage under "media_object" and the boolean "isFrom" set
     * to true. Launch failures are only logged.
     */
    private void shareMedia(SavedImage savedImage) {

        try {
            Intent myIntent = new Intent(this,
                    MyShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("media_object", savedImage);
            myIntent.putExtra("isFrom", true);
            myIntent.putExtras(bundle);

            startActivity(myIntent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new overlayPaths list each call and creates the folder if it is missing. An empty
     * or unreadable folder leaves the list empty.
     */
    private void loadOverlayFiles() {

        overlayPaths = new ArrayList<>();

        File dir = new File(overlayDirPath);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        File[] files = dir.listFiles();
        if(files!=null && files.length > 0) {
            Arrays.sort(files, FileNameComparator.INSTANCE);
            for(File f : files) {
                String fileName = f.getName();
                // The match is case-sensitive and needs no dot, so "a.PNG" is skipped and any name
                // ending in "png" is kept.
                if(fileName.endsWith("png") || fileName.endsWith("jpg") ) {
                    overlayPaths.add(f.getAbsolutePath());
                }
            }
        }
    }

    // Set filter on imageview
    private void loadFilteredImage(Uri uri, ImageFilters.FilterType filterType, AllImageView imageView) {

        // A null Uri does nothing: no loading animation and no change to the seek bars.
        if (uri != null) {
            imageView.applyFilter(uri, filterType, new Observer<String>() {

                @Override
                public void onComplete() {
                    try {
                        loadingAnimation.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSubscribe(Disposable disposable) {

                    // Shows the loading animation before the filter runs. Then it either restores
                    // the pre-crop adjustments or resets all four to their defaults.
                    loadingAnimation.setVisibility(View.VISIBLE);
                    if (resetFilters) {

                        // Stored values are raw seek positions, so they are divided by ten for the
                        // image, as in onSeekChanged. A stored 250 gives setBright(25).
                        brightnessSeekBar.setValue(brightnessValue);
                        imageView.setBright(brightnessValue / 10);

                        contrastSeekBar.setValue(contrastValue);
                        imageView.setContrast(contrastValue / 10);

                        saturationSeekBar.setValue(saturationValue);
                        imageView.setSaturation(saturationValue / 10);

                        hueSeekBar.setValue(hueValue);
                        imageView.setHue(hueValue / 10);


                        // Cleared so that the next filter pick starts from the defaults again.
                        resetFilters = false;
                    } else {

                        // Brightness defaults to 0.1 on both the bar and the image. The others
                        // default to 0. The stored raw fields are not changed here.
                        brightnessSeekBar.setValue((float) 0.1);
                        imageView.setBright((float) 0.1);

                        contrastSeekBar.setValue((float) 0);
                        imageView.setContrast((float) 0);

                        saturationSeekBar.setValue((float) 0);
                        imageView.setSaturation((float) 0);

                        hueSeekBar.setValue((float) 0);
                        imageView.setHue((float) 0);

                    }
                }

                @Override
                public void onError(Throwable e) {

                    // On failure the adapter's highlight goes back to the previous filter, both
                    // affected rows are redrawn, and that filter's type is set again on the view
                    // by its position.
                    loadingAnimation.setVisibility(View.GONE);
                    // restore the previous filter
                    int current = filterAdapter.getCurrentPosition();
                    int old = filterAdapter.getOldPosition();
                    filterAdapter.setCurrentPosition(old);
                    filterAdapter.notifyItemChanged(current);
                    filterAdapter.notifyItemChanged(old);


                    applyFilterType(imageView, old);


                    // OutOfMemoryError arrives here as a Throwable. It and NullPointerException
                    // both give the low-memory message.
                    if (e instanceof NullPointerException || e instanceof OutOfMemoryError)
                    {
                        Toast.makeText(getApplicationContext(), "Less memory to process.", Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Undetermined operation", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNext(String result) {

                }
            });
        }
    }

    /**
     * Maps an adapter position to a FilterType. Position 0 is Normal and N is FilterN, matching
     * the order onCreate adds filters. Any position outside 0–20 leaves the type unchanged.
     */
    private void applyFilterType(AllImageView imageView,
                                 int position){

        try {

            switch (position) {
                case 0:
                    imageView.setType(ImageFilters.FilterType.Normal);
                    break;
                case 1:
                    imageView.setType(ImageFilters.FilterType.Filter1);
                    break;
                case 2:
                    imageView.setType(ImageFilters.FilterType.Filter2);
                    break;
                case 3:
                    imageView.setType(ImageFilters.FilterType.Filter3);
                    break;
                case 4:
                    imageView.setType(ImageFilters.FilterType.Filter4);
                    break;
                case 5:
                    imageView.setType(ImageFilters.FilterType.Filter5);
                    break;
                case 6:
                    imageView.setType(ImageFilters.FilterType.Filter6);
                    break;
                case 7:
                    imageView.setType(ImageFilters.FilterType.Filter7);
                    break;
                case 8:
                    imageView.setType(ImageFilters.FilterType.Filter8);
                    break;
                case 9:
                    imageView.setType(ImageFilters.FilterType.Filter9);
                    break;
                case 10:
                    imageView.setType(ImageFilters.FilterType.Filter10);
                    break;
                case 11:
                    imageView.setType(ImageFilters.FilterType.Filter11);
                    break;
                case 12:
                    imageView.setType(ImageFilters.FilterType.Filter12);
                    break;
                case 13:
                    imageView.setType(ImageFilters.FilterType.Filter13);
                    break;
                case 14:
                    imageView.setType(ImageFilters.FilterType.Filter14);
                    break;
                case 15:
                    imageView.setType(ImageFilters.FilterType.Filter15);
                    break;
                case 16:
                    imageView.setType(ImageFilters.FilterType.Filter16);
                    break;
                case 17:
                    imageView.setType(ImageFilters.FilterType.Filter17);
                    break;
                case 18:
                    imageView.setType(ImageFilters.FilterType.Filter18);
                    break;
                case 19:
                    imageView.setType(ImageFilters.FilterType.Filter19);
                    break;
                case 20:
                    imageView.setType(ImageFilters.FilterType.Filter20);
                    break;
            }
        }  catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hands the chosen filter type and the savedImage.png Uri to loadFilteredImage for the main
     * imageView.
     */
    @SuppressLint("CheckResult")
    private void loadSavedImage(ImageFilters.FilterType filterType) {

        // Filters always start from saveDir/savedImage.png, the same file startCrop hands to the
        // cropper.
        Uri uri = Uri.fromFile(new File(saveDir + "/savedImage.png"));
        loadFilteredImage(uri, filterType, imageView);
    }

    /**
     * Fits the bitmap inside maxWidth by maxHeight while keeping its ratio. With a 1000x1500 box,
     * a 2000x1000 bitmap (ratio 2) would be 3000 wide, so it becomes 1000x500. A 1000x2000 bitmap
     * becomes 750x1500. maxWidth and maxHeight stay 0 until the delayed runnable in onCreate sets
     * them, which would give a 0x0 box.
     */
    private void layoutImage(Bitmap bitmap) {

        float bitmapRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();

        int imageViewHeight = maxHeight;
        int imageViewWidth = (int) (imageViewHeight * bitmapRatio);
        if (imageViewWidth > maxWidth) {
            imageViewHeight = (int) (maxWidth / bitmapRatio);
            imageViewWidth = maxWidth;
        }

        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(imageViewWidth, imageViewHeight);

        // Only the left and bottom margins are set. CENTER_IN_PARENT then centres the box.
        imageLayoutParams.setMargins(margin, 0, 0, margin);

        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        imageContainer.setLayoutParams(imageLayoutParams);
    }

    public int dpToPx(int dp) {
        // Scale comes from horizontal xdpi over 160, not from the density field. With xdpi 400, 20
        // dp becomes 50 px.
        float density = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * density);
    }

    @Override
    public void onFilterSelected(final FilterItem filter) {
        // Every pick goes back to the saved file. Whatever filter the view showed before is not
        // the input.
        loadSavedImage(filter.getType());
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The flag is cleared before the result code is checked, so a cancelled crop clears it
            // too.
            StorageHelper.cropInProgress = false;

            if (resultCode == RESULT_OK) {
                // Save or Use Cropped Image
                resetFilters = true;

                // The result is read from the same savedImage.png path that startCrop passed to
                // the cropper. resetFilters makes the following filter load restore the previous
                // adjustments.
                Uri uri = Uri.fromFile(new File(saveDir + "/savedImage.png"));

                // The cropped file is decoded again and the image box resized, since the crop may
                // change the aspect ratio.
                Bitmap bitmap = BitmapFactory.decodeFile(saveDir + "/savedImage.png");
                layoutImage(bitmap);

                // The current type is read before the new bitmap is set, and then applied to the
                // cropped file.
                ImageFilters.FilterType type = imageView.getType();

                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                loadFilteredImage(uri, type, imageView);
            }
        } else if ( requestCode == 1000){
            if ( resultCode == RESULT_OK) {

                if ( data != null ) {

                    String fromWhichTab=null;
                    String path=null;
                    int clickPosition=0;

                    Bundle bundle = data.getExtras();
                    if(bundle!=null) {
                        fromWhichTab = bundle.getString("fromWhichTab");
                        path = bundle.getString("path");
                        clickPosition = bundle.getInt("clickPosition");
                    }

                    if (path!=null && fromWhichTab!=null) {

                        // "stickerTab" uses the built-in drawable
                        // BackgroundAssets.stickerIds[clickPosition], although path must still be
                        // non-null. Any other tab decodes the file at path.
                        if(fromWhichTab.equals("stickerTab")) {
                            Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources() ,BackgroundAssets.stickerIds[clickPosition]);
                            BitmapSticker sticker = new BitmapSticker(stickerBitmap);
                            stickerView.addSticker(sticker);

                        }else{
                            BitmapSticker sticker = new BitmapSticker(BitmapFactory.decodeFile(path));
                            stickerView.addSticker(sticker);
                        }

                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {

        if ( opacityLayout.getVisibility() == View.VISIBLE )
            opacityLayout.setVisibility(View.INVISIBLE);

        try {


            if (filtersLayout.getVisibility() == View.VISIBLE) {
                filtersLayout.setVisibility(View.INVISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.VISIBLE);
                horizontalFilters.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);

            } else if (overlayRecyclerLayout.getVisibility() == View.VISIBLE){

                mainLayout.setVisibility(View.VISIBLE);
                overlayRecyclerLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.INVISIBLE);

            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.filter_layout);
        try {

            savedImagePath = getIntent().getStringExtra("saved_image_path");

            imageView = findViewById(R.id.imageView);
            overlayImage = findViewById(R.id.overlay);
            spinner = (SpinKitView) findViewById(R.id.spin_kit);
            adContainer = findViewById(R.id.ad_view_container);

            bounceItemAnimation = AnimationUtils.loadAnimation(this,R.anim.bounce_animation_item);


            inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            // Ads load only when enabled and the device is online. In every other case the
            // container is hidden and takes no space.
            if(BackgroundChangerForPhotosApplication.getInstance().getAdPreferences().isAdsEnabled()) {
                if (NetworkChecker.isConnected(getApplicationContext())) {

                    // Posted so the sizing and AdView creation run from the message queue after
                    // onCreate returns.
                    adContainer.post(new Runnable() {
                        @Override
                        public void run() {

                            if (BackgroundChangerForPhotosApplication.getInstance().getAdManager().getBannerAdSize() != null) {


                                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) adContainer.getLayoutParams();

                                params.height = BackgroundChangerForPhotosApplication.getInstance().getAdManager().getBannerAdSize().getHeightInPixels(getApplicationContext());


                                adContainer.setLayoutParams(params);
                                adContainer.setBackgroundColor(getResources().getColor(R.color.banner_ad_bg_2));

                                adView = new AdView(getApplicationContext());
                                adView.setAdUnitId(getString(R.string.banner_id));
                                AdRequest adRequest = new AdRequest.Builder().build();
                                adView.setAdSize(BackgroundChangerForPhotosApplication.getInstance().getAdManager().getBannerAdSize());
                                adView.loadAd(adRequest);


                                adView.setAdListener(new AdListener() {

                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();

                                        // The banner is added only if the activity is still alive
                                        // when the ad arrives. It replaces any previous child and
                                        // slides in from the bottom.
                                        if (!isFinishing() && !isChangingConfigurations() && !isDestroyed()) {
                                            adContainer.removeAllViews();
                                            adView.setVisibility(View.GONE);

                                            adContainer.addView(adView);
                                            Animation slideInAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_bottom_in);
                                            slideInAnimation.setStartOffset(0);
                                            adView.startAnimation(slideInAnimation);
                                            adView.setVisibility(View.VISIBLE);

                                        }


                                    }

                                });

                            } else {
                                adContainer.setVisibility(View.GONE);
                            }

                        }

                    });
                } else {
                    adContainer.setVisibility(View.GONE);
                }
            } else {
                adContainer.setVisibility(View.GONE);
            }


            LinearLayout overlayLinear = (LinearLayout) findViewById(R.id.overlay_linear);
            bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);


            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Downloading overlay .....");
            progressDialog.setCancelable(false);

            // Create directory to download overlays
            overlayDirPath = this.getExternalFilesDir(null).getAbsolutePath() +
                    "/Background Changer of Photos/.Overlay";
            overlayDir = new File(overlayDirPath);
            if (!overlayDir.exists())
                overlayDir.mkdirs();

            // Back dismisses this dialog, but a touch outside it does not.
            cancelDialog= new Dialog(this ,
                    R.style.DialogSlideAnimationTopDown);
            cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cancelDialog.setCancelable(true);
            cancelDialog.setCanceledOnTouchOutside(false);



            horizontalFilters = (LinearLayout) findViewById(R.id.horozantal_filters);


            // saveDir holds savedImage.png, which the filter and crop steps both use.
            File dir = new File(StorageHelper.getRootPath(getApplicationContext()), "/Background Changer of Photos");
            dir.mkdirs();
            saveDir = dir.getAbsolutePath();

            // overlay layout
            mainLayout = (ConstraintLayout) findViewById(R.id.main);
            // Stays hidden until the delayed runnable has loaded the bitmap.
            checkeredLayout = (RelativeLayout) findViewById(R.id.checkered_relative);
            imageContainer = (RelativeLayout) findViewById(R.id.midRelative);


            // text layout
            RelativeLayout textLayout = (RelativeLayout) findViewById(R.id.text_layout);

                // overlayUrls must exist before refreshDownloadList clears it, and both lists must
                // be filled before the adapter takes them.
                overlayLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
                overlayUrls=new ArrayList<>();

                loadOverlayFiles();
                refreshDownloadList();

                opacityLayout = (LinearLayout)findViewById(R.id.opacity_relative);
                opacitySeekBar = (DiscreteSeekBar) findViewById(R.id.opacity_seekBar);
                opacitySeekBar.setProgress(100);

                overlayRecycler = (RecyclerView) findViewById(R.id.overlay_recycler);
                overlayRecyclerLayout = (LinearLayout) findViewById(R.id.overlay_recycler_lay);

                overlayRecycler.setLayoutManager(overlayLayoutManager);
                // "download_previous" means no item gets the corner label on first display.
                overlayAdapter = new OverlayAdapter(this, BackgroundAssets.overlayDrawableIds,
                        overlayPaths, overlayUrls, "background_changer", "download_previous");

                overlayRecycler.setAdapter(overlayAdapter);


                stickerView = (StickerView1) findViewById(R.id.sticker_view);
                stickerView.setShowBorder(false);


                // progress bar
                loadingAnimation = (LottieAnimationView) findViewById(R.id.loading_progress_bar);

                // Waits for the first layout so mainLayout has a measured height. The listener
                // removes itself, so this runs once.
                imageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        try {

                            imageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            displayMetrics = getResources().getDisplayMetrics();
                            final int cancelDoneHeight = mainLayout.getMeasuredHeight();

                            // Created on the main thread, so the delayed runnable also runs on the
                            // main thread and may touch views.
                            Handler handler = new Handler();

                            Runnable r = () -> {
                                try {

                                    margin = dpToPx(20);
                                    maxWidth = displayMetrics.widthPixels - margin;
                                    // Example: on a 1080x2340 screen with a 50 px margin and a 300
                                    // px bar, maxWidth is 1030 and maxHeight is 1990.
                                    maxHeight = displayMetrics.heightPixels - cancelDoneHeight - margin;


                                    // A null bitmap shows "Error" and closes the screen. Nothing
                                    // below runs in that case.
                                    Bitmap bitmap = BitmapLoader.loadBitmap(savedImagePath);

                                    if(bitmap!=null) {

                                        layoutImage(bitmap);

                                        imageView.setImageBitmap(bitmap);
                                        // set animation in image view
                                        imageView.startAnimation(bounceAnimation);

                                        checkeredLayout.setVisibility(View.VISIBLE);


                                        // Filters are added in the same order that
                                        // applyFilterType's switch expects, with Normal at 0 and
                                        // FilterN at N.
                                        filterAdapter = new FilterAdapter(FiltersActivity.this);
                                        filterAdapter.setOnFilterSelectedListener(FiltersActivity.this);


                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Normal,
                                                R.drawable.normal_filter));

                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter1, R.drawable.filter1));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter2, R.drawable.filter2));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter3, R.drawable.filter3));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter4, R.drawable.filter4));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter5, R.drawable.filter5));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter6, R.drawable.filter6));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter7, R.drawable.filter7));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter8, R.drawable.filter8));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter9, R.drawable.filter9));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter10, R.drawable.filter10));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter11, R.drawable.filter11));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter12, R.drawable.filter12));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter13, R.drawable.filter13));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter14, R.drawable.filter14));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter15, R.drawable.filter15));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter16, R.drawable.filter16));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter17, R.drawable.filter17));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter18, R.drawable.filter18));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter19, R.drawable.filter19));
                                        filterAdapter.addFilter(new FilterItem(ImageFilters.FilterType.Filter20, R.drawable.filter20));

                                        // filtersRecycler is looked up further down in onCreate.
                                        // It is already set when this delayed runnable runs.
                                        filtersRecycler.setAdapter(filterAdapter);
                                        ((SimpleItemAnimator) filtersRecycler.getItemAnimator()).setSupportsChangeAnimations(false);


                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        imageView.initializing = false;

                                    }else{
                                        Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                                        finish();
                                    }


                                } catch (OutOfMemoryError | Exception e) {
                                    e.printStackTrace();
                                }

                            };
                            handler.postDelayed(r, 500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                imageView.setInterfaceContext(FiltersActivity.this);


                // Filter layout
                filtersRecycler = (RecyclerView) findViewById(R.id.filters_recycle);
                RecyclerView.LayoutManager filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                filtersRecycler.setLayoutManager(filterLayoutManager);

                filtersLayout = (RelativeLayout) findViewById(R.id.filters_rel_layout);
                RelativeLayout filtersRelLayout = (RelativeLayout) findViewById(R.id.show_filter_relative_layout);
                RelativeLayout editRelLayout = (RelativeLayout) findViewById(R.id.show_edit_relative_layout);
                editLinearLayout = (LinearLayout) findViewById(R.id.edit_linear_layout);


                filtersBar = findViewById(R.id.filters_bar);
                editBar = findViewById(R.id.edit_bar);

                brightnessSeekBar = (TwoLineSeekBar) findViewById(R.id.brightness_seekBar);
                contrastSeekBar = (TwoLineSeekBar) findViewById(R.id.contrast_seekBar);
                saturationSeekBar = (TwoLineSeekBar) findViewById(R.id.saturation_seekBar);
                hueSeekBar = (TwoLineSeekBar) findViewById(R.id.hue_seekBar);

                brightnessText = (TextView) findViewById(R.id.brightness_value);
                contrastText = (TextView) findViewById(R.id.contrast_value);
                saturationText = (TextView) findViewById(R.id.saturation_value);
                hueText = (TextView) findViewById(R.id.hue_value);


                // All four bars are set up the same way: reset, then setSeekLength, then the start
                // value. Brightness starts at 0.1 and the rest at 0.
                brightnessSeekBar.reset();
                brightnessSeekBar.setSeekLength(-1000,1000,0,(float) 1);
                brightnessSeekBar.setValue((float) 0.1);


                contrastSeekBar.reset();
                contrastSeekBar.setSeekLength(-1000,1000,0,(float) 1);
                contrastSeekBar.setValue(0);

                saturationSeekBar.reset();
                saturationSeekBar.setSeekLength(-1000,1000,0,(float) 1);
                saturationSeekBar.setValue((float) 0);

                hueSeekBar.reset();
                hueSeekBar.setSeekLength(-1000,1000,0,(float) 1);
                hueSeekBar.setValue((float) 0);


                filtersRelLayout.setOnClickListener(this::showFilterTab);
                editRelLayout.setOnClickListener(this::showEditTab);
                overlayLinear.setOnClickListener(this::showOverlayPanel);

                opacitySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

                        // Value is divided by 100, so 40 gives an overlay alpha of 0.4.
                        overlayOpacity = (float) value / 100;
                        overlayImage.setAlpha(overlayOpacity);
                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                    }
                });

                brightnessSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener()
                    {

                        @Override
                        public void onSeekStarted(float minThumbValue, float maxThumbValue) {

                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSeekChanged(float minThumbValue, float maxThumbValue) {


                            try {

                                // The label cuts value/10 to an integer while the image gets the
                                // exact quotient. 257 shows "25" and applies 25.7. The raw 257 is
                                // stored for the post-crop restore.
                                brightnessText.setText(Integer.toString((int) (minThumbValue / 10)));
                                imageView.setBright(minThumbValue / 10);

                                brightnessValue = minThumbValue;

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
            );

            contrastSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener()
                    {


                        @Override
                        public void onSeekStarted(float minThumbValue, float maxThumbValue) {

                        }
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSeekChanged(float minThumbValue, float maxThumbValue) {

                            try {
                                contrastText.setText(Integer.toString((int) (minThumbValue / 10)));
                                imageView.setContrast(minThumbValue / 10);

                                contrastValue = minThumbValue;

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
            );

            saturationSeekBar.setOnSeekChangeListener(new  TwoLineSeekBar.OnSeekChangeListener()

                    {

                        @Override
                        public void onSeekStarted(float minThumbValue, float maxThumbValue) {

                        }
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSeekChanged(float minThumbValue, float maxThumbValue) {
                            try {
                                saturationText.setText(Integer.toString((int) (minThumbValue / 10)));
                                imageView.setSaturation(minThumbValue / 10);

                                saturationValue = minThumbValue;

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
            );

            hueSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener()
                    {

                        @Override
                        public void onSeekStarted(float minThumbValue, float maxThumbValue) {

                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSeekChanged(float minThumbValue, float maxThumbValue) {
                            try {
                                hueText.setText(Integer.toString((int) (minThumbValue / 10)));
                                imageView.setHue(minThumbValue / 10);

                                hueValue = minThumbValue;

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
            );



            // init bottom filter layout
            LinearLayout filtersLinear = (LinearLayout) findViewById(R.id.filters_linear);
            // The filters_linear button opens filtersLayout through showTextPanel.
            filtersLinear.setOnClickListener(this::showTextPanel);



            //Init cancel and done button
            cancelButton = (ImageView) findViewById(R.id.cancel);
            doneButton = (TextView) findViewById(R.id.done);
            // Done shares and cancel asks for confirmation. Both buttons are hidden while
            // filtersLayout is open.
            doneButton.setOnClickListener(this::shareImage);
            cancelButton.setOnClickListener(this::showCancelDialog);



            // Crop image
            LinearLayout cropLinear = (LinearLayout) findViewById(R.id.crop_linear);
            cropLinear.setOnClickListener(this::startCrop);


            // Sticker
            LinearLayout stickerLinear = (LinearLayout) findViewById(R.id.stickers_linear);
            stickerLinear.setOnClickListener(this::openStickers);


            // Text dialog
            LinearLayout textLinearLayout = (LinearLayout) findViewById(R.id.text_linear);

            // Built once and shown at the bottom, full width and wrapping its content. Pan mode
            // keeps the input visible, the keyboard is asked to show, and the background is
            // transparent.
            textDialog = new Dialog(this);
            textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.text, null);
            textDialog.setContentView(dialogView);
            textDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            textDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            textDialog.getWindow().setGravity(Gravity.BOTTOM);
            textDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            textDialog.setCancelable(true);
            textLinearLayout.setOnClickListener(FiltersActivity.this::showTextInput);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showFilterTab(View view) {

        try {
            // Switches to the edit bar's opposite: filter bar and recycler shown, adjustment
            // sliders hidden.
            editBar.setVisibility(View.INVISIBLE);

            filtersBar.setVisibility(View.VISIBLE);

            editLinearLayout.setVisibility(View.GONE);
            filtersRecycler.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showEditTab(View view) {

        try {
            // Shows the adjustment sliders in place of the filter recycler.
            filtersBar.setVisibility(View.INVISIBLE);

            editBar.setVisibility(View.VISIBLE);

            editLinearLayout.setVisibility(View.VISIBLE);
            filtersRecycler.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showOverlayPanel(View view) {
        // The main bar becomes INVISIBLE rather than GONE, so it keeps its space while the overlay
        // picker is shown.
        mainLayout.setVisibility(View.INVISIBLE);

        overlayRecyclerLayout.setVisibility(View.VISIBLE);
    }

    private void showTextPanel(View view) {
        // Hides the bottom bar, done and cancel while filtersLayout is open. onBackPressed
        // restores them.
        horizontalFilters.setVisibility(View.INVISIBLE);

        filtersLayout.setVisibility(View.VISIBLE);

        doneButton.setVisibility(View.INVISIBLE);

        cancelButton.setVisibility(View.INVISIBLE);

    }

    private void shareImage(View view) {
            // Each tap starts a new task, and with it a new capture and a new saved file.
            new ShareScreenshotTask().execute();
    }

    private void showCancelDialog(View view) {
        setupCancelDialog();
    }

    /**
     * Sets cropInProgress before launching; onActivityResult clears it. The source image is
     * saveDir/savedImage.png.
     */
    private void startCrop(View view) {
        StorageHelper.cropInProgress = true;

        // Crops savedImage.png in place of its own path with guidelines on. The 1:1 ratio is set
        // while fixAspectRatio is false.
        CropImage.activity(Uri.fromFile(new File(saveDir + "/savedImage.png")))
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1 , 1)
                .setFixAspectRatio(false)
                .start(FiltersActivity.this);
    }

    private void openStickers(View view) {

        Intent myIntent = new Intent(getApplicationContext(), StickersActivity.class);
        // Request code 1000 is the one onActivityResult reads sticker results from.
        startActivityForResult(myIntent, 1000);
    }

    private void showTextInput(View view) {
        // Hides cancel and clears sticker selection before opening the reused text dialog.
        cancelButton.setVisibility(View.INVISIBLE);
        if (stickerView != null) {

            stickerView.setShowBorder(false);
            stickerView.deselectSticker();
        }

        showTextEditor();
    }

    private void dismissCancelDialog(View view) {
        try {
            if (cancelDialog != null && cancelDialog.isShowing())
                cancelDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCancelConfirmed(View view) {

        if (cancelDialog != null && cancelDialog.isShowing())
            cancelDialog.dismiss();
        onBackPressed();
    }

    @SuppressLint("CheckResult")
    private void setupCancelDialog() {

        if ( cancelDialog.getWindow() != null ) {

            cancelDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);        // To make background transparent

            cancelDialog.getWindow().setGravity(Gravity.CENTER);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and up the status bar is hidden through the activity window's
                // controller. Older versions set the fullscreen flag on the dialog window.
                WindowInsetsController windowInsetsController = getWindow().getInsetsController();
                if (windowInsetsController != null) {
                    windowInsetsController.hide(WindowInsets.Type.statusBars());
                }
            }
            else{
                cancelDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View dialogView = layoutInflater.inflate(R.layout.cancel_dialog, null, false);
        cancelDialog.setContentView(dialogView);

        RelativeLayout yes = (RelativeLayout)dialogView.findViewById(R.id.yes);
        RelativeLayout no = (RelativeLayout)dialogView.findViewById(R.id.no);

        yes.setOnClickListener(this::onCancelConfirmed);
        no.setOnClickListener(this::dismissCancelDialog);

        if ( cancelDialog != null && !cancelDialog.isShowing() )
            cancelDialog.show();

    }

    /**
     * Draws the view into a new bitmap. On OutOfMemoryError it retries with RGB_565, which uses 2
     * bytes per pixel instead of 4 (about 2 MB instead of 4 MB for 1000x1000). Other failures,
     * such as a 0-width view making createBitmap throw, are logged and return null.
     */
    private Bitmap captureView(View view) {

        Bitmap captureBitmap = null ;

        if ( view != null ) {

            try {
                captureBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(captureBitmap);
                view.draw(canvas);
            } catch (OutOfMemoryError ex) {

                try {
                    captureBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                if (captureBitmap != null) {
                    Canvas mCanvas = new Canvas(captureBitmap);
                    view.draw(mCanvas);
                }
            } catch (Exception e) {
                Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
            }

        }

        // Asks for a collection after the large allocation. Java treats this only as a hint.
        System.gc();

        return   captureBitmap;
    }

    private void hideStickerControls() {
        if (stickerView != null) {
            stickerView.setShowBorder(false);
            stickerView.deselectSticker();
        }
    }

    /**
     * Position uses the adapter's three ranges. With 10 built-ins and 3 downloads, 0 clears the
     * overlay, 1–9 set a drawable, 10–12 decode overlayPaths[position-10], and 15 downloads
     * overlayUrls[2] with clickPosition 13.
     */
    public void onOverlaySelected(int position, int sizeOfDownloadedOverlays) {

        if ( position < BackgroundAssets.overlayDrawableIds.length ) {

            if(position==0){
                opacityLayout.setVisibility(View.INVISIBLE);
                overlayImage.setImageBitmap(null);

            }else {
                opacityLayout.setVisibility(View.VISIBLE);
                overlayImage.setImageResource(BackgroundAssets.overlayDrawableIds[position]); // overlay
            }
        }
        else if ( position < BackgroundAssets.overlayDrawableIds.length
                + sizeOfDownloadedOverlays ) {

            try {
                // An OutOfMemoryError here is swallowed, so the previous overlay and opacity bar
                // stay as they were.
                Bitmap  bitmap = BitmapFactory.decodeFile(overlayPaths.get(position - BackgroundAssets.overlayDrawableIds.length));

                overlayImage.setImageBitmap(bitmap);
                opacityLayout.setVisibility(View.VISIBLE);
            } catch(OutOfMemoryError ex) {
            } catch(Exception ex){
                ex.printStackTrace();
            }

        }
        else {
            int overlayIndex = position - BackgroundAssets.overlayDrawableIds.length
                    - sizeOfDownloadedOverlays;

            if (NetworkChecker.isConnected(this)) {
                // The opacity bar appears before the download finishes.
                opacityLayout.setVisibility(View.VISIBLE);
                downloadOverlay(overlayIndex, BackgroundAssets.overlayDrawableIds.length + sizeOfDownloadedOverlays);

            }else{
                Toast.makeText(getApplicationContext(),  "No Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void downloadOverlay(int overlayIndex, int clickPosition) {

        try {
            // Connectivity is checked again here because this method may also be reached outside
            // onOverlaySelected's own check.
            if (NetworkChecker.isConnected(getApplicationContext())) {

                new DownloadOverlayTask(overlayIndex, clickPosition).execute();
            }
            else
                Toast.makeText(getApplicationContext(),  "No Internet", Toast.LENGTH_SHORT).show();
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }

    }

    @SuppressLint({"ResourceAsColor", "ClickableViewAccessibility"})
    void showTextEditor() {

        textDialog.show();
        final RelativeLayout bottom = (RelativeLayout) textDialog.findViewById(R.id.bottom_relative);
        final RelativeLayout keyboardLayout = (RelativeLayout) textDialog.findViewById(R.id.keyboard_layout);
        final RelativeLayout fontLayout = (RelativeLayout) textDialog.findViewById(R.id.font_layout);
        final RelativeLayout colorLayout = (RelativeLayout) textDialog.findViewById(R.id.color_layout);
        final RelativeLayout shadowColorLayout = (RelativeLayout) textDialog.findViewById(R.id.bg_color_layout);

        final RelativeLayout fontCardLayout = (RelativeLayout) textDialog.findViewById(R.id.font_card_view);
        final RelativeLayout colorCardLayout = (RelativeLayout) textDialog.findViewById(R.id.color_card_view);
        final LinearLayout shadowCardLayout = (LinearLayout) textDialog.findViewById(R.id.shadow_color_view);


        final RelativeLayout activityTextCore = (RelativeLayout) textDialog.findViewById(R.id.activity_my_tri_core_text);

        final RelativeLayout done;
        final RecyclerView fontsRecycleView = (RecyclerView) textDialog.findViewById(R.id.font_recycler_view);
        final RecyclerView colorsRecycleView = (RecyclerView) textDialog.findViewById(R.id.colors_recycle_view);
        final RecyclerView shadowColorRecycleView = (RecyclerView) textDialog.findViewById(R.id.shadow_color_recycle_view);
        DiscreteSeekBar seekBarIntensity = (DiscreteSeekBar) textDialog.findViewById(R.id.seek_bar_intencity);
        DiscreteSeekBar seekBarXShadow = (DiscreteSeekBar) textDialog.findViewById(R.id.seek_bar_x_shadow);
        DiscreteSeekBar seekBarYShadow = (DiscreteSeekBar) textDialog.findViewById(R.id.seek_bar_y_shadow);
        done = (RelativeLayout) textDialog.findViewById(R.id.done);
        textInput = (EditText) textDialog.findViewById(R.id.et_text);
        textInput.requestFocus();

        // Intensity 0–25. Zero is stored as radius 1 because a zero radius removes the shadow
        // layer entirely.
        seekBarIntensity.setMax(25);
        seekBarIntensity.setProgress(0);

        seekBarIntensity.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {

                shadowRadius = value == 0 ? 1 : value;
                textInput.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });

        // Range 0–20 centred on 10, so the offset is value minus 10. 3 gives -7, 10 gives 0 and 20
        // gives 10.
        seekBarXShadow.setMax(20);
        seekBarXShadow.setProgress(10);

        seekBarXShadow.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {

                if (value == 10)
                    shadowDx = 0;
                else
                    shadowDx = value - 10;
                textInput.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });

        seekBarYShadow.setMax(20);
        seekBarYShadow.setProgress(10);

        seekBarYShadow.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {

                if (value == 10)
                    shadowDy = 0;
                else
                    shadowDy = value - 10;
                textInput.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });

        // Empty text only shows a toast. Otherwise every panel is collapsed, a TextSticker copies
        // the input's shadow, typeface and textColor, it is added to stickerView, and the input is
        // cleared.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    if (textInput.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter some text", Toast.LENGTH_SHORT).show();
                    } else {

                        fontLayout.setBackgroundColor(0);
                        fontCardLayout.setVisibility(View.GONE);

                        colorLayout.setBackgroundColor(0);
                        colorCardLayout.setVisibility(View.GONE);

                        shadowColorLayout.setBackgroundColor(0);
                        shadowCardLayout.setVisibility(View.GONE);

                        keyboardLayout.setBackgroundColor(0);

                        textInput.setCursorVisible(false);


                        // The shadow is read back from the EditText instead of the fields, so the
                        // sticker matches what was shown.
                        final float dx = textInput.getShadowDx();
                        final float dy = textInput.getShadowDy();
                        int color = textInput.getShadowColor();

                        TextSticker gsText = new TextSticker(getApplicationContext());
                        gsText.setText(textInput.getText());
                        gsText.setShadowLayer(
                                textInput.getShadowRadius(),
                                dx,
                                dy,
                                color);
                        gsText.setTypeface(textInput.getTypeface());
                        gsText.setTextColor(textColor);

                        stickerView.setConstrained(true);
                        // The alpha goes on the whole stickerView, not on the new sticker alone.
                        stickerView.setAlpha(textInput.getAlpha()); // To set alpha of sticker also


                        gsText.resizeText();

                        stickerView.addSticker(gsText);
                        stickerView.setShowBorder(false);

                        textDialog.dismiss();
                        textInput.setText(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Fonts use a 4-column grid. Text colour and shadow colour use 10-column grids that share
        // textColors.
        fontsRecycleView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        fontsRecycleView.setAdapter(new TextStyleAdapter(this, fontFiles, "FONTS"));
        colorsRecycleView.setLayoutManager(new GridLayoutManager(this, 10, GridLayoutManager.VERTICAL, false));
        colorsRecycleView.setAdapter(new TextStyleAdapter(this, textColors, "COLOR LIST"));
        shadowColorRecycleView.setLayoutManager(new GridLayoutManager(this, 10, GridLayoutManager.VERTICAL, false));
        shadowColorRecycleView.setAdapter(new TextStyleAdapter(this, textColors, "BG LIST"));

        // The keyboard tab starts highlighted because the input requests focus on open.
        keyboardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dull));
        // Closes the first open card in font, colour, shadow order, highlights the keyboard tab,
        // and brings the keyboard back.
        keyboardLayout.setOnClickListener(v -> {

            try {
                if (fontCardLayout.getVisibility() == View.VISIBLE) {
                    fontLayout.setBackgroundColor(0);
                    fontCardLayout.setVisibility(View.GONE);
                } else if (colorCardLayout.getVisibility() == View.VISIBLE) {
                    colorLayout.setBackgroundColor(0);
                    colorCardLayout.setVisibility(View.GONE);
                } else if (shadowCardLayout.getVisibility() == View.VISIBLE) {
                    shadowColorLayout.setBackgroundColor(0);
                    shadowCardLayout.setVisibility(View.GONE);
                }
                keyboardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dull));
                textInput.requestFocus();
                inputMethodManager.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The font, colour and shadow tabs each hide the keyboard, close the other open card and
        // open their own, so at most one card shows.
        fontLayout.setOnClickListener(v -> {

            try {

                textInput.clearFocus();

                inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                keyboardLayout.setBackgroundColor(0);

                if (colorCardLayout.getVisibility() == View.VISIBLE) {
                    colorLayout.setBackgroundColor(0);
                    colorCardLayout.setVisibility(View.GONE);
                } else if (shadowCardLayout.getVisibility() == View.VISIBLE) {
                    shadowColorLayout.setBackgroundColor(0);
                    shadowCardLayout.setVisibility(View.GONE);
                }

                fontLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dull));
                fontCardLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        colorLayout.setOnClickListener(v -> {

            try {

                textInput.clearFocus();

                inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                keyboardLayout.setBackgroundColor(0);

                if (fontCardLayout.getVisibility() == View.VISIBLE) {
                    fontLayout.setBackgroundColor(0);
                    fontCardLayout.setVisibility(View.GONE);
                } else if (shadowCardLayout.getVisibility() == View.VISIBLE) {
                    shadowColorLayout.setBackgroundColor(0);
                    shadowCardLayout.setVisibility(View.GONE);
                }

                colorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dull));
                colorCardLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        shadowColorLayout.setOnClickListener(v -> {

            try {

                textInput.clearFocus();

                inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                keyboardLayout.setBackgroundColor(0);

                if (fontCardLayout.getVisibility() == View.VISIBLE) {
                    fontLayout.setBackgroundColor(0);
                    fontCardLayout.setVisibility(View.GONE);
                } else if (colorCardLayout.getVisibility() == View.VISIBLE) {
                    colorLayout.setBackgroundColor(0);
                    colorCardLayout.setVisibility(View.GONE);
                }
                shadowColorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dull));
                shadowCardLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // show the bottom panel with the keyboard's height once the keyboard is up; the listener
        // of the last open is replaced, so they don't pile up on the reused dialog
        activityTextCore.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        // The keyboard counts as open when the visible frame ends more than 100 px above the
        // screen bottom. On a 2340 px screen with the frame ending at 1500, the bottom panel gets
        // 840 px.
        activityTextCore.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = () -> {

            try {
                final Rect r = new Rect();
                activityTextCore.getWindowVisibleDisplayFrame(r);

                int heightDiff = displayMetrics.heightPixels - r.bottom;
                if (heightDiff > 100) {
                    // Resized only while the panel is INVISIBLE, so once shown it keeps the first
                    // height it measured.
                    if (bottom.getVisibility() == View.INVISIBLE) {
                        keyboardLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightDiff);
                        bottom.setLayoutParams(keyboardLayoutParams);
                        bottom.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Each open resets the typeface to the first entry of fontFiles.
        textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[0]));
        // A touch on the input closes any open card and highlights the keyboard tab. It always
        // returns false so the EditText still gets focus, cursor and keyboard.
        textInput.setOnTouchListener((v, event) -> {

            try {
                if (fontCardLayout.getVisibility() == View.VISIBLE) {
                    fontLayout.setBackgroundColor(0);
                    fontCardLayout.setVisibility(View.GONE);
                } else if (colorCardLayout.getVisibility() == View.VISIBLE) {
                    colorLayout.setBackgroundColor(0);
                    colorCardLayout.setVisibility(View.GONE);
                } else if (shadowCardLayout.getVisibility() == View.VISIBLE) {
                    shadowColorLayout.setBackgroundColor(0);
                    shadowCardLayout.setVisibility(View.GONE);
                } else {
                    return false;
                }
                keyboardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dull));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        });
    }

    /**
     * 140 colour resources. Adapter positions index this array, and the callbacks resolve the
     * chosen entry to ARGB.
     */
    private static final int[] textColors = new int[]{
            R.color.color1,
            R.color.color2,
            R.color.color3,
            R.color.color4,
            R.color.color5,
            R.color.color6,
            R.color.color7,
            R.color.color8,
            R.color.color9,
            R.color.color10,
            R.color.color11,
            R.color.color12,
            R.color.color13,
            R.color.color14,
            R.color.color15,
            R.color.color16,
            R.color.color17,
            R.color.color18,
            R.color.color19,
            R.color.color20,
            R.color.color21,
            R.color.color22,
            R.color.color23,
            R.color.color24,
            R.color.color25,
            R.color.color26,
            R.color.color27,
            R.color.color28,
            R.color.color29,
            R.color.color30,
            R.color.color31,
            R.color.color32,
            R.color.color33,
            R.color.color34,
            R.color.color35,
            R.color.color36,
            R.color.color37,
            R.color.color38,
            R.color.color39,
            R.color.color40,
            R.color.color41,
            R.color.color42,
            R.color.color43,
            R.color.color44,
            R.color.color45,
            R.color.color46,
            R.color.color47,
            R.color.color48,
            R.color.color49,
            R.color.color50,
            R.color.color51,
            R.color.color52,
            R.color.color53,
            R.color.color54,
            R.color.color55,
            R.color.color56,
            R.color.color57,
            R.color.color58,
            R.color.color59,
            R.color.color60,
            R.color.color61,
            R.color.color62,
            R.color.color63,
            R.color.color64,
            R.color.color65,
            R.color.color66,
            R.color.color67,
            R.color.color68,
            R.color.color69,
            R.color.color70,
            R.color.color71,
            R.color.color72,
            R.color.color73,
            R.color.color74,
            R.color.color75,
            R.color.color76,
            R.color.color77,
            R.color.color78,
            R.color.color79,
            R.color.color80,
            R.color.color81,
            R.color.color82,
            R.color.color83,
            R.color.color84,
            R.color.color85,
            R.color.color86,
            R.color.color87,
            R.color.color88,
            R.color.color89,
            R.color.color90,
            R.color.color91,
            R.color.color92,
            R.color.color93,
            R.color.color94,
            R.color.color95,

            R.color.color96,
            R.color.color97,
            R.color.color98,
            R.color.color99,
            R.color.color100,
            R.color.color101,
            R.color.color102,
            R.color.color103,
            R.color.color104,
            R.color.color105,
            R.color.color106,
            R.color.color107,
            R.color.color108,
            R.color.color109,
            R.color.color110,
            R.color.color111,
            R.color.color112,
            R.color.color113,
            R.color.color114,
            R.color.color115,
            R.color.color116,
            R.color.color117,
            R.color.color118,
            R.color.color119,
            R.color.color120,
            R.color.color121,
            R.color.color122,
            R.color.color123,
            R.color.color124,
            R.color.color125,
            R.color.color126,
            R.color.color127,
            R.color.color128,
            R.color.color129,
            R.color.color130,
            R.color.color131,
            R.color.color132,
            R.color.color133,
            R.color.color134,
            R.color.color135,
            R.color.color136,
            R.color.color137,
            R.color.color138,
            R.color.color139,
            R.color.color140
    };

    /**
     * 28 font files loaded from the assets fonts/ folder. A selected position indexes this array,
     * and entry 0 is the default.
     */
    private static final String[] fontFiles = new String[]{
            "arial_font_dfalt.ttf",
            "times_font.ttf",
            "AlexBrush-Regular.ttf",
            "disco_type_2.ttf",
            "discol__type_3.ttf",
            "good_times_rg_4.ttf",
            "kenyan_coffee_bad_it_5.ttf",
            "kenyan_coffee_bad_6.ttf",
            "kenyan_coffee_rag_it_7.ttf",
            "kenyan_coffee_rag_8.ttf",
            "negative_space_9.ttf",
            "actionj.ttf",
            "barbatrick.ttf",
            "BRICK.TTF",
            "BroadcastTitling.ttf",
            "Casper.ttf",
            "chant.ttf",
            "CHLORINR.TTF",
            "ChopinScript.ttf",
            "DancingScript-Bold.otf",
            "earwig factory rg.ttf",
            "Eutemia.ttf",
            "glazkrak.ttf",
            "giant tigers.ttf",
            "HOMOARAK.TTF",
            "GreatVibes-Regular.ttf",
            "James Almacen.ttf",
            "LittleLordFontleroyNF.ttf"
    };

    @Override
    public void onFontSelected(final int position, final ImageView icon) {
        try {



            icon.startAnimation(bounceItemAnimation);
            textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[position]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextColorSelected(final int position) {
        try {
            textColor = ContextCompat.getColor(getApplicationContext(), textColors[position]);
            textInput.setTextColor(textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShadowColorSelected(final int position) {
        try {

            shadowColor = ContextCompat.getColor(getApplicationContext(), textColors[position]);
            textInput.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if ( adContainer != null )
            adContainer.removeAllViews();

        if( adView!=null ) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Rebuilds overlayUrls in place. A missing or empty folder puts back every URL. Otherwise a
     * URL is dropped when its text after the last '/' equals a file name: ".../x.png" is dropped
     * if x.png exists.
     */
    private void refreshDownloadList() {
        overlayUrls.clear();
        File dir = new File(overlayDirPath);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        File[] files = dir.listFiles();
        if(files==null || files.length==0) {
            Collections.addAll(overlayUrls, BackgroundAssets.overlayUrls);
        }
        else {
            boolean match=false;
            for(String url : BackgroundAssets.overlayUrls) {
                for(File f : files) {
                    String name = url.substring(url.lastIndexOf("/")+1);
                    if(name.equals(f.getName())) {
                        match=true;
                        break;
                    }
                }

                if(!match) {
                    overlayUrls.add(url);
                }

                // Reset for each URL so an earlier match does not carry over.
                match=false;
            }
        }
    }

    /**
     * Decodes with inSampleSize 2^scale. Scale 1 gives 2, so a 2000x2000 image comes out
     * 1000x1000; scale 2 gives 4. Each scale reads the image from the URL again, as a failed
     * decode has used up its stream.
     */
    private Bitmap decodeSampled(URL url, int scale) {
        Bitmap bmp = null;

        // try-with-resources closes each stream before the catch runs, so every retry opens a new
        // connection. Retries go on while decoding keeps throwing OutOfMemoryError.
        try (InputStream inputStream = url.openStream()) {
            BitmapFactory.Options options=new BitmapFactory.Options();
            // The sample size doubles with each scale: 1 gives 2, 2 gives 4, 3 gives 8.
            options.inSampleSize = (int) Math.pow(2, scale);
            bmp = BitmapFactory.decodeStream(inputStream, null, options);
        } catch(OutOfMemoryError ex) {
            bmp = decodeSampled(url,scale+1);
        } catch(Exception ex){
            ex.printStackTrace();
        }

        return bmp;
    }

}
