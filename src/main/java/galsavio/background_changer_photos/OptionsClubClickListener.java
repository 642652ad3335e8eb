package galsavio.background_changer_photos;

import android.view.View;

/** Save button: opens or closes the save-and-share list. */
public class OptionsClubClickListener implements View.OnClickListener {
    private final MainActivity a;

    public OptionsClubClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.mode = a.modeOptions;
        if (a.optionsLayout.getVisibility() == View.VISIBLE) {
            a.mode = 0;
            a.optionsLayout.startAnimation(a.slideRightOutAnim);
            a.optionsLayout.setVisibility(View.INVISIBLE);
        } else {
            a.optionsLayout.startAnimation(a.slideLeftInAnim);
            a.optionsLayout.setVisibility(View.VISIBLE);
        }
    }
}
