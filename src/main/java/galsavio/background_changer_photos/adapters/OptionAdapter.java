/*
 * RecyclerView adapter whose instance shows one kind of option. Binding clears the text and image
 * and then fills them according to the kind. A tap reads the holder's current position and casts
 * the context to the listener interface for that kind, so the hosting screen must implement the
 * matching interface or the cast fails. For FONTS the count comes from fonts, and taps set the
 * typeface directly on the static MyTextActivity.previewText.
 */
package galsavio.background_changer_photos.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.background_changer_photos.AppConstants;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.activity.MyTextActivity;

/**
 * One row of choices of the older editor screens. The context is the screen and answers the
 * listener of the kind: presets (FRAMES), tint colours (EFFECTS), text and shadow colours; a font
 * is set straight on MyTextActivity's preview.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

    /**
     * Used by FRAMES; receives the tapped position.
     */
    public interface FilterListener {
        void onFilterSelected(int position);
    }

    /**
     * Used by EFFECTS; receives the colour int itself, not a position.
     */
    public interface ColorListener2 {
        void onColorSelected(int color);
    }

    /**
     * Used by TEXT_COLORS; receives the position and the swatch view.
     */
    public interface ColorListener {
        void onTextColorSelected(int pos, ImageView iv);
    }

    /**
     * Used by SHADOW_COLORS, with the same arguments as ColorListener.
     */
    public interface StyleListener {
        void onShadowColorSelected(int pos, ImageView iv);
    }

    private final Context context;
    /**
     * Read by kind: drawable ids for FRAMES, colour ints for EFFECTS, and colour resource ids for
     * the colour kinds, where 0 marks the random swatch.
     */
    private final int[] items;
    private final AppConstants.ItemKind kind;
    // FONTS: the font asset paths; the other kinds pass null.
    private final String[] fonts;

    public OptionAdapter(Context context, int[] items, AppConstants.ItemKind kind, String[] fonts) {
        this.context = context;
        this.items = items;
        this.kind = kind;
        this.fonts = fonts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reset because holders are recycled: a holder that showed "?" at position 0 and is
        // rebound to a normal swatch would otherwise keep the "?".
        holder.text.setText("");
        holder.image.setImageDrawable(null);
        switch (kind) {
            case FRAMES:
                holder.image.setImageResource(items[position]);
                break;
            case EFFECTS:
                holder.image.setImageDrawable(new ColorDrawable(items[position]));
                break;
            case TEXT_COLORS:
            case SHADOW_COLORS:
                // 0 is never a valid resource id, so it is free to serve as the random-colour
                // marker.
                if (items[position] == 0) {
                    // the random-colour swatch
                    holder.image.setImageDrawable(new ColorDrawable(Color.WHITE));
                    holder.text.setText("?");
                } else {
                    holder.image.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, items[position])));
                }
                break;
            case FONTS:
                holder.image.setImageDrawable(new ColorDrawable(Color.WHITE));
                holder.text.setText("Abc");
                // The font is loaded from assets again on every bind; there is no cache.
                holder.text.setTypeface(typeface(position));
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the bound position can be stale
                // after list changes; NO_POSITION means the item is being removed.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                switch (kind) {
                    case FRAMES:
                        ((FilterListener) context).onFilterSelected(pos);
                        break;
                    case EFFECTS:
                        ((ColorListener2) context).onColorSelected(items[pos]);
                        break;
                    case TEXT_COLORS:
                        ((ColorListener) context).onTextColorSelected(pos, holder.image);
                        break;
                    case SHADOW_COLORS:
                        ((StyleListener) context).onShadowColorSelected(pos, holder.image);
                        break;
                    case FONTS:
                        // Static state: nothing happens when no text screen has set previewText.
                        if (MyTextActivity.previewText != null) {
                            MyTextActivity.previewText.setTypeface(typeface(pos));
                        }
                        break;
                }
            }
        });
    }

    private Typeface typeface(int position) {
        try {
            // A missing or unreadable font asset throws, and the caught case falls back to
            // Typeface.DEFAULT.
            return Typeface.createFromAsset(context.getAssets(), fonts[position]);
        } catch (Exception e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    @Override
    public int getItemCount() {
        // FONTS requires a non-null fonts array; the other kinds read only items.
        return kind == AppConstants.ItemKind.FONTS ? fonts.length : items.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.option_image);
            text = itemView.findViewById(R.id.option_text);
        }
    }
}
