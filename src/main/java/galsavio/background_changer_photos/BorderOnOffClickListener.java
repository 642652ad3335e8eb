package galsavio.background_changer_photos;

import android.view.View;

/** Border: turns the white outline on or off and redraws the top overlay. */
public class BorderOnOffClickListener implements View.OnClickListener {
    private final MainActivity a;

    public BorderOnOffClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.borderEnabled = !a.borderEnabled;
        v.setBackgroundColor(a.getResources().getColor(a.borderEnabled ? R.color.options_selected_bg : R.color.Transparent));
        if (a.overlayViews.size() > 0) {
            OverlayImageView top = a.overlayViews.get(a.overlayViews.size() - 1);
            a.pendingBitmap = top.getSourceBitmap();
            new OverlayLoadTask(a, top).execute();
        }
    }
}
