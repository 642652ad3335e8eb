package galsavio.background_changer_photos;

import android.view.View;

/** Crop redo: puts back the last stroke taken back. */
public class CropRedoClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public CropRedoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.redo();
    }
}
