/*
 * Confirms the adjust step. The part of the picked photo that is visible in the adjust view
 * becomes originalBitmap and is shown in the predefined image view. The listener then tears down
 * the adjust view, shows the main content and closes the panel, as the back button does.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Adjust done: the visible part of the picked photo becomes the background. */
public class BgAdjustOkClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public BgAdjustOkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Must run before the view is removed and nulled below; getAdjustedBitmap draws at the
        // view's current size and matrix.
        activity.originalBitmap = activity.backgroundAdjustView.getAdjustedBitmap();
        activity.predefinedImageView.setImageBitmap(activity.originalBitmap);
        activity.bgAdjustContainer.removeAllViews();
        activity.backgroundAdjustView = null;
        activity.bgAdjustLayout.setVisibility(View.INVISIBLE);
        activity.mainContentLayout.setVisibility(View.VISIBLE);
        activity.mode = 0;
        activity.isPendingPick = false;
        activity.isForegroundPicking = false;
        activity.selectBgButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
        activity.backgroundSelectLayout.startAnimation(activity.menuUpAnim);
        activity.backgroundSelectLayout.setVisibility(View.INVISIBLE);
    }
}
