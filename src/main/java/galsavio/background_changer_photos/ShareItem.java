/*
 * Holds an icon and label for one share row; the resource-id constructor resolves the drawable
 * once, at construction, through ContextCompat and the given context.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** One row of the save-and-share list: an icon and its label. */
public class ShareItem {
    private final Drawable icon;
    private final String label;

    public ShareItem(int iconRes, String label, Context context) {
        this(ContextCompat.getDrawable(context, iconRes), label);
    }

    public ShareItem(Drawable icon, String label) {
        this.icon = icon;
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
