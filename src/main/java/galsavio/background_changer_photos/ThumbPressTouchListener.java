/*
 * Swaps a SeekBar's thumb drawable to a pressed oval while the touch is down or moving and back to
 * the normal oval on lift. It returns false, so the SeekBar still handles the touch. Subclasses
 * such as TintTouchListener reuse it unchanged.
 */
package galsavio.background_changer_photos;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;

/** An effect bar: pressed look of its thumb while touched. */
public class ThumbPressTouchListener implements View.OnTouchListener {
    /**
     * Protected so that subclasses can reach the activity; it is used here only for the
     * application context.
     */
    protected final MainActivity activity;

    ThumbPressTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw getAction with no masking: ACTION_CANCEL and multi-pointer actions match no case and
        // leave the thumb as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The catch only prints, so a failed cast or drawable lookup does not break touch
                // handling.
                try {
                    ((SeekBar) v).setThumb(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.oval_clicked));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                try {
                    ((SeekBar) v).setThumb(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.oval_shape));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // false: the bar still handles the drag itself
        return false;
    }
}
