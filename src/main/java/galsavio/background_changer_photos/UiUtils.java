/*
 * Converts dp to whole pixels using the display density, rounding to the nearest pixel.
 */
package galsavio.background_changer_photos;

import android.content.Context;

public class UiUtils {

    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before truncation rounds positive values: 10dp at density 1.75 gives 17.5 +
        // 0.5, which truncates to 18.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
