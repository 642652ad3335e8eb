package galsavio.background_changer_photos;

/** Colour swatch 6: tints the top overlay with #2196F3. */
public class ColorSwatch6ClickListener extends ColorSwatchClickListener {
    public ColorSwatch6ClickListener(MainActivity activity) {
        super(activity, 0xFF2196F3);
    }
}
