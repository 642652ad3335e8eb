/*
 * Receives the decoded photo on the main thread and runs the startup sequence. It sizes the
 * editing layers to the photo's aspect ratio, shows the photo with a typing progress message, and
 * queues a snapshot through ForegroundCopyTask. It also sends the photo to the image segmentation
 * analyzer. On success drawView gets the foreground while gestureLayout is revealed in a circle,
 * and RemovingTextHider later clears the progress text. Every step writes straight into
 * eraseActivity's fields and views.
 */
package galsavio.background_changer_photos.activity;

import io.reactivex.observers.DisposableObserver;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import galsavio.background_changer_photos.R;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import com.huawei.hmf.tasks.Task;

/**
 * Observer for loadSourceImage's chain; only onNext does any work.
 */
class SegmentationObserver extends DisposableObserver<Bitmap> {
    final EraseActivity eraseActivity;

    SegmentationObserver(EraseActivity eraseActivity) {
        this.eraseActivity = eraseActivity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Bitmap bitmap) {
        try {
            // Both animations are loaded here and used later by RemovingTextHider and
            // TextAnimationListener.
            this.eraseActivity.slideBottomAnimation = AnimationUtils.loadAnimation(this.eraseActivity.getApplicationContext(), R.anim.slide_bottom_erase);
            this.eraseActivity.fadeOutAnimation = AnimationUtils.loadAnimation(this.eraseActivity.getApplicationContext(), R.anim.fade_out);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // resizeViews reads gestureLayout's measured size, so it is queued on that view
            // instead of run inline.
            this.eraseActivity.gestureLayout.post(() -> resizeViews(width, height, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when segmentation succeeds. gestureLayout is brought forward and revealed over 4000
     * ms by a circle centred on its top edge, growing to three times its height. drawView gets the
     * foreground unless the result is null. RemovingTextHider is queued on the main looper for
     * 2500 ms later.
     */
    private void showSegmentation(MLImageSegmentation segmentation) {
        this.eraseActivity.gestureLayout.bringToFront();
        this.eraseActivity.gestureLayout.setVisibility(View.INVISIBLE);
        int centerX = this.eraseActivity.gestureLayout.getWidth() / 2;
        int endRadius = this.eraseActivity.gestureLayout.getHeight() * 3;
        this.eraseActivity.revealAnimator = ViewAnimationUtils.createCircularReveal(this.eraseActivity.gestureLayout, centerX, 0, (float) (this.eraseActivity.gestureLayout.getWidth() * -2), (float) endRadius);
        this.eraseActivity.revealAnimator.setDuration(4000);
        this.eraseActivity.gestureLayout.setVisibility(View.VISIBLE);
        this.eraseActivity.revealAnimator.start();
        if (segmentation != null) {
            this.eraseActivity.drawView.setBitmap(segmentation.getForeground());
        }
        new Handler(Looper.getMainLooper()).postDelayed(new RemovingTextHider(this), 2500);
    }

    /**
     * On failure the loading overlay is hidden and a try-again toast is shown.
     */
    private void showError(Exception e) {
        this.eraseActivity.loadingModal.setVisibility(View.GONE);
        Toast.makeText(this.eraseActivity.getApplicationContext(), this.eraseActivity.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the completed task and does nothing with it; the complete listener calls it before
     * stopping the analyzer.
     */
    private static void ignoreResult(Task<MLImageSegmentation> result) {
    }

    /**
     * Queued by resizeViews after the new layout params. customView gets the photo, cpImage shows
     * workingBitmap, and the typing message plays over lottieModal.
     */
    private void showForeground(Bitmap bitmap) {
        if (this.eraseActivity.customView != null) {
            this.eraseActivity.customView.setBitmap(bitmap);
            this.eraseActivity.customView.invalidate();
        }
        this.eraseActivity.mainRelative.setVisibility(View.GONE);
        this.eraseActivity.cpImage.setImageBitmap(this.eraseActivity.workingBitmap);
        this.eraseActivity.lottieModal.setVisibility(View.VISIBLE);
        this.eraseActivity.removingText.setVisibility(View.VISIBLE);
        this.eraseActivity.removingText.animateText(Html.fromHtml(new StringBuilder().append("<font color='#FFA500'>A</font>").append("<font color='#FFA500'>I</font>").append(" ").append("<font color='#0D47A1'>i</font>").append("s").append(" ").append("<font color='#FF5722'>r</font>").append("emoving").append(" ").append("<font color='#009688'>b</font>").append("ackground...").toString()));
        
        

        // The copy task draws cpImage, so it is queued on the UI thread. It runs alongside the
        // segmentation request, and both eventually set drawView's bitmap.
        this.eraseActivity.cpImage.post(new ForegroundCopyTask(this, bitmap));
        // A new analyzer is made for each request and stopped in the complete listener, which
        // fires after either success or failure.
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setExact(true).create();
        MLImageSegmentationAnalyzer imageSegmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

        // The frame wraps the same photo that customView received above.
        MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
        imageSegmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(segmentation -> showSegmentation(segmentation)).addOnFailureListener(exc -> showError(exc)).addOnCompleteListener(result -> { ignoreResult(result); try { imageSegmentationAnalyzer.stop(); } catch (Exception e) { e.printStackTrace(); } });
    }

    /**
     * Fits the photo's aspect ratio into gestureLayout's measured box. The same size goes to
     * gestureLayout, mainRelative, imageShapesLayout and lottieModal so the editing layers line
     * up. All scaling uses integer division, which truncates.
     */
    private void resizeViews(int width, int height, Bitmap bitmap) {
        ConstraintLayout.LayoutParams layoutParams;
        ConstraintLayout.LayoutParams layoutParams2;
        // Landscape: fit to the measured width first. Example: 800 × 400 in a 1000-wide box gives
        // height 500; if the box is 1200 high only the heights change, to 500.
        if (width > height) {
            int measuredWidth = this.eraseActivity.gestureLayout.getMeasuredWidth();
            int fittedHeight = (height * measuredWidth) / width;
            // Too tall for the box, so it is scaled to the box height. Example: with the box 400
            // high, 500 exceeds it, width becomes 1000 × 400 / 500 = 800, and the layers are 800 ×
            // 400.
            if (fittedHeight > this.eraseActivity.gestureLayout.getMeasuredHeight()) {
                int measuredHeight = this.eraseActivity.gestureLayout.getMeasuredHeight();
                int fittedWidth = (measuredWidth * measuredHeight) / fittedHeight;
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.width = fittedWidth;
                layoutParams2.height = measuredHeight;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                ConstraintLayout.LayoutParams mainParams = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                mainParams.width = fittedWidth;
                mainParams.height = measuredHeight;
                this.eraseActivity.mainRelative.setLayoutParams(mainParams);
                ConstraintLayout.LayoutParams shapesParams = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                shapesParams.width = fittedWidth;
                shapesParams.height = measuredHeight;
                this.eraseActivity.imageShapesLayout.setLayoutParams(shapesParams);
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams.width = fittedWidth;
                layoutParams.height = measuredHeight;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams);
            } else {
                // In this branch widths stay as laid out; only heights change.
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.height = fittedHeight;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                layoutParams2.height = fittedHeight;
                this.eraseActivity.mainRelative.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                layoutParams2.height = fittedHeight;
                this.eraseActivity.imageShapesLayout.setLayoutParams(layoutParams2);
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams.height = fittedHeight;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams);
            }
        } else if (width < height) {
            // Portrait: fit to the measured height first. Example: 300 × 600 in a 1000-high box
            // gives width 500, so with room across the layers become 500 × 1000.
            int measuredHeight = this.eraseActivity.gestureLayout.getMeasuredHeight();
            int fittedWidth = (width * measuredHeight) / height;
            // Too wide for the box, so width becomes the box width and height scales to match.
            // Example: with the box 400 wide, 500 exceeds it and height becomes 1000 × 400 / 500 =
            // 800.
            if (fittedWidth > this.eraseActivity.gestureLayout.getMeasuredWidth()) {
                width = this.eraseActivity.gestureLayout.getMeasuredWidth();
                height = (measuredHeight * width) / fittedWidth;
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.width = width;
                layoutParams2.height = height;
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                layoutParams.width = width;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                ConstraintLayout.LayoutParams mainParams = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                mainParams.width = width;
                mainParams.height = height;
                this.eraseActivity.mainRelative.setLayoutParams(mainParams);
                layoutParams.height = height;
                this.eraseActivity.imageShapesLayout.setLayoutParams(layoutParams);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams2.width = width;
                layoutParams2.height = height;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams2);
            } else {
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.width = fittedWidth;
                layoutParams2.height = measuredHeight;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                layoutParams2.width = fittedWidth;
                layoutParams2.height = measuredHeight;
                this.eraseActivity.mainRelative.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                layoutParams2.width = fittedWidth;
                layoutParams2.height = measuredHeight;
                this.eraseActivity.imageShapesLayout.setLayoutParams(layoutParams2);
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams.width = fittedWidth;
                layoutParams.height = measuredHeight;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams);
            }
        } else {
            // Square photo: each layer becomes a square with the box's shorter side; a square box
            // leaves all sizes unchanged.
            int measuredWidth = this.eraseActivity.gestureLayout.getMeasuredWidth();
            int measuredHeight = this.eraseActivity.gestureLayout.getMeasuredHeight();
            if (measuredWidth > measuredHeight) {
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.width = measuredHeight;
                layoutParams2.height = measuredHeight;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                ConstraintLayout.LayoutParams mainParams = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                mainParams.width = measuredHeight;
                mainParams.height = measuredHeight;
                this.eraseActivity.mainRelative.setLayoutParams(mainParams);
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                layoutParams.width = measuredHeight;
                layoutParams.height = measuredHeight;
                this.eraseActivity.imageShapesLayout.setLayoutParams(layoutParams);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams2.width = measuredHeight;
                layoutParams2.height = measuredHeight;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams2);
            } else if (measuredWidth < measuredHeight) {
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.width = measuredWidth;
                layoutParams2.height = measuredWidth;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                layoutParams2.width = measuredWidth;
                layoutParams2.height = measuredWidth;
                this.eraseActivity.mainRelative.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                layoutParams2.width = measuredWidth;
                layoutParams2.height = measuredWidth;
                this.eraseActivity.imageShapesLayout.setLayoutParams(layoutParams2);
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams.width = measuredWidth;
                layoutParams.height = measuredWidth;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams);
            }
        }
        // showForeground is queued behind the layout changes above instead of running at once.
        this.eraseActivity.gestureLayout.post(() -> showForeground(bitmap));
    }
}
