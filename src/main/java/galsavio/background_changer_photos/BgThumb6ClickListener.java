package galsavio.background_changer_photos;

import android.view.View;

/** Built-in background 6 (drawable bg_7). */
public class BgThumb6ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public BgThumb6ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.loadPredefinedBackground(6);
        a.predefinedLayout.setVisibility(View.INVISIBLE);
        a.mode = 0;
        a.isPendingPick = false;
        a.isForegroundPicking = false;
        a.selectBgButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        a.backgroundSelectLayout.startAnimation(a.menuUpAnim);
        a.backgroundSelectLayout.setVisibility(View.INVISIBLE);
    }
}
