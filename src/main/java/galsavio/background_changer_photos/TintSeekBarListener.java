package galsavio.background_changer_photos;

/** Tint bar: -150..150 around its middle, applied to the top overlay. */
public class TintSeekBarListener extends AdjustmentSeekBarListener {
    public TintSeekBarListener(MainActivity activity) {
        super(activity);
    }

    @Override
    protected void setLevel(int progress) {
        MainActivity.tintOffset = (progress - 50) * 3.0f;
    }
}
