/*
 * Runs 2500 ms after the segmentation is shown. It hides the typing progress text and starts the
 * fade-out loaded by SegmentationObserver; TextAnimationListener handles the fade's end to reveal
 * the controls.
 */
package galsavio.background_changer_photos.activity;

import android.view.View;

class RemovingTextHider implements Runnable {
    final SegmentationObserver observer;

    RemovingTextHider(SegmentationObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        try {
            this.observer.eraseActivity.removingText.setVisibility(View.GONE);
            this.observer.eraseActivity.removingText.startAnimation(this.observer.eraseActivity.fadeOutAnimation);
            this.observer.eraseActivity.fadeOutAnimation.setAnimationListener(new TextAnimationListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
