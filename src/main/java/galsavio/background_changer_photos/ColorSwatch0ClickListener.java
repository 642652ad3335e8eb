package galsavio.background_changer_photos;

import android.view.View;

/** Colour swatch 0: takes the tint off the top overlay. */
public class ColorSwatch0ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorSwatch0ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.overlayViews.size() > 0) {
            a.overlayViews.get(a.overlayViews.size() - 1).clearColorFilter();
        }
    }
}
