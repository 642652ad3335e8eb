package galsavio.background_changer_photos;

/** Tint bar: pressed look of its thumb while touched. */
public class TintTouchListener extends ThumbPressTouchListener {
    public TintTouchListener(MainActivity activity) {
        super(activity);
    }
}
