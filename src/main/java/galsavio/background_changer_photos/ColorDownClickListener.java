/*
 * Closes the colour-effects panel: clears the effects button's highlight, plays the menu-up
 * animation on the panel, hides it and sets the activity's mode back to 0.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Closes the colour panel. */
public class ColorDownClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public ColorDownClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.effectsButton.setBackgroundColor(activity.getResources().getColor(R.color.Transparent));
        activity.colorEffectsLayout.startAnimation(activity.menuUpAnim);
        activity.colorEffectsLayout.setVisibility(View.INVISIBLE);
        activity.mode = 0;
    }
}
