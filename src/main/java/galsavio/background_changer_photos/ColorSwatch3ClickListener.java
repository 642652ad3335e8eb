package galsavio.background_changer_photos;

/** Colour swatch 3: tints the top overlay with #FFEB3B. */
public class ColorSwatch3ClickListener extends ColorSwatchClickListener {
    public ColorSwatch3ClickListener(MainActivity activity) {
        super(activity, 0xFFFFEB3B);
    }
}
