/*
 * Lists category names for a selection dialog and highlights one row with the switch colour and a
 * visible check icon. The selected row is tracked by adapter position, starting at 4.
 */
package com.pelnemex.man.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.man.R;
import com.pelnemex.man.model.CategoryModel;
import app.ui.AndroidUtils;

import java.util.List;

public class DialogCategorySelectAdapter extends BaseQuickAdapter<CategoryModel, BaseViewHolder> {
    private int select_position = 4;

    public DialogCategorySelectAdapter(List<CategoryModel> categoryModelList) {
        super(R.layout.item_rv_select, categoryModelList);
    }

    public void setSelectPosition(int position) {
        int old_position = select_position;
        select_position = position;
        // Only the old and new rows are rebound, so the previous mark is cleared without
        // refreshing the whole list; if both positions are equal, that row is simply rebound
        // twice.
        notifyItemChanged(old_position);
        notifyItemChanged(select_position);
    }

    public int getSelectPosition() {
        return select_position;
    }


    @Override
    protected void convert(BaseViewHolder helper, CategoryModel item) {
        helper.setText(R.id.tv_text, item.category);
        if (helper.getAdapterPosition() == select_position) {
            helper.setTextColor(R.id.tv_text, AndroidUtils.getColor(R.color.color_switch));
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_text, AndroidUtils.getColor(R.color.colorText));
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
    }
}
