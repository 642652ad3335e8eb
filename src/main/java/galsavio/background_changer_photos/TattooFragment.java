/*
 * Lists the image files of one category folder under the app's external files directory and shows
 * them in a RecyclerView grid, reporting a tapped sticker to the hosting context. onAttach stores
 * the context, and onCreateView builds folderPath from folderKey() and sets up the grid before
 * calling loadStickers. loadStickers runs scan and installs a fresh adapter over the paths it
 * returns. The inner adapter loads each path with Glide and, on a tap, casts the context to
 * StickerClickListener and passes folderKey(), the position and the path. Because folderKey is
 * protected, a subclass that overrides it changes both the folder and the reported key.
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

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import comparators.FileNameComparator;
import listeners.StickerClickListener;

/**
 * Shows the png and jpg stickers of the .TattooStickers folder (see folderKey) in a three-column
 * grid. The host context must implement StickerClickListener.
 */
public class TattooFragment extends Fragment {
    /**
     * Set in onAttach; serves as the base for the external files dir and as the Glide and click
     * context of each adapter.
     */
    private Context context;
    private RecyclerView stickerGrid;
    /**
     * Built in onCreateView and ends with a slash, e.g. ".../Background Changer For
     * Photos/.TattooStickers/".
     */
    private String folderPath;
    /**
     * The last non-null scan result; it is replaced by a new list, never changed in place.
     */
    private ArrayList<String> paths;

    public TattooFragment() {
    }

    public static TattooFragment newInstance() {
        return new TattooFragment();
    }

    /** The category key: names the sticker folder and is reported with each tap. */
    protected String folderKey() {
        return "TattooStickers";
    }

    /**
     * Rescans the folder after a download. Needs onCreateView to have run first.
     */
    public void loadStickers() {
        ArrayList<String> found = scan();
        // A null scan (empty or unlistable folder) keeps the current adapter, so the grid goes on
        // showing the previous list.
        if (found != null) {
            paths = found;
            stickerGrid.setAdapter(new TattooStickerAdapter(context, paths));
        }
    }

    /**
     * Sorted sticker paths of the folder, or null when it holds no files.
     */
    private ArrayList<String> scan() {
        File root = new File(folderPath);
        // Creates the folder tree on first use; a just-created folder lists as empty, so scan
        // returns null.
        if (!root.exists()) root.mkdirs();
        File[] files = root.listFiles();
        if (files == null || files.length == 0) return null;
        // Sorting happens before the suffix filter, so the grid order is the comparator's order.
        Arrays.sort(files, FileNameComparator.INSTANCE);
        ArrayList<String> found = new ArrayList<>();
        for (File f : files) {
            String fName = f.getName();
            // The suffix test is case-sensitive and has no dot: "a.PNG" is skipped, "xpng" is
            // kept. A folder holding only other files yields an empty list, not null.
            if (fName.endsWith("png") || fName.endsWith("jpg")) {
                found.add(f.getAbsolutePath());
            }
        }
        return found;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stickers_fragemnt, container, false);
        // Any exception during setup is printed and the inflated view is still returned, without a
        // grid adapter.
        try {
            folderPath = context.getExternalFilesDir(null).getAbsolutePath() + "/Background Changer For Photos/." + folderKey() + "/";
            stickerGrid = v.findViewById(R.id.sticker_grid);
            // Three spans, so for example seven stickers fill rows of 3, 3 and 1.
            stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            loadStickers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Caches the card, which receives the click, and the image, which Glide loads into.
     */
    private class TattooStickerHolder extends RecyclerView.ViewHolder {
        private final CardView card;
        private final ImageView image;

        TattooStickerHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.main);
            image = itemView.findViewById(R.id.newtag);
        }
    }

    private class TattooStickerAdapter extends RecyclerView.Adapter<TattooStickerHolder> {
        private final Context context;
        private final ArrayList<String> paths;

        TattooStickerAdapter(Context context, ArrayList<String> paths) {
            this.context = context;
            this.paths = paths;
        }

        @Override
        public TattooStickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TattooStickerHolder(LayoutInflater.from(getActivity()).inflate(R.layout.sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(TattooStickerHolder holder, @SuppressLint("RecyclerView") int position) {
            // thumbnail(0.1f) first shows a tenth-size load, and centerCrop fills the square cell.
            Glide.with(context).load(paths.get(position)).centerCrop().thumbnail(0.1f).into(holder.image);
            // The bound position stays valid because this adapter's list never changes; a rescan
            // installs a new adapter instead.
            holder.card.setOnClickListener(view -> ((StickerClickListener) context).onStickerClick(folderKey(), position, paths.get(position)));
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}
