/*
 * On click, dismisses the activity's mDialog without reading any input; mDialog must already exist
 * when the button is pressed.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Text dialog's cancel button. */
public class TextCancelClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public TextCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mDialog.dismiss();
    }
}
