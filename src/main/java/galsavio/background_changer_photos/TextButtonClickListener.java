/*
 * Click listener that holds a MainActivity and forwards every click to its showTextDialog.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Text button: opens the text dialog. */
public class TextButtonClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public TextButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTextDialog();
    }
}
