package galsavio.background_changer_photos.ads;

import android.app.Activity;

import galsavio.background_changer_photos.BackgroundChangerForPhotosApplication;

/**
 * The older screens' ad step: goes through the app's ad layer, which runs the callback once the
 * ad is closed, or at once when none is loaded.
 */
public class InterstitialHelper {

    public interface AdCallback {
        void onComplete();
    }

    public static void show(Activity activity, AdCallback callback, int slot) {
        BackgroundChangerForPhotosApplication.getInstance().getAdManager().showAdAndRun(callback::onComplete, slot);
    }
}
