/*
 * Reads the tapped thumb's index and asks the activity to bring that overlay to the front; the
 * clicked view must be a PreviewThumbView.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** A thumb brings its overlay to the top. */
public class PreviewThumbClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public PreviewThumbClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bringOverlayToFront(((PreviewThumbView) v).getIndex());
    }
}
