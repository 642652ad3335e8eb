/*
 * Resets mode and both pick flags and clears the select button's highlight. It then plays
 * menuUpAnim on the background panel and hides it.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Closes the background panel. */
public class BgDownClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public BgDownClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mode = 0;
        activity.isPendingPick = false;
        activity.isForegroundPicking = false;
        activity.selectBgButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
        activity.backgroundSelectLayout.startAnimation(activity.menuUpAnim);
        activity.backgroundSelectLayout.setVisibility(View.INVISIBLE);
    }
}
