/*
 * Tells callers whether the device runs API level Q or newer.
 */
package galsavio.background_changer_photos;

import android.os.Build;

public class ApiLevelChecker {

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
