/*
 * Callbacks through which a touch helper reports row moves and dismissals to an adapter.
 */
package com.pelnemex.man.ui.adapter.helper;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
