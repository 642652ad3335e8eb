/*
 * Hides the soft keyboard whenever the dialog it is registered on is dismissed, whether by OK,
 * cancel or the back key.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/** Text dialog closed: the keyboard goes too. */
public class TextDialogDismissListener implements DialogInterface.OnDismissListener {
    private final MainActivity activity;

    public TextDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the activity's mainLayout, not from the dialog; flag 0 sets
        // no extra hide conditions.
        imm.hideSoftInputFromWindow(activity.mainLayout.getWindowToken(), 0);
    }
}
