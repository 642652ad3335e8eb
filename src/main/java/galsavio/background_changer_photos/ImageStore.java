/*
 * Holds three shared lists of SavedImage (grid images, selected images and deleted images) in one
 * process-wide object created on the first getInstance call.
 */
package galsavio.background_changer_photos;

import java.util.ArrayList;

public class ImageStore {

    public static ImageStore instance;
    /**
     * Each list stays null until its setter runs, and each getter returns the stored list itself,
     * so all callers share one list.
     */
    private ArrayList<SavedImage> gridImages;
    private ArrayList<SavedImage> selectedImages;
    private ArrayList<SavedImage> deletedImages;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ImageStore getInstance() {
        if (instance == null) {
            instance = new ImageStore();
        }
        return instance;
    }

    ArrayList<SavedImage> getGridImages() {
        return gridImages;
    }

    ArrayList<SavedImage> getSelectedImages() {
        return selectedImages;
    }

    public ArrayList<SavedImage> getDeletedImages() {
        return deletedImages;
    }

    void setGridImages(ArrayList<SavedImage> images) {
        gridImages = images;
    }

    void setSelectedImages(ArrayList<SavedImage> images) {
        selectedImages = images;
    }

    public void setDeletedImages(ArrayList<SavedImage> images) {
        deletedImages = images;
    }
}
