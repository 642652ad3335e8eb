package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** A colour swatch: tints the top overlay with its colour. */
public class ColorSwatchClickListener implements View.OnClickListener {
    private final MainActivity a;
    private final int color;

    ColorSwatchClickListener(MainActivity a, int color) {
        this.a = a;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            a.overlayViews.get(a.overlayViews.size() - 1).setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }
}
