/*
 * Clears every stroke, the redo history and the zoom, then dims all three crop buttons and makes
 * them unclickable.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Crop reset: drops the whole outline and the zoom. */
public class CropResetClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public CropResetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.reset();
        // Alpha 100 of 255 is the dimmed look that CropView also uses for buttons that are off.
        activity.cropUndoButton.setAlpha(100);
        activity.cropUndoButton.setClickable(false);
        activity.cropRedoButton.setAlpha(100);
        activity.cropRedoButton.setClickable(false);
        activity.cropResetButton.setAlpha(100);
        activity.cropResetButton.setClickable(false);
    }
}
