/*
 * Puts the eraser view into pan and zoom by clearing the static MainActivity.isErasing, so
 * EraserView sends touches to its gesture code, and highlights the zoom button instead of erase.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Eraser zoom: a finger on the cut-out moves and zooms it. */
public class EraseZoomClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public EraseZoomClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.isErasing = false;
        activity.eraseButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
        activity.eraseZoomButton.setBackgroundColor(activity.getResources().getColor(R.color.options_selected_bg));
    }
}
