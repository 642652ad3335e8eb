/*
 * Shows the png and jpg files from a stickers directory under the app's external files folder as a
 * three-column grid, and reports taps to the attached context, which must implement
 * StickerClickListener. onCreateView builds the directory path, creates the directory if missing
 * and lists it in the order listFiles returns. reloadStickers lists the same directory again,
 * sorted by FileNameComparator, and replaces the adapter. Both share folderPath and stickerGrid,
 * so reloadStickers works only after onCreateView has set them.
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

import comparators.FileNameComparator;
import listeners.StickerClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class StickerFragment2 extends Fragment {
    private StickerClickListener listener;
    /**
     * Set in onCreateView and read again by reloadStickers.
     */
    private String folderPath;
    private RecyclerView stickerGrid;
    /**
     * Set in onAttach; onCreateView uses it to find the external files directory.
     */
    public Context context;
    /**
     * Absolute paths of the listed images; stays null while the directory is empty, and then no
     * adapter is set.
     */
    public ArrayList<String> stickerPaths;

    public static StickerFragment2 newInstance() {
        return new StickerFragment2();
    }

    /**
     * An empty directory, or one listFiles cannot read, leaves the current list and adapter as
     * they were.
     */
    public void reloadStickers() {

        File mediaStorageDir = new File(folderPath);

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        File[] files = mediaStorageDir.listFiles();

        if (files != null && files.length > 0) {
            stickerPaths = new ArrayList<>();
            stickerPaths.clear();
            Arrays.sort(files, FileNameComparator.INSTANCE);

            for (File entry : files) {
                String name = entry.getName();
                // The suffix check is case-sensitive and needs no dot, so "x.PNG" is skipped while
                // "xpng" is kept.
                if (name.endsWith("png") || name.endsWith("jpg")) {
                    stickerPaths.add(entry.getAbsolutePath());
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
        View rootView = inflater.inflate(R.layout.stickers_fragemnt, container, false);
        try {
            // If getExternalFilesDir returns null, the exception lands in the catch below and the
            // grid gets no layout manager.
            folderPath = context.getExternalFilesDir(null).getAbsolutePath() + "/Background Changer For Photos/.GoodMorningStickers/";
            File mediaStorageDir = new File(folderPath);
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            File[] files = mediaStorageDir.listFiles();
            if (files != null && files.length > 0) {
                stickerPaths = new ArrayList<>();
                stickerPaths.clear();

                for (File entry : files) {
                    String name = entry.getName();
                    if (name.endsWith("png") || name.endsWith("jpg")) {
                        stickerPaths.add(entry.getAbsolutePath());
                    }
                }
            }
            stickerGrid = rootView.findViewById(R.id.sticker_grid);
            stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            if (stickerPaths != null) {
                StickerAdapter adapter = new StickerAdapter(getActivity(), stickerPaths);
                stickerGrid.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
        Context context;
        private final ArrayList<String> paths;

        public StickerAdapter(Context context, ArrayList<String> stickerPaths) {
            this.context = context;
            this.paths = stickerPaths;
            // The cast throws ClassCastException unless the context passed in implements
            // StickerClickListener.
            listener = (StickerClickListener) context;
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Drops the last four characters, which for a png or jpg name are the dot and the
            // extension: /a/b/cat.png gives /a/b/cat.
            String pathWithoutExt = stickerPaths.get(position).substring(0, stickerPaths.get(position).length() - 4);
            holder.image.setContentDescription("character " + pathWithoutExt + " sticker");
            Glide.with(context).load(stickerPaths.get(position)).centerCrop().thumbnail(0.1f).into(holder.image);
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the fixed category name, the position captured at bind time and that
                    // sticker's path.
                    listener.onStickerClick("GoodMorningStickers", position, stickerPaths.get(position));
                }
            });
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(StickerFragment2.this.getActivity()).inflate(R.layout.sticker, parent, false);
            return new StickerViewHolder(itemView);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }

    private class StickerViewHolder extends RecyclerView.ViewHolder {
        private final CardView card;
        private final ImageView image;

        StickerViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.main);
            image = itemView.findViewById(R.id.newtag);
        }
    }
}
