package galsavio.background_changer_photos;

/** Brightness bar: -50..50 around its middle, applied to the top overlay. */
public class BrightnessSeekBarListener extends AdjustmentSeekBarListener {
    public BrightnessSeekBarListener(MainActivity activity) {
        super(activity);
    }

    @Override
    protected void setLevel(int progress) {
        activity.brightnessLevel = progress - 50;
    }
}
