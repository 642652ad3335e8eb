package galsavio.background_changer_photos.activity;

import android.os.Environment;

import galsavio.background_changer_photos.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What BgActivity and crop.CropImage share about the background being cropped.
 */
public class LauncherActivity {
    // The camera writes here and the crop screen reads and rewrites it.
    public static File tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
    public static int cropSize = ScreenUtils.getScreenWidth();
    public static boolean cropCancelled;

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }
}
