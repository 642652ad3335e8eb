/*
 * Shows the PNG and JPG files of the app's fruit-sticker folder in a three-column grid and passes
 * taps to the host activity. onAttach keeps the context, onCreateView derives the folder under the
 * app's external files directory, creates it when missing, lists it and attaches an adapter if any
 * file was found. loadStickers rescans the same folder later, sorts the files with
 * FileNameComparator and replaces the adapter. The inner adapter reads the fragment's stickerPaths
 * and sets its listener field, so both are shared with the fragment.
 */
package galsavio.background_changer_photos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import comparators.FileNameComparator;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import listeners.StickerClickListener;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FruitsStickersFragment extends Fragment {

    /**
     * Assigned only in onCreateView; loadStickers depends on it.
     */
    private String stickersDir;

    /**
     * Null until a listing returns at least one file; an empty listing keeps the old list.
     */
    public ArrayList<String> stickerPaths;
    private RecyclerView stickerGrid;
    public Context context;
    private StickerClickListener listener;

    public static FruitsStickersFragment create() {
        return new FruitsStickersFragment();
    }


    /**
     * Has no try block, so calling it before onCreateView makes new File(null) throw
     * NullPointerException to the caller.
     */
    public void loadStickers(){
        File stickersFolder = new File(stickersDir);
        if (!stickersFolder.exists()) {
            stickersFolder.mkdirs();
        }
        File[] files = stickersFolder.listFiles();
        // An empty or unreadable folder leaves the list and the grid's adapter as they were.
        if (files != null && files.length > 0) {
            stickerPaths = new ArrayList<String>();
            stickerPaths.clear();
            Arrays.sort(files, FileNameComparator.INSTANCE);
            for (File file : files) {
                String filename = file.getName();
                // Suffix match is case-sensitive and ignores the dot: "apple.jpg" passes,
                // "apple.JPG" does not.
                if (filename.endsWith("png") || filename.endsWith("jpg")) {
                    stickerPaths.add(file.getAbsolutePath());
                }
            }

            // Built with the context from onAttach, which must implement StickerClickListener.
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
        View view =  inflater.inflate(R.layout.stickers_fragemnt,container,false);

        try {

            //set the stickersDir equal to the application folder for stickers
            stickersDir = this.context.getExternalFilesDir(null).getAbsolutePath() + "/Background Changer For Photos/.FruitsStickers/";
            File stickerDir = new File(stickersDir);
            if (!stickerDir.exists()) {
                stickerDir.mkdirs();
            }

            // No sort here, so until loadStickers runs the grid follows whatever order listFiles
            // returns.
            File[] files = stickerDir.listFiles();
            if (files != null && files.length > 0) {
                stickerPaths = new ArrayList<String>();
                stickerPaths.clear();
                for (File file : files) {
                    String filename = file.getName();
                    if (filename.endsWith("png") || filename.endsWith("jpg")) {
                        stickerPaths.add(file.getAbsolutePath());
                    }
                }
            }
            //create a new stickerAdapter for the stickers from stickersDir

            stickerGrid = view.findViewById(R.id.sticker_grid);
            stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));

            // When no image was found the grid keeps no adapter and stays empty.
            if (stickerPaths != null)
                stickerGrid.setAdapter(new StickerAdapter(getActivity(), stickerPaths));



        }catch (Exception e){
            // Also catches a null from getExternalFilesDir and a failed listener cast, leaving the
            // view without an adapter.
            e.printStackTrace();
        }
        return view;
    }


    private class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
        private final ArrayList<String> paths;
        Context context;
        public StickerAdapter(Context context, ArrayList<String> paths) {
            this.context = context;
            this.paths = paths;
            // Every adapter rewrites the fragment's listener; a context that does not implement
            // StickerClickListener throws ClassCastException here.
            listener = (StickerClickListener) context;
        }
        /**
         * For ".../.FruitsStickers/apple.png" the description becomes "character
         * .../.FruitsStickers/apple sticker".
         */
        @Override
        public void onBindViewHolder(StickerViewHolder holder,@SuppressLint("RecyclerView") int position) {
            // path without its four-character extension (".png" / ".jpg")
            String name = stickerPaths.get(position).substring(0, stickerPaths.get(position).length() - 4);
            holder.tagImage.setContentDescription("character " + name + " sticker");
            // A tenth-size thumbnail appears first, then the full image cropped to fill the cell.
            Glide.with(context).load(stickerPaths.get(position)).centerCrop().thumbnail(0.1f).into(holder.tagImage);
            holder.mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the category tag, the position captured at bind time and that entry's
                    // path.
                    listener.onStickerClick("FruitsStickers", position, stickerPaths.get(position));
                }
            });

        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(FruitsStickersFragment.this.getActivity()).inflate(R.layout.sticker, parent, false);
            return new StickerViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Counts the adapter's own list, which is the same object as stickerPaths when the
            // adapter was built.
            return paths.size();
        }

        @Override
        public long getItemId(int position) {
            // Item id equals the list index.
            return position;
        }
    }

    private class StickerViewHolder extends RecyclerView.ViewHolder {
        private final CardView mainCard;
        private final ImageView tagImage;

        StickerViewHolder(View view) {
            super(view);
            mainCard = view.findViewById(R.id.main);
            tagImage = view.findViewById(R.id.newtag);
        }
    }
}
