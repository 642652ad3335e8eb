/*
 * Shows the png and jpg files from a sticker folder in the app's external files directory as a
 * three-column grid and passes taps to the hosting context. onAttach keeps the context, and
 * onCreateView builds the folder path, creates the folder when absent, collects matching paths and
 * attaches an adapter. loadStickers later rescans the same folder, sorted by name, and replaces
 * the adapter. The adapter binds from the fragment's stickerPaths field but counts from the list
 * it was given, so both must be the same list.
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

public class StickerFragment extends Fragment {

    public Context context;

    /**
     * Stays null until a scan finds at least one file; a folder holding only other file types
     * gives an empty list.
     */
    public ArrayList<String> stickerPaths;

    private RecyclerView stickerGrid;
    /**
     * Set in onCreateView; before that new File(stickersDirectory) throws a NullPointerException.
     */
    private String stickersDirectory;

    private StickerClickListener clickListener;

    public static StickerFragment newInstance() {
        return new StickerFragment();
    }

    /**
     * Needs onCreateView to have run first, for stickersDirectory and stickerGrid; an empty folder
     * leaves the current list and adapter unchanged.
     */
    public void loadStickers() {
        File dir = new File(stickersDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            stickerPaths = new ArrayList<>();
            stickerPaths.clear();

            // listFiles gives no guaranteed order, so sorting makes the rescanned grid order
            // repeatable, unlike the first load in onCreateView.
            Arrays.sort(files, FileNameComparator.INSTANCE);

            for (File file : files) {
                String fileName = file.getName();
                // The suffix test is case-sensitive and has no dot, so "a.PNG" is skipped while a
                // name such as "xpng" is kept.
                if (fileName.endsWith("png") || fileName.endsWith("jpg")){
                    stickerPaths.add(file.getAbsolutePath());
                }
            }

            StickerAdapter adapter = new StickerAdapter(context, stickerPaths);
            stickerGrid.setAdapter(adapter);
            adapter.notifyDataSetChanged();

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

        // Any failure, such as getExternalFilesDir returning null when storage is unavailable, is
        // printed, and the view is returned with whatever was set up.
        try {

            // Sticker folder in the app's external files directory; collect the image files in it
            stickersDirectory = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "Background Changer For Photos" + File.separator + ".SpectaclesStickers" + File.separator;
            File dir = new File(stickersDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                stickerPaths = new ArrayList<>();
                stickerPaths.clear();

                for (File file : files) {
                    String fileName = file.getName();
                    if (fileName.endsWith("png") || fileName.endsWith("jpg")){
                        stickerPaths.add(file.getAbsolutePath());
                    }
                }
            }

            stickerGrid = view.findViewById(R.id.sticker_grid);
            stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // With no files found no adapter is set, so the grid stays empty.
            if (stickerPaths != null) {
                StickerAdapter adapter = new StickerAdapter(getActivity(), stickerPaths);
                stickerGrid.setAdapter(adapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerFragment.StickerViewHolder> {

        Context context;
        private final ArrayList<String> paths;

        public StickerAdapter(Context context, ArrayList<String> paths) {
            this.context = context;
            this.paths = paths;
            // Throws ClassCastException unless the context implements StickerClickListener; each
            // new adapter overwrites the fragment's shared listener.
            clickListener = ((StickerClickListener) context);
        }

        @Override
        public void onBindViewHolder(StickerViewHolder stickerViewHolder, @SuppressLint("RecyclerView") final int position) {
            // Path without its four-character extension
            String pathWithoutExt = stickerPaths.get(position).substring(0, stickerPaths.get(position).length() - 4);

            stickerViewHolder.stickerImage.setContentDescription("character " + pathWithoutExt + " sticker");
            // thumbnail(0.1f) shows a tenth-size version first while the full image loads.
            Glide.with(context).load(stickerPaths.get(position)).centerCrop().thumbnail(0.1f).into(stickerViewHolder.stickerImage);

            stickerViewHolder.stickerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the fixed category name, the position captured at bind time and that
                    // position's full path.
                    clickListener.onStickerClick("SpectaclesStickers", position, stickerPaths.get(position));
                }
            });

        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.sticker, parent, false));
        }

        @Override
        public int getItemCount() {
            return this.paths.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just list positions.
            return position;
        }


    }

    private class StickerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView stickerImage;
        private final CardView stickerCard;

        StickerViewHolder(View view) {
            super(view);
            // The image and the clickable card are looked up by id in the inflated sticker layout.
            stickerImage = view.findViewById(R.id.newtag);
            stickerCard = view.findViewById(R.id.main);
        }
    }
}
