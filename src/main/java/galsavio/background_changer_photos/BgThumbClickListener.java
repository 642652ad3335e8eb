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
        // then closes the panel as its down button does
        new BgDownClickListener(a).onClick(v);
    }
}
