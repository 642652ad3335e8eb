package galsavio.background_changer_photos;

import java.util.ArrayList;

/**
 * Process-wide holder for image lists. Each list is null until its setter runs.
 */
public class ImageStore {

    public static ImageStore instance;
    private ArrayList<SavedImage> selectedImages;
    private ArrayList<SavedImage> cachedImages;
    private ArrayList<SavedImage> downloadedImages;

    /**
     * Created lazily on first call. The public field can also be assigned directly.
     */
    public static ImageStore getInstance() {
        if (instance == null) {
            instance = new ImageStore();
        }
        return instance;
    }

    ArrayList<SavedImage> getSelectedImages() {
        return selectedImages;
    }

    ArrayList<SavedImage> getCachedImages() {
        return cachedImages;
    }

    public ArrayList<SavedImage> getDownloadedImages() {
        return downloadedImages;
    }

    void setSelectedImages(ArrayList<SavedImage> images) {
        selectedImages = images;
    }

    void setCachedImages(ArrayList<SavedImage> images) {
        cachedImages = images;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show here.
     */
    public void setDownloadedImages(ArrayList<SavedImage> images) {
        downloadedImages = images;
    }
}
