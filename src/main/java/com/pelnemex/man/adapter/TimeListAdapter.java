/*
 * Binds a list of TimeModel entries to countdown cards. For each row onBindViewHolder sets the
 * title, a date label formatted by TimeUtils, a background from a local file or MyColor.bgd, and
 * one font color for all four labels. It also starts a CountdownTextView toward the deadline
 * parsed from the model's time string and fills in a state label. In percentage mode the state
 * label is written twice: setState first picks remaining or ended from isNotPast, then
 * setStatePercent overwrites it from percentsort, so swapping those two calls would change what
 * percentage rows show.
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
import com.pelnemex.man.countdownview.formatter.DefaultDateFormatter;
import com.pelnemex.man.countdownview.view.CountdownTextView;
import com.pelnemex.man.model.TimeModel;
import app.ui.TimeUtils;
import com.pelnemex.man.utils.MyColor;

import java.io.File;
import java.util.List;

public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.MyViewHolder> {

    private List<TimeModel> mList;
    private boolean editstate = false;

    public TimeListAdapter(List<TimeModel> mList) {
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timelist,parent,false);//绑定布局
        return new MyViewHolder(view);
    }

    public void setEditState(boolean state){
        this.editstate = state;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TimeModel timeModel = mList.get(position);
        //使用holder处理界面显示
        holder.setTitle(timeModel.getTitle());
        // TimeUtils formats the date according to the item's isGongli flag.
        holder.setTime(TimeUtils.formatLabeledTime(timeModel,timeModel.isGongli));
        if (timeModel.isShowlocal()){
            holder.setBgLocalPath(timeModel.getLocalPath());
        }else {
            holder.setBgLocal(timeModel.getBgPicId());
        }
        holder.setFontColor(timeModel.getFontColor());
        // start() is called on the countdown view again for each bind, with the newly bound row's
        // deadline.
        holder.setMore(timeModel,TimeUtils.parseTimeMillis(timeModel.getTimeString()));
        holder.setState(TimeUtils.isNotPast(timeModel.getTimeString()));
        if (timeModel.isPercentage()){
            holder.setStatePercent(timeModel.isPercentsort());
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        if (mList == null){
            return 0;
        }
        return mList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView timeText;
        CountdownTextView moreText;
        QMUIRadiusImageView bgImage;
        RelativeLayout bglayout;
        TextView stateText;
        public MyViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.timeTitle);
            timeText = view.findViewById(R.id.timeTime);
            moreText = view.findViewById(R.id.daojishi);
            bgImage = view.findViewById(R.id.bgly);
            bglayout = view.findViewById(R.id.bodyLayout);
            stateText = view.findViewById(R.id.stateText);

        }

        /**
         * All four labels share index, which must be a valid position in MyColor.fontColor and is
         * resolved to a color through ContextCompat.
         */
        public void setFontColor(int index) {
            titleText.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[index]));
            timeText.setTextColor(ContextCompat.getColor(MyApplication.getContext(),MyColor.fontColor[index]));
            moreText.setTextColor(ContextCompat.getColor(MyApplication.getContext(),MyColor.fontColor[index]));
            stateText.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[index]));

        }
        public void setTitle(String title) {
            titleText.setText(title);
        }
        public void setTime(String time) {
            timeText.setText(time);
        }

        /**
         * Both branches attach a new DefaultDateFormatter and set the deadline before calling
         * start(); only the percentage branch sets a start time and turns percent display on.
         */
        public void setMore(TimeModel model,long deadlineMillis) {
            if (model.isPercentage()){
                // Percentage mode also passes the percent start time as the start point.
                // percentsort is handed to the view as well.
                moreText.setDataFormater(new DefaultDateFormatter())
                        .setStartTime(TimeUtils.parseTimeMillis(model.getPercentStartTimeString()))
                        .setCountdownDeadineTime(deadlineMillis)
                        .setSortPercent(model.percentsort)
                        .setDisplayPercent(true)
                        .start();
            }else {
                moreText.setDataFormater(new DefaultDateFormatter())
                        .setCountdownDeadineTime(deadlineMillis)
                        .start();
            }


        }

        /**
         * Receives the result of TimeUtils.isNotPast on the item's time string.
         */
        public void setState(boolean isRemaining) {
            if (isRemaining){
                stateText.setText(R.string.timeremain);
            }else {
                stateText.setText(R.string.timeend);
            }
        }

        /**
         * Called with the model's percentsort flag, not a time check: false shows 已过去 (elapsed)
         * and true shows 剩余 (remaining), replacing whatever setState wrote.
         */
        public void setStatePercent(boolean isRemaining) {
            if (!isRemaining){
                stateText.setText("已过去");
            }else {
                stateText.setText("剩余");
            }
        }

        public void setBgLocalPath(String path) {
            File file = new File(path);
            if (file.exists()){
                // fit().centerCrop() decodes to the image view's laid-out size and crops the
                // overflow.
                Picasso.with(MyApplication.getContext()).load(file).fit().centerCrop().into(bgImage);
                // mutate() gives this view its own copy of the background state, so setting alpha
                // 0 does not change other views sharing the same drawable; both branches end with
                // all four label backgrounds transparent.
                titleText.getBackground().mutate().setAlpha(0);
                timeText.getBackground().mutate().setAlpha(0);
                stateText.getBackground().mutate().setAlpha(0);
                moreText.getBackground().mutate().setAlpha(0);

            }else {
                // A missing file falls back to MyColor.bgd[1]; setBgLocal already clears the
                // backgrounds, so the four calls below repeat that.
                setBgLocal(1);
                titleText.getBackground().mutate().setAlpha(0);
                timeText.getBackground().mutate().setAlpha(0);
                stateText.getBackground().mutate().setAlpha(0);
                moreText.getBackground().mutate().setAlpha(0);
            }
        }

        public void setBgLocal(int id) {
            // A load still pending for the item this row showed before must not land over it.
            Picasso.with(MyApplication.getContext()).cancelRequest(bgImage);
            bgImage.setImageResource(MyColor.bgd[id]);
            // Every bind goes through this method or setBgLocalPath, so each label background is
            // transparent on every bound row.
            titleText.getBackground().mutate().setAlpha(0);
            timeText.getBackground().mutate().setAlpha(0);
            stateText.getBackground().mutate().setAlpha(0);
            moreText.getBackground().mutate().setAlpha(0);
        }
    }


}
