package galsavio.background_changer_photos;

import android.graphics.Bitmap;

/**
 * As OverlayLoadTask, for a saved cut-out (request 5) that already has its margin: with the
 * border on it only gets the white outline.
 */
public class MaskedOverlayLoadTask extends OverlayLoadTask {

    public MaskedOverlayLoadTask(MainActivity activity, OverlayImageView overlay) {
        super(activity, overlay);
    }

    @Override
    protected Bitmap pad(Bitmap bitmap) {
        return bitmap;
    }
}
