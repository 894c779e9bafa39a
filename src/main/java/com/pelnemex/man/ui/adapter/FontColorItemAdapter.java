/*
 * Shows one swatch row for each color resource in MyColor.fontColor and marks the row at
 * selectIndex. onCreateViewHolder inflates the row, and FontColorHolder looks up its two images.
 * onBindViewHolder paints the swatch for its position and shows the check mark only on the
 * selected row. Callers move the selection through setSelectIndex, which rebinds every row.
 */
package com.pelnemex.man.ui.adapter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.utils.MyColor;

public class FontColorItemAdapter extends RecyclerView.Adapter<FontColorItemAdapter.FontColorHolder> {
    private int selectIndex = 0;

    @Override
    public FontColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_item_layout, parent, false);
        return new FontColorHolder(v);
    }

    /**
     * Every row is rebound because the previous index is overwritten and not kept to refresh just
     * the two rows that changed.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final FontColorHolder holder, final int position) {

        holder.setColorBtn(position);
        // Row 0 gets a different check-mark drawable from all other rows; the mark itself only
        // appears when the row is selected.
        if(position==0) {
            holder.selectBtn.setImageResource(R.drawable.selectblack);
        }else{
            holder.selectBtn.setImageResource(R.drawable.select);
        }
        if (selectIndex == position) {
            holder.setSelectBtn(1);
        } else {
            holder.setSelectBtn(0);
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the color table, so every position maps one-to-one onto an index
        // of MyColor.fontColor.
        return MyColor.fontColor.length;
    }

    class FontColorHolder extends RecyclerView.ViewHolder {
        ImageView colorBtn;
        ImageView selectBtn;

        public FontColorHolder(View itemView) {
            super(itemView);
            colorBtn = itemView.findViewById(R.id.colorBtn);
            selectBtn = itemView.findViewById(R.id.selectBtn);
        }

        public void setColorBtn(int position) {
            // The array holds color resource ids, which are resolved through the application
            // context rather than the row's own.
            colorBtn.setBackgroundColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[position]));
        }

        /**
         * Any positive value shows the mark; zero or a negative value removes it from layout with
         * GONE.
         */
        public void setSelectBtn(int sel) {
            if (sel > 0) {
                selectBtn.setVisibility(View.VISIBLE);
            } else {
                selectBtn.setVisibility(View.GONE);
            }
        }
    }
}
