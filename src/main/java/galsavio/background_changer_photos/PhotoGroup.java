/*
 * Holds a title and three growable string lists; each list is filled one entry at a time through
 * its add method. The getters hand the lists out directly, so a caller that changes a returned
 * list changes the group. Serializable lets a group be passed whole wherever Java serialization is
 * used.
 */
package galsavio.background_changer_photos;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoGroup implements Serializable {
    /**
     * The lists start empty, so their getters never return null, while the title stays null until
     * setTitle is called.
     */
    ArrayList<String> photos = new ArrayList<>();
    ArrayList<String> thumbs = new ArrayList<>();
    ArrayList<String> fullSizes = new ArrayList<>();
    String title;

    public ArrayList<String> getPhotos() {
        return this.photos;
    }

    public ArrayList<String> getThumbs() {
        return this.thumbs;
    }

    public ArrayList<String> getFullSizes() {
        return this.fullSizes;
    }

    public String getTitle() {
        return this.title;
    }

    public void addPhoto(String photo) {
        this.photos.add(photo);
    }

    public void addThumb(String thumb) {
        this.thumbs.add(thumb);
    }

    public void addFullSize(String fullSize) {
        this.fullSizes.add(fullSize);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
