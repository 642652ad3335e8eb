package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** Colour swatch 3: tints the top overlay with #FFEB3B. */
public class ColorSwatch3ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorSwatch3ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            ((OverlayImageView) a.overlayViews.get(a.overlayViews.size() - 1)).setColorFilter(0xFFFFEB3B, PorterDuff.Mode.MULTIPLY);
        }
    }
}
