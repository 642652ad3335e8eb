package galsavio.background_changer_photos;

import android.view.View;

/** Built-in background 3 (drawable bg_4). */
public class BgThumb3ClickListener implements View.OnClickListener {
    private final MainActivity a;

    public BgThumb3ClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.loadPredefinedBackground(3);
        a.predefinedLayout.setVisibility(View.INVISIBLE);
        a.mode = 0;
        a.isPendingPick = false;
        a.isForegroundPicking = false;
        a.selectBgButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        a.backgroundSelectLayout.startAnimation(a.menuUpAnim);
        a.backgroundSelectLayout.setVisibility(View.INVISIBLE);
    }
}
