package galsavio.background_changer_photos;

import android.view.View;

/** Effects button: opens or closes the colour panel, closing the others. */
public class EffectsClickListener implements View.OnClickListener {
    private final MainActivity a;

    public EffectsClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.colorEffectsLayout.getVisibility() == View.VISIBLE) {
            a.mode = 0;
            a.colorEffectsLayout.startAnimation(a.menuUpAnim);
            a.colorEffectsLayout.setVisibility(View.INVISIBLE);
            a.effectsButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
            return;
        }
        a.mode = a.modeEffects;
        if (a.backgroundSelectLayout.getVisibility() == View.VISIBLE) {
            a.backgroundSelectLayout.startAnimation(a.menuUpAnim);
            a.backgroundSelectLayout.setVisibility(View.INVISIBLE);
            a.selectBgButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        }
        if (a.foregroundSelectLayout.getVisibility() == View.VISIBLE) {
            a.foregroundSelectLayout.startAnimation(a.menuUpAnim);
            a.foregroundSelectLayout.setVisibility(View.INVISIBLE);
            a.selectPhotoButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        }
        if (a.optionsLayout.getVisibility() == View.VISIBLE) {
            a.optionsLayout.startAnimation(a.slideRightOutAnim);
            a.optionsLayout.setVisibility(View.INVISIBLE);
        }
        a.colorEffectsLayout.startAnimation(a.slideDownOutAnim);
        a.colorEffectsLayout.setVisibility(View.VISIBLE);
        a.effectsButton.setBackgroundColor(a.getResources().getColor(R.color.options_selected_bg));
    }
}
