package galsavio.background_changer_photos;

/** Colour swatch 7: tints the top overlay with #673AB7. */
public class ColorSwatch7ClickListener extends ColorSwatchClickListener {
    public ColorSwatch7ClickListener(MainActivity activity) {
        super(activity, 0xFF673AB7);
    }
}
