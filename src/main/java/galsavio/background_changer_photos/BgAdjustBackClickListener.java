package galsavio.background_changer_photos;

import android.view.View;

/** Adjust cancelled: the background stays as it was. */
public class BgAdjustBackClickListener implements View.OnClickListener {
    private final MainActivity a;

    public BgAdjustBackClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.bgAdjustContainer.removeAllViews();
        a.backgroundAdjustView = null;
        a.bgAdjustLayout.setVisibility(View.INVISIBLE);
        a.mainContentLayout.setVisibility(View.VISIBLE);
        a.mode = 0;
        a.isPendingPick = false;
        a.isForegroundPicking = false;
        a.selectBgButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        a.backgroundSelectLayout.startAnimation(a.menuUpAnim);
        a.backgroundSelectLayout.setVisibility(View.INVISIBLE);
    }
}
