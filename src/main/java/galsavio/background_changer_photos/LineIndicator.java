/*
 * Keeps the pill's horizontal extent and colour in fields that onPageScrolled sets, while onDraw
 * only computes the vertical position and draws. Title positions come from setTitlePositions and
 * the style from the setters, and nothing is drawn until positions are set. Colours cycle through
 * the list by page index.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * The rounded pill behind the current title; it follows the pager's scroll between two titles.
 */
public class LineIndicator extends View implements PagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private float mLineHeight;
    private float mRoundRadius;
    private float mYOffset;
    private List<Integer> mColors;
    private List<Quad> mPositions;

    public LineIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without positions, left and right were never set, so nothing is drawn.
        if (mPositions == null || mPositions.isEmpty()) return;
        // Centred vertically, then raised by the y offset.
        mLineRect.top = (getHeight() - mLineHeight) / 2f - mYOffset;
        mLineRect.bottom = mLineRect.top + mLineHeight;
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions != null && !mPositions.isEmpty()) {
            if (mColors != null && !mColors.isEmpty()) {
                // Modulo wraps the colours: with 3 colours and position 4, start is colour 1 and
                // end is colour 2.
                int start = mColors.get(position % mColors.size());
                int end = mColors.get((position + 1) % mColors.size());
                mPaint.setColor(ColorUtils.blendColors(positionOffset, start, end));
            }
            // position + 1 is asked for even on the last title, so it can be one past the list.
            Quad current = PointExtrapolator.extrapolate(mPositions, position);
            Quad next = PointExtrapolator.extrapolate(mPositions, position + 1);
            // Linear interpolation: with current x1 = 100, next x1 = 300 and offset 0.25, left is
            // 150.
            mLineRect.left = current.x1 + (next.x1 - current.x1) * positionOffset;
            mLineRect.right = current.x2 + (next.x2 - current.x2) * positionOffset;
        }
        // Redraws even without positions; onDraw then returns early.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setTitlePositions(List<Quad> positions) {
        mPositions = positions;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        // Keeps a fixed-size list view of the varargs array.
        mColors = Arrays.asList(colors);
    }
}
