package galsavio.background_changer_photos;

/** Colour swatch 9: tints the top overlay with #795548. */
public class ColorSwatch9ClickListener extends ColorSwatchClickListener {
    public ColorSwatch9ClickListener(MainActivity activity) {
        super(activity, 0xFF795548);
    }
}
