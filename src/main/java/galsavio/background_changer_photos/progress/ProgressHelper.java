/*
 * Builds and shows a full-screen, transparent-backed dialog from custom_progressbar whose text
 * reads " Saving... ", and dismisses it on hide. Each show creates a fresh Dialog and stores it in
 * the one field, so hide acts only on the most recent one. Any exception in either method is
 * printed and swallowed rather than thrown.
 */
package galsavio.background_changer_photos.progress;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import galsavio.background_changer_photos.R;

/**
 * A non-cancelable progress dialog on custom_progressbar, shown while a screen saves.
 */
public class ProgressHelper {
    private final Activity activity;
    private Dialog dialog;

    public ProgressHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        try {
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.custom_progressbar);
            // getWindow can return null, so sizing, gravity and background are applied only when a
            // window exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            // Neither back presses nor outside touches close it; only hide does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView tv = (TextView) dialog.findViewById(R.id.textView1);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setText(" Saving... ");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
