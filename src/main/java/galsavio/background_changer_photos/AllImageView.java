package galsavio.background_changer_photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import imagefilter.ImageFilters;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The picture of the filters screen: applies a filter to the saved image off the main thread and
 * the brightness, contrast, saturation and hue adjustments live as one colour filter.
 */
public class AllImageView extends AppCompatImageView {

    public interface OnImageTouchListener {
        void onImageTouched();
    }

    public interface OnImageEventListener {
        void onImageEvent();
    }

    public boolean initializing = true;

    private Context interfaceContext;

    private ImageFilters.FilterType type = ImageFilters.FilterType.Normal;

    private float bright = 0;

    private float contrast = 0;

    private float saturation = 0;

    private float hue = 0;

    private float downX;

    private float downY;

    public AllImageView(Context context) {
        super(context);
    }

    public AllImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterfaceContext(Context context) {
        interfaceContext = context;
    }

    public ImageFilters.FilterType getType() {
        return type;
    }

    public void setType(ImageFilters.FilterType type) {
        this.type = type;
    }

    /**
     * Decodes uri's file and applies type on an io thread; the result is shown and the type kept
     * on the main thread. Failures leave picture and type as they were.
     */
    public void applyFilter(final Uri uri, final ImageFilters.FilterType type, final Observer<String> observer) {
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            try {
                Bitmap source = BitmapLoader.loadBitmap(uri.getPath());
                emitter.onNext(ImageFilters.apply(source, type));
                emitter.onComplete();
            } catch (OutOfMemoryError e) {
                // RxJava would rethrow this as fatal: hand it to the observer instead.
                emitter.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        setImageBitmap(bitmap);
                        AllImageView.this.type = type;
                        observer.onNext(uri.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
    }

    public void setBright(float bright) {
        this.bright = bright;
        applyAdjustments();
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
        applyAdjustments();
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
        applyAdjustments();
    }

    public void setHue(float hue) {
        this.hue = hue;
        applyAdjustments();
    }

    // Values run -100..100 with 0 changing nothing.
    private void applyAdjustments() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1 + saturation / 100);

        matrix.postConcat(hueMatrix(1.8f * hue));

        float scale = 1 + contrast / 100;
        float translate = 128 * (1 - scale);
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0}));

        float b = 1.28f * bright;
        matrix.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, b,
                0, 1, 0, 0, b,
                0, 0, 1, 0, b,
                0, 0, 0, 1, 0}));

        setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix hueMatrix(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        return new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * -lumR, lumG + cos * -lumG + sin * -lumG, lumB + cos * -lumB + sin * (1 - lumB), 0, 0,
                lumR + cos * -lumR + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * -lumB + sin * -0.283f, 0, 0,
                lumR + cos * -lumR + sin * -(1 - lumR), lumG + cos * -lumG + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }

    // A tap (down and up within the touch slop) is reported to the screen.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop
                        && interfaceContext instanceof OnImageTouchListener) {
                    ((OnImageTouchListener) interfaceContext).onImageTouched();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
