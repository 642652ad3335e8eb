package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** Colour swatch 7: tints the top overlay with #673AB7. */
public class ColorSwatch7ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorSwatch7ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            ((OverlayImageView) a.overlayViews.get(a.overlayViews.size() - 1)).setColorFilter(0xFF673AB7, PorterDuff.Mode.MULTIPLY);
        }
    }
}
