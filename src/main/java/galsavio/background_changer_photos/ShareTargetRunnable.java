/*
 * Writes processedBitmap through saveWallpaperFile, wraps the returned path in a FileProvider
 * content URI under the app's provider authority, and starts an ACTION_SEND aimed at the target's
 * exact activity. A null path ends the run with nothing sent; any exception is printed and
 * swallowed.
 */
package galsavio.background_changer_photos;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Saves the activity's processedBitmap and sends it as a PNG to the chosen share target. */
public class ShareTargetRunnable implements Runnable {
    private final MainActivity activity;
    private final ResolveInfo target;

    public ShareTargetRunnable(MainActivity activity, ResolveInfo target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            String path = activity.saveWallpaperFile("wallpaper", activity.processedBitmap);
            if (path == null) {
                return;
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.provider), new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without a storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
