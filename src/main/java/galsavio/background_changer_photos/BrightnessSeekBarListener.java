package galsavio.background_changer_photos;

import android.widget.SeekBar;

/** Brightness bar: -50..50 around its middle, applied to the top overlay. */
public class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final MainActivity a;

    public BrightnessSeekBarListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        a.brightnessLevel = progress - 50;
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
