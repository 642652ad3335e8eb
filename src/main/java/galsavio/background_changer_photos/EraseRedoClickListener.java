/*
 * Redoes one erase stroke. The current eraserBitmap is copied onto undoHistory, the newest
 * redoHistory snapshot is written back through EraserView.restore, and the undo, reset and redo
 * buttons are dimmed to 100 and made unclickable whenever their list is empty.
 */
package galsavio.background_changer_photos;

import android.graphics.Bitmap;
import android.view.View;

/** Eraser redo: the stroke taken back is erased again. */
public class EraseRedoClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public EraseRedoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.redoHistory.isEmpty()) {
            return;
        }
        // The copy is taken before restore overwrites the pixels. In the other order, undo would
        // get back the redone state.
        activity.undoHistory.add(activity.eraserBitmap.copy(Bitmap.Config.ARGB_8888, false));
        activity.editView.restore(activity.redoHistory.remove(activity.redoHistory.size() - 1));
        activity.eraseUndoButton.setAlpha(activity.undoHistory.isEmpty() ? 100 : 255);
        activity.eraseUndoButton.setClickable(!activity.undoHistory.isEmpty());
        activity.eraserResetButton.setAlpha(activity.undoHistory.isEmpty() ? 100 : 255);
        activity.eraserResetButton.setClickable(!activity.undoHistory.isEmpty());
        activity.eraseRedoButton.setAlpha(activity.redoHistory.isEmpty() ? 100 : 255);
        activity.eraseRedoButton.setClickable(!activity.redoHistory.isEmpty());
    }
}
