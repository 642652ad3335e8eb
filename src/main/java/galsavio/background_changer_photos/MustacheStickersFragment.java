/*
 * Loads the png and jpg files of the app's hidden mustache-sticker folder into a three-column grid
 * whose taps go to the host as StickerClickListener events. The context from onAttach lets
 * onCreateView compute the folder path, create the folder, list it unsorted and attach the first
 * adapter. loadStickers depends on the folderPath and stickerGrid set there. It relists the folder
 * in FileNameComparator order and installs a new adapter over the new list.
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

public class MustacheStickersFragment extends Fragment {
    public Context context;
    private RecyclerView stickerGrid;
    private String folderPath;
    public ArrayList<String> paths;
    private StickerClickListener listener;
    public MustacheStickersFragment() {
        // Required empty public constructor
    }
    /**
     * Call only after onCreateView. Before it, folderPath is null and the File constructor throws
     * a NullPointerException that is not caught here.
     */
    public void loadStickers() {

        File root = new File(folderPath);
        // Creating the folder keeps listFiles from returning null for a folder that does not exist
        // yet.
        if (!root.exists()) root.mkdirs();
        File[] files = root.listFiles();
        // Nothing is rebuilt when the folder is empty, so the current grid stays as it is.
        if (files != null && files.length > 0) {
            paths = new ArrayList<>();
            paths.clear();
            // Sorting happens only here; the first listing in onCreateView uses listFiles order.
            Arrays.sort(files, FileNameComparator.INSTANCE);
            for (File f : files) {
                String fName = f.getName();
                if (fName.endsWith("png") || fName.endsWith("jpg")) {
                    paths.add(f.getAbsolutePath());
                }
            }
            // The fragment's paths field and the new adapter share this list.
            RecyclerView.Adapter<MustacheStickerHolder> adapter = new MustacheStickerAdapter(context,paths);
            stickerGrid.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public static MustacheStickersFragment newInstance() {
        return new MustacheStickersFragment();
    }
    /**
     * Keeps the context for the storage path and for the later adapter in loadStickers.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stickers_fragemnt, container, false);

        try {

            // A null external files directory throws here, and the catch returns the layout with
            // no adapter.
            folderPath = this.context.getExternalFilesDir(null).getAbsolutePath() + "/Background Changer For Photos/.MustacheStickers/";
            File root = new File(folderPath);
            if (!root.exists()) root.mkdirs();

            // Only a non-empty folder replaces paths.
            File[] files = root.listFiles();
            if (files != null && files.length > 0) {
                paths = new ArrayList<>();
                paths.clear();
                for (File f : files) {
                    String fName = f.getName();
                    if (fName.endsWith("png") || fName.endsWith("jpg")) {
                        paths.add(f.getAbsolutePath());
                    }
                }
            }
            stickerGrid = v.findViewById(R.id.sticker_grid);
            stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // Skips the adapter while paths is null, leaving an empty grid.
            if (paths != null) {
                stickerGrid.setAdapter(new MustacheStickerAdapter(getActivity(),paths));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }


    /**
     * Wraps one grid cell: the card that handles taps and the image that shows the sticker.
     */
    private class MustacheStickerHolder extends RecyclerView.ViewHolder {

        private final CardView card;
        private final ImageView image;

        MustacheStickerHolder(View itemView) {

            super(itemView);
            card = itemView.findViewById(R.id.main);
            image = itemView.findViewById(R.id.newtag);

        }
    }

    private class MustacheStickerAdapter extends RecyclerView.Adapter<MustacheStickerHolder> {
        private final ArrayList<String> paths;
        Context context;


        public MustacheStickerAdapter(Context context, ArrayList<String> paths) {
            this.context = context;
            this.paths = paths;
            // Sets the fragment's listener. The host context must implement StickerClickListener,
            // or the cast throws ClassCastException.
            listener = (StickerClickListener) context;
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(final MustacheStickerHolder holder, final int position) {
            // Drops the last four characters, for example …/curly.png to …/curly, for the content
            // description.
            String modifiedPath = MustacheStickersFragment.this.paths.get(position).substring(0, MustacheStickersFragment.this.paths.get(position).length() - 4);

            holder.image.setContentDescription("character " + modifiedPath + " sticker");
            // Glide crops the image to the cell and shows a preview at 0.1 of full size while
            // loading.
            Glide.with(context).load(MustacheStickersFragment.this.paths.get(position)).centerCrop().thumbnail(0.1f).into(holder.image);

            holder.card.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Hands the host the category, the position and the absolute file path.
                    listener.onStickerClick("MustacheStickers", position, MustacheStickersFragment.this.paths.get(position));
                }
            });
        }

        @Override
        public MustacheStickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(MustacheStickersFragment.this.getActivity()).inflate(R.layout.sticker, parent, false);

            return new MustacheStickerHolder(itemView);
        }


        @Override
        public int getItemCount() {
            return paths.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


}
