package galsavio.background_changer_photos;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/** Text dialog closed: the keyboard goes too. */
public class TextDialogDismissListener implements DialogInterface.OnDismissListener {
    private final MainActivity a;

    public TextDialogDismissListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(a.mainLayout.getWindowToken(), 0);
    }
}
