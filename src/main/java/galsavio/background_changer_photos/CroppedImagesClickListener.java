package galsavio.background_changer_photos;

import android.content.Intent;
import android.view.View;
import galsavio.background_changer_photos.activity.Crop_Activity;

/** Picks one of the saved cut-outs (request 5); it comes back as an overlay. */
public class CroppedImagesClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public CroppedImagesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Crop_Activity.viewOnly = false;
        activity.startActivityForResult(new Intent(activity, Crop_Activity.class), 5);
    }
}
