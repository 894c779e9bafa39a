/*
 * Configures an ItemTouchHelper so rows can be dragged up and down, but only after setSwipe(true);
 * no swipe direction is ever granted. Moves between rows of the same view type are passed to the
 * ItemTouchHelperAdapter. Every view holder it selects or releases must implement
 * ItemTouchHelperViewHolder so it can be told when a drag starts and ends. Long-press dragging is
 * off, so a drag begins only through an explicit startDrag call.
 */
package com.pelnemex.man.ui.adapter.helper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.pelnemex.man.ui.adapter.MainEventAdapter;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    private final MainEventAdapter.OnDragStartListener mDragListener;

    public void setSwipe(boolean swipe) {
        this.swipe = swipe;
    }

    /**
     * Starts false, so no row can move until setSwipe(true) is called.
     */
    private boolean swipe;


    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this(adapter, null);
    }

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, MainEventAdapter.OnDragStartListener dragListener) {
        mAdapter = adapter;
        mDragListener = dragListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // With swipe false both flag sets are zero, so ItemTouchHelper ignores the row entirely.
        return swipe ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) : makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types never swap, so only same-type rows reach onItemMove.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // swipe-to-dismiss is not used
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Any non-idle state casts the holder, so a holder that does not implement
            // ItemTouchHelperViewHolder throws ClassCastException here.
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
        itemViewHolder.onItemClear();
        // Null when built with the one-argument constructor, so onDragEnd is skipped.
        if (mDragListener != null) {
            mDragListener.onDragEnd();
        }
    }
}
