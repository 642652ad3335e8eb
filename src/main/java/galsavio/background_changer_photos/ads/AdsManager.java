/*
 * Wraps Google Mobile Ads. It keeps at most one loaded interstitial and tracks the currently
 * resumed activity through lifecycle callbacks on the Application. Interstitials are shown over
 * that resumed activity. loadAds requests an interstitial when consent allows and none is held or
 * loading, and it always requests a native ad, which goes to the AdManager holder. showAdAndRun
 * uses up the held ad and runs the continuation once it closes or fails to show, or at once when
 * no ad or activity is available. The banner size is only stored here for others to read.
 */
package galsavio.background_changer_photos.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdManager;
import galsavio.background_changer_photos.R;

/**
 * The app's ad layer: interstitials shown between screens, the banner size, and the native-ad holder.
 */
public class AdsManager {
    private final Context context;
    private final ConsentManager consentManager;
    private final AdManager nativeAdHolder = new AdManager();
    /**
     * The held ad, cleared before showing because an interstitial is shown once.
     */
    private InterstitialAd interstitialAd;
    /**
     * True from loadAd until its callback, so canLoadAd blocks a duplicate request.
     */
    private boolean loading;
    private AdSize bannerAdSize;
    /**
     * Showing needs an Activity, while the stored context is the application.
     */
    private Activity resumedActivity;

    public AdsManager(Context context, ConsentManager consentManager) {
        // Holding the application context avoids keeping a screen alive.
        this.context = context.getApplicationContext();
        this.consentManager = consentManager;
        // Without an Application context no callbacks are registered, resumedActivity stays null,
        // and showAdAndRun always runs next directly.
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityResumed(Activity activity) { resumedActivity = activity; }
                // Clears the reference only when the paused activity is the tracked one, so a
                // newer resumed activity is not lost.
                @Override public void onActivityPaused(Activity activity) { if (resumedActivity == activity) resumedActivity = null; }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
                @Override public void onActivityDestroyed(Activity activity) { }
            });
        }
    }

    public void initAds() {
        MobileAds.initialize(context);
    }

    public boolean canLoadAd() {
        return consentManager.canRequestAds() && interstitialAd == null && !loading;
    }

    /**
     * Does not check canLoadAd itself; loadAds does.
     */
    public void loadAd() {
        loading = true;
        InterstitialAd.load(context, context.getString(R.string.interstitial_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        loading = false;
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failure leaves no ad held, so a later loadAds call requests again.
                        loading = false;
                    }
                });
    }

    public void loadAds() {
        if (canLoadAd()) loadAd();
        // The native request does not depend on canLoadAd and runs on every call.
        loadNativeAd(context.getString(R.string.native_ad_unit), nativeAdHolder::setNativeAd);
    }

    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    public void showAd() {
        showAdAndRun(null, 1);
    }

    /** Shows a held ad and runs next when it closes; with none held, runs next at once. */
    public void showAdAndRun(Runnable next, int placement) {
        InterstitialAd ad = interstitialAd;
        // With no resumed activity, for example while the app is in the background, next runs and
        // the ad stays held for later.
        if (ad == null || resumedActivity == null) {
            if (next != null) next.run();
            return;
        }
        // Cleared before show, so a second call cannot show the same ad; no new load is started
        // here.
        interstitialAd = null;
        // next runs on dismissal or on a failed show, so the flow continues either way.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (next != null) next.run();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                if (next != null) next.run();
            }
        });
        ad.show(resumedActivity);
    }

    public void showExitAd(boolean exiting) {
        // Shows only when an ad is already held; it never starts a load.
        if (interstitialAd != null) showAd();
    }

    public void setBannerAdSize(AdSize adSize) {
        bannerAdSize = adSize;
    }

    public AdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public AdManager getAdManager() {
        return nativeAdHolder;
    }

    public void loadNativeAd(String unitId, NativeAd.OnNativeAdLoadedListener listener) {
        AdLoader loader = new AdLoader.Builder(context, unitId)
                .forNativeAd(listener)
                .withAdListener(new AdListener() {
                })
                .build();
        loader.loadAd(new AdRequest.Builder().build());
    }

    public void populateNativeAd(NativeAd nativeAd, NativeAdView nativeAdView, boolean unused) {
        // Binds the loaded ad's assets to the given view.
        nativeAdView.setNativeAd(nativeAd);
    }
}
