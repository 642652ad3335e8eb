package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** Colour swatch 5: tints the top overlay with #00BCD4. */
public class ColorSwatch5ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorSwatch5ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            ((OverlayImageView) a.overlayViews.get(a.overlayViews.size() - 1)).setColorFilter(0xFF00BCD4, PorterDuff.Mode.MULTIPLY);
        }
    }
}
