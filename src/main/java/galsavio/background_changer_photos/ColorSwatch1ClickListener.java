package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** Colour swatch 1: tints the top overlay with #F44336. */
public class ColorSwatch1ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorSwatch1ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            ((OverlayImageView) a.overlayViews.get(a.overlayViews.size() - 1)).setColorFilter(0xFFF44336, PorterDuff.Mode.MULTIPLY);
        }
    }
}
