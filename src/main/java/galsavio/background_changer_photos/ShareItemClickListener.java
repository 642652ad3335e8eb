package galsavio.background_changer_photos;

import android.app.WallpaperManager;
import android.view.View;
import android.widget.AdapterView;

/** Save-and-share list: row 0 saves to the gallery, row 1 sets the wallpaper, the rest share. */
public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    private final MainActivity a;

    public ShareItemClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        a.processedBitmap = a.captureScreenshot(a.midRelativeLayout);
        if (position == 0) {
            a.startPendingTask();
        } else if (position == 1) {
            a.saveWallpaperFile("wallpaper", a.processedBitmap);
            try {
                WallpaperManager.getInstance(a).setBitmap(a.processedBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            a.postShareTarget(a.shareTargets.get(position - 2));
        }
    }
}
