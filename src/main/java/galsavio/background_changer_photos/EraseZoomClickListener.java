package galsavio.background_changer_photos;

import android.view.View;

/** Eraser zoom: a finger on the cut-out moves and zooms it. */
public class EraseZoomClickListener implements View.OnClickListener {
    private final MainActivity a;

    public EraseZoomClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        MainActivity.isErasing = false;
        a.eraseButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
        a.eraseZoomButton.setBackgroundColor(a.getResources().getColor(R.color.options_selected_bg));
    }
}
