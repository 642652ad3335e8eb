package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** Colour swatch 4: tints the top overlay with #4CAF50. */
public class ColorSwatch4ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorSwatch4ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            ((OverlayImageView) a.overlayViews.get(a.overlayViews.size() - 1)).setColorFilter(0xFF4CAF50, PorterDuff.Mode.MULTIPLY);
        }
    }
}
