/*
 * Each click flips the static MainActivity.cropMode between 0 and 1 and swaps the button icon to
 * match: crop when the mode is 0, zoom when it is 1.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Switches the crop view between tracing (0) and moving/zooming the photo (1). */
public class CropZoomClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public CropZoomClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.cropMode = 1 - MainActivity.cropMode;
        activity.cropZoomButton.setImageResource(MainActivity.cropMode == 0 ? R.mipmap.crop : R.mipmap.zoom);
    }
}
