/*
 * Binds a list of CategoryModel rows in which at most one adapter position is marked as selected.
 * convert colours the text and shows a check icon for that row. setSelectedPosition moves the mark
 * by rebinding only the old row and the new row.
 */
package app.ui;

import androidx.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.man.R;
import com.pelnemex.man.model.CategoryModel;

import java.util.List;

public class CategorySelectAdapter extends BaseQuickAdapter<CategoryModel, BaseViewHolder> {
    /**
     * Starts at position 4, so the fifth row shows as selected before any call; with fewer than
     * five rows, none is marked until setSelectedPosition is called.
     */
    private int selectedPosition = 4;

    public CategorySelectAdapter(@Nullable List<CategoryModel> data) {
        super(R.layout.item_rv_select, data);
    }


    @Override
    public void convert(BaseViewHolder helper, CategoryModel item) {
        helper.setText(R.id.tv_text, item.category);
        // The adapter position is compared, not the item, so the mark stays with the position when
        // the data changes.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setTextColor(R.id.tv_text, AndroidUtils.getColor(R.color.color_switch));
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_text, AndroidUtils.getColor(R.color.colorText));
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both rows are rebound so the old one loses its highlight and the new one gains it;
        // passing the current position just rebinds that row twice.
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
    }
}
