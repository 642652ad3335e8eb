package galsavio.background_changer_photos;

import android.view.View;

/** A built-in background thumb: shows background index (drawable bg_<index + 1>) and closes the panel. */
public class BgThumbClickListener implements View.OnClickListener {
    private final MainActivity a;
    private final int index;

    BgThumbClickListener(MainActivity a, int index) {
        this.a = a;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        a.loadPredefinedBackground(index);
        a.predefinedLayout.setVisibility(View.INVISIBLE);
        a.mode = 0;
        a.isPendingPick = false;
        a.isForegroundPicking = false;
        a.selectBgButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        a.backgroundSelectLayout.startAnimation(a.menuUpAnim);
        a.backgroundSelectLayout.setVisibility(View.INVISIBLE);
    }
}
