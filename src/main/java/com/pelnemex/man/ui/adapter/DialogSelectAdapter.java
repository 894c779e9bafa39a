/*
 * Same selection list as the category dialog but over plain strings: each row shows its text, and
 * the row whose adapter position equals select_position gets the switch colour and a visible check
 * icon.
 */
package com.pelnemex.man.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.man.R;
import app.ui.AndroidUtils;

import java.util.List;

public class DialogSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 4, so the fifth row is marked before any call; a list shorter than five rows shows
     * no mark.
     */
    private int select_position = 4;

    public DialogSelectAdapter(List<String> strings) {
        super(R.layout.item_rv_select, strings);
    }

    public void setSelectPosition(int position) {
        int old_position = select_position;
        select_position = position;
        notifyItemChanged(old_position);
        notifyItemChanged(select_position);
    }

    public int getSelectPosition() {
        return select_position;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
        if (helper.getAdapterPosition() == select_position) {
            helper.setTextColor(R.id.tv_text, AndroidUtils.getColor(R.color.color_switch));
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_text, AndroidUtils.getColor(R.color.colorText));
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
    }
}
