/*
 * Shows one thumbnail per drawable id and keeps a single selected index, starting with none. Each
 * tap moves the highlight by redrawing the old and new cells, then reports the index to the
 * context, which must implement OnShapeSelectedListener.
 */
package shapes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.background_changer_photos.R;

/**
 * The row of shapes under the shape cut-out. A tap marks the cell and reports its index to the
 * context, which implements OnShapeSelectedListener.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {

    public interface OnShapeSelectedListener {
        void onShapeSelected(int index);
    }

    private final Context context;
    private final int[] shapeIds;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public ShapeAdapter(Context context, int[] shapeIds) {
        this.context = context;
        this.shapeIds = shapeIds;
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shape, parent, false));
    }

    @Override
    public void onBindViewHolder(final ShapeViewHolder holder, int position) {
        holder.thumb.setImageResource(shapeIds[position]);
        // The selected cell gets the theme colour, and every other cell is reset to transparent
        // because holders are reused.
        holder.itemView.setBackgroundColor(position == selectedPosition ? ContextCompat.getColor(context, R.color.theme_color) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, since the bound position can go stale; a holder not yet laid out
            // ignores the tap.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = selectedPosition;
            selectedPosition = adapterPosition;
            if (previous != RecyclerView.NO_POSITION) {
                notifyItemChanged(previous);
            }
            // Tapping the selected cell again still reports it, and the cast below fails if the
            // context does not implement the listener.
            notifyItemChanged(adapterPosition);
            ((OnShapeSelectedListener) context).onShapeSelected(adapterPosition);
        });
    }

    @Override
    public int getItemCount() {
        return shapeIds.length;
    }

    public static class ShapeViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        ShapeViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.shape_thumb);
        }
    }
}
