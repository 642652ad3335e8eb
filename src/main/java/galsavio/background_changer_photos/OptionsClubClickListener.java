/*
 * Toggles the activity's options panel with a slide animation and keeps the activity's mode in
 * step: it becomes modeOptions when the panel opens and 0 when it closes.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Save button: opens or closes the save-and-share list. */
public class OptionsClubClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public OptionsClubClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the check so the open branch keeps it; the close branch overwrites it with 0.
        activity.mode = activity.modeOptions;
        if (activity.optionsLayout.getVisibility() == View.VISIBLE) {
            activity.mode = 0;
            activity.optionsLayout.startAnimation(activity.slideRightOutAnim);
            activity.optionsLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.optionsLayout.startAnimation(activity.slideLeftInAnim);
            activity.optionsLayout.setVisibility(View.VISIBLE);
        }
    }
}
