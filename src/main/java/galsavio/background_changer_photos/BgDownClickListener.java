package galsavio.background_changer_photos;

import android.view.View;

/** Closes the background panel. */
public class BgDownClickListener implements View.OnClickListener {
    private final MainActivity a;

    public BgDownClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.mode = 0;
        a.isPendingPick = false;
        a.isForegroundPicking = false;
        a.selectBgButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        a.backgroundSelectLayout.startAnimation(a.menuUpAnim);
        a.backgroundSelectLayout.setVisibility(View.INVISIBLE);
    }
}
