/*
 * Runs ImageFilters.apply with every FilterType on a 4x2 bitmap of eight colours. Each filter must
 * return a new ARGB_8888 bitmap, give the same pixels when called again, keep full alpha, differ
 * from every other filter, and leave the source untouched.
 */
package imagefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

    /**
     * Copies all pixels row by row into one array, with the stride equal to the width, so results
     * can be compared with Arrays.equals.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return out;
    }

    // Every filter is its own deterministic transform of a picture of varied colours; alpha stays.
    @Test
    public void twentyDistinctDeterministicFiltersKeepAlpha() {
        int[] colours = {Color.rgb(200, 40, 30), Color.rgb(30, 180, 60), Color.rgb(40, 60, 210),
                Color.rgb(240, 230, 220), Color.rgb(20, 20, 20), Color.rgb(128, 100, 160),
                Color.rgb(90, 200, 210), Color.argb(255, 250, 180, 20)};
        Bitmap src = Bitmap.createBitmap(colours, 4, 2, Bitmap.Config.ARGB_8888);
        int[] original = pixels(src);

        Bitmap normal = ImageFilters.apply(src, ImageFilters.FilterType.Normal);
        assertNotSame(src, normal);
        assertTrue(Arrays.equals(original, pixels(normal)));

        ImageFilters.FilterType[] types = ImageFilters.FilterType.values();
        // Normal is one of the 21 values and leaves pixels unchanged, so the pairwise check below
        // also forces every other filter to change the picture.
        assertEquals(21, types.length);
        int[][] results = new int[types.length][];
        for (int i = 0; i < types.length; i++) {
            Bitmap out = ImageFilters.apply(src, types[i]);
            assertEquals(Bitmap.Config.ARGB_8888, out.getConfig());
            results[i] = pixels(out);
            assertTrue(types[i].name(), Arrays.equals(results[i], pixels(ImageFilters.apply(src, types[i]))));
            for (int p : results[i]) {
                assertEquals(255, Color.alpha(p));
            }
            for (int j = 0; j < i; j++) {
                assertTrue(types[i] + " vs " + types[j], !Arrays.equals(results[i], results[j]));
            }
        }
        // results[3] belongs to the fourth type. Inverting the first pixel (200, 40, 30) subtracts
        // each channel from 255, giving (55, 215, 225).
        assertTrue(Arrays.equals(original, pixels(src)));
        // Filter3 inverts.
        assertEquals(Color.rgb(55, 215, 225), results[3][0]);
    }
}
