package galsavio.background_changer_photos;

import android.view.MotionEvent;
import android.view.View;

/** Brush size bar: pressed look, and the eraser shows the brush while it is touched. */
public class BrushSizeTouchListener extends ThumbPressTouchListener {
    public BrushSizeTouchListener(MainActivity a) {
        super(a);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                a.isPainting = true;
                if (a.editView != null) {
                    a.editView.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                a.isPainting = false;
                if (a.editView != null) {
                    a.editView.invalidate();
                }
                break;
        }
        // false: the bar still handles the drag itself
        return false;
    }
}
