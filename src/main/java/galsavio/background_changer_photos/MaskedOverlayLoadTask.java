package galsavio.background_changer_photos;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import tasks.AsyncTaskBase;

/**
 * As OverlayLoadTask, for a saved cut-out (request 5) that already has its margin: with the
 * border on it only gets the white outline.
 */
public class MaskedOverlayLoadTask extends AsyncTaskBase<Void, Void, Bitmap> {
    private final MainActivity activity;
    private final OverlayImageView overlay;
    private Bitmap bitmap;
    private boolean border;

    public MaskedOverlayLoadTask(MainActivity activity, OverlayImageView overlay) {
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
        Bitmap outlined = activity.drawOutlined(bitmap);
        new Canvas(outlined).drawBitmap(bitmap, 0, 0, null);
        return outlined;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        overlay.setImageBitmap(result);
    }
}
