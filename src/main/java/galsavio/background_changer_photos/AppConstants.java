package galsavio.background_changer_photos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import galsavio.background_changer_photos.activity.BgActivity;

/**
 * Shared values of the older editor screens (BgActivity, MyTextActivity, MyCreationsActivity).
 */
public class AppConstants {

    public enum ItemKind {FRAMES, EFFECTS, TEXT_COLORS, SHADOW_COLORS, FONTS}

    // Preset backgrounds of BgActivity.
    public static int[] backgroundImages = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
            R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8};

    // Thumbs of the presets list: 0 opens the gallery, n shows backgroundImages[n - 1].
    public static int[] frames = {R.drawable.fe_gallery, R.drawable.bg_1, R.drawable.bg_2,
            R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7,
            R.drawable.bg_8};

    // Tint colours of the effects list.
    public static int[] effects = {0xFFD84B4B, 0xFFD8A04B, 0xFFD8D84B, 0xFF4BD86E, 0xFF4BC7D8,
            0xFF4B6ED8, 0xFF9A4BD8, 0xFFD84BB5, 0xFF8D6E63, 0xFF9E9E9E};

    public static boolean effectRunning, textSelected;

    // BgActivity saves its creations here and MyCreationsActivity lists them.
    public static String folderName = "Background Changer for Photos/Creations";
    public static String creationsFolder = folderName;

    public static int shadowColor, textColor;

    /**
     * A copy of src tinted with BgActivity.pickedColor, alpha kept. Runs on a worker thread and
     * ends the running effect, so the next one can start.
     */
    public static Bitmap applyEffect(Bitmap src) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(new PorterDuffColorFilter(BgActivity.pickedColor, PorterDuff.Mode.MULTIPLY));
            new Canvas(result).drawBitmap(src, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        effectRunning = false;
        return result;
    }
}
