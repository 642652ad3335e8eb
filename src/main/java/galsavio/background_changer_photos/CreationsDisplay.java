/*
 * Shows the images of one MediaStore album in a two-column grid and lets the user open one for
 * sharing or select several and delete them. On a fresh start a TaskRunner background task queries
 * MediaStore for the album, and its onPostExecute builds the adapter and may request a banner ad.
 * The list and the selection are parked in the ImageStore singleton in onSaveInstanceState and
 * read back in onCreate, so a recreated screen skips the query. A long click enters selection
 * mode, which swaps the title and back button for a delete count, a delete icon and a cancel icon.
 * Deletes run through ScopedDeleteHelper and, when the system asks for consent, finish in
 * onActivityResult.
 */
package galsavio.background_changer_photos;

import android.annotation.SuppressLint;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.background_changer_photos.activity.MyShareActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import network.NetworkChecker;
import storage.ScopedDeleteHelper;
import tasks.TaskRunner;

/**
 * The activity and its inner adapter share the fields below, so a change to items or selectedItems
 * made here is what the grid shows on its next bind.
 */
public class CreationsDisplay extends AppCompatActivity {

    /**
     * Backing list of the grid; the adapter is given this same list object, so every removal here
     * must be followed by a notifyItem call on the adapter.
     */
    private final ArrayList<SavedImage> items = new ArrayList<>();
    private ImageButton backButton;
    private ImageView deleteView, cancelView, noImagesView;
    /**
     * Stays non-null while the first load has not produced a grid; onSaveInstanceState uses that
     * to decide whether items is worth keeping.
     */
    private TaskRunner.BackgroundTask<Boolean> loadTask;
    private LottieAnimationView progressBar;
    private TextView creationText, deleteCountView;
    /**
     * True while the toolbar shows the delete controls; it decides whether a card tap toggles a
     * selection or opens the share screen, and whether back leaves the activity.
     */
    private boolean selectionMode = false;
    /**
     * Items picked for deletion, matched against items with contains, indexOf and remove, so it
     * must hold the same entries as items.
     */
    private final ArrayList<SavedImage> selectedItems = new ArrayList<>();
    /**
     * Used where an activity context is needed; onDestroy clears it, so get() returns null
     * afterwards.
     */
    private WeakReference<CreationsDisplay> contextRef;
    private FrameLayout adContainer;
    private AdView adView;
    private RecyclerView recyclerView;
    private CreationsAdapter adapter;

    /**
     * Applies the result from the share screen: each entry in the "deleted_list" extra is matched
     * to a grid item by getDateAdded, and that item is removed from the grid.
     */
    private void removeDeletedItems(Intent data) {
        try {
            // A missing extra gives null, which the size check turns into a no-op.
            ArrayList<SavedImage> deletedItems = data.getParcelableArrayListExtra("deleted_list");
            if (deletedItems != null && deletedItems.size() > 0) {
                for (int j = 0; j < deletedItems.size(); j++) {
                    long date = deletedItems.get(j).getDateAdded();
                    int currentPosition = -1;
                    // Linear search for the first item with the same key; because the load stores
                    // the MediaStore row id through setDateAdded, the key is unique per image. An
                    // entry with no match leaves currentPosition at -1 and is skipped.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getDateAdded() == date) {
                            currentPosition = i;
                            break;
                        }
                    }
                    if (currentPosition > -1) {
                        items.remove(currentPosition);
                        adapter.notifyItemRemoved(currentPosition);
                        adapter.notifyItemRangeChanged(currentPosition, items.size());
                    }
                }
                if (items.size() == 0) {
                    this.noImagesView.setVisibility(View.VISIBLE);
                }
                // Clears the list held by the Intent, so running this again with the same data
                // removes nothing more.
                deletedItems.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the toolbar back button through onBackPressed so it also leaves selection mode first
     * instead of closing the screen.
     */
    private void onBackClick(View view) {
        try {
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the confirmation dialog built in onCreate; the isShowing check keeps a second tap from
     * showing it twice.
     */
    private void onDeleteClick(Dialog alertDialog, View view) {
        try {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
            deleteView.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves selection mode: restores the normal toolbar and redraws the cards that showed a check
     * mark.
     */
    private void clearSelection() {
        deleteView.setVisibility(View.GONE);
        deleteCountView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        creationText.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        // Positions are looked up while the selection still exists; the clear below runs before
        // the grid rebinds, so the rebinds see an empty selection and hide the marks.
        for (SavedImage item : selectedItems) {
            adapter.notifyItemChanged(items.indexOf(item));
        }
        selectedItems.clear();
        selectionMode = false;
        cancelView.clearAnimation();
    }

    /**
     * The 250 ms delay lets the cancel icon's tap feedback show before the toolbar changes back.
     */
    private void onCancelClick(View view) {
        try {
            new Handler().postDelayed(this::clearSelection, 250);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Close icon of the confirmation dialog; dismissing only when showing avoids acting on a
     * dialog that is already gone.
     */
    private static void onDialogCancelClick(Dialog alertDialog, View view) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Helper for the delayed dismiss at the end of confirmDelete.
     */
    private static void dismissDialog(Dialog alertDialog) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Handler for the dialog's yes button. One selected image goes through deleteImage, which
     * either deletes at once (null sender) or returns a consent request finished under code 40046.
     * Several images on Android Q use one batch request under 40047; on older versions each image
     * is deleted in turn. With an empty selection neither branch runs and only the dialog is
     * closed.
     */
    private void confirmDelete(Dialog alertDialog, View view) {
        try {
            if (selectedItems.size() == 1) {
                // The position is taken before deleting, while the entry is still in items.
                int pos = items.indexOf(selectedItems.get(0));
                IntentSender sender = ScopedDeleteHelper.deleteImage(getApplicationContext(), selectedItems.get(0));
                // Without a sender the image is removed right away, otherwise the user has to confirm it
                if (sender == null) {
                    try {
                        // The path is read before remove, since the entry is no longer reachable
                        // afterwards.
                        String filePath = this.items.get(pos).getPath();
                        this.items.remove(pos);
                        adapter.notifyItemRemoved(pos);
                        adapter.notifyItemRangeChanged(pos, this.items.size());
                        selectedItems.clear();
                        Toast.makeText(getApplicationContext(), "Files deleted successfully", Toast.LENGTH_SHORT).show();
                        if (deleteView.getVisibility() == View.VISIBLE) {
                            deleteView.setVisibility(View.GONE);
                        }
                        deleteView.clearAnimation();
                        deleteView.setVisibility(View.GONE);
                        deleteCountView.setVisibility(View.GONE);
                        cancelView.setVisibility(View.GONE);
                        creationText.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        selectionMode = false;
                        if (items.size() == 0) {
                            this.noImagesView.setVisibility(View.VISIBLE);
                        }
                        // Handed the removed image's path after the grid has been updated.
                        new MediaScannerClient(getApplicationContext(), filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The selection is left in place so the 40046 branch of onActivityResult can
                    // find the same image once the user agrees.
                    this.startIntentSenderForResult(sender, 40046, null, 0, 0, 0, null);
                }
            } else if (selectedItems.size() > 1) {
                // On Q and later several images share one consent request instead of one request
                // each.
                if (ApiLevelChecker.isAndroidQ()) {
                    IntentSender intent = ScopedDeleteHelper.createBatchDeleteIntent(contextRef.get(), selectedItems);
                    if (intent != null) {
                        this.startIntentSenderForResult(intent, 40047, null, 0, 0, 0, null);
                    }
                } else {
                    // Each position is looked up again inside the loop because every earlier
                    // removal shifts the later entries down by one.
                    for (int i = 0; i < selectedItems.size(); i++) {
                        int pos = items.indexOf(selectedItems.get(i));
                        IntentSender sender = ScopedDeleteHelper.deleteImage(contextRef.get(), selectedItems.get(i));
                        if (sender == null) {
                            String filePath = this.items.get(pos).getPath();
                            this.items.remove(pos);
                            adapter.notifyItemRemoved(pos);
                            adapter.notifyItemRangeChanged(pos, this.items.size());
                            new MediaScannerClient(getApplicationContext(), filePath);
                        }
                    }
                    // Selection mode ends after the loop whatever each deleteImage returned.
                    selectedItems.clear();
                    Toast.makeText(getApplicationContext(), "Files deleted successfully", Toast.LENGTH_SHORT).show();
                    selectionMode = false;
                    if (deleteView.getVisibility() == View.VISIBLE) {
                        deleteView.setVisibility(View.GONE);
                    }
                    deleteView.clearAnimation();
                    deleteView.setVisibility(View.GONE);
                    deleteCountView.setVisibility(View.GONE);
                    cancelView.setVisibility(View.GONE);
                    creationText.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    if (items.size() == 0) {
                        this.noImagesView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
                return;
            }
        }
        // Runs after the delete branches and after a caught exception, so the dialog closes in
        // every case except a failure while printing the trace.
        try {
            if (items.size() == 0) {
                this.noImagesView.setVisibility(View.VISIBLE);
            }
            // The 100 ms delay keeps the dialog on screen while the grid starts its removal
            // animation.
            new Handler().postDelayed(() -> dismissDialog(alertDialog), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog no button: closes the dialog and keeps the selection as it was.
     */
    private static void onDialogNoClick(Dialog alertDialog, View view) {
        try {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes work started with startActivityForResult or startIntentSenderForResult; any code
     * other than the three below, or a result other than RESULT_OK, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12345: back from MyShareActivity; 40046 / 40047: single and batch delete confirmations
        if (requestCode == 12345 && resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                // The removal runs 250 ms later, after the activity is back in front, so the grid
                // animation can be seen.
                new Handler().postDelayed(() -> this.removeDeletedItems(data), 250);
            }
            // Checked right away, before the delayed removal above has run; removeDeletedItems
            // shows the empty view itself once the list ends up empty.
            if (adapter.getItemCount() == 0) {
                this.noImagesView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 40046 && resultCode == RESULT_OK) {
            try {
                // The user has agreed, so deleteImage is called again for the same selected image;
                // only a null sender here means the file is gone and the grid entry is removed.
                IntentSender sender = ScopedDeleteHelper.deleteImage(getApplicationContext(), selectedItems.get(0));
                if (sender == null) {
                    int pos = items.indexOf(selectedItems.get(0));
                    items.remove(pos);
                    adapter.notifyItemRemoved(pos);
                    adapter.notifyItemRangeChanged(pos, items.size());
                    selectedItems.clear();
                    Toast.makeText(getApplicationContext(), "Files deleted successfully", Toast.LENGTH_SHORT).show();
                    selectionMode = false;
                    if (deleteView.getVisibility() == View.VISIBLE) {
                        deleteView.setVisibility(View.GONE);
                    }
                    deleteView.clearAnimation();
                    deleteView.setVisibility(View.GONE);
                    deleteCountView.setVisibility(View.GONE);
                    cancelView.setVisibility(View.GONE);
                    creationText.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    if (items.size() == 0) {
                        this.noImagesView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        } else if (requestCode == 40047 && resultCode == RESULT_OK) {
            try {
                // The batch request covered every selected image, so all of them are removed; each
                // index is looked up after the previous removal.
                for (int i = 0; i < selectedItems.size(); i++) {
                    int pos = items.indexOf(selectedItems.get(i));
                    items.remove(pos);
                    adapter.notifyItemRemoved(pos);
                    adapter.notifyItemRangeChanged(pos, items.size());
                }
                selectedItems.clear();
                Toast.makeText(getApplicationContext(), "Files deleted successfully", Toast.LENGTH_SHORT).show();
                selectionMode = false;
                if (deleteView.getVisibility() == View.VISIBLE) {
                    deleteView.setVisibility(View.GONE);
                }
                deleteView.clearAnimation();
                deleteView.setVisibility(View.GONE);
                deleteCountView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                creationText.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                if (items.size() == 0) {
                    this.noImagesView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

    /**
     * In selection mode back only leaves selection mode; otherwise the default handling closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        try {
            // Same steps as clearSelection, except the cancel icon animation is not cleared.
            if (this.selectionMode) {
                try {
                    for (SavedImage item : selectedItems) {
                        adapter.notifyItemChanged(items.indexOf(item));
                    }
                    selectedItems.clear();
                    selectionMode = false;
                    deleteView.clearAnimation();
                    deleteCountView.setVisibility(View.GONE);
                    cancelView.setVisibility(View.GONE);
                    creationText.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.GONE);
                    if (deleteView.getVisibility() == View.VISIBLE) {
                        deleteView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen. With saved state and a list held in ImageStore the grid is rebuilt from
     * memory; otherwise a background load queries MediaStore. The delete dialog and the toolbar
     * listeners are wired in both cases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creations_activity);
        try {
            noImagesView = findViewById(R.id.no_images);
            progressBar = findViewById(R.id.progress_bar);
            deleteView = findViewById(R.id.delete_pics);
            cancelView = findViewById(R.id.cancel_image_view);
            creationText = findViewById(R.id.text_creation);
            creationText.setText(R.string.my_creations);
            deleteCountView = findViewById(R.id.delete_count);
            backButton = findViewById(R.id.back_frame_layout);
            recyclerView = findViewById(R.id.creation_recycle);
            // Card sizes come from the screen width rather than the content, so the RecyclerView's
            // size does not change as items change.
            recyclerView.setHasFixedSize(true);
            // Must be set before the layout manager and the dialog below, which take their context
            // from it.
            contextRef = new WeakReference<>(this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(contextRef.get(), 2);
            ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
            recyclerView.setLayoutManager(gridLayoutManager);
            // With no list saved (the first load was still running, or the process was restarted)
            // the album is loaded again.
            if (savedInstanceState != null && ImageStore.getInstance().getGridImages() != null) {
                // Brings back the scroll position saved with the previous instance.
                gridLayoutManager.onRestoreInstanceState(savedInstanceState);
                try {
                    progressBar.setVisibility(View.GONE);
                    // The three lists are the ones stored in onSaveInstanceState plus the deleted
                    // images held by ImageStore.
                    ArrayList<SavedImage> savedSelection = ImageStore.getInstance().getSelectedImages();
                    ArrayList<SavedImage> savedItems = ImageStore.getInstance().getGridImages();
                    // Images deleted while this screen was not alive are taken from ImageStore and
                    // removed from the restored list.
                    ArrayList<SavedImage> removedImages = ImageStore.getInstance().getDeletedImages();
                    if (savedItems != null && savedItems.size() > 0) {
                        items.addAll(savedItems);
                        if (savedSelection != null && savedSelection.size() > 0) {
                            selectedItems.addAll(savedSelection);
                            selectionMode = true;
                            deleteCountView.setVisibility(View.VISIBLE);
                            deleteView.setVisibility(View.VISIBLE);
                            cancelView.setVisibility(View.VISIBLE);
                            creationText.setVisibility(View.GONE);
                            backButton.setVisibility(View.GONE);
                            // A restored selection restores the selection toolbar with its count,
                            // e.g. two kept picks show "2".
                            deleteCountView.setText(String.valueOf(selectedItems.size()));
                        }
                        adapter = new CreationsAdapter(items);
                        recyclerView.setAdapter(adapter);
                        noImagesView.setVisibility(View.GONE);
                    }
                    // Same matching as removeDeletedItems. If no items were restored, adapter is
                    // still null here, but an empty items list means no match is found, so adapter
                    // is never used.
                    if (removedImages != null && removedImages.size() > 0) {
                        for (int j = 0; j < removedImages.size(); j++) {
                            long date = removedImages.get(j).getDateAdded();
                            int currentPosition = -1;
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getDateAdded() == date) {
                                    currentPosition = i;
                                    break;
                                }
                            }
                            if (currentPosition > -1) {
                                items.remove(currentPosition);
                                adapter.notifyItemRemoved(currentPosition);
                                adapter.notifyItemRangeChanged(currentPosition, items.size());
                            }
                        }
                        if (items.size() == 0) {
                            this.noImagesView.setVisibility(View.VISIBLE);
                        }
                        removedImages.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // First load. doInBackground fills items off the main thread and onPostExecute
                // builds the grid and the banner on it.
                loadTask = new TaskRunner.BackgroundTask<Boolean>() {

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    public Boolean doInBackground() {
                        try {
                            // Starts from an empty list so a reload does not append to old
                            // entries.
                            items.clear();
                            // Images of the app's own album, newest first
                            String[] selectionArgs = new String[]{"Background Changer For Photos"};
                            // Only rows whose album name equals the argument are read, sorted by
                            // the date taken, newest first.
                            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_display_name"},
                                    "bucket_display_name=? ", selectionArgs, "datetaken DESC");
                            if (cursor != null) {
                                int idColumn;
                                for (int i = 0; i < cursor.getCount(); i++) {
                                    cursor.moveToPosition(i);
                                    // The column index is fetched again on each row;
                                    // getColumnIndexOrThrow throws if _id is absent, which the
                                    // catch below absorbs, leaving the rows read so far in items.
                                    idColumn = cursor.getColumnIndexOrThrow("_id");
                                    long imageId = cursor.getLong(idColumn);
                                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                                    SavedImage savedImageModel = new SavedImage();
                                    savedImageModel.setPath(contentUri.toString());
                                    // The MediaStore row id is stored as the date;
                                    // removeDeletedItems and the restore path match images by this
                                    // value.
                                    savedImageModel.setDateAdded(imageId);
                                    items.add(savedImageModel);
                                }
                                cursor.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The returned value is not read by onPostExecute, which works from items.
                        return false;
                    }

                    @Override
                    public void onPostExecute(Boolean result) {
                        try {
                            // The ad container is looked up only here, so a screen rebuilt from
                            // ImageStore never requests an ad.
                            adContainer = findViewById(R.id.ad_view_container);
                            if (ApiLevelChecker.isAndroidQ()) {
                                // On Q and later the list is reversed, so the query's newest-first
                                // order becomes oldest first.
                                Collections.reverse(items);
                            }
                            if (items.size() > 0) {
                                noImagesView.setVisibility(View.GONE);
                                // A fresh layout manager replaces the one set in onCreate before
                                // the adapter is attached.
                                GridLayoutManager layoutManager = new GridLayoutManager(contextRef.get(), 2);
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new CreationsAdapter(items);
                                recyclerView.setAdapter(adapter);
                                if (recyclerView.getItemAnimator() != null) {
                                    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                                }
                                progressBar.setVisibility(View.GONE);
                                // Marks the load as finished, which lets onSaveInstanceState keep
                                // items. With no images found this line is not reached, so a
                                // recreated screen runs the query again.
                                loadTask = null;
                                if (BackgroundChangerForPhotosApplication.getInstance().getAdPreferences().isAdsEnabled()) {
                                    if (NetworkChecker.isConnected(getApplicationContext())) {
                                        // Posting to the container runs the code after the
                                        // container has been laid out, when its layout params can
                                        // be changed.
                                        adContainer.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                if (BackgroundChangerForPhotosApplication.getInstance().getAdManager().getBannerAdSize() != null) {
                                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adContainer.getLayoutParams();
                                                    // The container is sized to the banner height in
                                                    // pixels before the ad arrives, so the grid above
                                                    // does not jump when it is shown.
                                                    layoutParams.height = BackgroundChangerForPhotosApplication.getInstance().getAdManager().getBannerAdSize()
                                                            .getHeightInPixels(CreationsDisplay.this.getApplicationContext());
                                                    adContainer.setLayoutParams(layoutParams);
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
                                                            // The ad may load after the user has left or the
                                                            // screen is being rebuilt; in those cases it is not
                                                            // added to the container.
                                                            if (!isFinishing() && !isChangingConfigurations() && !isDestroyed()) {
                                                                adContainer.removeAllViews();
                                                                adView.setVisibility(View.GONE);
                                                                adContainer.addView(adView);
                                                                Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_bottom_in);
                                                                animation.setStartOffset(0);
                                                                adView.startAnimation(animation);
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
                            } else {
                                // No images: hide the loading animation and the ad area and show
                                // the empty view.
                                progressBar.setVisibility(View.GONE);
                                adContainer.setVisibility(View.GONE);
                                noImagesView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Starts the load; loadTask keeps its reference until onPostExecute finds images.
                TaskRunner.execute(loadTask);
            }
            // One dialog is built per activity and reused for every delete.
            final Dialog alertDialog = new Dialog(contextRef.get());
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View confirmationDialog = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.delete_conformation_dialog, null);
            alertDialog.setContentView(confirmationDialog);
            alertDialog.setCancelable(true);
            // The window is made transparent so only the inflated layout's own shape shows.
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alertDialog.getWindow().setGravity(Gravity.CENTER);
            // Each control forwards to a named handler; the dialog buttons receive the same Dialog
            // so they can dismiss it.
            backButton.setOnClickListener(view -> onBackClick(view));
            deleteView.setOnClickListener(view -> onDeleteClick(alertDialog, view));
            cancelView.setOnClickListener(view -> onCancelClick(view));
            Button yes = confirmationDialog.findViewById(R.id.yes);
            Button no = confirmationDialog.findViewById(R.id.no);
            AppCompatImageView cancel = confirmationDialog.findViewById(R.id.cancel_conformationDialog);
            cancel.setOnClickListener(view -> onDialogCancelClick(alertDialog, view));
            yes.setOnClickListener(view -> confirmDelete(alertDialog, view));
            no.setOnClickListener(view -> onDialogNoClick(alertDialog, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the banner: the container drops its views, the AdView is destroyed and the context
     * reference is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Null when the load never reached onPostExecute or the screen was restored from
            // ImageStore.
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            if (contextRef != null) {
                contextRef.clear();
                contextRef = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the grid state in ImageStore rather than the Bundle; onCreate reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // The selection is always kept, even while the first load is still running.
            ImageStore.getInstance().setSelectedImages(selectedItems);
            // While the first load still fills items, no list is kept.
            ImageStore.getInstance().setGridImages(loadTask == null ? items : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter. Reads and changes the activity's selectedItems and selectionMode directly and
     * starts the share screen.
     */
    private class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.CreationViewHolder> {

        /**
         * Same list object as the activity's items, so its removals show up in getItemCount
         * without a copy.
         */
        private final ArrayList<SavedImage> items;
        private DisplayMetrics displayMetrics;

        /**
         * No copy is made; the caller keeps ownership of the list and changes it in place.
         */
        CreationsAdapter(ArrayList<SavedImage> mediaObjectArrayList) {
            this.items = mediaObjectArrayList;
        }

        class CreationViewHolder extends RecyclerView.ViewHolder {

            private final ImageView imageView;
            private final ImageView doneImageView;
            private final CardView cardView;

            /**
             * Runs from onCreateViewHolder after displayMetrics has been filled; built any
             * earlier, displayMetrics would still be null.
             */
            CreationViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.creation_imageView);
                doneImageView = itemView.findViewById(R.id.done_image_view);
                cardView = itemView.findViewById(R.id.creations_card_view);
                // Square cards, two per screen width
                final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                // Half the screen width for both sides, e.g. a 1080 px wide screen gives 540 x 540
                // px cards.
                params.width = (int) (displayMetrics.widthPixels / 2F);
                params.height = (int) (displayMetrics.widthPixels / 2F);
            }
        }

        /**
         * Opens MyShareActivity for the tapped card; its result comes back to onActivityResult
         * under code 12345.
         */
        private void openShare(CreationViewHolder viewHolder) {
            try {
                selectedItems.clear();
                final Intent intent = new Intent(getApplicationContext(), MyShareActivity.class);
                final Bundle bundle = new Bundle();
                // The whole list is sent as well as the tapped image, so the share screen can move
                // through all of them.
                bundle.putParcelable("media_object", items.get(viewHolder.getAdapterPosition()));
                bundle.putParcelableArrayList("media_object_paths", items);
                intent.putExtra("isFrom", false);
                // The position is sent one-based, e.g. the first card sends 1.
                intent.putExtra("position", viewHolder.getAdapterPosition() + 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 12345);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Tap on a card. Outside selection mode it opens the share screen; in selection mode it
         * toggles the card and leaves selection mode once nothing is selected.
         */
        private void onItemClick(CreationViewHolder viewHolder, View view) {
            try {
                if (!selectionMode) {
                    try {
                        // The share screen is opened through the ad manager's showAdAndRun, which
                        // receives the opening as a callback.
                        BackgroundChangerForPhotosApplication.getInstance().getAdManager().showAdAndRun(() -> openShare(viewHolder), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Toggle: a selected card is deselected, any other card is added, and the
                        // count and check mark follow.
                        if (selectedItems.contains(items.get(viewHolder.getAdapterPosition()))) {
                            selectedItems.remove(items.get(viewHolder.getAdapterPosition()));
                        } else {
                            selectedItems.add(items.get(viewHolder.getAdapterPosition()));
                        }
                        deleteCountView.setText(String.valueOf(selectedItems.size()));
                        notifyItemChanged(viewHolder.getAdapterPosition());
                        // Removing the last pick ends selection mode, the same way cancel would.
                        if (selectedItems.size() == 0) {
                            deleteView.clearAnimation();
                            selectionMode = false;
                            if (deleteView.getVisibility() == View.VISIBLE) {
                                deleteView.setVisibility(View.GONE);
                                deleteCountView.setVisibility(View.GONE);
                                cancelView.setVisibility(View.GONE);
                                creationText.setVisibility(View.VISIBLE);
                                backButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Long press on a card. Always turns on selection mode and toggles the card, so a long
         * press on an already selected card removes it while the toolbar stays in selection mode.
         */
        private boolean onItemLongClick(CreationViewHolder viewHolder, View view) {
            try {
                selectionMode = true;
                if (!selectedItems.contains(items.get(viewHolder.getAdapterPosition()))) {
                    selectedItems.add(items.get(viewHolder.getAdapterPosition()));
                } else {
                    selectedItems.remove(items.get(viewHolder.getAdapterPosition()));
                }
                if (deleteView.getVisibility() != View.VISIBLE) {
                    deleteView.setVisibility(View.VISIBLE);
                }
                deleteCountView.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.VISIBLE);
                creationText.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                deleteCountView.setText(String.valueOf(selectedItems.size()));
                notifyItemChanged(viewHolder.getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true consumes the long press, so the plain click handler does not also
            // run.
            return true;
        }

        /**
         * Fills a card: the image is loaded by Glide from the stored content Uri, cropped to fill
         * the square, the click listeners are set again, and the check mark follows selectedItems.
         */
        @SuppressLint("ResourceType")
        @Override
        public void onBindViewHolder(CreationViewHolder viewHolder, int position) {
            try {
                // The holder's current adapter position is used instead of the position parameter.
                Glide.with(getApplicationContext())
                        .load(Uri.parse(items.get(viewHolder.getAdapterPosition()).getPath()))
                        .placeholder(getApplicationContext().getResources().getColor(R.color.white))
                        .centerCrop()
                        .into(viewHolder.imageView);
                // Listeners are set again on every bind, so a recycled card acts on the item it
                // now shows.
                viewHolder.cardView.setOnClickListener(view -> onItemClick(viewHolder, view));
                viewHolder.cardView.setOnLongClickListener(view -> onItemLongClick(viewHolder, view));
                // Hiding the mark in the else branch matters because recycled cards may still show
                // the previous item's mark.
                if (selectedItems.contains(items.get(viewHolder.getAdapterPosition()))) {
                    viewHolder.doneImageView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.doneImageView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Inflates a card and reads the current display size before the holder is built, since the
         * holder constructor sizes the card from displayMetrics.
         */
        @Override
        public CreationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.aspect_ratio_adapter, viewGroup, false);
            // The metrics are read again for each new card, so each card uses the screen width at
            // the moment it is created.
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return new CreationViewHolder(itemView);
        }

        /**
         * Counts the shared list, so it drops as soon as the activity removes an entry.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
