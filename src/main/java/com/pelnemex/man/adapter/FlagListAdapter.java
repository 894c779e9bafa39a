/*
 * Binds a list of FlagModel entries to cards that show a title, creation time, a like count and a
 * background, with all three labels tinted from the same MyColor.fontColor entry. onBindViewHolder
 * reads each model and calls the holder setters. The background comes from a local file when
 * isShowlocal() is true, otherwise from MyColor.bgd at the model's picture id. The constructor
 * keeps the caller's list reference, so later changes to that list reach the rows only when the
 * adapter is notified.
 */
package com.pelnemex.man.adapter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.squareup.picasso.Picasso;
import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.model.FlagModel;
import com.pelnemex.man.utils.MyColor;

import java.io.File;
import java.util.List;

public class FlagListAdapter extends RecyclerView.Adapter<FlagListAdapter.FlagViewHolder> {

    private List<FlagModel> mList;

    public FlagListAdapter(List<FlagModel> mList) {
        this.mList = mList;
    }

    @Override
    public FlagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flaglist,parent,false);//绑定布局
        return new FlagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlagViewHolder holder, int position) {
        FlagModel flagModel = mList.get(position);
        //使用holder处理界面显示
        holder.setTitle(flagModel.getTitle());
        holder.setTime(flagModel.getCreateTime());
        if (flagModel.isShowlocal()){
            holder.setBgLocalPath(flagModel.getLocalPath());
        }else {
            holder.setBgLocal(flagModel.getBgPicId());
        }
        holder.setFontColor(flagModel.getFontColor());
        holder.setLike(flagModel.getLike());
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty list instead of failing.
        if (mList == null){
            return 0;
        }
        return mList.size();
    }


    class FlagViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView timeText;
        QMUIRadiusImageView bgImage;
        RelativeLayout bglayout;
        TextView likeText;
        public FlagViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.ftimeTitle);
            timeText = view.findViewById(R.id.ftimeTime);
            bgImage = view.findViewById(R.id.fbgly);
            bglayout = view.findViewById(R.id.fbodyLayout);
            likeText = view.findViewById(R.id.fdaojishi);

        }

        /**
         * index must be a valid position in MyColor.fontColor; each entry is a color resource id
         * resolved through ContextCompat.
         */
        public void setFontColor(int index) {
            titleText.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[index]));
            timeText.setTextColor(ContextCompat.getColor(MyApplication.getContext(),MyColor.fontColor[index]));
            likeText.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[index]));

        }
        public void setTitle(String title) {
            titleText.setText(title);
        }
        public void setTime(String time) {
            timeText.setText(time);
        }

        public void setLike(int count) {
            // Builds the label by concatenation, e.g. a count of 3 gives 已许愿3次.
            likeText.setText("已许愿"+count+"次");
        }

        public void setBgLocalPath(String path) {
            File file = new File(path);
            if (file.exists()){
                // fit() sizes the decode to the image view's laid-out size and centerCrop() fills
                // it, trimming the overflowing edges.
                Picasso.with(MyApplication.getContext()).load(file).fit().centerCrop().into(bgImage);
            }else {
                // A file that no longer exists falls back to MyColor.bgd[1].
                setBgLocal(1);
            }
        }

        public void setBgLocal(int id) {
            // A load still pending for the item this row showed before must not land over it.
            Picasso.with(MyApplication.getContext()).cancelRequest(bgImage);
            // Uses MyColor.bgd, a different array from the MyColor.bg used by the background
            // picker.
            bgImage.setImageResource(MyColor.bgd[id]);
        }
    }
}
