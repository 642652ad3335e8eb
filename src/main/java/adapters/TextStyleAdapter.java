package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.background_changer_photos.R;

/**
 * The text dialog's grids: fonts ("FONTS"), text colours ("COLOR LIST") and shadow colours
 * ("BG LIST"). A tap reports its position to the context, which implements the listeners.
 */
public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.StyleViewHolder> {

    public interface OnFontSelectedListener {
        void onFontSelected(int position, ImageView icon);
    }

    public interface OnTextColorSelectedListener {
        void onTextColorSelected(int position);
    }

    public interface OnShadowColorSelectedListener {
        void onShadowColorSelected(int position);
    }

    private final Context context;
    private final String mode;
    private String[] fontFiles;
    private int[] colorResIds;

    public TextStyleAdapter(Context context, String[] fontFiles, String mode) {
        this.context = context;
        this.fontFiles = fontFiles;
        this.mode = mode;
    }

    public TextStyleAdapter(Context context, int[] colorResIds, String mode) {
        this.context = context;
        this.colorResIds = colorResIds;
        this.mode = mode;
    }

    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = mode.equals("FONTS") ? R.layout.text_style_font_item : R.layout.text_style_color_item;
        return new StyleViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final StyleViewHolder holder, int position) {
        if (mode.equals("FONTS")) {
            holder.sample.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFiles[position]));
            holder.itemView.setOnClickListener(v ->
                    ((OnFontSelectedListener) context).onFontSelected(holder.getAdapterPosition(), holder.icon));
        } else {
            holder.swatch.setBackgroundColor(ContextCompat.getColor(context, colorResIds[position]));
            holder.itemView.setOnClickListener(v -> {
                if (mode.equals("COLOR LIST")) {
                    ((OnTextColorSelectedListener) context).onTextColorSelected(holder.getAdapterPosition());
                } else {
                    ((OnShadowColorSelectedListener) context).onShadowColorSelected(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return fontFiles != null ? fontFiles.length : colorResIds.length;
    }

    public static class StyleViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView sample;
        View swatch;

        StyleViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.style_icon);
            sample = view.findViewById(R.id.style_sample);
            swatch = view.findViewById(R.id.style_swatch);
        }
    }
}
