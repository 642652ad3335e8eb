/*
 * On creation, stores the application object in a static field and builds the ad preferences,
 * consent manager and ads manager. Other code then reaches them through getInstance(). getInstance
 * returns null until onCreate has run. getAdManager and getAdHelper return the same AdsManager
 * object.
 */
package galsavio.background_changer_photos;

import android.app.Application;

import galsavio.background_changer_photos.ads.AdPreferences;
import galsavio.background_changer_photos.ads.AdsManager;
import galsavio.background_changer_photos.ads.ConsentManager;

public class BackgroundChangerForPhotosApplication extends Application {
    private static BackgroundChangerForPhotosApplication instance;

    private AdPreferences adPreferences;
    private ConsentManager consentManager;
    private AdsManager adsManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adPreferences = new AdPreferences();
        consentManager = new ConsentManager(this);
        // Built after the consent manager, which it receives in its constructor.
        adsManager = new AdsManager(this, consentManager);
    }

    public static BackgroundChangerForPhotosApplication getInstance() {
        return instance;
    }

    public AdPreferences getAdPreferences() {
        return adPreferences;
    }

    public AdsManager getAdManager() {
        return adsManager;
    }

    /** The same ad layer; its native-ad holder is reached through getAdHelper().getAdManager(). */
    public AdsManager getAdHelper() {
        return adsManager;
    }

    public ConsentManager getConsentManager() {
        return consentManager;
    }
}
