/*
 * Shows the PNG and JPG files of the app's flower-sticker folder as a three-column grid and
 * reports taps to the host activity. onAttach stores the context, onCreateView builds the folder
 * path under the app's external files directory, lists the files and attaches an adapter only when
 * a non-empty listing comes back. loadStickers can later rescan the folder, sort by
 * FileNameComparator and swap in a fresh adapter. The inner adapter reads the fragment's
 * stickerPaths and assigns the fragment's listener field, so that state is shared between the
 * fragment and its inner classes.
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

import comparators.FileNameComparator;
import listeners.StickerClickListener;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FlowerStickersFragment extends Fragment {
    public RecyclerView stickerGrid;
    /**
     * Absolute paths of the images; stays null until a listing returns at least one file, and an
     * empty listing keeps the previous list.
     */
    public ArrayList<String> stickerPaths;
    public Context context;
    private StickerClickListener listener;
    /**
     * Set only in onCreateView, so loadStickers must run after the view has been created.
     */
    private String folderPath;

    public static FlowerStickersFragment newInstance() {
        return new FlowerStickersFragment();
    }

    /**
     * Needs folderPath and stickerGrid from onCreateView; any exception, including the one from a
     * null folderPath, is printed and swallowed.
     */
    public void loadStickers() {
        try {
            File dir = new File(folderPath);
            if (!dir.exists())
                dir.mkdirs();
            File[] files = dir.listFiles();
            // An empty or unreadable folder leaves both the list and the grid's current adapter
            // untouched.
            if (files != null && files.length > 0) {
                stickerPaths = new ArrayList<>();
                stickerPaths.clear();
                Arrays.sort(files, FileNameComparator.INSTANCE);
                for (File file : files) {
                    String fileName = file.getName();
                    // Case-sensitive suffix test without the dot: "rose.png" and "rose.jpg" are
                    // kept, "rose.PNG" is skipped.
                    if (fileName.endsWith("png") || fileName.endsWith("jpg"))
                        stickerPaths.add(file.getAbsolutePath());
                }
                // Uses the context stored by onAttach, which must implement StickerClickListener.
                FlowerStickerAdapter adapter = new FlowerStickerAdapter(context, stickerPaths);
                stickerGrid.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stickers_fragemnt, container, false);
        try {
            // If getExternalFilesDir returns null, the NullPointerException lands in the catch and
            // the view is returned without an adapter.
            folderPath = context.getExternalFilesDir(null).getAbsolutePath() + "/Background Changer For Photos/.FlowerStickers/";
            File dir = new File(folderPath);
            if (!dir.exists())
                dir.mkdirs();
            // This first listing is not sorted, so order follows listFiles until loadStickers
            // runs.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                stickerPaths = new ArrayList<>();
                stickerPaths.clear();
                for (File file : files) {
                    String fileName = file.getName();
                    if (fileName.endsWith("png") || fileName.endsWith("jpg"))
                        stickerPaths.add(file.getAbsolutePath());
                }
            }
            stickerGrid = v.findViewById(R.id.sticker_grid);
            stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // With no image found the grid has no adapter and shows nothing.
            if (stickerPaths != null)
                stickerGrid.setAdapter(new FlowerStickerAdapter(getActivity(), stickerPaths));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v;
    }

    private class FlowerStickerAdapter extends RecyclerView.Adapter<FlowerStickerViewHolder> {
        private final ArrayList<String> items;
        Context context;

        public FlowerStickerAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
            // Each new adapter overwrites the fragment's listener; the cast throws
            // ClassCastException when the context does not implement StickerClickListener.
            listener = (StickerClickListener) this.context;
        }

        @Override
        public void onBindViewHolder(FlowerStickerViewHolder h, @SuppressLint("RecyclerView") int position) {
            // Drops the last four characters, so ".../.FlowerStickers/rose.png" becomes
            // ".../.FlowerStickers/rose" and the description holds the full path without its
            // extension.
            String fileNameWithOutExt = stickerPaths.get(position).substring(0, stickerPaths.get(position).length() - 4);
            h.stickerImage.setContentDescription("character " + fileNameWithOutExt + " sticker");
            // thumbnail(0.1f) shows a tenth-size load first; centerCrop fills the cell.
            Glide.with(context).load(stickerPaths.get(position)).centerCrop().thumbnail(0.1f).into(h.stickerImage);
            h.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the category tag, the position captured at bind time and that
                    // position's path.
                    listener.onStickerClick("FlowerStickers", position, stickerPaths.get(position));
                }
            });
        }

        @Override
        public FlowerStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.sticker, parent, false);
            return new FlowerStickerViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the list index.
            return position;
        }
    }

    private class FlowerStickerViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView stickerImage;

        FlowerStickerViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.main);
            stickerImage = view.findViewById(R.id.newtag);
        }
    }
}
