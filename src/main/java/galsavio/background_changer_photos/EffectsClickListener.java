/*
 * Toggles the colour effects panel. If the panel is showing, a click hides it, sets mode to 0 and
 * clears the button's background. Otherwise mode becomes modeEffects, any visible background,
 * foreground or options panel is hidden with its exit animation, and then the effects panel is
 * shown and its button marked as selected.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Effects button: opens or closes the colour panel, closing the others. */
public class EffectsClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public EffectsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A visible panel means this click closes it, and the early return keeps the opening steps
        // below from running.
        if (activity.colorEffectsLayout.getVisibility() == View.VISIBLE) {
            activity.mode = 0;
            activity.colorEffectsLayout.startAnimation(activity.menuUpAnim);
            activity.colorEffectsLayout.setVisibility(View.INVISIBLE);
            activity.effectsButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
            return;
        }
        activity.mode = activity.modeEffects;
        // Each other panel is animated out only if it is visible, so no exit animation plays on a
        // panel that is already hidden.
        if (activity.backgroundSelectLayout.getVisibility() == View.VISIBLE) {
            activity.backgroundSelectLayout.startAnimation(activity.menuUpAnim);
            activity.backgroundSelectLayout.setVisibility(View.INVISIBLE);
            activity.selectBgButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
        }
        if (activity.foregroundSelectLayout.getVisibility() == View.VISIBLE) {
            activity.foregroundSelectLayout.startAnimation(activity.menuUpAnim);
            activity.foregroundSelectLayout.setVisibility(View.INVISIBLE);
            activity.selectPhotoButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
        }
        if (activity.optionsLayout.getVisibility() == View.VISIBLE) {
            activity.optionsLayout.startAnimation(activity.slideRightOutAnim);
            activity.optionsLayout.setVisibility(View.INVISIBLE);
        }
        activity.colorEffectsLayout.startAnimation(activity.slideDownOutAnim);
        activity.colorEffectsLayout.setVisibility(View.VISIBLE);
        activity.effectsButton.setBackgroundColor(activity.getResources().getColor(R.color.options_selected_bg));
    }
}
