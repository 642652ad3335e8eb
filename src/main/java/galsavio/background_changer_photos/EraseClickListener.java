package galsavio.background_changer_photos;

import android.view.View;

/** Eraser: a finger on the cut-out erases. */
public class EraseClickListener implements View.OnClickListener {
    private final MainActivity a;

    public EraseClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        MainActivity.isErasing = true;
        a.eraseButton.setBackgroundColor(a.getResources().getColor(R.color.options_selected_bg));
        a.eraseZoomButton.setBackgroundColor(a.getResources().getColor(R.color.Transparent));
    }
}
