package galsavio.background_changer_photos;

import android.view.View;

/** Adjust done: the visible part of the picked photo becomes the background. */
public class BgAdjustOkClickListener implements View.OnClickListener {
    private final MainActivity a;

    public BgAdjustOkClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.originalBitmap = a.backgroundAdjustView.getAdjustedBitmap();
        a.predefinedImageView.setImageBitmap(a.originalBitmap);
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
