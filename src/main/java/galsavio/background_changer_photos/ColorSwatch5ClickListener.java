package galsavio.background_changer_photos;

/** Colour swatch 5: tints the top overlay with #00BCD4. */
public class ColorSwatch5ClickListener extends ColorSwatchClickListener {
    public ColorSwatch5ClickListener(MainActivity activity) {
        super(activity, 0xFF00BCD4);
    }
}
