package galsavio.background_changer_photos;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/** First layout of the editing area: its size becomes the size of every overlay. */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MainActivity a;

    public GlobalLayoutListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onGlobalLayout() {
        a.mainMidLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        a.widthOfMid = a.midRelativeLayout.getWidth();
        a.heightOfMid = a.midRelativeLayout.getHeight();
        a.overlayLayoutParams = new RelativeLayout.LayoutParams(a.widthOfMid, a.heightOfMid);
        a.adjustLayoutParams = new RelativeLayout.LayoutParams(a.widthOfMid, a.heightOfMid);
    }
}
