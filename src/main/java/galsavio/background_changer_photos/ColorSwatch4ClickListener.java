package galsavio.background_changer_photos;

/** Colour swatch 4: tints the top overlay with #4CAF50. */
public class ColorSwatch4ClickListener extends ColorSwatchClickListener {
    public ColorSwatch4ClickListener(MainActivity activity) {
        super(activity, 0xFF4CAF50);
    }
}
