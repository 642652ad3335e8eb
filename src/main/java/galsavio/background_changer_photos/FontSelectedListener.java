package galsavio.background_changer_photos;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

/** Text dialog's font list: the chosen font, assets/fonts/<name>.ttf, draws the next text. */
public class FontSelectedListener implements AdapterView.OnItemSelectedListener {
    private final MainActivity a;

    public FontSelectedListener(MainActivity a) {
        this.a = a;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        a.typeFace = Typeface.createFromAsset(a.getAssets(), "fonts/" + a.fontNames[position] + ".ttf");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
