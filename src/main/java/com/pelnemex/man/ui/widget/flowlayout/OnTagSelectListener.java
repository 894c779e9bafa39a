/*
 * Callback reporting a tapped tag's position and the current selection list.
 */
package com.pelnemex.man.ui.widget.flowlayout;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
}
