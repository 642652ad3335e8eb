package galsavio.background_changer_photos;

import android.widget.SeekBar;

/** An effect bar: sets its level from the bar, then applies all four levels to the top overlay. */
public abstract class AdjustmentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    protected final MainActivity activity;

    AdjustmentSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setLevel(progress);
        if (activity.overlayViews.size() > 0) {
            activity.overlayViews.get(activity.overlayViews.size() - 1).setAdjustments(
                    activity.brightnessLevel, activity.saturationLevel, MainActivity.hueOffset, MainActivity.tintOffset);
        }
    }

    /** Stores this bar's level, from its 0..100 progress. */
    protected abstract void setLevel(int progress);

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
