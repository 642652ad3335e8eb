package galsavio.background_changer_photos;

import android.content.Context;

public class StorageHelper {
    public static boolean cropInProgress;
    public static String selectedPath;

    // The app's own folder on external storage; every saved and downloaded file lives under it.
    public static String getRootPath(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }
}
