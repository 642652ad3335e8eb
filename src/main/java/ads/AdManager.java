package ads;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds the native ad the ad layer preloaded, for the screens that show one. Null when none.
 */
public class AdManager {
    private NativeAd nativeAd;

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
