package galsavio.background_changer_photos;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

/** Crop done: the traced cut-out goes to the eraser; without an outline the crop stays. */
public class CropOkClickListener implements View.OnClickListener {
    private final MainActivity a;

    public CropOkClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        Bitmap cropped = a.getCroppedBitmap();
        if (cropped == null) {
            Toast.makeText(a, "Draw around the part to keep", Toast.LENGTH_SHORT).show();
            return;
        }
        a.currentBitmap = cropped;
        a.uiHandler.removeCallbacks(a.hideCropRunnable);
        a.cropPathContainer.removeView(a.cropView);
        a.cropPathLayout.setVisibility(View.INVISIBLE);
        a.eraserDialogLayout.setVisibility(View.VISIBLE);
        a.showEraseOptions();
    }
}
