package galsavio.background_changer_photos.config;

public class DimenConstants {
    // Offset of the text shadow on both axes, in pixels.
    public static float shadowOffset = 2f;
}
