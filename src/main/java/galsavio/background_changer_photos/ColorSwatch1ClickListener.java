package galsavio.background_changer_photos;

/** Colour swatch 1: tints the top overlay with #F44336. */
public class ColorSwatch1ClickListener extends ColorSwatchClickListener {
    public ColorSwatch1ClickListener(MainActivity activity) {
        super(activity, 0xFFF44336);
    }
}
