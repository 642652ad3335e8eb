/*
 * Loads the font file named by the selected spinner position into the activity's typeface field,
 * which later text drawing reads. The position indexes activity.fontNames, so that array must keep
 * the same order as the spinner's items.
 */
package galsavio.background_changer_photos;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

/** Text dialog's font list: the chosen font, assets/fonts/<name>.ttf, draws the next text. */
public class FontSelectedListener implements AdapterView.OnItemSelectedListener {
    private final MainActivity activity;

    public FontSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each selection reads the asset again; nothing is cached here.
        activity.typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.fontNames[position] + ".ttf");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
