package galsavio.background_changer_photos;

import android.view.View;

/** Crop redo: puts back the last stroke taken back. */
public class CropRedoClickListener implements View.OnClickListener {
    private final MainActivity a;

    public CropRedoClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.cropView.redo();
    }
}
