/*
 * Stand-in for autoimageslider's PageIndicatorView (com.github.smarteist:autoimageslider), which
 * no registry here serves: a row of dots, the selected one filled, following the pager's scroll.
 */
package com.smarteist.autoimageslider.IndicatorView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws count light-gray dots of 4 dp radius, 8 dp apart and centred, plus one dark-gray dot slid
 * from the selected dot toward dot selecting by progress; radius, spacing, colours and the
 * animation are fixed here, while the library's view lets them be set.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;
    private int selecting;
    private float progress;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
    }

    public void setCount(int count) {
        this.count = count;
        if (selection >= count) {
            selection = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        selection = position;
        selecting = position;
        progress = 0;
        invalidate();
    }

    /** Moves the highlight part-way (0..1) from the selected dot toward dot {@code selecting}. */
    public void setProgress(int selecting, float progress) {
        this.selecting = selecting;
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * spacing;
        float startX = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * (2 * radius + spacing), cy, radius, paint);
        }
        float from = startX + selection * (2 * radius + spacing);
        float to = startX + selecting * (2 * radius + spacing);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(from + (to - from) * progress, cy, radius, paint);
    }
}
