/*
 * Builds a horizontally scrolling row of title views from an ItemPagerAdapter, with the adapter's
 * indicator in a layer under them. Pager callbacks go both to the indicator and to a
 * PageSelectionTracker, which turns them into enter, leave, select and deselect events that the
 * listener set here routes to individual titles. build recreates the whole view tree; setAdapter
 * runs it only after attach, while a data change runs it at once. Each layout measures the titles
 * into Quads for the indicator and, while the pager rests, repaints the current page's selection.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Sideways-scrolling row of titles with the indicator drawn behind them. smoothScroll tells how
 * the row moves to the selected title: smoothly or at once.
 */
public class CommonNavigator extends FrameLayout {
    /**
     * Chooses between smooth and instant row scrolling when a page is selected through the
     * tracker.
     */
    private final boolean mSmoothScroll;
    private final PageSelectionTracker mTracker = new PageSelectionTracker();
    /**
     * Reused on every layout; the indicator receives this same list each time.
     */
    private final List<Quad> mPositions = new ArrayList<>();
    private ItemPagerAdapter mAdapter;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private PagerIndicator mIndicator;
    /**
     * Set once by attach and never cleared, so later setAdapter calls rebuild at once.
     */
    private boolean mAttached;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The tracker needs the new page count before build creates titles for it.
            mTracker.setPageCount(mAdapter.getCount());
            build();
        }
    };

    public CommonNavigator(Context context, boolean smoothScroll) {
        super(context);
        mSmoothScroll = smoothScroll;
        mTracker.setListener(new PageSelectionTracker.PageStateListener() {
            @Override
            public void onPageDeselected(int position, int pageCount) {
                // getTitle returns null before build or for an index past the last title, so
                // events for such pages are dropped.
                PagerTitleView title = getTitle(position);
                if (title != null) title.onDeselected(position, pageCount);
            }

            @Override
            public void onPageEnter(int position, int pageCount, float offset, boolean toRight) {
                PagerTitleView title = getTitle(position);
                if (title != null) title.onEnter(position, pageCount, offset, toRight);
            }

            @Override
            public void onPageSelected(int position, int pageCount) {
                PagerTitleView title = getTitle(position);
                if (title != null) {
                    title.onSelected(position, pageCount);
                    // Only a selected title scrolls the row; enter and leave events do not move
                    // it.
                    scrollToTitle(position, mSmoothScroll);
                }
            }

            @Override
            public void onPageLeave(int position, int pageCount, float offset, boolean toRight) {
                PagerTitleView title = getTitle(position);
                if (title != null) title.onLeave(position, pageCount, offset, toRight);
            }
        });
    }

    void attach() {
        mAttached = true;
        build();
    }

    public void setSkimOver(boolean skimOver) {
        mTracker.setSkimOver(skimOver);
    }

    public void setAdapter(ItemPagerAdapter adapter) {
        mAdapter = adapter;
        mTracker.setPageCount(adapter.getCount());
        adapter.registerDataSetObserver(mObserver);
        // Before attach, the adapter is only stored, and attach builds from it later.
        if (mAttached) build();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The tracker is fed first, so the titles get their events before the indicator moves.
        mTracker.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        mTracker.selectPage(position);
        if (mIndicator != null) mIndicator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        mTracker.setScrollState(state);
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }

    private void build() {
        // Throws away any earlier tree, so old titles and the old indicator are never reused.
        removeAllViews();
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        // Stretches the content to the row's width when the titles together are narrower than it.
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        // The indicator layer goes first so the pill is drawn behind the titles.
        mIndicatorContainer = new FrameLayout(context);
        content.addView(mIndicatorContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // With no adapter the row stays empty and mIndicator stays null, which makes onLayout and
        // the page callbacks skip the indicator.
        mIndicator = null;
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Items must be Views as well as PagerTitleViews; onLayout casts them back to
            // PagerTitleView.
            View title = (View) mAdapter.createItemView(context, i);
            mTitleContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.createPageView(context);
        mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator == null) return;
        mPositions.clear();
        // The title container sits at the content's left edge, so each child's left and top are
        // already in the indicator layer's coordinates.
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PagerTitleView title = (PagerTitleView) v;
            Quad quad = new Quad();
            quad.x1 = v.getLeft();
            quad.y1 = v.getTop();
            quad.x2 = v.getRight();
            quad.y2 = v.getBottom();
            // x1..y2 hold the whole title box, and x3..y4 hold just its text, offset by the
            // title's own content edges.
            quad.x3 = v.getLeft() + title.getContentLeft();
            quad.y3 = v.getTop() + title.getContentTop();
            quad.x4 = v.getLeft() + title.getContentRight();
            quad.y4 = v.getTop() + title.getContentBottom();
            mPositions.add(quad);
        }
        mIndicator.setTitlePositions(mPositions);
        // Paint the resting state: the pager fires no selection for its first page. The row is
        // put in place first, so the scroll the tracker asks for next has nothing left to move.
        if (mTracker.getScrollState() == 0) {
            // Runs on every layout while resting, so a rebuilt or resized row paints the current
            // page again.
            int current = mTracker.getCurrentPosition();
            scrollToTitle(current, false);
            mTracker.selectPage(current);
            mTracker.onPageScrolled(current, 0f, 0);
            mIndicator.onPageScrolled(current, 0f, 0);
        }
    }

    private PagerTitleView getTitle(int index) {
        // Also covers page events that arrive before the first build.
        if (mTitleContainer == null) return null;
        return (PagerTitleView) mTitleContainer.getChildAt(index);
    }

    // Centres title index in the row, as far as the row can scroll.
    private void scrollToTitle(int index, boolean smooth) {
        View title = mTitleContainer.getChildAt(index);
        if (title == null) return;
        // Example: a title at left 300 and 100 wide in a row 400 wide gives x = 300 + 50 - 200 =
        // 150.
        int x = title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2;
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }
}
