/*
 * Puts the eraser into erase mode by setting the static MainActivity.isErasing, which EraserView
 * reads on every touch, then highlights the erase button and clears the zoom button.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Eraser: a finger on the cut-out erases. */
public class EraseClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public EraseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.isErasing = true;
        activity.eraseButton.setBackgroundColor(activity.getResources().getColor(R.color.options_selected_bg));
        activity.eraseZoomButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
    }
}
