package galsavio.background_changer_photos;

import android.view.View;

/** Closes the colour panel. */
public class ColorDownClickListener implements View.OnClickListener {
    private final MainActivity a;

    public ColorDownClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.effectsButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        a.colorEffectsLayout.startAnimation(a.menuUpAnim);
        a.colorEffectsLayout.setVisibility(View.INVISIBLE);
        a.mode = 0;
    }
}
