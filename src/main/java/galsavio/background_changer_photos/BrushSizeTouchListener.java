package galsavio.background_changer_photos;

import android.view.MotionEvent;
import android.view.View;

/** Brush size bar: pressed look, and the eraser shows the brush while it is touched. */
public class BrushSizeTouchListener extends ThumbPressTouchListener {
    public BrushSizeTouchListener(MainActivity activity) {
        super(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                activity.isPainting = true;
                if (activity.editView != null) {
                    activity.editView.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                activity.isPainting = false;
                if (activity.editView != null) {
                    activity.editView.invalidate();
                }
                break;
        }
        // false: the bar still handles the drag itself
        return false;
    }
}
