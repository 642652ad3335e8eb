package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** Colour swatch 10: tints the top overlay with #9E9E9E. */
public class ColorSwatch10ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorSwatch10ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            ((OverlayImageView) a.overlayViews.get(a.overlayViews.size() - 1)).setColorFilter(0xFF9E9E9E, PorterDuff.Mode.MULTIPLY);
        }
    }
}
