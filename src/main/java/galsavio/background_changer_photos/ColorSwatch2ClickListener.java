package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** Colour swatch 2: tints the top overlay with #FF9800. */
public class ColorSwatch2ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorSwatch2ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            ((OverlayImageView) a.overlayViews.get(a.overlayViews.size() - 1)).setColorFilter(0xFFFF9800, PorterDuff.Mode.MULTIPLY);
        }
    }
}
