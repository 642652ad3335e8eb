package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** Colour swatch 9: tints the top overlay with #795548. */
public class ColorSwatch9ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorSwatch9ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            ((OverlayImageView) a.overlayViews.get(a.overlayViews.size() - 1)).setColorFilter(0xFF795548, PorterDuff.Mode.MULTIPLY);
        }
    }
}
