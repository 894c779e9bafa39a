/*
 * Lists background choices, one row per entry in MyColor.bg, and marks the chosen row. Callers set
 * selectIndex and localPath, and each setter rebinds every row. Row 0 can show an image file from
 * localPath instead; every other row shows its bundled resource.
 */
package com.pelnemex.man.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.bumptech.glide.Glide;
import com.pelnemex.man.utils.MyColor;

import java.io.File;

public class BgItemAdapter extends RecyclerView.Adapter<BgItemAdapter.ItemViewHolder> {


    /**
     * Position of the row that shows the select mark; the first row is marked until this is set.
     */
    private int selectIndex=0;
    /**
     * Empty means row 0 shows MyColor.bg[0]; any non-empty path makes row 0 load that file
     * instead. Must not be null, since onBindViewHolder reads its length.
     */
    private String localPath="";


    @NonNull
    @Override
    public BgItemAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bg_item_layout,viewGroup,false);
        return new BgItemAdapter.ItemViewHolder(view);
    }

    public void setSelectIndex(int index){
        this.selectIndex=index;
        notifyDataSetChanged();
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BgItemAdapter.ItemViewHolder itemViewHolder, int position) {
        if(position==0 && localPath.length()>0){
            itemViewHolder.setLocalPathImg(localPath);
        }else{
            itemViewHolder.setLocalImg(position);
        }
        // At most one row shows the mark, because only the row equal to selectIndex gets state 1;
        // an index outside the list marks none.
        if(selectIndex==position){
            itemViewHolder.setSelectBtn(1);
        }else{
            itemViewHolder.setSelectBtn(0);
        }
    }

    @Override
    public int getItemCount() {
        return MyColor.bg.length;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView localImg;
        ImageView selectBtn;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            localImg=itemView.findViewById(R.id.bgimg);
            selectBtn=itemView.findViewById(R.id.selectBtn);
        }
        public void setLocalImg(int index){
            localImg.setImageResource(MyColor.bg[index]);
        }
        public void setLocalPathImg(String path){
            File localfile=new File(path);
            if(localfile.exists()){
                Glide.with(MyApplication.getContext())
                        .load(localfile)
                        .centerCrop()
                        .into(localImg);
            }else{
                // A path whose file no longer exists falls back to MyColor.bg[1], not bg[0], so
                // row 0 then looks like row 1.
                setLocalImg(1);
            }

        }

        public void setSelectBtn(int state){
            if(state>0){
                selectBtn.setVisibility(View.VISIBLE);
            }else{
                selectBtn.setVisibility(View.GONE);
            }
        }


    }




}
