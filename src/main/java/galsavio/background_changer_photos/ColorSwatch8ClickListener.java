package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** Colour swatch 8: tints the top overlay with #E91E63. */
public class ColorSwatch8ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorSwatch8ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            ((OverlayImageView) a.overlayViews.get(a.overlayViews.size() - 1)).setColorFilter(0xFFE91E63, PorterDuff.Mode.MULTIPLY);
        }
    }
}
