package galsavio.background_changer_photos;

import android.graphics.Bitmap;
import android.view.View;

/** Eraser redo: the stroke taken back is erased again. */
public class EraseRedoClickListener implements View.OnClickListener {
    private final MainActivity a;

    public EraseRedoClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.redoHistory.isEmpty()) {
            return;
        }
        a.undoHistory.add(a.eraserBitmap.copy(Bitmap.Config.ARGB_8888, false));
        a.editView.restore(a.redoHistory.remove(a.redoHistory.size() - 1));
        a.eraseUndoButton.setAlpha(a.undoHistory.isEmpty() ? 100 : 255);
        a.eraseUndoButton.setClickable(!a.undoHistory.isEmpty());
        a.eraserResetButton.setAlpha(a.undoHistory.isEmpty() ? 100 : 255);
        a.eraserResetButton.setClickable(!a.undoHistory.isEmpty());
        a.eraseRedoButton.setAlpha(a.redoHistory.isEmpty() ? 100 : 255);
        a.eraseRedoButton.setClickable(!a.redoHistory.isEmpty());
    }
}
