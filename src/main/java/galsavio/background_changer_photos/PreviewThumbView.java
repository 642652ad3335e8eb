package galsavio.background_changer_photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * The thumb of one overlay in the preview strip; index is its overlay's position in
 * MainActivity.overlayViews. The highlighted thumb (the top overlay's) has a frame.
 */
public class PreviewThumbView extends ImageView {
    public boolean highlighted;
    private int index;
    private final Paint framePaint = new Paint();

    public PreviewThumbView(MainActivity activity, Context context, int index, Bitmap bitmap) {
        super(context);
        this.index = index;
        setImageBitmap(bitmap);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.YELLOW);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlighted) {
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, framePaint);
        }
    }
}
