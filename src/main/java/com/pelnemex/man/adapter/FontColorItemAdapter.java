/*
 * Drives a font-color picker with one row per MyColor.fontColor entry. Binding paints each row's
 * round button from MyColor.getDrawable(position) and shows the check icon only on the row equal
 * to selectIndex. setSelectIndex stores the new index and rebinds all rows.
 */
package com.pelnemex.man.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.pelnemex.man.R;
import com.pelnemex.man.utils.MyColor;

public class FontColorItemAdapter extends RecyclerView.Adapter<FontColorItemAdapter.FontColorHolder> {

    private int selectIndex = 0;
    @NonNull
    @Override
    public FontColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flag_font_item_layout,parent,false);//绑定布局
        return new FontColorHolder(view);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FontColorHolder holder, int position) {
        holder.setColorBtn(position);
        // Row 0 gets the selectblack icon and every other row the select icon; this runs on every
        // bind because recycled holders keep the icon of their previous row.
        if (position == 0){
            holder.selectBtn.setImageResource(R.drawable.selectblack);
        }else {
            holder.selectBtn.setImageResource(R.drawable.select);
        }
        if (selectIndex == position){
            holder.setSelectBtn(1);
        }else {
            holder.setSelectBtn(0);
        }
    }

    @Override
    public int getItemCount() {
        return MyColor.fontColor.length;
    }

    class FontColorHolder extends RecyclerView.ViewHolder {
        QMUIRoundButton colorBtn;
        QMUIRoundButtonDrawable roundDrawable;
        ImageView selectBtn;
        public FontColorHolder(View view) {
            super(view);
            colorBtn = view.findViewById(R.id.colorBtn);
            // The cast requires colorBtn's layout background to be a QMUIRoundButtonDrawable,
            // otherwise construction throws ClassCastException; the holder keeps this one drawable
            // and recolors it on each bind.
            roundDrawable = (QMUIRoundButtonDrawable)colorBtn.getBackground();
            selectBtn = view.findViewById(R.id.selectBtn);
        }

        public void setColorBtn(int index){
            roundDrawable.setBgData(MyColor.getDrawable(index));
            colorBtn.setBackground(roundDrawable);
        }

        public void setSelectBtn(int flag) {
             // Only a positive flag shows the icon; 0 or a negative value hides it with GONE.
             if (flag > 0){
                 selectBtn.setVisibility(View.VISIBLE);
             }else {
                 selectBtn.setVisibility(View.GONE);
             }

        }


    }
}
