/*
 * Returns the cut-out to its state before the first stroke by writing back the oldest undoHistory
 * snapshot. It then clears both histories, which leaves undo, reset and redo dimmed to 100 and
 * unclickable.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Eraser reset: the cut-out as it was before the first stroke. */
public class EraserResetClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public EraserResetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Index 0 holds the oldest snapshot, because each stroke appends its copy at the end. With
        // no strokes there is nothing to restore.
        if (!activity.undoHistory.isEmpty()) {
            activity.editView.restore(activity.undoHistory.get(0));
        }
        activity.undoHistory.clear();
        activity.redoHistory.clear();
        activity.eraseUndoButton.setAlpha(activity.undoHistory.isEmpty() ? 100 : 255);
        activity.eraseUndoButton.setClickable(!activity.undoHistory.isEmpty());
        activity.eraserResetButton.setAlpha(activity.undoHistory.isEmpty() ? 100 : 255);
        activity.eraserResetButton.setClickable(!activity.undoHistory.isEmpty());
        activity.eraseRedoButton.setAlpha(activity.redoHistory.isEmpty() ? 100 : 255);
        activity.eraseRedoButton.setClickable(!activity.redoHistory.isEmpty());
    }
}
