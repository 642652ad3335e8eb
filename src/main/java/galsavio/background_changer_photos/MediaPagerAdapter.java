package galsavio.background_changer_photos;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import fragments.MediaDetailFragment;

/**
 * Pages of saved images. Looping (isInfinite and more than one item) adds a copy of the last item
 * before the first and a copy of the first after the last, so page = item + 1. fullScreen pages
 * (inside the detail fragment) take no taps; share-screen pages open the full-screen list.
 */
public class MediaPagerAdapter extends PagerAdapter {
    private final Context context;
    private ArrayList<SavedImage> items;
    private final boolean isInfinite;
    private final boolean fullScreen;
    private PositionListener positionListener;

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    public MediaPagerAdapter(Context context, ArrayList<SavedImage> items, boolean isInfinite, boolean fullScreen) {
        this.context = context;
        this.items = items;
        this.isInfinite = isInfinite;
        this.fullScreen = fullScreen;
    }

    public void updateItems(ArrayList<SavedImage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public int getListCount() {
        return items == null ? 0 : items.size();
    }

    public boolean isInfinite() {
        return isInfinite;
    }

    boolean isLooping() {
        return isInfinite && getListCount() > 1;
    }

    /**
     * Item index shown on page; the copies map to the items they copy.
     */
    int getRealPosition(int page) {
        if (!isLooping()) {
            return page;
        }
        int n = getListCount();
        if (page == 0) {
            return n - 1;
        }
        if (page == n + 1) {
            return 0;
        }
        return page - 1;
    }

    @Override
    public int getCount() {
        return isLooping() ? getListCount() + 2 : getListCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(Uri.parse(items.get(getRealPosition(position)).getPath())).into(imageView);
        if (!fullScreen) {
            imageView.setOnClickListener(v -> {
                if (positionListener != null) {
                    positionListener.onPositionSelected(position);
                }
                if (context instanceof MediaDetailFragment.DetailRefreshListener) {
                    ((MediaDetailFragment.DetailRefreshListener) context).openMediaList();
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Every page is rebuilt after updateItems, since items may have shifted.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
