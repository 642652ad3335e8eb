package galsavio.background_changer_photos;

import android.content.Intent;
import android.view.View;
import galsavio.background_changer_photos.activity.Crop_Activity;

/** Picks one of the saved cut-outs (request 5); it comes back as an overlay. */
public class CroppedImagesClickListener implements View.OnClickListener {
    private final MainActivity a;

    public CroppedImagesClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        Crop_Activity.viewOnly = false;
        a.startActivityForResult(new Intent(a, Crop_Activity.class), 5);
    }
}
