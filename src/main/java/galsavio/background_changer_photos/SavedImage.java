/*
 * Carries a saved image's path, name and date added, and implements Parcelable so Android can pass
 * it between components; CREATOR rebuilds instances through the Parcel constructor.
 */
package galsavio.background_changer_photos;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedImage implements Parcelable {

    public static final Creator<SavedImage> CREATOR = new Creator<SavedImage>() {
        @Override
        public SavedImage createFromParcel(Parcel in) {
            return new SavedImage(in);
        }

        @Override
        public SavedImage[] newArray(int size) {
            return new SavedImage[size];
        }
    };
    private String path;
    private String name;
    private Long dateAdded;

    /**
     * Reads in the same order that writeToParcel writes (path, name, then dateAdded); changing one
     * order without the other puts values into the wrong fields.
     */
    public SavedImage(Parcel in) {
        path = in.readString();
        name = in.readString();
        // readValue returns a boxed Long, or null when writeValue wrote null.
        dateAdded = (Long) in.readValue(Long.class.getClassLoader());
    }

    public SavedImage() {
    }

    public Long getDateAdded() {
        return dateAdded;
    }

    public String getPath() {
        return path;
    }

    public void setDateAdded(Long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeValue(dateAdded);
    }
}
