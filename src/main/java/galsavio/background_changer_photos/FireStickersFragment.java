/*
 * Presents the png and jpg files of the .FireStickers folder, under the app's external files
 * directory, as a three-column grid and passes taps to the host. The Context from onAttach is used
 * by onCreateView, inside a try block, to build and create the folder, gather paths and attach an
 * adapter. loadStickers repeats the scan with sorted names and installs a fresh adapter. Cells
 * load through Glide, and a tap calls the host's StickerClickListener with "FireStickers", the
 * position and the path.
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

public class FireStickersFragment extends Fragment {
    public Context context;
    /**
     * Null until some scan finds files; the adapter and the click handlers index into it.
     */
    public ArrayList<String> stickerPaths;
    private StickerClickListener listener;
    private RecyclerView stickerGrid;
    /**
     * Filled in by onCreateView, then read by loadStickers.
     */
    private String folderPath;

    public static FireStickersFragment newInstance() {
        return new FireStickersFragment();
    }

    /**
     * Run only after onCreateView has set folderPath and stickerGrid. An empty folder, or one that
     * can't be listed, leaves the grid as it was.
     */
    public void loadStickers() {
        File dir = new File(folderPath);
        if (!dir.exists())
            dir.mkdirs();
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            stickerPaths = new ArrayList<>();
            stickerPaths.clear();
            // Refreshed entries follow FileNameComparator's order.
            Arrays.sort(files, FileNameComparator.INSTANCE);
            for (File file : files) {
                String fileName = file.getName();
                if (fileName.endsWith("png") || fileName.endsWith("jpg"))
                    stickerPaths.add(file.getAbsolutePath());
            }
            FireStickerAdapter adapter = new FireStickerAdapter(context, stickerPaths);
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
        // Any exception is printed and the inflated view is returned anyway, for example when
        // getExternalFilesDir returns null because external storage is unavailable.
        try {
            folderPath = context.getExternalFilesDir(null).getAbsolutePath() + "/Background Changer For Photos/.FireStickers/";
            File dir = new File(folderPath);
            if (!dir.exists())
                dir.mkdirs();
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                stickerPaths = new ArrayList<>();
                stickerPaths.clear();
                // Here the files keep listFiles order, since this pass does not sort.
                for (File file : files) {
                    String fileName = file.getName();
                    // Only png and jpg endings pass this check.
                    if (fileName.endsWith("png") || fileName.endsWith("jpg"))
                        stickerPaths.add(file.getAbsolutePath());
                }
            }
            stickerGrid = v.findViewById(R.id.sticker_grid);
            stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // If the folder held no files, the grid has no adapter.
            if (stickerPaths != null)
                stickerGrid.setAdapter(new FireStickerAdapter(getActivity(), stickerPaths));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v;
    }

    private class FireStickerAdapter extends RecyclerView.Adapter<FireStickerViewHolder> {
        private final ArrayList<String> items;
        Context context;

        public FireStickerAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
            // A Context that doesn't implement StickerClickListener makes this cast throw
            // ClassCastException.
            listener = (StickerClickListener) this.context;
        }

        @Override
        public void onBindViewHolder(FireStickerViewHolder h, @SuppressLint("RecyclerView") int position) {
            int length = stickerPaths.get(position).length();
            // Removes the last four characters, for example "/d/.FireStickers/flame.png" becomes
            // "/d/.FireStickers/flame", for the description below.
            String fileNameWithOutExt = stickerPaths.get(position).substring(0, length - 4);
            h.stickerImage.setContentDescription("character " + fileNameWithOutExt + " sticker");
            // A thumbnail at 0.1 of the full size shows first, then the centre-cropped image.
            Glide.with(context).load(stickerPaths.get(position)).centerCrop().thumbnail(0.1f).into(h.stickerImage);
            h.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the position captured at bind time, hence the lint suppression.
                    listener.onStickerClick("FireStickers", position, stickerPaths.get(position));
                }
            });
        }

        @Override
        public FireStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.sticker, parent, false);
            return new FireStickerViewHolder(view);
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

    private class FireStickerViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView stickerImage;

        FireStickerViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.main);
            stickerImage = view.findViewById(R.id.newtag);
        }
    }
}
