package galsavio.background_changer_photos;

import android.graphics.PorterDuff;
import android.view.View;

/** Colour swatch 6: tints the top overlay with #2196F3. */
public class ColorSwatch6ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorSwatch6ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            ((OverlayImageView) a.overlayViews.get(a.overlayViews.size() - 1)).setColorFilter(0xFF2196F3, PorterDuff.Mode.MULTIPLY);
        }
    }
}
