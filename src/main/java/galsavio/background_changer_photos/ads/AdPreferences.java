package galsavio.background_changer_photos.ads;

public class AdPreferences {
    /** Nothing in the app turns ads off. */
    public boolean isAdsEnabled() {
        return true;
    }
}
