/*
 * Hosts the main screen: a side drawer with share, rate, more-apps and creations entries, and a
 * ViewPager of wallpaper grid fragments, one per name in CATEGORIES, whose tab strip is a
 * CommonNavigator bound to the pager. The creations buttons go through PermissionUtils first.
 * loadCreations then counts images in the app's gallery bucket on an io thread and, back on the
 * main thread, opens CreationsDisplay, with an ad first when images exist. Ad consent is checked
 * at the end of onCreate, and a full-screen blocker stays up until the consent callback runs. Back
 * presses route through ExitActivity with request code 40.
 */
package galsavio.background_changer_photos.activity;

import android.app.Activity;
import androidx.core.graphics.drawable.DrawableCompat;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import galsavio.background_changer_photos.BackgroundChangerForPhotosApplication;
import galsavio.background_changer_photos.ClipPagerTitleView;
import galsavio.background_changer_photos.CommonNavigator;
import galsavio.background_changer_photos.CreationsDisplay;
import galsavio.background_changer_photos.ItemPagerAdapter;
import galsavio.background_changer_photos.LineIndicator;
import galsavio.background_changer_photos.MagicIndicator;
import galsavio.background_changer_photos.PagerIndicator;
import galsavio.background_changer_photos.PagerTitleView;
import galsavio.background_changer_photos.PhotoGroup;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.TabPagerAdapter;
import galsavio.background_changer_photos.UiUtils;
import galsavio.background_changer_photos.ViewPagerHelper;
import galsavio.background_changer_photos.exitpage.ExitActivity;

import app.wallpapers.grid.BackgroundsFragment;
import app.wallpapers.grid.WallpaperAdapter2;
import app.wallpapers.grid.WallpaperItem;

import permission.PermissionUtils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;


import com.google.android.gms.ads.AdSize;
import com.google.android.ump.FormError;

/**
 * Serves as the BackgroundsFragment.DownloadListener, and every fragment in the pager is created
 * with this activity passed to newInstance.
 */
public class Design_Activity extends AppCompatActivity implements BackgroundsFragment.DownloadListener {
    /**
     * Full-screen overlay shown while ad consent is pending. It is assigned in onCreate before
     * updateBlocker reads it, and onConsentUpdated hides it again.
     */
    private FrameLayout blockerLayout;
    /**
     * Assigned in onCreate and read later by onDownloadItems to find the fragment on the visible
     * page. Page index i holds the fragment and title for CATEGORIES[i].
     */
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Set true by both creations click paths just before loadCreations runs.
     * onRequestPermissionsResult checks it to decide whether to run loadCreations again after a
     * permission answer.
     */
    boolean permissionGranted;
    /**
     * Drawer panel passed to openDrawer and closeDrawer, so the side it slides from comes from
     * this view's layout gravity inside the DrawerLayout.
     */
    private ScrollView drawerScrollView;
    /**
     * Order matters: index i gives the tab title, its text colour branch in createItemView, the
     * page fragment and its position argument. onDownloadItems matches downloaded group titles
     * against these exact names.
     */
    private static final String[] CATEGORIES = new String[]{"Nature", "Galaxy", "Inst", "Neon", "Art","Street","Window","Animal","Architecture","Devotional","Moto","Spiral","Drip","Magazines","Spring","ProfilePic","Christmas","Landscape","Halloween","Building","Scenery","Birthday"};


    /**
     * Holds the subscription made by each loadCreations call, so one observer is added per call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Emits one item and completes, so the mapped gallery query in loadCreations runs exactly once
     * per subscription.
     */
    private static Observable<String> emptyStringObservable() {
        return Observable.just("");
    }


    /**
     * Entry point after a creations click has been granted. It asks hasBackgroundPhotos off the
     * main thread and chooses between the ad path and the direct path from the Boolean it returns.
     * Exceptions while building or subscribing are printed and nothing opens.
     */
    final void loadCreations() {
        try {

            // subscribeOn moves the map, and with it the MediaStore query, onto the io scheduler.
            // observeOn brings the Boolean back to the main thread, where the permission dialog
            // and startActivity run.
            Observable<Boolean> listObservable = emptyStringObservable()
                    .map(s -> hasBackgroundPhotos(s))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());


            // subscribeWith returns the observer itself, which is a Disposable, so it can be kept
            // in the composite.
            disposables.add(listObservable.subscribeWith(new DisposableObserver<Boolean>() {

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean hasCreations) {
                    // Both branches ask for permission again and both end in CreationsDisplay.
                    // Only the branch with at least one image in the bucket goes through the ad
                    // manager first.
                    if (hasCreations) {
                        PermissionUtils.requestPermission(Design_Activity.this, () -> openAfterAd());
                    } else {
                        PermissionUtils.requestPermission(Design_Activity.this, () -> openCreationsFallback());
                    }

                }

                // Opens the creations screen directly. A failure from startActivity is printed and
                // the current screen stays.
                private void openCreationsFallback() {

                    try {
                        Intent intent = new Intent(getApplicationContext(), CreationsDisplay.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // this::openCreations names the observer's own method, not an activity method. The
                // ad manager receives it as the action to run, together with the argument 1.
                private void openAfterAd() {
                    BackgroundChangerForPhotosApplication.getInstance()
                            .getAdManager()
                            .showAdAndRun(this::openCreations, 1);
                }

                private void openCreations() {
                    try {
                        Intent intent = new Intent(getApplicationContext(), CreationsDisplay.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // DisposableObserver calls onStart once on subscription, before any item arrives;
                // this override keeps only that default.
                @Override
                protected void onStart() {
                    super.onStart();
                }

            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wired to the navigation icon. Any exception from DrawerLayout, such as the panel not being a
     * drawer child, is printed instead of crashing.
     */
    private void openDrawer(DrawerLayout drawerLayout, View view) {
        try {
            drawerLayout.openDrawer(drawerScrollView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a plain-text ACTION_SEND with the app name as subject and a store link in the body.
     * It is wrapped in a chooser so the user picks the target app, and any failure is only
     * printed.
     */
    private void shareApp(View view) {
        try {

            String sub = getString(R.string.app_name);
            Intent myIntent = new Intent(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            myIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
            myIntent.putExtra(Intent.EXTRA_TEXT, "\nTry this application\n\n"
                    + "https://play.google.com/store/apps/details?id="
                    + "galsavio.background_changer_photos" + "\n\n");
            startActivity(Intent.createChooser(myIntent, "choose one"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * openMoreAppsPage rethrows ActivityNotFoundException so it lands here and becomes a short
     * toast. Other failures are only printed.
     */
    private void onMoreClicked(View view) {
        try {
            openMoreAppsPage();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * No toast appears here when no app can open the link, because openRatePage catches every
     * exception itself.
     */
    private void onRateClicked(View view) {
        openRatePage();

    }

    private void closeDrawer(DrawerLayout drawerLayout) {
        drawerLayout.closeDrawer(drawerScrollView);
    }

    /**
     * Closes the drawer 300 ms later instead of at once. The Handler is built on the main looper,
     * so the close runs on the UI thread whichever thread calls this.
     */
    private void closeDrawerDelayed(DrawerLayout drawerLayout, View view) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() ->
                        closeDrawer(drawerLayout)
                , 300);


    }

    /**
     * Same flow as the drawer's creations row. The flag is set inside onGranted, before
     * loadCreations, so a later onRequestPermissionsResult can run it again.
     */
    private void onCreationsButtonClicked(View view) {
        try {
            PermissionUtils.requestPermission(this, new PermissionUtils.DialogCallback() {
                @Override
                public void onGranted() {
                    try {
                        permissionGranted = true;
                        loadCreations();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consent callback. The blocker hides whatever formError holds, so a failed or cancelled form
     * still unblocks the screen. Ads load here only the first time this path finds ads allowed,
     * because the preference is written before loadAds and later calls find it set.
     */
    private void onConsentUpdated(FormError formError) {
        blockerLayout.setVisibility(View.GONE);

        if (BackgroundChangerForPhotosApplication.getInstance().getConsentManager().canRequestAds()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            boolean doneBefore = preferences.getBoolean("can_request_ads", false);

            if (!doneBefore) {
                System.out.println("AAAA req 2222");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("can_request_ads", true);
                // apply writes to disk asynchronously, but the in-memory value changes at once, so
                // a second callback right after already reads true and skips loadAds.
                editor.apply();

                BackgroundChangerForPhotosApplication.getInstance()
                        .getAdManager()
                        .loadAds();
            }
        }
    }

    /**
     * Counts gallery images whose bucket display name equals the app's folder name and returns
     * true only for a non-null cursor with at least one row. A null cursor, zero rows or any
     * exception from the query gives false, which sends loadCreations down the path without an ad.
     */
    private Boolean hasBackgroundPhotos(String s) {
        try {
            String BUCKET_ORDER_BY = "datetaken DESC";
            ContentResolver contentResolver = this.getContentResolver();
            Uri galleryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=? ";

            String[] selectionArgs = new String[]{"Background Changer For Photos"};

            // Three columns and a newest-first order are requested, but only the row count is read
            // below.
            Cursor cursor = contentResolver.query(galleryUri, new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT}, selection, selectionArgs,
                    BUCKET_ORDER_BY);

            if (cursor != null) {
                try {


                    int count = cursor.getCount();
                    // Closed before the count is tested, so the cursor is released on the true
                    // path too.
                    cursor.close();
                    if (count > 0) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Opens the more_apps_url string resource with ACTION_VIEW. Only ActivityNotFoundException
     * escapes, for onMoreClicked to report; any other exception is printed here.
     */
    private void openMoreAppsPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.more_apps_url)));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // left to onMoreClicked, which tells the user
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the app_url resource with ACTION_VIEW; it is shared by the rate row and the rate_us
     * icon. Every failure, including no app to handle the link, is printed and swallowed.
     */
    private void openRatePage() {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.app_url)));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs last in onCreate. While the consent manager says ads cannot be requested yet, the
     * blocker covers the screen with a white spinner and consent is requested, with
     * onConsentUpdated hiding the blocker afterwards. Otherwise the blocker is hidden at once and
     * no consent request is made from here.
     */
    private void updateBlocker() {
        try {
            if (!BackgroundChangerForPhotosApplication.getInstance().getConsentManager().canRequestAds()) {
                blockerLayout.setVisibility(View.VISIBLE);

                ProgressBar progressBar = findViewById(R.id.block_progress_bar);
                // setTint changes the indeterminate drawable itself, so the ProgressBar draws its
                // spinner in white on the blocker.
                DrawableCompat.setTint(progressBar.getIndeterminateDrawable(), this.getResources().getColor(R.color.White));

                BackgroundChangerForPhotosApplication.getInstance()
                        .getConsentManager()
                        .requestConsent(this, e -> onConsentUpdated(e)



                );
            } else {
                blockerLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Sizes the banner ad from the screen width. Pixels divided by density give dp: 1080 px at
     * density 3.0 is 360 dp, which is cut to an int and passed to the anchored adaptive size for
     * the current orientation. Failures are printed and the ad manager keeps whatever size it had.
     */
    private void setupPageWidth() {
        try {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float dpWidth = outMetrics.widthPixels / density;

        BackgroundChangerForPhotosApplication.getInstance()
                .getAdManager()
                .setBannerAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), (int) dpWidth));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies each downloaded group whose title equals the visible page's title to that page's
     * fragment. It then installs a page listener that does the same whenever another page is
     * selected, so groups for other categories are applied when the user reaches them. Each
     * applied group's title is cleared, so it matches no category name again and is applied only
     * once.
     */
    @Override
    public void onDownloadItems(ArrayList<PhotoGroup> downloadItems) {

        try {
            BackgroundsFragment backgroundsFragment = ((BackgroundsFragment) pagerAdapter.getItem(viewPager.getCurrentItem()));
            ArrayList<WallpaperItem> items = backgroundsFragment.getItems();
            WallpaperAdapter2 adapter = backgroundsFragment.getAdapter();

            // Loops over the whole list rather than stopping at the first match, so several groups
            // with the current page's title are all applied.
            for (int i = 0; i < downloadItems.size(); i++) {
                if (pagerAdapter.getPageTitle(viewPager.getCurrentItem()).equals(downloadItems.get(i).getTitle())) {
                    backgroundsFragment.applyResources(downloadItems.get(i), adapter, items);
                    downloadItems.get(i).setTitle("");

                }
            }


            // setOnPageChangeListener replaces any listener from an earlier call, so only the
            // latest downloadItems list is checked on page changes. The listener keeps a reference
            // to that list and sees the cleared titles.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        BackgroundsFragment backgroundsFragment = ((BackgroundsFragment) pagerAdapter.getItem(viewPager.getCurrentItem()));
                        ArrayList<WallpaperItem> items = backgroundsFragment.getItems();
                        WallpaperAdapter2 adapter = backgroundsFragment.getAdapter();

                        // Same matching as above, redone for the newly selected page. Failures are
                        // printed per page change and do not remove the listener.
                        for (int i = 0; i < downloadItems.size(); i++) {
                            if (pagerAdapter.getPageTitle(viewPager.getCurrentItem()).equals(downloadItems.get(i).getTitle())) {
                                backgroundsFragment.applyResources(downloadItems.get(i), adapter, items);
                                downloadItems.get(i).setTitle("");

                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request code 40, the code onBackPressed uses to start ExitActivity, finishes this
     * screen. Any other result, including a cancelled exit screen, keeps the activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The exit screen confirmed leaving the app
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 40) {

                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so Back never closes this activity directly. It asks the ad manager for
     * the exit ad with true, then opens ExitActivity for the result that onActivityResult reads.
     */
    @Override
    public void onBackPressed() {
        try {
            BackgroundChangerForPhotosApplication.getInstance().getAdManager().showExitAd(true);
            Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
            startActivityForResult(intent, 40);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setContentView must come first because every findViewById below reads views from
     * drawer_layout. PermissionUtils.setup runs before any click can reach requestPermission. An
     * exception later in the try block is printed and leaves the rest of the screen unwired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        PermissionUtils.setup(this, getString(R.string.app_name));

        try {


            blockerLayout = findViewById(R.id.blocker_layout);

            MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);

            ExtendedFloatingActionButton creationButton = findViewById(R.id.creation_button);
            viewPager = findViewById(R.id.view_pager);
            CommonNavigator commonNavigator = new CommonNavigator(this, true);
            commonNavigator.setSkimOver(true);
            // Banner size is set on the ad manager before updateBlocker, which can lead to loadAds
            // through the consent callback.
            setupPageWidth();



            AppCompatImageView navigation = findViewById(R.id.navigation);

            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            drawerScrollView = findViewById(R.id.drawer_scrollview);


            TextView text1 = findViewById(R.id.background_text);

            // The navigation icon opens the drawer. The home row closes it after a delay, and the
            // creations row asks for permission just like the floating button.
            navigation.setOnClickListener(view -> openDrawer(drawerLayout, view));

            ImageView rate_us = findViewById(R.id.rate_us);
            LinearLayout home = findViewById(R.id.home);
            LinearLayout rate = findViewById(R.id.rate);
            LinearLayout more = findViewById(R.id.more);
            LinearLayout share = findViewById(R.id.share);
            LinearLayout creations_lay = findViewById(R.id.creations_lay);

            share.setOnClickListener(view -> shareApp(view));
            more.setOnClickListener(view -> onMoreClicked(view));

            rate.setOnClickListener(view -> onRateClicked(view));

            // The rate_us icon and the rate row both end in openRatePage.
            rate_us.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openRatePage();
                }
            });
            // Repeats onCreationsButtonClicked inline, so a change to one creations path must also
            // be made to the other.
            creations_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        PermissionUtils.requestPermission(Design_Activity.this, new PermissionUtils.DialogCallback() {
                            @Override
                            public void onGranted() {
                                try {
                                    permissionGranted = true;
                                    loadCreations();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            home.setOnClickListener(view -> closeDrawerDelayed(drawerLayout, view));


            // Builds the tab strip. getCount returns CATEGORIES.length, 22, and createItemView
            // below has one branch for each index from 0 to 21.
            commonNavigator.setAdapter(new ItemPagerAdapter() {


                @Override
                public int getCount() {
                    return CATEGORIES.length;
                }

                @Override
                public PagerIndicator createPageView(Context context) {
                    LineIndicator indicator = new LineIndicator(context);
                    // The indicator spans the navigator height minus twice UiUtils.dpToPx(context,
                    // 1.0). For example, a 40 px height and a value of 3 give 34 px, and the
                    // radius 34 / 2.2 ≈ 15.5 px rounds the ends.
                    float lineHeight = context.getResources().getDimension(R.dimen.common_navigator_height) - UiUtils.dpToPx(context, 1.0) * 2;
                    indicator.setLineHeight(lineHeight);
                    float roundRadius = lineHeight / 2.2f;
                    indicator.setRoundRadius(roundRadius);
                    indicator.setYOffset(0);
                    indicator.setColors(  getResources().getColor(R.color.theme_color));
                    return indicator;
                }

                @Override
                public PagerTitleView createItemView(Context context, final int position) {
                    // Each position takes its title from CATEGORIES at the same index plus a text
                    // colour of its own. The white clip colour set after the branches applies to
                    // every tab.
                    ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                    if (position == 0) {
                        clipPagerTitleView.setText( CATEGORIES[0] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.my_color_1));
                    }

                    if (position == 1) {
                        clipPagerTitleView.setText( CATEGORIES[1] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.my_color_13));
                    }

                    if (position == 2) {
                        clipPagerTitleView.setText( CATEGORIES[2] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.my_color_6));
                    }

                    if (position == 3) {
                        clipPagerTitleView.setText( CATEGORIES[3] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.my_color_2));
                    }

                    if (position == 4) {
                        clipPagerTitleView.setText( CATEGORIES[4] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.my_color_16));
                    }

                    if (position == 5) {
                        clipPagerTitleView.setText( CATEGORIES[5] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.my_color_3));
                    }
                    if (position == 6) {
                        clipPagerTitleView.setText( CATEGORIES[6] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.my_color_4));
                    }
                    if (position == 7) {
                        clipPagerTitleView.setText( CATEGORIES[7] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.my_color_12));
                    }
                    if (position == 8) {
                        clipPagerTitleView.setText( CATEGORIES[8] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.my_color_11));
                    }
                    if (position == 9) {
                        clipPagerTitleView.setText( CATEGORIES[9] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.my_color_14));
                    }
                    if (position == 10) {
                        clipPagerTitleView.setText( CATEGORIES[10] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.my_color_15));
                    }
                    if (position == 11) {
                        clipPagerTitleView.setText( CATEGORIES[11] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.Olive));
                    }
                    if (position == 12) {
                        clipPagerTitleView.setText( CATEGORIES[12] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.color_1));
                    }
                    if (position == 13) {
                        clipPagerTitleView.setText( CATEGORIES[13] );

                        clipPagerTitleView.setTextColor( getResources().getColor(R.color.color_2));
                    }
                    if (position == 14) {
                        clipPagerTitleView.setText( CATEGORIES[14] );

                        clipPagerTitleView.setTextColor(   getResources().getColor(R.color.theme_color));
                    }

                    if (position == 15) {
                        clipPagerTitleView.setText(  CATEGORIES[15] );

                        clipPagerTitleView.setTextColor(  getResources().getColor(R.color.permissionscolor));
                    }

                    if (position == 16) {
                        clipPagerTitleView.setText(  CATEGORIES[16]);

                        clipPagerTitleView.setTextColor(  getResources().getColor(R.color.Green));
                    }

                    if (position == 17) {
                        clipPagerTitleView.setText(  CATEGORIES[17]);

                        clipPagerTitleView.setTextColor(  getResources().getColor(R.color.bluish));
                    }

                    if (position == 18) {
                        clipPagerTitleView.setText(  CATEGORIES[18]);

                        clipPagerTitleView.setTextColor(  getResources().getColor(R.color.options_background));
                    }
                    if (position == 19) {
                        clipPagerTitleView.setText(  CATEGORIES[19]);

                        clipPagerTitleView.setTextColor(  getResources().getColor(R.color.color125));
                    }

                    if (position == 20) {
                        clipPagerTitleView.setText(  CATEGORIES[20]);

                        clipPagerTitleView.setTextColor(  getResources().getColor(R.color.color115));
                    }

                    if (position == 21) {
                        clipPagerTitleView.setText(  CATEGORIES[21]);

                        clipPagerTitleView.setTextColor(  getResources().getColor(R.color.color94));
                    }

                    clipPagerTitleView.setClipColor(Color.WHITE);
                    // Tapping a title selects the matching pager page. position is final, so each
                    // listener keeps its own index.
                    clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewPager.setCurrentItem(position);
                        }
                    });
                    return clipPagerTitleView;
                }
            });

            // Fragments are added in CATEGORIES order, so page i, its title and tab i line up.
            // Each page gets its category name, a 2-column grid and its index as arguments.
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

            for (int i = 0; i < CATEGORIES.length; i++) {
                Bundle args = new Bundle();
                args.putString("category_name", CATEGORIES[i]);
                args.putInt("columns", 2);
                args.putInt("position", i);
                // newInstance receives this activity, the DownloadListener, and the argument
                // bundle is attached right after.
                Fragment fragment =BackgroundsFragment.newInstance(this);
                 fragment.setArguments(args);
                pagerAdapter.addFragment(fragment, CATEGORIES[i]);

            }

            // The adapter is filled before setAdapter, and the navigator's adapter is set before
            // setNavigator. ViewPagerHelper.bind then links indicator and pager.
            viewPager.setAdapter(pagerAdapter);
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, viewPager);

            creationButton.setOnClickListener(view -> onCreationsButtonClicked(view));
            // Called last, after blockerLayout has been assigned above.
            updateBlocker();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Passes the result to PermissionUtils.handleResult. The granted, rationale and denied
     * callbacks run loadCreations again once a creations click has set the flag, while
     * never-ask-again and dismissed do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionUtils.handleResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                try {
                    if (permissionGranted) {
                        loadCreations();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onShowRationale(PermissionUtils.PermissionRequest permissionRequest) {
                // Unlike the other two callbacks, this one has no try block, so an exception from
                // loadCreations would propagate out of the callback.
                if (permissionGranted) {
                    loadCreations();
                }
            }

            @Override
            public void onNeverAskAgain() {

            }

            @Override
            public void onDenied() {
                try {
                    if (permissionGranted) {
                        loadCreations();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismissed() {

            }
        });
    }




}
