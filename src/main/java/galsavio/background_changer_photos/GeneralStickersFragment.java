/*
 * Builds a grid whose items come straight from a static array of drawable ids, so no files are
 * scanned or loaded. onAttach stores the context before onCreateView builds the adapter. A click
 * casts that context to StickerClickListener and reports the tab name and the position.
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

import app.assets.BackgroundAssets;
import listeners.StickerClickListener;

/**
 * GENERAL tab: the bundled stickers of BackgroundAssets.stickerIds in a three-column grid. A click
 * reports the sticker's index, which the caller reads back from the same array.
 */
public class GeneralStickersFragment extends Fragment {
    /**
     * Set in onAttach; the host must implement StickerClickListener, or a tap throws
     * ClassCastException.
     */
    private Context context;

    /**
     * Empty public constructor, which the framework calls when it recreates the fragment.
     */
    public GeneralStickersFragment() {
    }

    public static GeneralStickersFragment newInstance() {
        return new GeneralStickersFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stickers_fragemnt, container, false);
        RecyclerView stickerGrid = v.findViewById(R.id.sticker_grid);
        stickerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Item count and images are read from BackgroundAssets.stickerIds, so that array's length
        // and order define the grid.
        stickerGrid.setAdapter(new GeneralStickerAdapter());
        return v;
    }

    private class GeneralStickerHolder extends RecyclerView.ViewHolder {
        private final CardView card;
        private final ImageView image;

        GeneralStickerHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.main);
            image = itemView.findViewById(R.id.newtag);
        }
    }

    private class GeneralStickerAdapter extends RecyclerView.Adapter<GeneralStickerHolder> {
        @Override
        public GeneralStickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GeneralStickerHolder(LayoutInflater.from(getActivity()).inflate(R.layout.sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(GeneralStickerHolder holder, @SuppressLint("RecyclerView") int position) {
            // The click lambda captures this position, so a tap reports the index the holder was
            // bound at. The cast to the listener happens only on tap, not when the adapter is set.
            holder.image.setImageResource(BackgroundAssets.stickerIds[position]);
            // Bundled stickers have no file, so the path is empty.
            holder.card.setOnClickListener(view -> ((StickerClickListener) context).onStickerClick("stickerTab", position, ""));
        }

        @Override
        public int getItemCount() {
            // Changes to the array are not seen until the adapter is notified or rebuilt.
            return BackgroundAssets.stickerIds.length;
        }
    }
}
