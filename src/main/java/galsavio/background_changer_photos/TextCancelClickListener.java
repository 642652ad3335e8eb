package galsavio.background_changer_photos;

import android.view.View;

/** Text dialog's cancel button. */
public class TextCancelClickListener implements View.OnClickListener {
    private final MainActivity a;

    public TextCancelClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.mDialog.dismiss();
    }
}
