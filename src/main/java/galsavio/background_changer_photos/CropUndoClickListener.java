/*
 * Takes back the last stroke and turns redo on so that the stroke can be put back.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Crop undo: takes back the last traced stroke. */
public class CropUndoClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public CropUndoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.undo();
        // If nothing was there to undo, the next redo finds no history and switches redo off
        // again.
        activity.cropRedoButton.setAlpha(255);
        activity.cropRedoButton.setClickable(true);
    }
}
