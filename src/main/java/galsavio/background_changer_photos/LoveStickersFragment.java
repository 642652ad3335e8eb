package galsavio.background_changer_photos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import comparators.FileNameComparator;
import listeners.StickerClickListener;

public class LoveStickersFragment extends Fragment {
    public Context context;
    private StickerClickListener listener;
    private ArrayList<String> stickerPaths;
    private RecyclerView stickerGrid;
    private String stickersDir;

    public static LoveStickersFragment newInstance() {
        return new LoveStickersFragment();
    }

    /**
     * Rescans the sticker folder sorted by file name. It only replaces the adapter when the folder
     * has entries, so an empty folder leaves the previous grid as it was. onCreateView must run
     * first to set stickersDir and stickerGrid; with a null stickersDir the File constructor
     * throws NullPointerException.
     */
    public void loadStickers() {
        File file = new File(this.stickersDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            this.stickerPaths = new ArrayList<>();
            this.stickerPaths.clear();
            // Sorting fixes the order of the grid. onCreateView does not sort, so the first
            // display follows listFiles order, which is unspecified.
            Arrays.sort(listFiles, FileNameComparator.INSTANCE);
            for (File file2 : listFiles) {
                String name = file2.getName();
                // The suffix test is case-sensitive, so "a.PNG" is skipped.
                if (name.endsWith("png") || name.endsWith("jpg")) {
                    this.stickerPaths.add(file2.getAbsolutePath());
                }
            }
            StickerAdapter stickerAdapter = new StickerAdapter(context, this.stickerPaths);
            this.stickerGrid.setAdapter(stickerAdapter);
            stickerAdapter.notifyDataSetChanged();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context2) {
        super.onAttach(context2);
        context = context2;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.stickers_fragemnt, viewGroup, false);
        try {
            // getExternalFilesDir can return null when external storage is unavailable. The
            // resulting exception is caught below, and the view comes back with no adapter.
            this.stickersDir = context.getExternalFilesDir(null).getAbsolutePath() + "/Background Changer For Photos/.LoveStickers/";
            File file = new File(this.stickersDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                this.stickerPaths = new ArrayList<>();
                this.stickerPaths.clear();
                for (File file2 : listFiles) {
                    String name = file2.getName();
                    if (name.endsWith("png") || name.endsWith("jpg")) {
                        this.stickerPaths.add(file2.getAbsolutePath());
                    }
                }
            }
            this.stickerGrid = (RecyclerView) inflate.findViewById(R.id.sticker_grid);
            // Three stickers per row.
            this.stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // stickerPaths stays null when the folder is missing or empty, so no adapter is
            // attached.
            if (this.stickerPaths != null) {
                this.stickerGrid.setAdapter(new StickerAdapter(getActivity(), this.stickerPaths));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }

    private class StickerViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView imageView;

        StickerViewHolder(View view) {
            super(view);
            this.cardView = (CardView) view.findViewById(R.id.main);
            this.imageView = (ImageView) view.findViewById(R.id.newtag);
        }
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
        Context context;
        private final ArrayList<String> stickers;

        public StickerAdapter(Context context2, ArrayList<String> arrayList) {
            this.context = context2;
            this.stickers = arrayList;
            // The context given here must implement StickerClickListener or this cast throws
            // ClassCastException. In onCreateView that exception is swallowed by the catch.
            LoveStickersFragment.this.listener = (StickerClickListener) context2;
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StickerViewHolder(LayoutInflater.from(LoveStickersFragment.this.getActivity()).inflate(R.layout.sticker, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(StickerViewHolder stickerViewHolder, @SuppressLint("RecyclerView") final int i) {
            // path without its three-letter extension
            String substring = stickerPaths.get(i).substring(0, stickerPaths.get(i).length() - 4);
            stickerViewHolder.imageView.setContentDescription("character " + substring + " sticker");
            com.bumptech.glide.Glide.with(this.context).load(stickerPaths.get(i)).centerCrop().thumbnail(0.1f).into(stickerViewHolder.imageView);
            stickerViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the fragment's stickerPaths rather than this adapter's list. Both
                    // refer to the same list object whenever the adapter was built from
                    // stickerPaths. i is the position at bind time.
                    LoveStickersFragment.this.listener.onStickerClick("LoveStickers", i, LoveStickersFragment.this.stickerPaths.get(i));
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.stickers.size();
        }

        @Override
        public long getItemId(int i) {
            // The id equals the row position.
            return i;
        }
    }
}
