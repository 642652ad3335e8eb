/*
 * Leaves the eraser screen. The workspace views are removed, editView is dropped, the eraser
 * panels are hidden and the main content is shown, then eraserBitmap becomes currentBitmap and
 * addOverlay(false) is called.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Eraser done: the cut-out becomes a new overlay on the background. */
public class EraserBackClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public EraserBackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.workspaceLayout.removeAllViews();
        activity.editView = null;
        activity.eraseOptionsLayout.setVisibility(View.INVISIBLE);
        activity.erasingLayout.setVisibility(View.INVISIBLE);
        activity.eraserDialogLayout.setVisibility(View.INVISIBLE);
        activity.mainContentLayout.setVisibility(View.VISIBLE);
        activity.currentBitmap = activity.eraserBitmap;
        activity.addOverlay(false);
    }
}
