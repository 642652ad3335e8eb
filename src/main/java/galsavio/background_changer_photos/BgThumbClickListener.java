package galsavio.background_changer_photos;

import android.view.View;

/** A built-in background thumb: shows background index (drawable bg_<index + 1>) and closes the panel. */
public class BgThumbClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final int index;

    BgThumbClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.loadPredefinedBackground(index);
        activity.predefinedLayout.setVisibility(View.INVISIBLE);
        // then closes the panel as its down button does
        new BgDownClickListener(activity).onClick(v);
    }
}
