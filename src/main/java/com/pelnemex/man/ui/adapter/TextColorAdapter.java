/*
 * Shows one color swatch for each Integer in the list and overlays a check image on the selected
 * position. The selection starts at 0, and setSelectPosition rebinds only the previously and newly
 * selected rows so the mark moves.
 */
package com.pelnemex.man.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.man.R;
import com.pelnemex.man.ui.widget.ColorTextView;
import app.ui.AndroidUtils;

import java.util.List;

public class TextColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int select_position = 0;

    public TextColorAdapter(List<Integer> list) {
        super(R.layout.item_rv_text_color, list);
    }

    public void setSelectPosition(int position) {
        int oldPosition = this.select_position;
        this.select_position = position;
        // Refreshing the old row clears its check; refreshing the new row draws it.
        notifyItemChanged(oldPosition);
        notifyItemChanged(select_position);
    }

    public int getSelectPosition() {
        return select_position;
    }
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ((ColorTextView) helper.getView(R.id.tv_item_text_color)).setCtvBackgroundColor(item);
        if (helper.getAdapterPosition() == select_position) {
            helper.getView(R.id.iv_item_text_color_selected).setVisibility(View.VISIBLE);
            ImageView imageView = helper.getView(R.id.iv_item_text_color_selected);
            // The check is tinted with color_switch at position 0 and white at every other
            // position.
            if (select_position == 0) {
                imageView.setColorFilter(AndroidUtils.getColor(R.color.color_switch));
            } else {
                imageView.setColorFilter(AndroidUtils.getColor(R.color.white));
            }
        } else {
            // The check is hidden on unselected rows, since a rebound holder may still show it
            // from an earlier bind.
            helper.getView(R.id.iv_item_text_color_selected).setVisibility(View.GONE);
        }
    }
}
