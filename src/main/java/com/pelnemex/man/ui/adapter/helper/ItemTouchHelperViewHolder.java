/*
 * Hooks a row's view holder implements to react when a drag starts and ends.
 */
package com.pelnemex.man.ui.adapter.helper;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
