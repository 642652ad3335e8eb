package app.wallpapers.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import galsavio.background_changer_photos.R;

/**
 * Editor grid: one cell type, icon at its XML size. Works on the caller's list itself.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<WallpaperItem> items;
    private final String category;
    private OnItemClickListener onItemClickListener;

    /**
     * onItemClick for a cell that needs a download; onItemSelected hands over image, foreground
     * and icon, in that order.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemSelected(int position, String image, String foreground, String icon, String category);
    }

    public WallpaperAdapter(Context context, boolean profilePic, ArrayList<WallpaperItem> items, String category) {
        this.context = context;
        this.items = items;
        this.category = category;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WallpaperItem item = items.get(position);
        WallpaperAdapter2.loadIcon(context, item.getIcon(), holder.icon);
        holder.badge.setVisibility(item.isDownloadRequired() ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final ImageView badge;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.wallpaper_icon);
            badge = itemView.findViewById(R.id.download_badge);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (onItemClickListener == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                WallpaperItem item = items.get(position);
                if (item.isDownloadRequired()) {
                    onItemClickListener.onItemClick(position);
                } else {
                    onItemClickListener.onItemSelected(position, item.getImage(), item.getForeground(), item.getIcon(), category);
                }
            });
        }
    }
}
