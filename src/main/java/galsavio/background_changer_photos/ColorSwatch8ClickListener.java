package galsavio.background_changer_photos;

/** Colour swatch 8: tints the top overlay with #E91E63. */
public class ColorSwatch8ClickListener extends ColorSwatchClickListener {
    public ColorSwatch8ClickListener(MainActivity activity) {
        super(activity, 0xFFE91E63);
    }
}
