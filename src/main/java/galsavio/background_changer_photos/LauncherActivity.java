package galsavio.background_changer_photos;

/**
 * Statics of the launch screen that the first editor reads (not an activity of its own): its
 * launch-time ad gate. The popup asks the app's ad layer, which has no ad loaded, so none shows.
 */
public class LauncherActivity {
    static boolean shownBefore;
    static int showCount;
    static Popup popup = new Popup();

    static class Popup {
        boolean isReady() {
            return BackgroundChangerForPhotosApplication.getInstance().getAdManager().isAdLoaded();
        }

        void show() {
            BackgroundChangerForPhotosApplication.getInstance().getAdManager().showAd();
        }
    }
}
