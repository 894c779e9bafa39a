/*
 * Shows flag cards, each with a title, a creation time, a like count, a font colour taken from
 * MyColor.fontColor and a background that is either an image file or a bundled image from
 * MyColor.bgd. onBindViewHolder reads the FlagModel at each position and passes each field to a
 * FlagViewHolder setter.
 */
package com.pelnemex.man.ui.adapter;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.model.FlagModel;
import com.pelnemex.man.ui.activity.WishDetailActivity;
import com.bumptech.glide.Glide;
import com.pelnemex.man.utils.MyColor;

import java.io.File;
import java.util.List;

/**
 * Flag cards. Tapping a card's background opens WishDetailActivity with that flag's id.
 */
public class FlagListAdapter extends RecyclerView.Adapter<FlagListAdapter.FlagViewHolder> {


    /**
     * Holds the caller's list by reference, so later changes to it show up on the next bind; every
     * element must be a FlagModel, since binding casts without a check.
     */
    private List<Object> mList;

    public FlagListAdapter(List list) {
        this.mList = list;

    }

    @NonNull
    @Override
    public FlagViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_flaglist, viewGroup, false);
        return new FlagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlagViewHolder flagViewHolder, int position) {
        FlagModel flagModel = (FlagModel) mList.get(position);
        flagViewHolder.setTitle(flagModel.getTitle());
        flagViewHolder.setTime(flagModel.getCreateTime());
        // isShowlocal selects the image file at getLocalPath; otherwise getBgPicId indexes
        // MyColor.bgd.
        if(flagModel.isShowlocal()){
            flagViewHolder.setBgLocalPath(flagModel.getLocalPath());
        }else{
            flagViewHolder.setBgLocal(flagModel.getBgPicId());
        }
        flagViewHolder.setFontColor(flagModel.getFontColor());
        flagViewHolder.setLike(flagModel.getLike());
        flagViewHolder.bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyApplication.getContext(), WishDetailActivity.class);
                // The list is read at click time with the bind-time position.
                intent.putExtra("id", ((FlagModel) (mList.get(position))).getId());
                // NEW_TASK is required because the activity is started through the application
                // context rather than an Activity; EXCLUDE_FROM_RECENTS keeps the detail screen
                // out of the recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                MyApplication.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses a
        // holder from one position for another, and each position gets its own inflated view.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class FlagViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView timeText;
        ImageView bgImage;
        RelativeLayout bglayout;
        TextView likeText;

        public FlagViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.ftimeTitle);
            timeText = itemView.findViewById(R.id.ftimeTime);
            bgImage = itemView.findViewById(R.id.fbgly);
            bglayout = itemView.findViewById(R.id.fbodyLayout);
            likeText = itemView.findViewById(R.id.fdaojishi);
        }

        public void setFontColor(int colorIndex) {
            // colorIndex indexes MyColor.fontColor and must be in range. The entry is resolved to a colour
            // through ContextCompat.
            titleText.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[colorIndex]));
            timeText.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[colorIndex]));
            likeText.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[colorIndex]));
        }

        public void setTitle(String title) {
            titleText.setText(title);
        }

        public void setTime(String time) {
            timeText.setText(time);
        }

        public void setLike(int like) {
            // The count sits between a fixed prefix and suffix, so 3 yields the prefix, then 3,
            // then the suffix.
            likeText.setText("已许愿" + like + "次");
        }

        public void setBgLocalPath(String bgLocalPath) {
            File localfile = new File(bgLocalPath);
            // A missing file falls back to the bundled image MyColor.bgd[1].
            if (localfile.exists()) {
                Glide.with(MyApplication.getContext())
                        .load(localfile)
                        .centerCrop()
                        .into(bgImage);
            } else {
                setBgLocal(1);
            }

        }

        /**
         * bgIndex indexes MyColor.bgd and must be in range.
         */
        public void setBgLocal(int bgIndex) {
            // centerCrop fills the card, cropping whatever does not fit the view's aspect ratio.
            Glide.with(MyApplication.getContext())
                    .load(MyColor.bgd[bgIndex])
                    .centerCrop()
                    .into(bgImage);
        }


    }


}
