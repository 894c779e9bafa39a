/*
 * Keeps the items in an internal list that subclasses fill through addItem and draw through bind.
 * onBindViewHolder calls bind and then sets a click handler on the row. The handler reads the
 * holder's adapter position when the tap happens, not when the row was bound, so a row shifted by
 * later inserts reports its current position and item.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter holding its items; a tap on a row reports the row's position, view and item.
 */
public abstract class ItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(ItemAdapter adapter, int position, View view, T model);
    }

    private final List<T> items = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public void addItem(T item) {
        items.add(item);
        // The new item is always appended, so only the last slot is announced as inserted, and
        // rows already shown are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public abstract void bind(VH holder, T item, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bind(holder, items.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            // A tap is ignored if no listener is set, or if the row has no adapter position, for
            // example while it is being removed.
            if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, at, v, items.get(at));
            }
        });
    }
}
