/*
 * Toggles the crop panel with slide animations and swaps the button's arrow icon to match the new
 * state.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Shows or hides the crop hint. */
public class ShowSeekBarClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public ShowSeekBarClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancels any pending hideCropRunnable first, so a scheduled auto-hide cannot undo this
        // tap's toggle.
        activity.uiHandler.removeCallbacks(activity.hideCropRunnable);
        if (activity.cropSeekLayout.getVisibility() == View.VISIBLE) {
            activity.cropSeekLayout.startAnimation(activity.slideRightOutAnim);
            activity.cropSeekLayout.setVisibility(View.INVISIBLE);
            activity.showSeekBarButton.setImageResource(R.mipmap.arrow_left);
        } else {
            activity.cropSeekLayout.startAnimation(activity.slideLeftInAnim);
            activity.cropSeekLayout.setVisibility(View.VISIBLE);
            activity.showSeekBarButton.setImageResource(R.mipmap.arrow_right);
        }
    }
}
