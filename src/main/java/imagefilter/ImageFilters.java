/*
 * apply reads every pixel into one int array and passes each pixel's red, green and blue through
 * transform. It then clamps each channel to 0..255 and writes the array to a new bitmap, keeping
 * the original alpha. transform works in place on a three-int array that is reused for every
 * pixel. It first computes an integer luma, which several filters use as a grey level. Normal
 * skips the loop, so the output holds the same pixels.
 */
package imagefilter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The colour filters of the filters screen. Each FilterN is a fixed per-pixel transform of the
 * picture's colours; alpha is kept.
 */
public final class ImageFilters {

    public enum FilterType {
        Normal, Filter1, Filter2, Filter3, Filter4, Filter5, Filter6, Filter7, Filter8, Filter9, Filter10,
        Filter11, Filter12, Filter13, Filter14, Filter15, Filter16, Filter17, Filter18, Filter19, Filter20
    }

    private ImageFilters() {
    }

    /**
     * Returns a new ARGB_8888 bitmap of src's size with the filter applied; Normal gives a copy.
     */
    public static Bitmap apply(Bitmap src, FilterType type) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);

        if (type != FilterType.Normal) {
            // Scratch arrays are reused for every pixel rather than allocated per pixel.
            int[] rgb = new int[3];
            float[] hsv = new float[3];
            for (int i = 0; i < pixels.length; i++) {
                int c = pixels[i];
                rgb[0] = Color.red(c);
                rgb[1] = Color.green(c);
                rgb[2] = Color.blue(c);
                transform(type, rgb, hsv);
                // Transforms may leave the 0..255 range (brighter turns 230 into 270), so clamping
                // happens here once for all filters.
                pixels[i] = Color.argb(Color.alpha(c), clamp(rgb[0]), clamp(rgb[1]), clamp(rgb[2]));
            }
        }

        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    private static void transform(FilterType type, int[] c, float[] hsv) {
        int r = c[0], g = c[1], b = c[2];
        // Integer weights that sum to 1000 keep luma within 0..255; for example, (255, 0, 0) gives
        // 76.
        int luma = (299 * r + 587 * g + 114 * b) / 1000;
        switch (type) {
            case Filter1: // grey
                set(c, luma, luma, luma);
                break;
            case Filter2: // sepia
                set(c, (int) (0.393 * r + 0.769 * g + 0.189 * b), (int) (0.349 * r + 0.686 * g + 0.168 * b),
                        (int) (0.272 * r + 0.534 * g + 0.131 * b));
                break;
            case Filter3: // invert
                set(c, 255 - r, 255 - g, 255 - b);
                break;
            case Filter4: // warm
                set(c, r + 30, g + 10, b - 30);
                break;
            case Filter5: // cool
                set(c, r - 30, g + 5, b + 30);
                break;
            case Filter6: // contrast x1.5 about 128
                set(c, (int) (1.5f * (r - 128) + 128), (int) (1.5f * (g - 128) + 128), (int) (1.5f * (b - 128) + 128));
                break;
            case Filter7: // faded
                set(c, (int) (0.7f * r + 64), (int) (0.7f * g + 64), (int) (0.7f * b + 64));
                break;
            case Filter8: // brighter
                set(c, r + 40, g + 40, b + 40);
                break;
            case Filter9: // darker
                set(c, (int) (0.7f * r), (int) (0.7f * g), (int) (0.7f * b));
                break;
            case Filter10: // vivid: saturation x1.6
                set(c, saturate(r, luma, 1.6f), saturate(g, luma, 1.6f), saturate(b, luma, 1.6f));
                break;
            case Filter11: // muted: saturation x0.4
                set(c, saturate(r, luma, 0.4f), saturate(g, luma, 0.4f), saturate(b, luma, 0.4f));
                break;
            case Filter12: // channel rotation R->G->B
                set(c, b, r, g);
                break;
            case Filter13: // hue +90 degrees
                Color.RGBToHSV(r, g, b, hsv);
                hsv[0] = (hsv[0] + 90f) % 360f;
                // HSVToColor returns an opaque colour, but only its RGB is taken, so the pixel's
                // own alpha still applies.
                int h = Color.HSVToColor(hsv);
                set(c, Color.red(h), Color.green(h), Color.blue(h));
                break;
            case Filter14: // posterize, 4 levels
                set(c, r / 64 * 85, g / 64 * 85, b / 64 * 85);
                break;
            case Filter15: // black and white threshold
                int bw = luma >= 128 ? 255 : 0;
                set(c, bw, bw, bw);
                break;
            case Filter16: // red duotone
                set(c, 60 + 195 * luma / 255, 220 * luma / 255, 200 * luma / 255);
                break;
            case Filter17: // green duotone
                set(c, 210 * luma / 255, 50 + 205 * luma / 255, 200 * luma / 255);
                break;
            case Filter18: // blue duotone
                set(c, 200 * luma / 255, 220 * luma / 255, 70 + 185 * luma / 255);
                break;
            case Filter19: // solarize
                set(c, r < 128 ? r : 255 - r, g < 128 ? g : 255 - g, b < 128 ? b : 255 - b);
                break;
            case Filter20: // gamma 0.6
                set(c, gamma(r), gamma(g), gamma(b));
                break;
            default:
                break;
        }
    }

    private static void set(int[] c, int r, int g, int b) {
        c[0] = r;
        c[1] = g;
        c[2] = b;
    }

    private static int saturate(int v, int luma, float amount) {
        // Moves a channel away from the pixel's luma when amount > 1 and towards it when amount <
        // 1; for example, 200 with luma 150 at 1.6 gives 230.
        return (int) (luma + amount * (v - luma));
    }

    private static int gamma(int v) {
        // An exponent below 1 lifts dark tones, so 64 becomes about 111, while 0 and 255 stay
        // unchanged.
        return (int) Math.round(255.0 * Math.pow(v / 255.0, 0.6));
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
