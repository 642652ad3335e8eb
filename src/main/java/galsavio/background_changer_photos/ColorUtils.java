package galsavio.background_changer_photos;

public class ColorUtils {

    //to crossfade colors: interpolates each ARGB channel from startColor towards endColor by ratio
    public static int blendColors(float ratio, int startColor, int endColor) {
        final int a = startColor >> 24 & 0xff;
        final int r = startColor >> 16 & 0xff;
        final int g = startColor >> 8 & 0xff;
        final int b = startColor & 0xff;

        // Shift binds looser than +, and the cast truncates. With ratio 0.5, 0xFF000000 to
        // 0xFFFFFFFF gives 0xFF7F7F7F. Keep ratio within 0..1.
        return a + (int) (((endColor >> 24 & 0xff) - a) * ratio) << 24 | r + (int) (((endColor >> 16 & 0xff) - r) * ratio) << 16
                | g + (int) (((endColor >> 8 & 0xff) - g) * ratio) << 8 | b + (int) (ratio * ((endColor & 0xff) - b));
    }
}
