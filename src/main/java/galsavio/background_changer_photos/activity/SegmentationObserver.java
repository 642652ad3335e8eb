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
 * Receives the decoded photo, sizes the views to its aspect ratio and shows it. It then runs image
 * segmentation and gives the foreground to drawView.
 */
class SegmentationObserver extends DisposableObserver<Bitmap> {
    final EraseActivity eraseActivity;

    SegmentationObserver(EraseActivity eraseActivity2) {
        this.eraseActivity = eraseActivity2;
    }

    @Override
    public void onComplete() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onNext(Bitmap bitmap) {
        try {
            // Loaded here because RemovingTextHider and TextAnimationListener use these animations
            // later.
            this.eraseActivity.slideBottomAnimation = AnimationUtils.loadAnimation(this.eraseActivity.getApplicationContext(), R.anim.slide_bottom_erase);
            this.eraseActivity.fadeOutAnimation = AnimationUtils.loadAnimation(this.eraseActivity.getApplicationContext(), R.anim.fade_out);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // resizeViews reads gestureLayout's measured size and changes layout params, so it
            // runs from the view's queue on the UI thread.
            this.eraseActivity.gestureLayout.post(() -> resizeViews(width, height, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reveal runs from the top centre for 4000 ms, with an end radius of three view heights.
     * The text is hidden after 2500 ms, before the reveal ends. A null result leaves drawView with
     * the bitmap set by ForegroundCopyTask.
     */
    private void showSegmentation(MLImageSegmentation mLImageSegmentation) {
        this.eraseActivity.gestureLayout.bringToFront();
        this.eraseActivity.gestureLayout.setVisibility(View.INVISIBLE);
        int width = this.eraseActivity.gestureLayout.getWidth() / 2;
        int height = this.eraseActivity.gestureLayout.getHeight() * 3;
        this.eraseActivity.revealAnimator = ViewAnimationUtils.createCircularReveal(this.eraseActivity.gestureLayout, width, 0, (float) (this.eraseActivity.gestureLayout.getWidth() * -2), (float) height);
        this.eraseActivity.revealAnimator.setDuration(4000);
        this.eraseActivity.gestureLayout.setVisibility(View.VISIBLE);
        this.eraseActivity.revealAnimator.start();
        if (mLImageSegmentation != null) {
            this.eraseActivity.drawView.setBitmap(mLImageSegmentation.getForeground());
        }
        new Handler(Looper.getMainLooper()).postDelayed(new RemovingTextHider(this), 2500);
    }

    /**
     * Hides the loading overlay and shows a retry toast. The exception itself is not used.
     */
    private void showError(Exception exc) {
        this.eraseActivity.loadingModal.setVisibility(8);
        Toast.makeText(this.eraseActivity.getApplicationContext(), this.eraseActivity.getString(R.string.try_again), 0).show();
    }

    private static void ignoreResult(Task<MLImageSegmentation> result) {
    }

    private void showForeground(Bitmap bitmap) {
        if (this.eraseActivity.customView != null) {
            this.eraseActivity.customView.setBitmap(bitmap);
            this.eraseActivity.customView.invalidate();
        }
        this.eraseActivity.mainRelative.setVisibility(View.GONE);
        // This must come before ForegroundCopyTask starts below, because that task draws cpImage
        // into sourceBitmap.
        this.eraseActivity.cpImage.setImageBitmap(this.eraseActivity.workingBitmap);
        this.eraseActivity.lottieModal.setVisibility(View.VISIBLE);
        this.eraseActivity.removingText.setVisibility(View.VISIBLE);
        this.eraseActivity.removingText.animateText(Html.fromHtml(new StringBuilder().append("<font color='#FFA500'>A</font>").append("<font color='#FFA500'>I</font>").append(" ").append("<font color='#0D47A1'>i</font>").append("s").append(" ").append("<font color='#FF5722'>r</font>").append("emoving").append(" ").append("<font color='#009688'>b</font>").append("ackground...").toString()));
        
        

        // The copy task draws cpImage, so it is queued on the UI thread. It runs alongside the
        // segmentation request, and both eventually set drawView's bitmap.
        this.eraseActivity.cpImage.post(new ForegroundCopyTask(this, bitmap));
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setExact(true).create();
        MLImageSegmentationAnalyzer imageSegmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

        MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
        imageSegmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(segmentation -> showSegmentation(segmentation)).addOnFailureListener(exc -> showError(exc)).addOnCompleteListener(result -> { ignoreResult(result); try { imageSegmentationAnalyzer.stop(); } catch (Exception e) { e.printStackTrace(); } });
    }

    /**
     * Fits the image's aspect into gestureLayout's measured box. The same size goes to
     * gestureLayout, mainRelative, imageShapesLayout and lottieModal so the layered views line up.
     * Integer division truncates.
     */
    private void resizeViews(int i, int i2, Bitmap bitmap) {
        ConstraintLayout.LayoutParams layoutParams;
        ConstraintLayout.LayoutParams layoutParams2;
        if (i > i2) {
            int measuredWidth = this.eraseActivity.gestureLayout.getMeasuredWidth();
            // Landscape example: an 800 × 600 image in a box 1000 wide gives a height of 750.
            int i3 = (i2 * measuredWidth) / i;
            if (i3 > this.eraseActivity.gestureLayout.getMeasuredHeight()) {
                int measuredHeight = this.eraseActivity.gestureLayout.getMeasuredHeight();
                // If the box is only 600 high, the width becomes 1000 × 600 / 750 = 800.
                int i4 = (measuredWidth * measuredHeight) / i3;
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.width = i4;
                layoutParams2.height = measuredHeight;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                layoutParams3.width = i4;
                layoutParams3.height = measuredHeight;
                this.eraseActivity.mainRelative.setLayoutParams(layoutParams3);
                ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                layoutParams4.width = i4;
                layoutParams4.height = measuredHeight;
                this.eraseActivity.imageShapesLayout.setLayoutParams(layoutParams4);
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams.width = i4;
                layoutParams.height = measuredHeight;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams);
            } else {
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.height = i3;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                layoutParams2.height = i3;
                this.eraseActivity.mainRelative.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                layoutParams2.height = i3;
                this.eraseActivity.imageShapesLayout.setLayoutParams(layoutParams2);
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams.height = i3;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams);
            }
        } else if (i < i2) {
            int measuredHeight2 = this.eraseActivity.gestureLayout.getMeasuredHeight();
            // Portrait example: a 600 × 800 image in a box 1000 high gives a width of 750.
            int i5 = (i * measuredHeight2) / i2;
            if (i5 > this.eraseActivity.gestureLayout.getMeasuredWidth()) {
                i = this.eraseActivity.gestureLayout.getMeasuredWidth();
                // If the box is only 700 wide, the height becomes 1000 × 700 / 750 = 933.
                i2 = (measuredHeight2 * i) / i5;
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.width = i;
                layoutParams2.height = i2;
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                layoutParams.width = i;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                ConstraintLayout.LayoutParams layoutParams5 = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                layoutParams5.width = i;
                layoutParams5.height = i2;
                this.eraseActivity.mainRelative.setLayoutParams(layoutParams5);
                layoutParams.height = i2;
                this.eraseActivity.imageShapesLayout.setLayoutParams(layoutParams);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams2.width = i;
                layoutParams2.height = i2;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams2);
            } else {
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.width = i5;
                layoutParams2.height = measuredHeight2;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                layoutParams2.width = i5;
                layoutParams2.height = measuredHeight2;
                this.eraseActivity.mainRelative.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                layoutParams2.width = i5;
                layoutParams2.height = measuredHeight2;
                this.eraseActivity.imageShapesLayout.setLayoutParams(layoutParams2);
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams.width = i5;
                layoutParams.height = measuredHeight2;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams);
            }
        } else {
            // A square image takes the smaller box side. A square box leaves the layout params as
            // they are.
            int measuredWidth2 = this.eraseActivity.gestureLayout.getMeasuredWidth();
            int measuredHeight3 = this.eraseActivity.gestureLayout.getMeasuredHeight();
            if (measuredWidth2 > measuredHeight3) {
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.width = measuredHeight3;
                layoutParams2.height = measuredHeight3;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                ConstraintLayout.LayoutParams layoutParams6 = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                layoutParams6.width = measuredHeight3;
                layoutParams6.height = measuredHeight3;
                this.eraseActivity.mainRelative.setLayoutParams(layoutParams6);
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                layoutParams.width = measuredHeight3;
                layoutParams.height = measuredHeight3;
                this.eraseActivity.imageShapesLayout.setLayoutParams(layoutParams);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams2.width = measuredHeight3;
                layoutParams2.height = measuredHeight3;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams2);
            } else if (measuredWidth2 < measuredHeight3) {
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.gestureLayout.getLayoutParams();
                layoutParams2.width = measuredWidth2;
                layoutParams2.height = measuredWidth2;
                this.eraseActivity.gestureLayout.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.mainRelative.getLayoutParams();
                layoutParams2.width = measuredWidth2;
                layoutParams2.height = measuredWidth2;
                this.eraseActivity.mainRelative.setLayoutParams(layoutParams2);
                layoutParams2 = (ConstraintLayout.LayoutParams) this.eraseActivity.imageShapesLayout.getLayoutParams();
                layoutParams2.width = measuredWidth2;
                layoutParams2.height = measuredWidth2;
                this.eraseActivity.imageShapesLayout.setLayoutParams(layoutParams2);
                layoutParams = (ConstraintLayout.LayoutParams) this.eraseActivity.lottieModal.getLayoutParams();
                layoutParams.width = measuredWidth2;
                layoutParams.height = measuredWidth2;
                this.eraseActivity.lottieModal.setLayoutParams(layoutParams);
            }
        }
        // Queued behind the size changes above rather than run inline.
        this.eraseActivity.gestureLayout.post(() -> showForeground(bitmap));
    }
}
