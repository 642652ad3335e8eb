package galsavio.background_changer_photos;

import android.view.View;

/** Switches the crop view between tracing (0) and moving/zooming the photo (1). */
public class CropZoomClickListener implements View.OnClickListener {
    private final MainActivity a;

    public CropZoomClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        MainActivity.cropMode = 1 - MainActivity.cropMode;
        a.cropZoomButton.setImageResource(MainActivity.cropMode == 0 ? R.mipmap.crop : R.mipmap.zoom);
    }
}
