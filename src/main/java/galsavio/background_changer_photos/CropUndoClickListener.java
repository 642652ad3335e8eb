package galsavio.background_changer_photos;

import android.view.View;

/** Crop undo: takes back the last traced stroke. */
public class CropUndoClickListener implements View.OnClickListener {
    private final MainActivity a;

    public CropUndoClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.cropView.undo();
        a.cropRedoButton.setAlpha(255);
        a.cropRedoButton.setClickable(true);
    }
}
