/*
 * Stand-in for HTextView's TyperTextView (com.hanks:htextview-typer), which no registry here
 * serves. It types its text out one character at a time, keeping the text's spans.
 */
package com.hanks.htextview.typer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Types the text given to animateText one character every 60 ms on the main looper, restarting on
 * each call and stopping when detached; unlike the library's view, the typing speed here is fixed
 * and cannot be set.
 */
public class TyperTextView extends AppCompatTextView {
    private static final long CHAR_DELAY_MS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence target = "";
    private int typed;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            if (typed >= target.length()) {
                return;
            }
            typed++;
            setText(target.subSequence(0, typed));
            if (typed < target.length()) {
                handler.postDelayed(this, CHAR_DELAY_MS);
            }
        }
    };

    public TyperTextView(Context context) {
        super(context);
    }

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TyperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void animateText(CharSequence text) {
        handler.removeCallbacks(typeNext);
        target = text == null ? "" : text;
        typed = 0;
        setText("");
        handler.postDelayed(typeNext, CHAR_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(typeNext);
        super.onDetachedFromWindow();
    }
}
