package fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import galsavio.background_changer_photos.LoopingViewPager;
import galsavio.background_changer_photos.MediaPagerAdapter;
import galsavio.background_changer_photos.R;
import galsavio.background_changer_photos.SavedImage;

/**
 * Full-screen view over the share screen: the whole list in a looping pager, or one image. Data
 * comes only through the setters; an instance the FragmentManager restores shows nothing.
 */
public class MediaDetailFragment extends Fragment {
    private ArrayList<SavedImage> mediaList;
    private int pagerPosition;
    private DetailRefreshListener detailRefreshListener;
    private boolean isFrom;
    private Uri mediaUri;
    private LoopingViewPager pager;

    public interface DetailRefreshListener {
        void openMediaList();
    }

    public MediaDetailFragment() {
    }

    public void setMediaList(ArrayList<SavedImage> list, int pagerPosition, DetailRefreshListener listener) {
        this.mediaList = list;
        this.pagerPosition = pagerPosition;
        this.detailRefreshListener = listener;
    }

    public void setIsFrom(boolean isFrom) {
        this.isFrom = isFrom;
    }

    public void setMediaUri(Uri uri) {
        this.mediaUri = uri;
    }

    /**
     * Pager index of the page shown, by the share screen's rule; 0 in single mode.
     */
    public int getCurrentPosition() {
        if (mediaList == null) {
            return 0;
        }
        return pager != null ? pager.getCurrentItem() : pagerPosition;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_detail, container, false);
        LoopingViewPager detailPager = view.findViewById(R.id.detail_pager);
        ImageView detailImage = view.findViewById(R.id.detail_image);
        try {
            if (mediaList != null) {
                pager = detailPager;
                pager.setAdapter(new MediaPagerAdapter(getContext(), mediaList, true, true));
                pager.setCurrentItem(pagerPosition);
                // Keeps the share screen's pager on the same image for when this is closed.
                pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (getActivity() instanceof MediaPagerAdapter.PositionListener) {
                            ((MediaPagerAdapter.PositionListener) getActivity()).onPositionSelected(position);
                        }
                    }
                });
            } else {
                detailPager.setVisibility(View.GONE);
                if (mediaUri != null) {
                    detailImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(mediaUri).into(detailImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pager = null;
    }
}
