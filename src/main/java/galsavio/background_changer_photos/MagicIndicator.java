/*
 * Forwards the pager's scroll, selection and state callbacks to the installed navigator, and does
 * nothing until one is set. setNavigator replaces any previous child with the navigator filling
 * the frame, then attaches it.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Host of the tab strip in the layouts; hands the pager's events to its navigator.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public void setNavigator(CommonNavigator navigator) {
        mNavigator = navigator;
        // Clears the old navigator first, so at most one child receives the events.
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // attach runs after addView, so the navigator is already inside this frame when it
        // attaches.
        navigator.attach();
    }
}
