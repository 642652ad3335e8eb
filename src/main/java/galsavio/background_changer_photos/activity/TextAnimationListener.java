/*
 * Acts only when the fade-out started by RemovingTextHider ends. It makes the bottom panels and
 * Next visible and removes the progress overlay; the other two callbacks do nothing.
 */
package galsavio.background_changer_photos.activity;

import android.view.View;
import android.view.animation.Animation;

class TextAnimationListener implements Animation.AnimationListener {
    final RemovingTextHider hider;

    TextAnimationListener(RemovingTextHider hider) {
        this.hider = hider;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both panels are given the one slide animation object that SegmentationObserver.onNext
        // loaded.
        this.hider.observer.eraseActivity.bottomLayout.setAnimation(this.hider.observer.eraseActivity.slideBottomAnimation);
        this.hider.observer.eraseActivity.linearBottom.setAnimation(this.hider.observer.eraseActivity.slideBottomAnimation);
        this.hider.observer.eraseActivity.bottomLayout.setVisibility(View.VISIBLE);
        this.hider.observer.eraseActivity.nextText.setVisibility(View.VISIBLE);
        this.hider.observer.eraseActivity.linearBottom.setVisibility(View.VISIBLE);
        this.hider.observer.eraseActivity.lottieModal.setVisibility(View.GONE);

    }


    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
