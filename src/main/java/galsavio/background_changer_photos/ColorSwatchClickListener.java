/*
 * Tints the newest overlay, the last one in overlayViews, with this listener's colour; the
 * numbered subclasses supply only the colour.
 */
package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** A colour swatch: tints the top overlay with its colour. */
public class ColorSwatchClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final int color;

    ColorSwatchClickListener(MainActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        if (activity.overlayViews.size() > 0) {
            // MULTIPLY scales each channel by the swatch's channel over 255, so white parts take
            // on the swatch colour and black stays black; the filter replaces any earlier tint on
            // that view.
            activity.overlayViews.get(activity.overlayViews.size() - 1).setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }
}
