package galsavio.background_changer_photos;

/** Hue bar: -150..150 degrees around its middle, applied to the top overlay. */
public class HueSeekBarListener extends AdjustmentSeekBarListener {
    public HueSeekBarListener(MainActivity activity) {
        super(activity);
    }

    @Override
    protected void setLevel(int progress) {
        MainActivity.hueOffset = (progress - 50) * 3.0f;
    }
}
