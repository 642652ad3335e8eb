package galsavio.background_changer_photos;

/** Saturation bar: -50..50 around its middle, applied to the top overlay. */
public class SaturationSeekBarListener extends AdjustmentSeekBarListener {
    public SaturationSeekBarListener(MainActivity activity) {
        super(activity);
    }

    @Override
    protected void setLevel(int progress) {
        activity.saturationLevel = progress - 50;
    }
}
