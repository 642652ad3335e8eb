package galsavio.background_changer_photos;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * Turns (position, offset) scroll callbacks into per-page events. The current page gets
 * onPageSelected and every other page gets onPageDeselected.
 */
public class PageSelectionTracker {

    /**
     * A page is true once onPageDeselected has been sent for it, which stops that call from
     * repeating, and false after onPageSelected.
     */
    private SparseBooleanArray mDeselectedPages = new SparseBooleanArray();
    /**
     * Holds the last offset stored per page. A value of 1f counts as fully left and is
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

    private boolean mSkimOver;

    private int mPageCount;

    private PageStateListener mListener;

    private void markDeselected(int position) {
        if (mListener != null) mListener.onPageDeselected(position, mPageCount);
        mDeselectedPages.put(position, true);
    }

    private void notifyPageEnter(int position, float positionOffset, boolean toRight, boolean force) {
        // Entering is reported only when skimming over, for the current page, in state 1, or when
        // forced.
        if (!mSkimOver && position != mCurrentPosition
                && mScrollState != 1 && !force) return;
        if (mListener != null)
            mListener.onPageEnter(position, mPageCount, positionOffset, toRight);
        // The stored value is the complement: entering at 0.3 stores 0.7.
        mPageOffsets.put(position, 1f - positionOffset);
    }

    private void notifyPageLeave(int position, float positionOffset, boolean toRight, boolean force) {
        // The previous page and the neighbours of the current page still report, unless a
        // neighbour is already at 1f.
        if (!mSkimOver && position != mPreviousPosition
                && mScrollState != 1
                && ((position != mCurrentPosition - 1 && position != mCurrentPosition + 1) || mPageOffsets.get(position, 0f) == 1f)
                && !force)
            return;
        if (mListener != null)
            mListener.onPageLeave(position, mPageCount, positionOffset, toRight);
        mPageOffsets.put(position, positionOffset);
    }

    private void markSelected(int position) {
        if (mListener != null) mListener.onPageSelected(position, mPageCount);
        mDeselectedPages.put(position, false);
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
        boolean toRight = mLastScrollPosition <= currentPosition;
        boolean mustNotifyScrolling = true;

        if (mScrollState == 0) {
            // Idle: bring every page to its settled state
            for (int i = 0; i < mPageCount; i++) {
                if (i == mCurrentPosition) continue;
                if (!mDeselectedPages.get(i)) markDeselected(i);
                if (mPageOffsets.get(i, 0f) == 1f) continue;
                notifyPageLeave(i, 1f, false, true);
            }
            // The current page enters at 1f, which stores 0, and only then is selected.
            notifyPageEnter(mCurrentPosition, 1f, false, true);
            markSelected(mCurrentPosition);
        } else {
            float lastScrollPosition = mLastScrollPosition;
            if (currentPosition == lastScrollPosition) return;

            int currentIndex = position;
            int otherIndex = position + 1;

            // An offset of 0 while moving forward means the pager has landed on position, so the
            // partner is the previous page.
            if (positionOffset == 0f && toRight) {
                otherIndex = position - 1;
                mustNotifyScrolling = false;
            }

            for (int i = 0; i < mPageCount; i++) {
                if (i == currentIndex || i == otherIndex) continue;
                if (mPageOffsets.get(i, 0f) == 1f) continue;
                notifyPageLeave(i, 1f, toRight, true);
            }

            if (!mustNotifyScrolling) {
                float offset = 1f - positionOffset;
                notifyPageLeave(otherIndex, offset, true, false);
                notifyPageEnter(currentIndex, offset, true, false);
            } else if (toRight) {
                notifyPageLeave(currentIndex, positionOffset, true, false);
                notifyPageEnter(otherIndex, positionOffset, true, false);
            } else {
                // For example, moving back to position 2 with offset 0.4 gives 0.6. Page 3 then
                // stores 0.6 and page 2 stores 0.4.
                float offset = 1f - positionOffset;
                notifyPageLeave(otherIndex, offset, false, false);
                notifyPageEnter(currentIndex, offset, false, false);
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
        // The previous position is kept because notifyPageLeave still lets that page through.
        mPreviousPosition = mCurrentPosition;
        mCurrentPosition = position;
        markSelected(position);
        for (int i = 0; i < mPageCount; i++) {
            if (i == mCurrentPosition) continue;
            if (!mDeselectedPages.get(i)) markDeselected(i);
        }
    }

    public void setListener(PageStateListener listener) {
        mListener = listener;
    }

    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public void setPageCount(int pageCount) {
        // Resets all per-page state. While the count is 0, the loops in onPageScrolled skip every
        // page.
        mPageCount = pageCount;
        mDeselectedPages.clear();
        mPageOffsets.clear();
    }

    public interface PageStateListener {
        void onPageDeselected(int position, int pageCount);

        void onPageEnter(int position, int pageCount, float offset, boolean toRight);

        void onPageSelected(int position, int pageCount);

        void onPageLeave(int position, int pageCount, float offset, boolean toRight);
    }
}
