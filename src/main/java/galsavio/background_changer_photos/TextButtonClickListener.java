package galsavio.background_changer_photos;

import android.view.View;

/** Text button: opens the text dialog. */
public class TextButtonClickListener implements View.OnClickListener {
    private final MainActivity a;

    public TextButtonClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.showTextDialog();
    }
}
