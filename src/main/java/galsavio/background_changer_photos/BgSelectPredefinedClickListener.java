package galsavio.background_changer_photos;

import android.view.View;

/** Shows the built-in backgrounds. */
public class BgSelectPredefinedClickListener implements View.OnClickListener {
    private final MainActivity a;

    public BgSelectPredefinedClickListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.predefinedLayout.setVisibility(View.VISIBLE);
    }
}
