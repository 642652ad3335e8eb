package galsavio.background_changer_photos;

import android.view.View;

/** A thumb brings its overlay to the top. */
public class PreviewThumbClickListener implements View.OnClickListener {
    private final MainActivity a;

    public PreviewThumbClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.bringOverlayToFront(((PreviewThumbView) v).getIndex());
    }
}
