/*
 * Shows the caller's thumbnails in a two-column grid of square cells, each half the screen width.
 * A tapped item is passed to the host activity only while a network connection is present.
 * onAttach stores the context and the listener, and both onCreateView and the click handler read
 * them, so the fragment must be attached before its view is built. The list is shared with the
 * caller by reference, and refreshList makes the grid re-read it after the caller changes it.
 */
package galsavio.background_changer_photos;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import network.NetworkChecker;

public class DownloadFragment extends Fragment {
    private DownloadAdapter adapter;
    private Context context;
    private Dialog downloadDialog;
    private RelativeLayout.LayoutParams itemLayoutParams;
    /**
     * The caller's list object is kept as given, not copied, and the adapter reads it on every
     * bind and count.
     */
    private final ArrayList<ThumbnailItem> items;
    private OnItemClickListener listener;
    private Dialog progressDialog;
    /**
     * The click handler sets this before its network check, so it changes even when the tap is
     * refused.
     */
    private int selectedPosition;

    public interface OnItemClickListener {
        void onItemClick(int position, ThumbnailItem item, String packName);
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout itemLayout;
        TextView titleView;

        DownloadViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.creation_imageView);
            this.titleView = view.findViewById(R.id.cat_title);
            this.itemLayout = view.findViewById(R.id.rl_griditem_creation);
        }
    }

    public DownloadFragment(ArrayList<ThumbnailItem> items) {
        this.items = items;
    }

    /**
     * The public no-argument form the system needs to re-create a fragment; the list starts empty.
     */
    public DownloadFragment() {
        this(new ArrayList<>());
    }

    private class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {
        private DownloadAdapter() {
        }

        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DownloadViewHolder(DownloadFragment.this.getLayoutInflater().inflate(R.layout.more_stickers_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(DownloadViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Every cell shares the one params object built in onCreateView, so each is cellSize
            // square; a 1080-pixel-wide screen gives 540 by 540 cells.
            holder.itemLayout.setLayoutParams(itemLayoutParams);
            holder.imageView.setImageBitmap(items.get(position).getThumbnail());
            holder.titleView.setText(items.get(position).getPath());
            // The lambda captures the position passed to this bind, and that is the index the
            // click handler reads from items.
            holder.itemLayout.setOnClickListener(view -> onItemClicked(position, view));
        }

        private void onItemClicked(int position, View view) {
            selectedPosition = position;
            // Without a connection the listener is not called, and a short toast is shown instead.
            if (NetworkChecker.isConnected(context)) {
                ThumbnailItem item = items.get(selectedPosition);
                // The item's name is passed as the packName argument.
                listener.onItemClick(selectedPosition, item, item.getName());
                return;
            }
            Toast.makeText(context, "Internet not connected", Toast.LENGTH_SHORT).show();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Before onCreateView has created the adapter this does nothing; the grid reads the current
     * list when it is built anyway.
     */
    public void refreshList() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must implement OnItemClickListener, or this cast throws
        // ClassCastException during attach.
        this.listener = (OnItemClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.download_layout, container, false);
        // Integer division over two columns: an odd width drops the spare pixel, so 1081 gives
        // 540.
        int cellSize = getResources().getDisplayMetrics().widthPixels / 2;
        this.itemLayoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
        // Both dialogs use the context stored by onAttach, so this needs attachment to have
        // happened first.
        this.downloadDialog = new Dialog(this.context, R.style.DialogSlideAnimationTopDown);
        // The feature has to be requested before any content is set on the dialog.
        this.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.downloadDialog.setCancelable(true);
        this.downloadDialog.setCanceledOnTouchOutside(false);
        this.progressDialog = new Dialog(this.context, R.style.DialogSlideAnimationTopDown);
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.adapter = new DownloadAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.gridview);
        // This tells RecyclerView that changes to the items do not change the grid's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(this.adapter);
        return view;
    }
}
