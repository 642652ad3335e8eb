package galsavio.background_changer_photos;

import android.view.View;

/** Eraser done: the cut-out becomes a new overlay on the background. */
public class EraserBackClickListener implements View.OnClickListener {
    private final MainActivity a;

    public EraserBackClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.workspaceLayout.removeAllViews();
        a.editView = null;
        a.eraseOptionsLayout.setVisibility(View.INVISIBLE);
        a.erasingLayout.setVisibility(View.INVISIBLE);
        a.eraserDialogLayout.setVisibility(View.INVISIBLE);
        a.mainContentLayout.setVisibility(View.VISIBLE);
        a.currentBitmap = a.eraserBitmap;
        a.addOverlay(false);
    }
}
