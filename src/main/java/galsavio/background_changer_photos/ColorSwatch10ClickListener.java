package galsavio.background_changer_photos;

/** Colour swatch 10: tints the top overlay with #9E9E9E. */
public class ColorSwatch10ClickListener extends ColorSwatchClickListener {
    public ColorSwatch10ClickListener(MainActivity activity) {
        super(activity, 0xFF9E9E9E);
    }
}
