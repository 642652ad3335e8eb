package galsavio.background_changer_photos;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;

/** Brush size bar: pressed look, and the eraser shows the brush while it is touched. */
public class BrushSizeTouchListener implements View.OnTouchListener {
    private final MainActivity a;

    public BrushSizeTouchListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                try {
                    ((SeekBar) v).setThumb(ContextCompat.getDrawable(a.getApplicationContext(), R.drawable.oval_clicked));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                a.isPainting = true;
                if (a.editView != null) {
                    a.editView.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                try {
                    ((SeekBar) v).setThumb(ContextCompat.getDrawable(a.getApplicationContext(), R.drawable.oval_shape));
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
