package galsavio.background_changer_photos;

import android.view.View;

/** Built-in background 0 (drawable bg_1). */
public class BgThumb0ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public BgThumb0ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.loadPredefinedBackground(0);
        a.predefinedLayout.setVisibility(View.INVISIBLE);
        a.mode = 0;
        a.isPendingPick = false;
        a.isForegroundPicking = false;
        a.selectBgButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        a.backgroundSelectLayout.startAnimation(a.menuUpAnim);
        a.backgroundSelectLayout.setVisibility(View.INVISIBLE);
    }
}
