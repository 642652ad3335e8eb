/*
 * Takes any tint off the newest overlay, the last one in the activity's overlayViews; with no
 * overlays it does nothing.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Colour swatch 0: takes the tint off the top overlay. */
public class ColorSwatch0ClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public ColorSwatch0ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.overlayViews.size() > 0) {
            activity.overlayViews.get(activity.overlayViews.size() - 1).clearColorFilter();
        }
    }
}
