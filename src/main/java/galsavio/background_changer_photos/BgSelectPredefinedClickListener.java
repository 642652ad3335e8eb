/*
 * Only shows the built-in backgrounds layout. A thumb click there loads one background and hides
 * the layout again.
 */
package galsavio.background_changer_photos;

import android.view.View;

/** Shows the built-in backgrounds. */
public class BgSelectPredefinedClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public BgSelectPredefinedClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.predefinedLayout.setVisibility(View.VISIBLE);
    }
}
