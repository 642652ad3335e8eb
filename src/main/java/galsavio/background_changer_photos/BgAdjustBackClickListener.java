/*
 * Cancels the adjust step. It removes the adjust view without reading it and brings the main
 * content back, so originalBitmap stays as it was. It then resets the pick state and closes the
 * background panel.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Adjust cancelled: the background stays as it was. */
public class BgAdjustBackClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public BgAdjustBackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bgAdjustContainer.removeAllViews();
        activity.backgroundAdjustView = null;
        activity.bgAdjustLayout.setVisibility(View.INVISIBLE);
        activity.mainContentLayout.setVisibility(View.VISIBLE);
        // Same reset of mode, the two pick flags and the select button as BgDownClickListener
        // performs.
        activity.mode = 0;
        activity.isPendingPick = false;
        activity.isForegroundPicking = false;
        activity.selectBgButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
        activity.backgroundSelectLayout.startAnimation(activity.menuUpAnim);
        activity.backgroundSelectLayout.setVisibility(View.INVISIBLE);
    }
}
