/*
 * Passes each progress change to the edit view as the brush size, raised to at least 1 so progress
 * 0 never gives a zero brush. Nothing happens while editView is null.
 */
package galsavio.background_changer_photos;

import android.widget.SeekBar;

/** Brush size bar: the eraser's brush radius. */
public class BrushSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final MainActivity activity;

    public BrushSizeSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.editView != null) {
            activity.editView.setBrushSize(Math.max(1, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
