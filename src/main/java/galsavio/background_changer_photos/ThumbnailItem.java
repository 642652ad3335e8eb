/*
 * Holds a name, a file path and a bitmap preview for one thumbnail; the getters are
 * package-private, while the setters are public.
 */
package galsavio.background_changer_photos;

import android.graphics.Bitmap;

public class ThumbnailItem {
    private String path;
    private Bitmap thumbnail;
    private String name;

    String getName() {
        return name;
    }

    Bitmap getThumbnail() {
        return thumbnail;
    }

    String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
