package galsavio.background_changer_photos;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import tasks.AsyncTaskBase;

/**
 * Puts the activity's pendingBitmap into an overlay; with the border on, it gets a margin and a
 * white outline first (off the main thread: the outline reads every pixel).
 */
public class OverlayLoadTask extends AsyncTaskBase<Void, Void, Bitmap> {
    protected final MainActivity activity;
    private final OverlayImageView overlay;
    private Bitmap bitmap;
    private boolean border;

    public OverlayLoadTask(MainActivity activity, OverlayImageView overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    protected void onPreExecute() {
        bitmap = activity.pendingBitmap;
        border = activity.borderEnabled;
    }

    @Override
    protected Bitmap doInBackground(Void params) {
        if (!border) {
            return bitmap;
        }
        Bitmap padded = pad(bitmap);
        Bitmap outlined = activity.drawOutlined(padded);
        new Canvas(outlined).drawBitmap(padded, 0, 0, null);
        return outlined;
    }

    /** The margin the outline needs around the cut-out. */
    protected Bitmap pad(Bitmap bitmap) {
        return activity.addBorderPadding(bitmap);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        overlay.setImageBitmap(result);
    }
}
