package app.wallpapers.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.util.ArrayList;

import galsavio.background_changer_photos.R;

/**
 * Home grid: wallpaper cells (type 0) and one native-ad slot (type 1) at insertIndex. Works on the
 * caller's list itself, so changes made there show after notifyItemChanged. isProfilePic and the
 * nativeAd argument need no behaviour here: the slot reads the ad from its own item.
 */
public class WallpaperAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<WallpaperItem> items;
    private final String category;
    private final RelativeLayout.LayoutParams headerParams;
    private final RelativeLayout.LayoutParams itemParams;
    private final int insertIndex;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onDownloadClick(int position);

        void onItemClick(int position, String resource, String foregroundResource, String from, String category);
    }

    public WallpaperAdapter2(Context context, boolean isProfilePic, ArrayList<WallpaperItem> items, String category, RelativeLayout.LayoutParams headerParams, RelativeLayout.LayoutParams itemParams, int insertIndex, NativeAd nativeAd) {
        this.context = context;
        this.items = items;
        this.category = category;
        this.headerParams = headerParams;
        this.itemParams = itemParams;
        this.insertIndex = insertIndex;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == insertIndex ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 1) {
            return new AdHolder(inflater.inflate(R.layout.item_wallpaper_ad, parent, false));
        }
        return new WallpaperHolder(inflater.inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallpaperItem item = items.get(position);
        if (holder instanceof AdHolder) {
            AdHolder adHolder = (AdHolder) holder;
            // The slot stays in the list either way; without an ad it takes no space.
            if (item.getNativeAd() != null) {
                adHolder.adContainer.setLayoutParams(new RelativeLayout.LayoutParams(headerParams));
                adHolder.adContainer.setVisibility(View.VISIBLE);
            } else {
                adHolder.adContainer.setVisibility(View.GONE);
            }
            return;
        }
        WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;
        wallpaperHolder.icon.setLayoutParams(new RelativeLayout.LayoutParams(itemParams));
        loadIcon(context, item.getIcon(), wallpaperHolder.icon);
        wallpaperHolder.badge.setVisibility(item.isDownloadRequired() ? View.VISIBLE : View.GONE);
    }

    /**
     * icon is a drawable id (all digits), a URL or a file path.
     */
    static void loadIcon(Context context, String icon, ImageView view) {
        if (icon == null) {
            view.setImageDrawable(null);
        } else if (icon.matches("\\d+")) {
            Glide.with(context).load(Integer.valueOf(icon)).centerCrop().into(view);
        } else if (icon.startsWith("http")) {
            Glide.with(context).load(icon).centerCrop().into(view);
        } else {
            Glide.with(context).load(new File(icon)).centerCrop().into(view);
        }
    }

    class WallpaperHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final ImageView badge;

        WallpaperHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.wallpaper_icon);
            badge = itemView.findViewById(R.id.download_badge);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (itemClickListener == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                WallpaperItem item = items.get(position);
                if (item.isDownloadRequired()) {
                    itemClickListener.onDownloadClick(position);
                } else {
                    itemClickListener.onItemClick(position, item.getImage(), item.getForeground(), item.getIcon(), category);
                }
            });
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final FrameLayout adContainer;

        AdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ad_container);
        }
    }
}
