package galsavio.background_changer_photos;

import android.view.View;

/** Eraser reset: the cut-out as it was before the first stroke. */
public class EraserResetClickListener implements View.OnClickListener {
    private final MainActivity a;

    public EraserResetClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (!a.undoHistory.isEmpty()) {
            a.editView.restore(a.undoHistory.get(0));
        }
        a.undoHistory.clear();
        a.redoHistory.clear();
        a.eraseUndoButton.setAlpha(a.undoHistory.isEmpty() ? 100 : 255);
        a.eraseUndoButton.setClickable(!a.undoHistory.isEmpty());
        a.eraserResetButton.setAlpha(a.undoHistory.isEmpty() ? 100 : 255);
        a.eraserResetButton.setClickable(!a.undoHistory.isEmpty());
        a.eraseRedoButton.setAlpha(a.redoHistory.isEmpty() ? 100 : 255);
        a.eraseRedoButton.setClickable(!a.redoHistory.isEmpty());
    }
}
