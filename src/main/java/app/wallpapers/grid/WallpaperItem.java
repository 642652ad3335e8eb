package app.wallpapers.grid;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * One grid cell. image, icon and foreground each hold a URL, a file path or a drawable id as a
 * decimal string; foreground may be null. The ad slot carries only nativeAd.
 */
public class WallpaperItem {
    private String image;
    private String icon;
    private String foreground;
    private boolean downloaded;
    private boolean downloadRequired;
    private NativeAd nativeAd;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getForeground() {
        return foreground;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloadRequired() {
        return downloadRequired;
    }

    public void setDownloadRequired(boolean downloadRequired) {
        this.downloadRequired = downloadRequired;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
