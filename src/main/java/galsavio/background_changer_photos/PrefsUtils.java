/*
 * Writes one int into the default shared preferences; apply returns before the write reaches disk.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsUtils {

    public static void saveInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
