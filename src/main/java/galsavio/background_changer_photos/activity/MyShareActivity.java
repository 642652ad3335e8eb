/*
 * Shows saved images and lets the user share the current one to a named app or a system chooser,
 * delete it, or open it in a full-screen MediaDetailFragment. With isFrom false, the list comes
 * from the intent or the saved bundle, and an RxJava chain builds a MediaPagerAdapter on the main
 * thread; its onComplete wires up the looping pager and page indicator. With isFrom true, a single
 * image is loaded into shareImageView and the pager is hidden. Deletes go through
 * ScopedDeleteHelper, and a system prompt's answer returns to onActivityResult under request code
 * 40045. Each deleted item is collected in deletedItems, which finishWithDeletedResult passes back
 * to the caller, and a native ad is placed from the app's ad helper.
 */
package galsavio.background_changer_photos.activity;

import android.annotation.SuppressLint;
import com.bumptech.glide.Glide;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import galsavio.background_changer_photos.BackgroundChangerForPhotosApplication;
import galsavio.background_changer_photos.LoopingViewPager;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.ads.AdsManager;
import galsavio.background_changer_photos.SavedImage;
import galsavio.background_changer_photos.MediaScannerClient;
import galsavio.background_changer_photos.ImageStore;
import galsavio.background_changer_photos.MediaPagerAdapter;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.smarteist.autoimageslider.IndicatorView.PageIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import ads.AdManager;
import storage.ScopedDeleteHelper;
import fragments.MediaDetailFragment;

import network.NetworkChecker;

/**
 * Serves as its own listener for the fragment's openMediaList callback and the adapter's
 * onPositionSelected callback. The preference-change callback has an empty body.
 */
public class MyShareActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, MediaDetailFragment.DetailRefreshListener, MediaPagerAdapter.PositionListener {
    /**
     * Images behind the pager, taken from the intent or the restored bundle. confirmDelete and
     * onActivityResult remove entries, and an empty list leads to finishing with the deleted
     * result.
     */
    private ArrayList<SavedImage> mediaPaths;
    /**
     * Items the user chose to delete, added before the system confirms. A RESULT_CANCELED in
     * onActivityResult takes pendingDeleteItem back out, and the list is returned to the caller
     * under "deleted_list".
     */
    private final ArrayList<SavedImage> deletedItems = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Class name of the shown MediaDetailFragment, used as its back stack name. It is not saved in
     * the bundle, so after recreation it is still null when onCreate or onComplete calls
     * popBackStack. With a null name, popBackStack pops only the top entry.
     */
    private String fragmentTag;
    private LoopingViewPager viewPager;
    /**
     * Pager index of the shown page. It is one more than the matching index in mediaPaths: list
     * lookups use position - 1, the indicator is set to position - 1, and the page listener stores
     * indicatorPosition + 1.
     */
    private int position;
    /**
     * Single image used when isFrom is true; its path is parsed into mediaUri, which the share
     * intents and the single fragment use.
     */
    private SavedImage mediaObject;
    private MediaDetailFragment displayFragment;
    private PageIndicatorView pageIndicator;
    /**
     * Item whose deletion awaits the system prompt; onSaveInstanceState stores its list index
     * under "pending_delete" so onCreate can restore it.
     */
    private SavedImage pendingDeleteItem;
    private MediaPagerAdapter adapter;
    /**
     * True selects single-image mode: shareImageView is visible, the pager, indicator and delete
     * button are hidden, and every share intent sends mediaUri instead of a list entry.
     */
    private boolean isFrom;
    private Uri mediaUri;
    private ImageView shareImageView;
    private FrameLayout deleteLayout;
    private boolean appInstalled;
    private String mimeType;
    private Dialog deleteDialog;
    private FrameLayout deleteImageLayout;
    /**
     * Both point to this activity; onDestroy clears them, after which get() returns null.
     */
    private WeakReference<MyShareActivity> activityRef;
    private WeakReference<MediaDetailFragment.DetailRefreshListener> listenerRef;
    private ImageView dialogIcon;
    /**
     * True while a MediaDetailFragment is on screen; it is saved and restored so the fragment can
     * be re-added after recreation.
     */
    private boolean isFullScreenFragment;
    /**
     * Holder from the app's ad helper; its ad is preferred by placeAdView over one loaded by this
     * screen into pendingNativeAd.
     */
    private AdManager nativeAdHolder;
    private NativeAdView nativeAdView;
    private View adView;
    private NativeAd nativeAd;
    private NativeAd pendingNativeAd;

    /**
     * getPackageInfo throws for a package that is not installed, so any exception counts as not
     * installed.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Emits a single empty string so that the map step in loadMediaAsync runs once; the value
     * carries no data.
     */
    private Observable<String> createLoadObservable() {
        return Observable.just("");
    }

    /**
     * Runs 700 ms after a confirmed delete in onActivityResult. When seekToZero is true, index is
     * 0, so the pager goes to item 1, the first image; otherwise the pager keeps its item. The
     * indicator count is then taken from the pager, and an empty list schedules finishing with the
     * deleted result.
     */
    private void refreshAfterDelete(boolean seekToZero, int index) {
        try {
            adapter.updateItems(mediaPaths);
            if (seekToZero) viewPager.setCurrentItem(index + 1);
            pageIndicator.setCount(viewPager.getIndicatorCount());
            if (mediaPaths.size() == 0) {
                scheduleFinish();
            }
            Toast.makeText(getApplicationContext(), "Deleted successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wired only in single-image mode, where mediaUri is the image the fragment shows.
     */
    private void onExpandClicked(View v) {
        try {
            showSingleMediaFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDialogCloseClicked(View v) {
        try {
            if (deleteDialog.isShowing()) deleteDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current image to the named package if it is installed. In list mode the stream is
     * mediaPaths at position - 1; for example, pager position 3 shares mediaPaths.get(2). In
     * single mode the stream is mediaUri. The read-permission flag lets the receiver open the URI.
     */
    private void shareToInstagram(View v) {
        try {
            appInstalled = isAppInstalled("com.instagram.android");
            if (appInstalled) {
                Intent instagram = new Intent();
                instagram.setAction("android.intent.action.SEND");
                instagram.setPackage("com.instagram.android");
                if (!isFrom) {
                    instagram.putExtra(Intent.EXTRA_STREAM, Uri.parse(mediaPaths.get(position - 1).getPath()));
                } else {
                    instagram.putExtra(Intent.EXTRA_STREAM, mediaUri);
                }
                instagram.setType(mimeType);
                instagram.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(instagram);
            } else {
                Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads the image at pager item - 1 into the dialog icon, clamped to 0 so that pager item 0
     * still shows the first image, then opens the dialog if it is not already showing.
     */
    private void showDeletePreview(View v) {
        try {
            deleteImageLayout.setVisibility(View.VISIBLE);
            int index = viewPager.getCurrentItem() - 1;
            if (index < 0) index = 0;
            Glide.with(activityRef.get()).load(Uri.parse(mediaPaths.get(index).getPath())).into(dialogIcon);
            if (!deleteDialog.isShowing()) deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing Design_Activity and removes the activities
     * above it; this screen then finishes without setting the deleted result.
     */
    private void openHome(View v) {
        try {
            Intent intent = new Intent(getApplicationContext(), Design_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check is needed because deleteDialog is created only in list mode; this runs from a
     * delayed Handler post.
     */
    private void dismissDeleteDialog() {
        try {
            if (deleteDialog != null && deleteDialog.isShowing()) deleteDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the image at pager item - 1, clamped to 0, after recording it in deletedItems and
     * pendingDeleteItem. If the helper returns null, the item is removed at once and the pager
     * stays on the same list index, wrapping to 0 past the end. For example, with 3 images at
     * pager item 3, idx is 2; the size drops to 2, so newIndex is 0 and the pager goes to item 1.
     * Otherwise the system prompt is launched, and the removal waits for onActivityResult.
     */
    private void confirmDelete(View v) {
        try {
            int idx = viewPager.getCurrentItem() - 1;
            if (idx < 0) idx = 0;

            final SavedImage toDeleteObj = mediaPaths.get(idx);
            pendingDeleteItem = toDeleteObj;
            deletedItems.add(toDeleteObj);

            // Non-null when the system has to ask the user before deleting
            IntentSender recoverable = ScopedDeleteHelper.deleteImage(activityRef.get(), pendingDeleteItem);
            if (recoverable == null) {
                try {
                    int index = mediaPaths.indexOf(pendingDeleteItem);
                    String path = mediaPaths.get(index).getPath();
                    mediaPaths.remove(index);
                    new MediaScannerClient(activityRef.get(), path);
                    pendingDeleteItem = null;

                    int newIndex = idx;
                    if (newIndex >= mediaPaths.size()) newIndex = 0;
                    adapter.updateItems(mediaPaths);

                    viewPager.setCurrentItem(newIndex + 1);
                    pageIndicator.setCount(viewPager.getIndicatorCount());
                    Toast.makeText(getApplicationContext(), "Deleted successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // The request code 40045 must match the check in onActivityResult, which
                    // repeats the delete after the user confirms.
                    startIntentSenderForResult(recoverable, 40045, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog closes 100 ms later on both paths. On the prompt path the item is still in
        // mediaPaths, so the empty-list check below cannot trigger finishing there.
        new Handler().postDelayed(() -> dismissDeleteDialog(), 100);
        if (mediaPaths.size() == 0) {
            scheduleFinish();
        }
    }

    /**
     * Only closes the dialog; nothing has been added to deletedItems at this point, so no state is
     * undone.
     */
    private void cancelDelete(View v) {
        try {
            if (deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from the loadNativeAd call in onCreate. The inflated ad layout's view R.id.ad is
     * stored before placeAdView, because placeAdView fills nativeAdView.
     */
    private void onNativeAdLoaded(FrameLayout adPlacer, NativeAd ad) {
        try {
            // An ad that arrives after the screen has started closing or recreating is passed to
            // destroy() and not shown.
            if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                ad.destroy();
                return;
            }
            // Held in a field so that onDestroy can call destroy() on it.
            pendingNativeAd = ad;
            adView = getLayoutInflater().inflate(R.layout.ad_unified, null);
            nativeAdView = adView.findViewById(R.id.ad);
            placeAdView(adView, adPlacer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same stream choice as the other share handlers, but it opens a chooser limited to the named
     * package and adds no read-permission flag.
     */
    private void shareToFacebook(View v) {
        try {
            appInstalled = isAppInstalled("com.facebook.katana");
            if (appInstalled) {
                Intent facebook = new Intent(Intent.ACTION_SEND);
                if (!isFrom) {
                    facebook.putExtra(Intent.EXTRA_STREAM, Uri.parse(mediaPaths.get(position - 1).getPath()));
                } else {
                    facebook.putExtra(Intent.EXTRA_STREAM, mediaUri);
                }
                facebook.setType(mimeType);
                facebook.setPackage("com.facebook.katana");
                startActivity(Intent.createChooser(facebook, "Share Image"));
            } else {
                Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same stream choice and read-permission flag as shareToInstagram, started directly without a
     * chooser.
     */
    private void shareToWhatsApp(View v) {
        try {
            appInstalled = isAppInstalled("com.whatsapp");
            if (appInstalled) {
                Intent whatsApp = new Intent();
                whatsApp.setAction("android.intent.action.SEND");
                whatsApp.setPackage("com.whatsapp");
                if (!isFrom) {
                    whatsApp.putExtra(Intent.EXTRA_STREAM, Uri.parse(mediaPaths.get(position - 1).getPath()));
                } else {
                    whatsApp.putExtra(Intent.EXTRA_STREAM, mediaUri);
                }
                whatsApp.setType(mimeType);
                whatsApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(whatsApp);
            } else {
                Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Started directly without a chooser, and no read-permission flag is added.
     */
    private void shareToTwitter(View v) {
        try {
            appInstalled = isAppInstalled("com.twitter.android");
            if (appInstalled) {
                Intent twitter = new Intent(Intent.ACTION_SEND);
                if (!isFrom) {
                    twitter.putExtra(Intent.EXTRA_STREAM, Uri.parse(mediaPaths.get(position - 1).getPath()));
                } else {
                    twitter.putExtra(Intent.EXTRA_STREAM, mediaUri);
                }
                twitter.setType(mimeType);
                twitter.setPackage("com.twitter.android");
                startActivity(twitter);
            } else {
                Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No package is set, so the chooser lists every app that accepts SEND with the image/png type.
     * This works even when none of the named apps is installed.
     */
    private void shareViaChooser(View v) {
        try {
            Intent other = new Intent();
            other.setAction("android.intent.action.SEND");
            if (!isFrom) {
                other.putExtra(Intent.EXTRA_STREAM, Uri.parse(mediaPaths.get(position - 1).getPath()));
            } else {
                other.putExtra(Intent.EXTRA_STREAM, mediaUri);
            }
            other.setType(mimeType);
            other.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(other, "Share Via..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only through scheduleFinish. It puts the deleted list both in the ImageStore
     * singleton and in the result intent, then finishes with RESULT_OK.
     */
    private void finishWithDeletedResult() {
        try {
            Intent data = new Intent();
            ImageStore.getInstance().setDeletedImages(deletedItems);
            data.putExtra("deleted_list", deletedItems);
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the screen to pager mode and builds the adapter. The returned string is never read;
     * onNext ignores its argument.
     */
    private String setupAdapter(String s) {
        try {
            if (deleteLayout.getVisibility() == View.GONE) {
                deleteLayout.setVisibility(View.VISIBLE);
            }
            viewPager.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            shareImageView.setVisibility(View.GONE);
            adapter = new MediaPagerAdapter(activityRef.get(), mediaPaths, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The just source is subscribed on the io scheduler, and observeOn moves map(setupAdapter) to
     * the main thread because it changes views. onComplete then attaches the adapter, jumps to the
     * saved pager index and syncs the indicator. onNext and onError have empty bodies, so all work
     * is in map and onComplete.
     */
    private void loadMediaAsync() {
        try {
            disposables.add(createLoadObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(activityRef.get()::setupAdapter)
                    .subscribeWith(new DisposableObserver<String>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onNext(String s) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            try {
                                viewPager.setAdapter(adapter);
                                // position is the pager index, so the indicator is selected at
                                // position - 1.
                                viewPager.setCurrentItem(position);
                                pageIndicator.setCount(viewPager.getIndicatorCount());
                                adapter.setPositionListener(activityRef.get());
                                pageIndicator.setSelection(position - 1);
                                // Keeps position in step with the pager: indicator page k sets
                                // position to k + 1, so the share handlers read mediaPaths.get(k).
                                viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
                                    @Override
                                    public void onIndicatorPageChange(int indicatorPosition) {
                                        try {
                                            pageIndicator.setSelection(indicatorPosition);
                                            position = indicatorPosition + 1;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onIndicatorProgress(int selectingPosition, float progress) {
                                        pageIndicator.setProgress(selectingPosition, progress);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // After recreation with a fragment open, the list fragment is re-added
                            // only once the adapter is set, using the restored position.
                            if (isFullScreenFragment) {
                                try {
                                    FragmentManager fm = getSupportFragmentManager();
                                    if (fm.getBackStackEntryCount() > 0) {
                                        fm.popBackStack(fragmentTag, 0);
                                    }
                                    showMediaListFragment();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler() is bound to the calling thread's looper; here that is the main thread, so
     * finishWithDeletedResult runs there after 100 ms.
     */
    private void scheduleFinish() {
        try {
            new Handler().postDelayed(() -> finishWithDeletedResult(), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the fragment over android.R.id.content, so the activity layout stays beneath it. The
     * back stack entry lets onBackPressed remove it. It passes the whole list, the pager index and
     * the listener from listenerRef.
     */
    private void showMediaListFragment() {
        try {
            isFullScreenFragment = true;
            FragmentManager fm = getSupportFragmentManager();
            displayFragment = new MediaDetailFragment();
            fragmentTag = displayFragment.getClass().getName();
            // The list fragment gets the whole list and the pager index; the single one gets only
            // mediaUri. Both use the class name as fragmentTag, which back handling later passes
            // to fm.popBackStack.
            displayFragment.setMediaList(mediaPaths, position, listenerRef.get());
            displayFragment.setIsFrom(isFrom);
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(android.R.id.content, displayFragment).addToBackStack(fragmentTag).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same transaction as showMediaListFragment, but the fragment gets only mediaUri, for
     * single-image mode.
     */
    private void showSingleMediaFragment() {
        try {
            isFullScreenFragment = true;
            FragmentManager fm = getSupportFragmentManager();
            displayFragment = new MediaDetailFragment();
            fragmentTag = displayFragment.getClass().getName();
            displayFragment.setMediaUri(mediaUri);
            displayFragment.setIsFrom(isFrom);
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(android.R.id.content, displayFragment).addToBackStack(fragmentTag).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the manager's ad when present, else the one loaded for this screen. nativeAdView must
     * already hold the R.id.ad view of the given layout. The placer's old children are removed so
     * only one ad is shown.
     */
    private void placeAdView(View ad, FrameLayout placer) {
        try {
            AdsManager mgr = BackgroundChangerForPhotosApplication.getInstance().getAdHelper();
            NativeAd toPlace = nativeAd != null ? nativeAd : pendingNativeAd;
            mgr.populateNativeAd(toPlace, nativeAdView, false);
            placer.removeAllViews();
            placer.addView(ad);
            placer.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by MediaDetailFragment through DetailRefreshListener; it opens the list fragment at
     * the current pager index.
     */
    @Override
    public void openMediaList() {
        try {
            showMediaListFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On RESULT_OK for 40045, the helper is called again for the same item. If it returns null,
     * the item is removed from mediaPaths and refreshAfterDelete runs 700 ms later. For example,
     * with 2 images at pager item 2, curr is 1; the size becomes 1, so seekToZero is true and
     * newIndex is 0. If the helper returns a sender again, nothing more happens and
     * pendingDeleteItem stays set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user confirmed the system delete request
        if (requestCode == 40045 && resultCode == RESULT_OK) {
            try {
                IntentSender intentSender = ScopedDeleteHelper.deleteImage(activityRef.get(), pendingDeleteItem);
                if (intentSender == null) {
                    try {
                        int index = mediaPaths.indexOf(pendingDeleteItem);
                        String path = mediaPaths.get(index).getPath();
                        mediaPaths.remove(index);
                        new MediaScannerClient(activityRef.get(), path);
                        pendingDeleteItem = null;

                        int curr = viewPager.getCurrentItem() - 1;
                        if (curr < 0) curr = 0;
                        // True when the removed item was the last in the list, so the pager has to
                        // go back to the first image.
                        boolean seekToZero = (curr >= mediaPaths.size());
                        int newIndex = seekToZero ? 0 : curr;

                        new Handler().postDelayed(() -> refreshAfterDelete(seekToZero, newIndex), 700);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Checked for any request code: a cancelled prompt means the item was not deleted, so it
        // leaves the returned list.
        if (resultCode == RESULT_CANCELED) {
            deletedItems.remove(pendingDeleteItem);
        }
    }

    /**
     * When a detail fragment is on the back stack, it is popped and the flag is cleared.
     * Otherwise, if anything was deleted, the activity finishes with the deleted list after the
     * delay. Only when nothing was deleted does the default back handling run, which sets no
     * result.
     */
    @Override
    public void onBackPressed() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack(fragmentTag, 0);
                super.onBackPressed();
                isFullScreenFragment = false;
            } else if (deletedItems.size() > 0) {
                scheduleFinish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.activity_main_share);
        try {
            activityRef = new WeakReference<>(this);
            listenerRef = new WeakReference<>(this);
            // Fixed type used by every share intent in both modes.
            mimeType = "image/png";

            ConstraintLayout facebook = findViewById(R.id.face_book_constraint_layout);
            ConstraintLayout whats = findViewById(R.id.whats_app_constraint_layout);
            ConstraintLayout inst = findViewById(R.id.inst_constraint_layout);
            ConstraintLayout twitter = findViewById(R.id.twitter_constraint_layout);
            ConstraintLayout more = findViewById(R.id.more_constraint_layout);
            shareImageView = findViewById(R.id.share_image_view);
            ImageView expand = findViewById(R.id.expand_image_share);
            deleteLayout = findViewById(R.id.delete);
            FrameLayout homeLayout = findViewById(R.id.home);
            viewPager = findViewById(R.id.viewpager);
            pageIndicator = findViewById(R.id.indicator);
            FrameLayout gifPlayLayout = findViewById(R.id.play_layout_gif_share);

            if (savedInstanceState != null) {
                mediaObject = savedInstanceState.getParcelable("media_object");
                // Holds the fragment's current position when a fragment was open at save time; if
                // no position was saved, getInt returns 0.
                position = savedInstanceState.getInt("position");
                mediaPaths = savedInstanceState.getParcelableArrayList("media_object_paths");
                isFrom = savedInstanceState.getBoolean("isFrom");
                isFullScreenFragment = savedInstanceState.getBoolean("isFullScreenFragment");
                // Deletions made before the recreate, kept in ImageStore by onSaveInstanceState
                if (ImageStore.getInstance().getDeletedImages() != null) deletedItems.addAll(ImageStore.getInstance().getDeletedImages());
                // The item whose system delete prompt may still be open
                int pendingIndex = savedInstanceState.getInt("pending_delete", -1);
                // -1 marks no pending item: either the key is absent, or indexOf found no match
                // when the state was saved.
                if (pendingIndex > -1) pendingDeleteItem = mediaPaths.get(pendingIndex);
            } else {
                // A first launch needs the extras bundle; the position defaults to 0 and the mode
                // to list mode.
                mediaObject = getIntent().getExtras().getParcelable("media_object");
                position = getIntent().getIntExtra("position", 0);
                mediaPaths = getIntent().getParcelableArrayListExtra("media_object_paths");
                isFrom = getIntent().getBooleanExtra("isFrom", false);
            }

            if (isFrom) {
                try {
                    shareImageView.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    pageIndicator.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.GONE);
                    if (mediaObject != null) {
                        mediaUri = Uri.parse(mediaObject.getPath());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // mediaUri stays null when no media_object was passed.
                Glide.with(getApplicationContext()).load(mediaUri).into(shareImageView);
                if (isFullScreenFragment) {
                    try {
                        FragmentManager fm = getSupportFragmentManager();
                        if (fm.getBackStackEntryCount() > 0) {
                            fm.popBackStack(fragmentTag, 0);
                        }
                        showSingleMediaFragment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                expand.setOnClickListener(view -> onExpandClicked(view));
            } else {
                try {
                    shareImageView.setVisibility(View.GONE);
                    gifPlayLayout.setVisibility(View.GONE);
                    // Starts building the adapter; the pager is wired when the chain completes,
                    // after the rest of onCreate has run.
                    loadMediaAsync();

                    deleteDialog = new Dialog(activityRef.get());
                    deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View dialogView = getLayoutInflater().inflate(R.layout.delete_conformation_dialog, null);
                    deleteDialog.setContentView(dialogView);
                    deleteDialog.setCancelable(true);
                    Objects.requireNonNull(deleteDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    deleteDialog.getWindow().setGravity(Gravity.CENTER);

                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(deleteDialog.getWindow().getAttributes());
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    // The dialog is seven eighths of the screen width; for example, 1080 px gives
                    // 1080 - 135 = 945 px.
                    lp.width = width - (width / 8);
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    deleteDialog.getWindow().setAttributes(lp);

                    Button yesBtn = dialogView.findViewById(R.id.yes);
                    Button noBtn = dialogView.findViewById(R.id.no);
                    AppCompatImageView closeDialog = dialogView.findViewById(R.id.cancel_conformationDialog);
                    closeDialog.setOnClickListener(v -> onDialogCloseClicked(v));

                    deleteImageLayout = dialogView.findViewById(R.id.delete_image_lay);
                    try {
                        dialogIcon = dialogView.findViewById(R.id.image_icon);
                        yesBtn.setOnClickListener(v -> confirmDelete(v));
                        noBtn.setOnClickListener(v -> cancelDelete(v));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            FrameLayout adPlaceHolderContainer = findViewById(R.id.popup_ad_place_holder);
            ConstraintLayout nativeParent = findViewById(R.id.nativeParent);
            nativeAdHolder = BackgroundChangerForPhotosApplication.getInstance().getAdHelper().getAdManager();
            // An ad already held by the app's ad manager is shown at once. Otherwise one is
            // requested only while online, and the ad area is hidden when offline.
            if (nativeAdHolder != null) nativeAd = nativeAdHolder.getNativeAd();

            if (nativeAd != null) {
                if (nativeParent.getVisibility() == View.GONE) {
                    nativeParent.setVisibility(View.VISIBLE);
                }
                adView = getLayoutInflater().inflate(R.layout.ad_unified, null);
                nativeAdView = adView.findViewById(R.id.ad);
                placeAdView(adView, adPlaceHolderContainer);
            } else {
                if (NetworkChecker.isConnected(getApplicationContext())) {
                    // The callback goes through onNativeAdLoaded, which discards the ad if the
                    // screen is closing by the time it arrives.
                    BackgroundChangerForPhotosApplication.getInstance().getAdHelper().loadNativeAd(getString(R.string.native_ad_unit), ad -> onNativeAdLoaded(adPlaceHolderContainer, ad));
                } else {
                    nativeParent.setVisibility(View.GONE);
                }
            }

            facebook.setOnClickListener(view -> shareToFacebook(view));
            whats.setOnClickListener(view -> shareToWhatsApp(view));
            twitter.setOnClickListener(view -> shareToTwitter(view));
            more.setOnClickListener(view -> shareViaChooser(view));
            inst.setOnClickListener(view -> shareToInstagram(view));
            // Attached in both modes; in single-image mode the delete button is hidden, so
            // showDeletePreview is not reached.
            deleteLayout.setOnClickListener(view -> showDeletePreview(view));
            homeLayout.setOnClickListener(view -> openHome(view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The held ad is only dropped, whereas pendingNativeAd, loaded for this screen, also
            // gets destroy().
            if (nativeAd != null) nativeAd = null;
            if (nativeAdView != null) {
                nativeAdView.destroy();
                nativeAdView = null;
            }
            if (pendingNativeAd != null) {
                pendingNativeAd.destroy();
                pendingNativeAd = null;
            }
            if (nativeAdHolder != null) nativeAdHolder = null;
            // After this point, activityRef.get() returns null for any callback that still runs.
            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }
            if (listenerRef != null) {
                listenerRef.clear();
                listenerRef = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the list, mode, fragment flag and single image. The saved position comes from the
     * fragment when it is open, else from the pager field. The deleted list goes into ImageStore
     * rather than the bundle, and the pending item is saved by its list index.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putParcelableArrayList("media_object_paths", mediaPaths);
            outState.putBoolean("isFrom", isFrom);
            outState.putBoolean("isFullScreenFragment", isFullScreenFragment);
            outState.putParcelable("media_object", mediaObject);
            if (isFullScreenFragment) {
                if (displayFragment != null) {
                    outState.putInt("position", displayFragment.getCurrentPosition());
                }
            } else {
                outState.putInt("position", position);
            }
            ImageStore.getInstance().setDeletedImages(deletedItems);
            if (pendingDeleteItem != null) outState.putInt("pending_delete", mediaPaths.indexOf(pendingDeleteItem));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter callback: the parameter is a pager index, stored as the shown page and then applied
     * to the pager.
     */
    @Override
    public void onPositionSelected(int position) {
        try {
            this.position = position;
            viewPager.setCurrentItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

    }
}
