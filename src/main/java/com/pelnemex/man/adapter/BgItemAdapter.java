/*
 * Drives a picker grid of background images whose row count is the length of MyColor.bg. Each row
 * shows the drawable at its position. The exception is row 0, which shows the image file at
 * localPath when that path is non-empty. A selection mark is visible only on the row equal to
 * selectIndex. Both setters store their value and call notifyDataSetChanged, so every visible row
 * is rebound with the new state.
 */
package com.pelnemex.man.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.utils.MyColor;

import java.io.File;

public class BgItemAdapter extends RecyclerView.Adapter<BgItemAdapter.ItemViewHolder> {
    /**
     * Row 0 starts selected; an index outside 0 to count-1 leaves no row marked.
     */
    private int selectIndex = 0;
    /**
     * Empty means no custom image; onBindViewHolder calls length() on it, so clear it with an
     * empty string rather than null.
     */
    private String localPath = "";
    @NonNull
    @Override
    public  ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item_layout,parent,false);//绑定布局
        return new ItemViewHolder(view);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }


    public void setLocalPath(String localPath) {
        this.localPath = localPath;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (position==0 && localPath.length()>0){
            holder.setLocalPathImg(localPath);
        }else {
            holder.setLocalImg(position);
        }
        if (selectIndex == position){
            holder.setSelectBtn(1);
        }else{
            holder.setSelectBtn(0);
        }
    }

    @Override
    public int getItemCount() {
        return MyColor.bg.length;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView localImg;
        ImageView selectBtn;
        public ItemViewHolder(View view) {
            super(view);
            localImg = view.findViewById(R.id.bgimg);
            selectBtn = view.findViewById(R.id.selectBtn);
        }
        public void setLocalImg(int position) {
            // A load still pending for the item this row showed before must not land over it.
            Picasso.with(MyApplication.getContext()).cancelRequest(localImg);
            localImg.setImageResource(MyColor.bg[position]);
        }
        public void setLocalPathImg(String localPath) {
            File file = new File(localPath);
            if (file.exists()){
                Picasso.with(MyApplication.getContext()).load(file).into(localImg);
            }else {
                // A missing file falls back to MyColor.bg[1], not bg[0], so row 0 then looks the
                // same as row 1.
                setLocalImg(1);
            }

        }
        public void setSelectBtn(int flag) {
            if (flag > 0){
                selectBtn.setVisibility(View.VISIBLE);
            }else {
                selectBtn.setVisibility(View.GONE);
            }

        }
    }
}
