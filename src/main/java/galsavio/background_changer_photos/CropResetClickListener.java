package galsavio.background_changer_photos;

import android.view.View;

/** Crop reset: drops the whole outline and the zoom. */
public class CropResetClickListener implements View.OnClickListener {
    private final MainActivity a;

    public CropResetClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.cropView.reset();
        a.cropUndoButton.setAlpha(100);
        a.cropUndoButton.setClickable(false);
        a.cropRedoButton.setAlpha(100);
        a.cropRedoButton.setClickable(false);
        a.cropResetButton.setAlpha(100);
        a.cropResetButton.setClickable(false);
    }
}
