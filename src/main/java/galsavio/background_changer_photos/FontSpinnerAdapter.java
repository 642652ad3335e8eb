/*
 * Loads every font once in the constructor, then applies it to each row the base ArrayAdapter
 * builds, both in the closed spinner and in its drop-down list. The base class inflates layoutRes
 * and fills in the name, and the casts need that layout's root to be a TextView.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The text dialog's font list: each name is shown in its own font, assets/fonts/<name>.ttf. */
public class FontSpinnerAdapter extends ArrayAdapter<String> {
    private final Typeface[] typefaces;

    public FontSpinnerAdapter(Context context, MainActivity activity, int layoutRes, String[] names) {
        super(context, layoutRes, names);
        // One typeface per name at the same index, so position picks the matching font in both
        // view methods.
        typefaces = new Typeface[names.length];
        for (int i = 0; i < names.length; i++) {
            // Fonts come from the activity's assets; the context argument is only handed to the
            // base class.
            typefaces[i] = Typeface.createFromAsset(activity.getAssets(), "fonts/" + names[i] + ".ttf");
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(typefaces[position]);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTypeface(typefaces[position]);
        return view;
    }
}
