package galsavio.background_changer_photos;

/** Saturation bar: pressed look of its thumb while touched. */
public class SaturationTouchListener extends ThumbPressTouchListener {
    public SaturationTouchListener(MainActivity activity) {
        super(activity);
    }
}
