/*
 * Checks that AllImageView's brightness setting changes how the view draws its picture, not the
 * picture it holds. A helper lays the view out at 20 by 20 pixels, renders it into an offscreen
 * bitmap and reads the centre pixel. The test compares that pixel with the brightness applied and
 * again after it is set back to zero.
 */
package galsavio.background_changer_photos;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllImageViewTest {

    /**
     * Measuring and laying out at an exact 20 by 20 gives the view a size without any parent, so
     * draw() has something to paint and pixel (10, 10) is its centre.
     */
    private static int drawnCentre(AllImageView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 20, 20);
        Bitmap shot = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(10, 10);
    }

    // Brightness +50 adds 1.28 * 50 = 64 to each channel, and the adjustment outlives a new picture
    // (FiltersActivity sets the bitmap after the bars).
    @Test
    public void brightnessLiftsEveryChannelAndSurvivesNewBitmap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AllImageView view = new AllImageView(activity);
        // FIT_XY stretches the 4 by 4 bitmap over the whole 20 by 20 view, so the centre pixel is
        // the grey colour itself and not background.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setBright(50);
        Bitmap grey = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 120, 140));
        view.setImageBitmap(grey);

        int pixel = drawnCentre(view);
        // Traced per channel: 100 + 64 = 164, 120 + 64 = 184, 140 + 64 = 204; the delta of 1
        // absorbs rounding in the colour filter.
        assertEquals(164, Color.red(pixel), 1);
        assertEquals(184, Color.green(pixel), 1);
        assertEquals(204, Color.blue(pixel), 1);

        // Drawing again at 0 must give back the original 100, which shows the adjustment is
        // applied at draw time and never written into the bitmap.
        view.setBright(0);
        assertEquals(100, Color.red(drawnCentre(view)), 1);
    }
}
