/*
 * Opens the system picker for images in external media storage under request code 2, after marking
 * a pick as pending.
 */
package galsavio.background_changer_photos;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** Background from the gallery; it opens in the adjust view. */
public class BgSelectUserDefinedClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public BgSelectUserDefinedClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isPendingPick = true;
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
