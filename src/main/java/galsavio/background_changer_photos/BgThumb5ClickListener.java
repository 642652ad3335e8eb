package galsavio.background_changer_photos;

import android.view.View;

/** Built-in background 5 (drawable bg_6). */
public class BgThumb5ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public BgThumb5ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.loadPredefinedBackground(5);
        a.predefinedLayout.setVisibility(View.INVISIBLE);
        a.mode = 0;
        a.isPendingPick = false;
        a.isForegroundPicking = false;
        a.selectBgButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        a.backgroundSelectLayout.startAnimation(a.menuUpAnim);
        a.backgroundSelectLayout.setVisibility(View.INVISIBLE);
    }
}
