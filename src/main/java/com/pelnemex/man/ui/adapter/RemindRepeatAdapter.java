/*
 * Lists repeat-option strings and marks one by setting its text view's selected state, which the
 * row layout can style. The selection starts at 0, and setSelectPosition rebinds only the old and
 * new rows.
 */
package com.pelnemex.man.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.man.R;

import java.util.List;

public class RemindRepeatAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int select_position = 0;

    public RemindRepeatAdapter(List<String> list) {
        super(R.layout.item_rv_remind_repeat, list);
    }

    public void setSelectPosition(int position) {
        int oldPosition = this.select_position;
        this.select_position = position;
        // Both rows are refreshed so the old one drops its mark; if the two are equal, the same
        // row is simply rebound twice.
        notifyItemChanged(oldPosition);
        notifyItemChanged(select_position);
    }

    public int getSelectPosition() {
        return select_position;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_remind_repeat, item);
        // Compared against the adapter position at bind time, so the mark follows the position,
        // not the string.
        if (helper.getAdapterPosition() == select_position) {
            helper.getView(R.id.tv_item_remind_repeat).setSelected(true);
        } else {
            helper.getView(R.id.tv_item_remind_repeat).setSelected(false);
        }
    }
}
