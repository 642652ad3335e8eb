/*
 * Lists the png and jpg files in a folder under the app's external files directory and shows them
 * in a three-column grid, loading each image through Glide. A tapped sticker's category, position
 * and path go to the host's StickerClickListener. onAttach stores the context, and onCreateView
 * builds the folder path, scans the folder and sets up the grid. loadStickers rescans the same
 * folder in FileNameComparator order and installs a new adapter. The adapter constructor casts the
 * context it receives to StickerClickListener and stores the result in the fragment's listener
 * field.
 */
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

import com.bumptech.glide.Glide;

import comparators.FileNameComparator;
import listeners.StickerClickListener;

public class LoveStickersFragment extends Fragment {
    public Context context;
    private StickerClickListener listener;
    /**
     * This stays null until a scan finds at least one file of any kind, so an empty or unlistable
     * folder leaves it null.
     */
    private ArrayList<String> stickerPaths;
    private RecyclerView stickerGrid;
    private String stickersDir;

    public static LoveStickersFragment newInstance() {
        return new LoveStickersFragment();
    }

    /**
     * This must run after onCreateView, because stickersDir and stickerGrid are set there; with a
     * null stickersDir, new File throws NullPointerException.
     */
    public void loadStickers() {
        File file = new File(this.stickersDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] listFiles = file.listFiles();
        // For an empty or unlistable folder nothing changes, and the previous list and adapter
        // stay as they were.
        if (listFiles != null && listFiles.length > 0) {
            this.stickerPaths = new ArrayList<>();
            this.stickerPaths.clear();
            // Sorting happens before filtering, so the grid follows the comparator's order; the
            // first scan in onCreateView does not sort and keeps whatever order listFiles returns.
            Arrays.sort(listFiles, FileNameComparator.INSTANCE);
            for (File entry : listFiles) {
                String name = entry.getName();
                // The match is a case-sensitive suffix test, so "a.png" and "apng" both pass but
                // "A.PNG" does not.
                if (name.endsWith("png") || name.endsWith("jpg")) {
                    this.stickerPaths.add(entry.getAbsolutePath());
                }
            }
            // This passes the context from onAttach, while onCreateView passes getActivity();
            // either one must implement StickerClickListener for the adapter's cast to succeed.
            StickerAdapter stickerAdapter = new StickerAdapter(context, this.stickerPaths);
            this.stickerGrid.setAdapter(stickerAdapter);
            stickerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stickers_fragemnt, container, false);
        try {
            // Any exception in this block, such as getExternalFilesDir returning null, is caught
            // below, and the view is still returned with whatever setup was finished.
            this.stickersDir = context.getExternalFilesDir(null).getAbsolutePath() + "/Background Changer For Photos/.LoveStickers/";
            File file = new File(this.stickersDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                this.stickerPaths = new ArrayList<>();
                this.stickerPaths.clear();
                for (File entry : listFiles) {
                    String name = entry.getName();
                    if (name.endsWith("png") || name.endsWith("jpg")) {
                        this.stickerPaths.add(entry.getAbsolutePath());
                    }
                }
            }
            this.stickerGrid = view.findViewById(R.id.sticker_grid);
            this.stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // If the folder had files but none matched, the list is empty and the grid shows
            // nothing; if the list is null, no adapter is set at all.
            if (this.stickerPaths != null) {
                this.stickerGrid.setAdapter(new StickerAdapter(getActivity(), this.stickerPaths));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private class StickerViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView imageView;

        StickerViewHolder(View view) {
            super(view);
            this.cardView = view.findViewById(R.id.main);
            this.imageView = view.findViewById(R.id.newtag);
        }
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
        Context context;
        private final ArrayList<String> stickers;

        public StickerAdapter(Context context, ArrayList<String> stickers) {
            this.context = context;
            this.stickers = stickers;
            // A context that does not implement StickerClickListener makes this throw
            // ClassCastException; inside onCreateView that is caught by its try block.
            LoveStickersFragment.this.listener = (StickerClickListener) context;
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerViewHolder(LayoutInflater.from(LoveStickersFragment.this.getActivity()).inflate(R.layout.sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // path without its three-letter extension
            String pathWithoutExt = stickerPaths.get(position).substring(0, stickerPaths.get(position).length() - 4);
            holder.imageView.setContentDescription("character " + pathWithoutExt + " sticker");
            // thumbnail(0.1f) shows a tenth-size load first while the full image loads, and
            // centerCrop fills the cell.
            Glide.with(this.context).load(stickerPaths.get(position)).centerCrop().thumbnail(0.1f).into(holder.imageView);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the fragment's stickerPaths rather than this adapter's list. Both
                    // refer to the same list object whenever the adapter was built from
                    // stickerPaths. position is the one at bind time.
                    LoveStickersFragment.this.listener.onStickerClick("LoveStickers", position, LoveStickersFragment.this.stickerPaths.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from this adapter's own list, not from the fragment field.
            return this.stickers.size();
        }

        @Override
        public long getItemId(int position) {
            // Each item's id equals its position.
            return position;
        }
    }
}
