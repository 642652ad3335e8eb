/*
 * Lists the png and jpg files of the .BirthdayStickers folder, under the app's external files
 * directory, as a three-column grid of thumbnails and forwards taps to the host. onAttach keeps
 * the Context. onCreateView builds the folder path, creates the folder if it is missing, collects
 * the matching files and attaches an adapter. loadStickers rescans later, in sorted order, and
 * swaps in a new adapter. Each cell loads its file with Glide and, when tapped, passes the key
 * "BirthdayStickers", its position and its path to the host's StickerClickListener.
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

public class BirthdayStickersFragment extends Fragment {
    public RecyclerView stickerGrid;
    /**
     * Absolute paths of the matching files. It stays null until a scan finds at least one file,
     * and both the adapter and the click handler read it by position.
     */
    public ArrayList<String> stickerPaths;
    /**
     * Set in onCreateView; loadStickers reads it.
     */
    private String folderPath;
    private Context context;
    /**
     * Assigned in the adapter constructor from the host Context.
     */
    private StickerClickListener listener;

    public static BirthdayStickersFragment newInstance() {
        return new BirthdayStickersFragment();
    }

    /**
     * Call only after onCreateView has set folderPath and stickerGrid. If the folder is empty or
     * can't be listed, the current list and adapter are kept as they are.
     */
    public void loadStickers() {
        File dir = new File(folderPath);
        if (!dir.exists())
            dir.mkdirs();
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            stickerPaths = new ArrayList<>();
            stickerPaths.clear();
            for (File file : files) {
                String fileName = file.getName();
                // Only names ending in png or jpg are kept; any other file in the folder is
                // skipped.
                if (fileName.endsWith("png") || fileName.endsWith("jpg"))
                    stickerPaths.add(file.getAbsolutePath());
            }
            BirthdayStickerAdapter adapter = new BirthdayStickerAdapter(context, stickerPaths);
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
        View v = inflater.inflate(R.layout.stickers_fragemnt, container, false);
        // getExternalFilesDir(null) is the app's own external folder, and the sticker subfolder is
        // appended with a trailing slash.
        folderPath = context.getExternalFilesDir(null).getAbsolutePath() + "/Background Changer For Photos/.BirthdayStickers/";
        File dir = new File(folderPath);
        if (!dir.exists())
            dir.mkdirs();
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            stickerPaths = new ArrayList<>();
            stickerPaths.clear();
            // FileNameComparator decides the order of the first grid.
            Arrays.sort(files, FileNameComparator.INSTANCE);
            for (File file : files) {
                String fileName = file.getName();
                if (fileName.endsWith("png") || fileName.endsWith("jpg"))
                    stickerPaths.add(file.getAbsolutePath());
            }
        }
        stickerGrid = v.findViewById(R.id.sticker_grid);
        stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // With no files the list stays null, and the grid gets no adapter and shows nothing until
        // a later loadStickers call finds files.
        if (stickerPaths != null)
            stickerGrid.setAdapter(new BirthdayStickerAdapter(context, stickerPaths));
        return v;
    }

    private class BirthdayStickerAdapter extends RecyclerView.Adapter<BirthdayStickerViewHolder> {
        private final ArrayList<String> items;
        Context context;

        public BirthdayStickerAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
            // The host must implement StickerClickListener, or this cast throws
            // ClassCastException. The result is stored on the fragment, so every adapter it
            // creates shares it.
            listener = (StickerClickListener) this.context;
        }

        @Override
        public void onBindViewHolder(BirthdayStickerViewHolder h, @SuppressLint("RecyclerView") int position) {
            // Cuts the last four characters of the full path for the content description, for
            // example "/d/.BirthdayStickers/cake.png" becomes "/d/.BirthdayStickers/cake".
            String fileNameWithOutExt = stickerPaths.get(position).substring(0, stickerPaths.get(position).length() - 4);
            h.stickerImage.setContentDescription("character " + fileNameWithOutExt + " sticker");
            // Glide first shows a thumbnail at a tenth of the size, then the centre-cropped image.
            Glide.with(context).load(stickerPaths.get(position)).centerCrop().thumbnail(0.1f).into(h.stickerImage);
            h.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, which is why lint's RecyclerView
                    // check is suppressed.
                    listener.onStickerClick("BirthdayStickers", position, stickerPaths.get(position));
                }
            });
        }

        @Override
        public BirthdayStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.sticker, parent, false);
            return new BirthdayStickerViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    private class BirthdayStickerViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView stickerImage;

        BirthdayStickerViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.main);
            stickerImage = view.findViewById(R.id.newtag);
        }
    }
}
