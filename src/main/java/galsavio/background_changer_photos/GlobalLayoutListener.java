/*
 * Runs once after the editing area's first layout. It unregisters itself so later layouts don't
 * reset the values, then stores the measured width and height in the activity and builds two
 * layout params of that size.
 */
package galsavio.background_changer_photos;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/** First layout of the editing area: its size becomes the size of every overlay. */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MainActivity activity;

    public GlobalLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // It is removed from mainMidLayout's observer, but the sizes are read from
        // midRelativeLayout, so it must have been registered on mainMidLayout.
        activity.mainMidLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.widthOfMid = activity.midRelativeLayout.getWidth();
        activity.heightOfMid = activity.midRelativeLayout.getHeight();
        activity.overlayLayoutParams = new RelativeLayout.LayoutParams(activity.widthOfMid, activity.heightOfMid);
        activity.adjustLayoutParams = new RelativeLayout.LayoutParams(activity.widthOfMid, activity.heightOfMid);
    }
}
