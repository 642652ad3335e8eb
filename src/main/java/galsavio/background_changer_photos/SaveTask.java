/*
 * Takes processedBitmap on the main thread and writes it as a PNG named by the current
 * milliseconds on the background thread. Back on the main thread, it starts a media scan and shows
 * a toast only when a path came back. SessionFlags.saveStarted is cleared in every outcome, so a
 * failed save still allows the next one.
 */
package galsavio.background_changer_photos;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import tasks.AsyncTaskBase;

/**
 * Writes the activity's processedBitmap as <external storage>/Background Changer for Photos/<ms>.png,
 * has it scanned into the gallery, and lets the next save start.
 */
public class SaveTask extends AsyncTaskBase<Void, Void, String> {
    private final MainActivity activity;
    private Bitmap bitmap;

    public SaveTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Read here, before the background work starts, so a later reassignment of processedBitmap
        // doesn't change what this save writes.
        bitmap = activity.processedBitmap;
    }

    @Override
    protected String doInBackground(Void params) {
        try {
            File directory = new File(Environment.getExternalStorageDirectory().toString() + "/Background Changer for Photos/");
            directory.mkdirs();
            File file = new File(directory, System.currentTimeMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, which onPostExecute treats as no file written.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            new MediaScannerClient(activity, path);
            Toast.makeText(activity.getApplicationContext(), "Image is saved", Toast.LENGTH_SHORT).show();
        }
        SessionFlags.saveStarted = false;
    }
}
