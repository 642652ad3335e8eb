/*
 * Toggles the background panel. A second tap closes it, resets mode to 0 and clears the button
 * highlight. Opening sets mode to modeSelectBackground and hides any of the photo, effects and
 * options panels that are open, using their close animations and removing their button highlights.
 * It then shows the background panel and highlights its button, so of these four panels only the
 * background one is left visible.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Background button: opens or closes the background panel, closing the others. */
public class SelectBgClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public SelectBgClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.backgroundSelectLayout.getVisibility() == View.VISIBLE) {
            activity.mode = 0;
            activity.backgroundSelectLayout.startAnimation(activity.menuUpAnim);
            activity.backgroundSelectLayout.setVisibility(View.INVISIBLE);
            activity.selectBgButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
            // Returning here keeps the opening steps below from running on the same tap.
            return;
        }
        activity.mode = activity.modeSelectBackground;
        // Each panel is closed only if visible, so no close animation plays on a panel that is
        // already hidden.
        if (activity.foregroundSelectLayout.getVisibility() == View.VISIBLE) {
            activity.foregroundSelectLayout.startAnimation(activity.menuUpAnim);
            activity.foregroundSelectLayout.setVisibility(View.INVISIBLE);
            activity.selectPhotoButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
        }
        if (activity.colorEffectsLayout.getVisibility() == View.VISIBLE) {
            activity.colorEffectsLayout.startAnimation(activity.menuUpAnim);
            activity.colorEffectsLayout.setVisibility(View.INVISIBLE);
            activity.effectsButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
        }
        if (activity.optionsLayout.getVisibility() == View.VISIBLE) {
            activity.optionsLayout.startAnimation(activity.slideRightOutAnim);
            activity.optionsLayout.setVisibility(View.INVISIBLE);
        }
        // slideDownOutAnim serves as this panel's opening animation.
        activity.backgroundSelectLayout.startAnimation(activity.slideDownOutAnim);
        activity.backgroundSelectLayout.setVisibility(View.VISIBLE);
        activity.selectBgButton.setBackgroundColor(activity.getResources().getColor(R.color.options_selected_bg));
    }
}
