/*
 * Ends the crop step: if the activity can produce a cut-out, it becomes the current bitmap, the
 * pending crop-hide callback is cancelled, the crop view is removed and the eraser layout is
 * shown.
 */
package galsavio.background_changer_photos;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

/** Crop done: the traced cut-out goes to the eraser; without an outline the crop stays. */
public class CropOkClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public CropOkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap cropped = activity.getCroppedBitmap();
        // With no cut-out, a toast asks for an outline and the crop screen is left as it is.
        if (cropped == null) {
            Toast.makeText(activity, "Draw around the part to keep", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.currentBitmap = cropped;
        // Cancels a pending hideCropRunnable so it cannot run after the view has already moved on
        // to the eraser.
        activity.uiHandler.removeCallbacks(activity.hideCropRunnable);
        activity.cropPathContainer.removeView(activity.cropView);
        activity.cropPathLayout.setVisibility(View.INVISIBLE);
        activity.eraserDialogLayout.setVisibility(View.VISIBLE);
        activity.showEraseOptions();
    }
}
