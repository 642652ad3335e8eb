package galsavio.background_changer_photos;

/** Brightness bar: pressed look of its thumb while touched. */
public class BrightnessTouchListener extends ThumbPressTouchListener {
    public BrightnessTouchListener(MainActivity activity) {
        super(activity);
    }
}
