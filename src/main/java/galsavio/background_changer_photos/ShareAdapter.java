/*
 * Builds each list row as a single TextView with white text and its item's icon as a left compound
 * drawable, reusing the recycled view when it is a TextView.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The save-and-share list: each row shows its item's icon and label. */
public class ShareAdapter extends ArrayAdapter<ShareItem> {
    private final int iconSize;
    private final int padding;

    public ShareAdapter(Context context, ArrayList<ShareItem> items, Resources resources) {
        super(context, 0, items);
        // Icon size and padding are 32 dp and 8 dp converted to pixels; at density 2.0 that is 64
        // px and 16 px.
        float density = resources.getDisplayMetrics().density;
        iconSize = (int) (32 * density);
        padding = (int) (8 * density);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        ShareItem item = getItem(position);
        row.setText(item.getLabel());
        row.setTextColor(Color.WHITE);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        Drawable icon = item.getIcon();
        if (icon != null) {
            // setCompoundDrawables draws with the bounds already set, so they are fixed first; a
            // null icon simply leaves the left side empty.
            icon.setBounds(0, 0, iconSize, iconSize);
        }
        row.setCompoundDrawables(icon, null, null, null);
        return row;
    }
}
