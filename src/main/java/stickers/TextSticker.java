/*
 * Lays out text at a fixed 64-pixel size, centred and as wide as its widest line, and pads the box
 * by the shadow's reach. resizeText must run after any text or paint change and before draw or the
 * size getters, since the setters do not rebuild the layout.
 */
package stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker. resizeText lays the text out at a fixed base size; the canvas scales it.
 */
public class TextSticker extends Sticker {

    private static final float BASE_TEXT_SIZE = 64f;

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float shadowRadius, shadowDx, shadowDy;
    private StaticLayout layout;
    private int width, height;

    public TextSticker(Context context) {
        paint.setTextSize(BASE_TEXT_SIZE);
        paint.setColor(Color.WHITE);
    }

    public void setText(CharSequence text) {
        // A copy: the caller clears its Editable right after.
        this.text = text.toString();
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        if (radius > 0) {
            paint.setShadowLayer(radius, dx, dy, color);
        } else {
            paint.clearShadowLayer();
        }
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void resizeText() {
        int lineWidth = 0;
        // The -1 limit keeps trailing empty lines, so "ab\n" measures "ab" and an empty line.
        for (String line : text.split("\n", -1)) {
            lineWidth = Math.max(lineWidth, (int) Math.ceil(paint.measureText(line)));
        }
        // Empty text measures 0, so the layout is given at least 1 pixel of width.
        layout = new StaticLayout(text, paint, Math.max(lineWidth, 1), Layout.Alignment.ALIGN_CENTER, 1f, 0f, true);
        // Room for the shadow on every side, so it is not cut off.
        int reach = (int) Math.ceil(shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy)));
        width = layout.getWidth() + 2 * reach;
        height = layout.getHeight() + 2 * reach;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Centres the layout inside the padded box.
        canvas.translate((width - layout.getWidth()) / 2f, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
