package galsavio.background_changer_photos;

import android.widget.SeekBar;

/** An effect bar: sets its level from the bar, then applies all four levels to the top overlay. */
public abstract class AdjustmentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    protected final MainActivity a;

    AdjustmentSeekBarListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setLevel(progress);
        if (a.overlayViews.size() > 0) {
            a.overlayViews.get(a.overlayViews.size() - 1).setAdjustments(
                    a.brightnessLevel, a.saturationLevel, MainActivity.hueOffset, MainActivity.tintOffset);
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
