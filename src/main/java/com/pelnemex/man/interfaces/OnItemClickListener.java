package com.pelnemex.man.interfaces;

/**
 * Click on a row of an AlertView; position -1 is its cancel button.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
