/*
 * Sets isForegroundPicking, then opens the gallery picker over external images with request code
 * 3. If no app handles ACTION_PICK, the exception is printed and nothing opens.
 */
package galsavio.background_changer_photos;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** Photo from the gallery; it opens in the crop view. */
public class FgSelectUserDefinedClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public FgSelectUserDefinedClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isForegroundPicking = true;
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
