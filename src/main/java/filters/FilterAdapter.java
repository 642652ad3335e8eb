package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.background_changer_photos.R;

import java.util.ArrayList;

/**
 * The horizontal filter list. A tap makes the cell current, redraws the old and new cells and
 * reports the filter.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterItem item);
    }

    private final Context context;

    private final ArrayList<FilterItem> filters = new ArrayList<>();

    private OnFilterSelectedListener listener;

    private int currentPosition = 0;

    private int oldPosition = 0;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public void addFilter(FilterItem item) {
        filters.add(item);
        notifyItemInserted(filters.size() - 1);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getOldPosition() {
        return oldPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        holder.thumb.setImageResource(filters.get(position).getThumb());
        holder.selected.setVisibility(position == currentPosition ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    class FilterHolder extends RecyclerView.ViewHolder {

        final ImageView thumb;

        final View selected;

        FilterHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.filter_thumb);
            selected = itemView.findViewById(R.id.filter_selected);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                oldPosition = currentPosition;
                currentPosition = position;
                notifyItemChanged(oldPosition);
                notifyItemChanged(currentPosition);
                if (listener != null) {
                    listener.onFilterSelected(filters.get(position));
                }
            });
        }
    }
}
