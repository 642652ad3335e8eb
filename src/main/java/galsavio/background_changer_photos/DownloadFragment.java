package galsavio.background_changer_photos;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
    private final ArrayList<ThumbnailItem> items;
    private OnItemClickListener listener;
    private Dialog progressDialog;
    private int selectedPosition;

    public interface OnItemClickListener {
        void onItemClick(int i, ThumbnailItem thumbnailItem, String str);
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout itemLayout;
        TextView titleView;

        DownloadViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.creation_imageView);
            this.titleView = (TextView) view.findViewById(R.id.cat_title);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_griditem_creation);
        }
    }

    /**
     * Keeps the caller's list itself. Changes the caller makes appear only after refreshList.
     */
    public DownloadFragment(ArrayList<ThumbnailItem> arrayList) {
        this.items = arrayList;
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
        public DownloadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new DownloadViewHolder(DownloadFragment.this.getLayoutInflater().inflate(R.layout.more_stickers_adapter, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(DownloadViewHolder downloadViewHolder, @SuppressLint("RecyclerView") int i) {
            downloadViewHolder.itemLayout.setLayoutParams(itemLayoutParams);
            downloadViewHolder.imageView.setImageBitmap(items.get(i).getThumbnail());
            downloadViewHolder.titleView.setText(items.get(i).getPath());
            // The lambda captures the position from bind time.
            downloadViewHolder.itemLayout.setOnClickListener(view -> onItemClicked(i, view));
        }

        /**
         * Forwards the tap only when a network connection is present. selectedPosition is updated
         * even when offline.
         */
        private void onItemClicked(int i, View view) {
            selectedPosition = i;
            if (NetworkChecker.isConnected(context)) {
                ThumbnailItem thumbnailItem = items.get(selectedPosition);
                String name = thumbnailItem.getName();
                listener.onItemClick(selectedPosition, thumbnailItem, name);
                return;
            }
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, "Internet not connected", 0).show();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * Does nothing before onCreateView, because adapter is still null then.
     */
    public void refreshList() {
        DownloadAdapter downloadAdapter = this.adapter;
        if (downloadAdapter != null) {
            downloadAdapter.notifyDataSetChanged();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
        // The host must implement OnItemClickListener, or this cast throws ClassCastException.
        this.listener = (OnItemClickListener) context2;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.download_layout, viewGroup, false);
        // Square cells half the screen wide fit the two-column grid. For example, a screen 1080 px
        // wide gives 540 × 540 cells.
        int i = getResources().getDisplayMetrics().widthPixels / 2;
        this.itemLayoutParams = new RelativeLayout.LayoutParams(i, i);
        this.downloadDialog = new Dialog(this.context, R.style.DialogSlideAnimationTopDown);
        // 1 is Window.FEATURE_NO_TITLE. It has to be requested before any content is set on the
        // dialog.
        this.downloadDialog.requestWindowFeature(1);
        this.downloadDialog.setCancelable(true);
        this.downloadDialog.setCanceledOnTouchOutside(false);
        this.progressDialog = new Dialog(this.context, R.style.DialogSlideAnimationTopDown);
        this.progressDialog.requestWindowFeature(1);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.adapter = new DownloadAdapter();
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.gridview);
        // Item size does not depend on adapter contents, because every cell uses the same fixed
        // layout params.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(this.adapter);
        return inflate;
    }
}
