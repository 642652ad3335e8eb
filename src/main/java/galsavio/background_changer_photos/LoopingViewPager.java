/*
 * Listens to its own page events and turns pages into item indexes through the adapter's
 * getRealPosition before passing them on. A selection is reported only when its item differs from
 * the last one reported, so landing on a copy page and jumping to the real page gives a single
 * report. The jump off a copy page happens when scrolling settles to idle, or is posted when a
 * page is selected with no scroll in progress. setAdapter resets the report state and starts a
 * looping adapter at page 1, which holds its first real item.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for a looping MediaPagerAdapter: landing on a copy page jumps, without animation, to
 * the page of the item it copies. Reports item indexes (not pages) to the indicator listener.
 */
public class LoopingViewPager extends ViewPager {
    private IndicatorPageChangeListener indicatorPageChangeListener;
    private int lastReported = -1;
    private int scrollState = SCROLL_STATE_IDLE;

    public interface IndicatorPageChangeListener {
        void onIndicatorPageChange(int newIndicatorPosition);

        void onIndicatorProgress(int selectingPosition, float progress);
    }

    public LoopingViewPager(Context context) {
        super(context);
        init();
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorPageChangeListener != null && getAdapter() != null && getAdapter().getCount() > 0) {
                    // Progress names the page being scrolled toward, clamped to the last page.
                    // With 3 looping items there are 5 pages; at position 4 next stays 4, which
                    // maps to item 0.
                    int next = Math.min(position + 1, getAdapter().getCount() - 1);
                    indicatorPageChangeListener.onIndicatorProgress(realPosition(next), positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = realPosition(position);
                // A copy page and the real page of the same item map to the same index, so the
                // jump after a copy page doesn't report a second time.
                if (real != lastReported) {
                    lastReported = real;
                    if (indicatorPageChangeListener != null) {
                        indicatorPageChangeListener.onIndicatorPageChange(real);
                    }
                }
                // Selected without a scroll (setCurrentItem(i, false)): no IDLE state follows.
                if (scrollState == SCROLL_STATE_IDLE && isCopyPage(position)) {
                    post(() -> jumpFromCopy());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Kept so onPageSelected can tell a selection made in code from one made during a
                // drag or settle.
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Reset so the first selection on the new adapter is always reported.
        lastReported = -1;
        if (adapter instanceof MediaPagerAdapter && ((MediaPagerAdapter) adapter).isLooping()) {
            // Page 1 holds item 0 in a looping adapter.
            setCurrentItem(1, false);
        }
    }

    /**
     * Number of real items, without the copy pages.
     */
    public int getIndicatorCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof MediaPagerAdapter) {
            return ((MediaPagerAdapter) adapter).getListCount();
        }
        // Other adapters have no copy pages, so their page count is the item count.
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener indicatorPageChangeListener) {
        this.indicatorPageChangeListener = indicatorPageChangeListener;
    }

    private int realPosition(int page) {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof MediaPagerAdapter ? ((MediaPagerAdapter) adapter).getRealPosition(page) : page;
    }

    private boolean isCopyPage(int page) {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof MediaPagerAdapter && ((MediaPagerAdapter) adapter).isLooping()
                && (page == 0 || page == adapter.getCount() - 1);
    }

    private void jumpFromCopy() {
        int page = getCurrentItem();
        if (isCopyPage(page)) {
            // realPosition + 1 is the item's real page. With 3 items, page 0 maps to item 2 and
            // jumps to page 3; page 4 maps to item 0 and jumps to page 1.
            setCurrentItem(realPosition(page) + 1, false);
        }
    }
}
