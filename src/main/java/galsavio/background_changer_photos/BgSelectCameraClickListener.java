/*
 * Starts the camera with a FileProvider URI for user_bg.jpg in the app folder on external storage,
 * with read and write grants, under request code 1.
 */
package galsavio.background_changer_photos;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import androidx.core.content.FileProvider;

import java.io.File;

/** Background from the camera. */
public class BgSelectCameraClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public BgSelectCameraClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isPendingPick = true;
        // mkdirs returns false when the folder already exists, which is harmless here.
        File directory = new File(Environment.getExternalStorageDirectory().toString() + "/Background Changer for Photos/");
        directory.mkdirs();
        try {
            // the camera writes user_bg.jpg, which onActivityResult looks for under request 1
            Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.provider), new File(directory, "user_bg.jpg"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The grants let the camera app write the photo through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
