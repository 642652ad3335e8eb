/*
 * Renders midRelativeLayout into processedBitmap on every tap, then picks the action by row: row 0
 * starts the activity's pending task, row 1 writes the bitmap to a file and sets it as wallpaper,
 * and later rows share it.
 */
package galsavio.background_changer_photos;

import android.app.WallpaperManager;
import android.view.View;
import android.widget.AdapterView;

/** Save-and-share list: row 0 saves to the gallery, row 1 sets the wallpaper, the rest share. */
public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    private final MainActivity activity;

    public ShareItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.processedBitmap = activity.captureScreenshot(activity.midRelativeLayout);
        if (position == 0) {
            activity.startPendingTask();
        } else if (position == 1) {
            activity.saveWallpaperFile("wallpaper", activity.processedBitmap);
            try {
                WallpaperManager.getInstance(activity).setBitmap(activity.processedBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Rows from 2 on map onto shareTargets shifted by two, so row 2 uses
            // shareTargets.get(0).
            activity.postShareTarget(activity.shareTargets.get(position - 2));
        }
    }
}
