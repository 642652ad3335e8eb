package galsavio.background_changer_photos;

import android.graphics.Bitmap;
import android.view.View;

/** Eraser undo: the cut-out as it was before the last stroke. */
public class EraseUndoClickListener implements View.OnClickListener {
    private final MainActivity a;

    public EraseUndoClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.undoHistory.isEmpty()) {
            return;
        }
        a.redoHistory.add(a.eraserBitmap.copy(Bitmap.Config.ARGB_8888, false));
        a.editView.restore(a.undoHistory.remove(a.undoHistory.size() - 1));
        a.eraseUndoButton.setAlpha(a.undoHistory.isEmpty() ? 100 : 255);
        a.eraseUndoButton.setClickable(!a.undoHistory.isEmpty());
        a.eraserResetButton.setAlpha(a.undoHistory.isEmpty() ? 100 : 255);
        a.eraserResetButton.setClickable(!a.undoHistory.isEmpty());
        a.eraseRedoButton.setAlpha(a.redoHistory.isEmpty() ? 100 : 255);
        a.eraseRedoButton.setClickable(!a.redoHistory.isEmpty());
    }
}
