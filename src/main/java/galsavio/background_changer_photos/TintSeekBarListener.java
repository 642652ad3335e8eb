package galsavio.background_changer_photos;

import android.widget.SeekBar;

/** Tint bar: -150..150 around its middle, applied to the top overlay. */
public class TintSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final MainActivity a;

    public TintSeekBarListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MainActivity.tintOffset = (progress - 50) * 3.0f;
        if (a.overlayViews.size() > 0) {
            ((OverlayImageView) a.overlayViews.get(a.overlayViews.size() - 1)).setAdjustments(
                    a.brightnessLevel, a.saturationLevel, MainActivity.hueOffset, MainActivity.tintOffset);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
