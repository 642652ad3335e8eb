/*
 * Draws one title string centred in the view, once in the text colour and then again, clipped to a
 * horizontal band, in the clip colour. The navigator moves the band through onEnter and onLeave,
 * so the clip colour sweeps over a title being scrolled to and away from one being left. onMeasure
 * fills the text bounds that onDraw and the content-edge getters read, and those edges tell the
 * indicator where the text sits.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * A title drawn in its text colour, with the part under the indicator drawn again in the clip
 * colour.
 */
public class ClipPagerTitleView extends View implements PagerTitleView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private final int mPadding;
    private String mText = "";
    private int mTextColor;
    private int mClipColor;
    // The clip-coloured span, as fractions of the text width from its left edge.
    private float mClipStart;
    private float mClipEnd;

    public ClipPagerTitleView(Context context) {
        super(context);
        // The padding goes on both sides of the width but only once into the height.
        mPadding = context.getResources().getDimensionPixelSize(R.dimen.tab_strip_title_padding);
        mPaint.setTextSize(context.getResources().getDimension(R.dimen.tab_strip_title_text_size));
    }

    public void setText(String text) {
        mText = text;
        // New text changes the measured size and the text bounds, so a layout pass must run before
        // the next draw.
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
        // For a 30-pixel ascent-to-descent font and padding 10, the height asked for is 40, and
        // the width is the rounded-up text advance plus 20.
        int width = (int) Math.ceil(mPaint.measureText(mText)) + mPadding * 2;
        Paint.FontMetricsInt metrics = mPaint.getFontMetricsInt();
        int height = metrics.descent - metrics.ascent + mPadding;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getContentLeft();
        // mTextBounds.top is negative, above the baseline, so subtracting it centres the visible
        // glyph box: with height 40 and bounds top -12, bottom 4, the baseline is 12 + 12 = 24,
        // and the box spans 12 to 28.
        float y = (getHeight() - mTextBounds.height()) / 2f - mTextBounds.top;
        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);
        canvas.save();
        float width = getContentRight() - getContentLeft();
        // Example: text from 19 to 81 (width 62) with the span 0 to 0.3 gives a band from 19 to
        // 37.6; both fractions start at 0, so until the first enter or leave the band is empty.
        canvas.clipRect(x + width * mClipStart, 0, x + width * mClipEnd, getHeight());
        mPaint.setColor(mClipColor);
        canvas.drawText(mText, x, y, mPaint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onEnter(int index, int totalCount, float fraction, boolean toRight) {
        // Entering at fraction 0.3 colours the left 30% when moving right, or the right 30% (0.7
        // to 1) when moving left.
        if (toRight) {
            mClipStart = 0f;
            mClipEnd = fraction;
        } else {
            mClipStart = 1f - fraction;
            mClipEnd = 1f;
        }
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float fraction, boolean toRight) {
        // Leaving at fraction 0.3 toward the right keeps 0.3 to 1 coloured, so the band shrinks in
        // from the left as the fraction grows.
        if (toRight) {
            mClipStart = fraction;
            mClipEnd = 1f;
        } else {
            mClipStart = 0f;
            mClipEnd = 1f - fraction;
        }
        invalidate();
    }

    @Override
    public int getContentLeft() {
        // Centres the rounded-up text width: a view 100 wide with text 61.2 wide gives left 19
        // and, in getContentRight, right 81.
        return (getWidth() - (int) Math.ceil(mPaint.measureText(mText))) / 2;
    }

    @Override
    public int getContentTop() {
        return (getHeight() - mTextBounds.height()) / 2;
    }

    @Override
    public int getContentRight() {
        return getContentLeft() + (int) Math.ceil(mPaint.measureText(mText));
    }

    @Override
    public int getContentBottom() {
        return getContentTop() + mTextBounds.height();
    }
}
