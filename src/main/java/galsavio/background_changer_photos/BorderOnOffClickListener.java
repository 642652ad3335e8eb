/*
 * Toggles borderEnabled and shows the new state as the clicked view's background colour. When any
 * overlay exists, it rebuilds only the last one in overlayViews. The rebuild passes that overlay's
 * own source bitmap through activity.pendingBitmap and runs OverlayLoadTask.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Border: turns the white outline on or off and redraws the top overlay. */
public class BorderOnOffClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public BorderOnOffClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.borderEnabled = !activity.borderEnabled;
        v.setBackgroundColor(activity.getResources().getColor(activity.borderEnabled ? R.color.options_selected_bg : R.color.Transparent));
        if (activity.overlayViews.size() > 0) {
            OverlayImageView top = activity.overlayViews.get(activity.overlayViews.size() - 1);
            activity.pendingBitmap = top.getSourceBitmap();
            new OverlayLoadTask(activity, top).execute();
        }
    }
}
