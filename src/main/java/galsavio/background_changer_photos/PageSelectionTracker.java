package galsavio.background_changer_photos;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * Turns (position, offset) scroll callbacks into per-page events. The current page gets
 * onPageDeselected and every other page gets onPageSelected.
 */
public class PageSelectionTracker {

    /**
     * A page is true once onPageSelected has been sent for it, which stops that call from
     * repeating, and false after onPageDeselected.
     */
    private SparseBooleanArray mAttachedPages = new SparseBooleanArray();
    /**
     * Holds the last offset stored per page. A value of 1f counts as fully scrolled in and is
     * skipped on later passes.
     */
    private SparseArray<Float> mPageOffsets = new SparseArray<>();
    private float mLastScrollPosition;
    /**
     * State 0 is handled as idle and state 1 as dragging.
     */
    private int mScrollState;
    private int mCurrentPosition;
    private int mPreviousPosition;

    private boolean mDragging;

    private int mPageCount;

    private PageStateListener mListener;

    private void markSelected(int position) {
        if (mListener != null) mListener.onPageSelected(position, mPageCount);
        mAttachedPages.put(position, true);
    }

    private void notifyPageScrolledOut(int position, float positionOffset, boolean reverseDirection, boolean reverseOffset) {
        // Scroll-out is reported only while dragging, for the current page, in state 1, or when
        // reverseOffset forces it.
        if (!mDragging && position != mCurrentPosition
                && mScrollState != 1 && !reverseOffset) return;
        if (mListener != null)
            mListener.onPageScrolledOut(position, mPageCount, positionOffset, reverseDirection);
        // The stored value is the complement: scrolling out at 0.3 stores 0.7.
        mPageOffsets.put(position, 1f - positionOffset);
    }

    private void notifyPageScrolledIn(int position, float positionOffset, boolean reverseDirection, boolean reverseOffset) {
        // The previous page and the neighbours of the current page still report, unless a
        // neighbour is already at 1f.
        if (!mDragging && position != mPreviousPosition
                && mScrollState != 1
                && ((position != mCurrentPosition - 1 && position != mCurrentPosition + 1) || mPageOffsets.get(position, 0f) == 1f)
                && !reverseOffset)
            return;
        if (mListener != null)
            mListener.onPageScrolledIn(position, mPageCount, positionOffset, reverseDirection);
        mPageOffsets.put(position, positionOffset);
    }

    private void markUnselected(int position) {
        if (mListener != null) mListener.onPageDeselected(position, mPageCount);
        mAttachedPages.put(position, false);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public int getScrollState() {
        return mScrollState;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setScrollState(int state) {
        mScrollState = state;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float currentPosition = position + positionOffset;
        // True when position plus offset did not decrease, for example 1.2 followed by 1.5.
        boolean scrollingLeft = mLastScrollPosition <= currentPosition;
        boolean mustNotifyScrolling = true;

        if (mScrollState == 0) {
            // Idle: bring every page to its settled state
            for (int i = 0; i < mPageCount; i++) {
                if (i == mCurrentPosition) continue;
                if (!mAttachedPages.get(i)) markSelected(i);
                if (mPageOffsets.get(i, 0f) == 1f) continue;
                notifyPageScrolledIn(i, 1f, false, true);
            }
            // The current page is pushed out at 1f, which stores 0, and only then deselected.
            notifyPageScrolledOut(mCurrentPosition, 1f, false, true);
            markUnselected(mCurrentPosition);
        } else {
            float lastScrollPosition = mLastScrollPosition;
            if (currentPosition == lastScrollPosition) return;

            int currentIndex = position;
            int otherIndex = position + 1;

            // An offset of 0 while moving forward means the pager has landed on position, so the
            // partner is the previous page.
            if (positionOffset == 0f && scrollingLeft) {
                otherIndex = position - 1;
                mustNotifyScrolling = false;
            }

            for (int i = 0; i < mPageCount; i++) {
                if (i == currentIndex || i == otherIndex) continue;
                if (mPageOffsets.get(i, 0f) == 1f) continue;
                notifyPageScrolledIn(i, 1f, scrollingLeft, true);
            }

            if (!mustNotifyScrolling) {
                float offset = 1f - positionOffset;
                notifyPageScrolledIn(otherIndex, offset , true, false);
                notifyPageScrolledOut(currentIndex, offset, true, false);
            } else if (scrollingLeft) {
                notifyPageScrolledIn(currentIndex, positionOffset, true, false);
                notifyPageScrolledOut(otherIndex, positionOffset, true, false);
            } else {
                // For example, moving back to position 2 with offset 0.4 gives 0.6. Page 3 then
                // stores 0.6 and page 2 stores 0.4.
                float offset = 1f - positionOffset;
                notifyPageScrolledIn(otherIndex, offset, false, false);
                notifyPageScrolledOut(currentIndex, offset, false, false);
            }
        }
        mLastScrollPosition = currentPosition;
    }

    /**
     * Selects the page at the given position.
     *
     * @param position position of the page to select
     */
    public void selectPage(int position) {
        // The previous position is kept because notifyPageScrolledIn still lets that page through.
        mPreviousPosition = mCurrentPosition;
        mCurrentPosition = position;
        markUnselected(position);
        for (int i = 0; i < mPageCount; i++) {
            if (i == mCurrentPosition) continue;
            if (!mAttachedPages.get(i)) markSelected(i);
        }
    }

    public void setListener(PageStateListener listener) {
        mListener = listener;
    }

    public void setDragging(boolean dragging) {
        mDragging = dragging;
    }

    public void setPageCount(int pageCount) {
        // Resets all per-page state. While the count is 0, the loops in onPageScrolled skip every
        // page.
        mPageCount = pageCount;
        mAttachedPages.clear();
        mPageOffsets.clear();
    }

    public interface PageStateListener {
        void onPageSelected(int position, int pageCount);

        void onPageScrolledOut(int position, int pageCount, float offset, boolean toRight);

        void onPageDeselected(int position, int pageCount);

        void onPageScrolledIn(int position, int pageCount, float offset, boolean toRight);
    }
}
