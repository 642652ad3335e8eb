package galsavio.background_changer_photos;

/** Colour swatch 2: tints the top overlay with #FF9800. */
public class ColorSwatch2ClickListener extends ColorSwatchClickListener {
    public ColorSwatch2ClickListener(MainActivity activity) {
        super(activity, 0xFFFF9800);
    }
}
