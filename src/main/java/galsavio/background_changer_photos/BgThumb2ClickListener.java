package galsavio.background_changer_photos;

import android.view.View;

/** Built-in background 2 (drawable bg_3). */
public class BgThumb2ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public BgThumb2ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.loadPredefinedBackground(2);
        a.predefinedLayout.setVisibility(View.INVISIBLE);
        a.mode = 0;
        a.isPendingPick = false;
        a.isForegroundPicking = false;
        a.selectBgButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        a.backgroundSelectLayout.startAnimation(a.menuUpAnim);
        a.backgroundSelectLayout.setVisibility(View.INVISIBLE);
    }
}
