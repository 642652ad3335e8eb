/*
 * Posted by SegmentationObserver.showForeground with the decoded photo, and reaches every field
 * through observer.eraseActivity. The snapshot left in sourceBitmap is what cropToAlpha,
 * buildMaskBitmap and cropMask later cut from.
 */
package galsavio.background_changer_photos.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import galsavio.background_changer_photos.R;

/**
 * Runs on the UI thread, where cpImage may be drawn. It draws cpImage into a new sourceBitmap at
 * cpImage's measured size, then sets the checker background and drawView's bitmap.
 */
class ForegroundCopyTask implements Runnable {
    final Bitmap bitmap;

    final SegmentationObserver observer;

    ForegroundCopyTask(SegmentationObserver observer, Bitmap bitmap) {
        this.observer = observer;
        this.bitmap = bitmap;
    }

    private void applyCheckerBackground(Bitmap bitmap) {
        this.observer.eraseActivity.drawViewLayout.setBackgroundResource(R.drawable.checker_bg);
        // drawView's bitmap is set only when it has none, so a segmentation foreground that
        // arrived first is kept.
        if (!this.observer.eraseActivity.drawView.hasBitmap()) this.observer.eraseActivity.drawView.setBitmap(bitmap);

    }

    @Override
    public void run() {
        try {
            this.observer.eraseActivity.sourceBitmap = Bitmap.createBitmap(this.observer.eraseActivity.cpImage.getMeasuredWidth(), this.observer.eraseActivity.cpImage.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try{
                // RGB_565 takes half the memory of ARGB_8888 but has no alpha channel.
                this.observer.eraseActivity.sourceBitmap = Bitmap.createBitmap(this.observer.eraseActivity.cpImage.getMeasuredWidth(), this.observer.eraseActivity.cpImage.getMeasuredHeight(), Bitmap.Config.RGB_565);
            }catch(OutOfMemoryError | Exception e2){
                e2.printStackTrace();

            }
        }
        Canvas canvas = new Canvas(this.observer.eraseActivity.sourceBitmap);
        this.observer.eraseActivity.cpImage.draw(canvas);
        this.observer.eraseActivity.runOnUiThread(() -> applyCheckerBackground(this.bitmap));
    }
}
