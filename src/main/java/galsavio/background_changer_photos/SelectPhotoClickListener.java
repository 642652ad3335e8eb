package galsavio.background_changer_photos;

import android.view.View;

/** Photo button: opens or closes the add-photo panel, closing the others. */
public class SelectPhotoClickListener implements View.OnClickListener {
    private final MainActivity a;

    public SelectPhotoClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.foregroundSelectLayout.getVisibility() == View.VISIBLE) {
            a.mode = 0;
            a.foregroundSelectLayout.startAnimation(a.menuUpAnim);
            a.foregroundSelectLayout.setVisibility(View.INVISIBLE);
            a.selectPhotoButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
            return;
        }
        a.mode = a.modeSelectForeground;
        if (a.backgroundSelectLayout.getVisibility() == View.VISIBLE) {
            a.backgroundSelectLayout.startAnimation(a.menuUpAnim);
            a.backgroundSelectLayout.setVisibility(View.INVISIBLE);
            a.selectBgButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        }
        if (a.colorEffectsLayout.getVisibility() == View.VISIBLE) {
            a.colorEffectsLayout.startAnimation(a.menuUpAnim);
            a.colorEffectsLayout.setVisibility(View.INVISIBLE);
            a.effectsButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        }
        if (a.optionsLayout.getVisibility() == View.VISIBLE) {
            a.optionsLayout.startAnimation(a.slideRightOutAnim);
            a.optionsLayout.setVisibility(View.INVISIBLE);
        }
        a.foregroundSelectLayout.startAnimation(a.slideDownOutAnim);
        a.foregroundSelectLayout.setVisibility(View.VISIBLE);
        a.selectPhotoButton.setBackgroundColor(a.getResources().getColor(R.color.options_selected_bg));
    }
}
