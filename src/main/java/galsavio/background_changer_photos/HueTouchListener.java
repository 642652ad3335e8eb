package galsavio.background_changer_photos;

/** Hue bar: pressed look of its thumb while touched. */
public class HueTouchListener extends ThumbPressTouchListener {
    public HueTouchListener(MainActivity activity) {
        super(activity);
    }
}
