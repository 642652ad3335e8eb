/*
 * Hides the crop seek-bar panel with a slide-out animation and switches the toggle button to the
 * left arrow, so the button offers to bring the panel back.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Slides the crop hint away (posted 5 s after the crop view opens). */
public class HideCropRunnable implements Runnable {
    private final MainActivity activity;

    public HideCropRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the panel is already hidden, nothing happens, so the animation doesn't replay.
        if (activity.cropSeekLayout.getVisibility() == View.VISIBLE) {
            activity.cropSeekLayout.startAnimation(activity.slideRightOutAnim);
            activity.cropSeekLayout.setVisibility(View.INVISIBLE);
            activity.showSeekBarButton.setImageResource(R.mipmap.arrow_left);
        }
    }
}
