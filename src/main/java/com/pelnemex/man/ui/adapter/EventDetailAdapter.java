/*
 * Binds each event row to a live timer that counts either down to the event or up from a start
 * point. TimeCountAnimation, a CountDownTimer, counts down and MyTimerAnimation counts elapsed
 * time; each draws into a text view built by AnimationUtils.setHTextView. Each holder keeps its
 * latest timer and cancels it before starting a new one, and every started timer is also recorded
 * in a SparseArray so cancelAllTimers can stop all of them. Holders are marked non-recyclable, so
 * each keeps its own timer.
 */
package com.pelnemex.man.ui.adapter;

import android.content.Context;
import androidx.databinding.ViewDataBinding;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.man.R;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.utils.AnimationUtils;
import com.pelnemex.man.utils.MyTimerAnimation;
import com.pelnemex.man.utils.TimeCountAnimation;
import app.ui.PrefUtil;
import app.ui.AndroidUtils;

import java.util.List;

public class EventDetailAdapter extends BaseQuickAdapter<EventTable, EventDetailAdapter.EventViewHolder> {
    private Context context;
    /**
     * Keyed by the timer's hashCode; an entry is added on each bind that starts a timer and read
     * only by cancelAllTimers.
     */
    private SparseArray<CountDownTimer> timerArray;
    private SparseArray<MyTimerAnimation> myTimerArray;


    public EventDetailAdapter(Context context, List<EventTable> data) {
        super(R.layout.item_rv_event_detail, data);
        this.context = context;
        timerArray = new SparseArray<>();
        myTimerArray = new SparseArray<>();
    }


    @Override
    protected void convert(EventViewHolder helper, EventTable item) {
        helper.setText(R.id.tv_event_detail_start_end_time, item.event_start_end_time);
        helper.setText(R.id.tv_event_detail_title, item.title);
        // Read once per bind; when true, the paths outside time_unit 6 append a suffix to the
        // title, chosen by whether eventTime is past or future. Defaults to false when unset.
        boolean showAlready = PrefUtil.getBoolean("show_already", false);
        helper.setTextColor(R.id.tv_event_detail_title, item.textColor);
        helper.setTextColor(R.id.tv_event_detail_start_end_time, item.textColor);
        LinearLayout timeLayout = helper.getView(R.id.ll_event_detail_time);
        if (item.time_unit == 6) {
            // Same preference key as showAlready but defaulting to true, so when the key is unset
            // this branch still adds the title suffix.
            boolean showAlreadyPercent = PrefUtil.getBoolean("show_already", true);
            // Once eventTime has passed, the row shows 100% and returns before any timer starts.
            if (item.eventTime <= System.currentTimeMillis()) {
                helper.setVisible(R.id.tv_first_event_start_timefuture, true);
                helper.setText(R.id.tv_first_event_start_timefuture, "100%");
                // Marked non-recyclable even on this early return, like the other paths.
                helper.setIsRecyclable(false);
                if (showAlreadyPercent)
                    helper.setText(R.id.tv_event_detail_title, item.title + "已经");
                return;
            }

            // Before startTime the status text stands in for the timer and no timer starts, but
            // the holder is still marked non-recyclable below.
            if (item.startTime > System.currentTimeMillis()) {
                String status = AndroidUtils.getString(R.string.not_start_yet);
                helper.setVisible(R.id.tv_first_event_start_timefuture, true);
                helper.setText(R.id.tv_first_event_start_timefuture, status);
            } else {
                helper.setVisible(R.id.tv_first_event_start_timefuture, false);

                // The span being measured, in seconds: startTime 1,000,000 ms and eventTime
                // 87,400,000 ms give 86,400.
                long total_second = (item.eventTime - item.startTime) / 1000;
                long ms;
                if (item.eventOrder == 0) {
                    // eventOrder 0 counts time elapsed since startTime, or since eventTime when
                    // startTime is 0; any other order counts down to eventTime.
                    ms = System.currentTimeMillis() - (item.startTime == 0 ? item.eventTime : item.startTime);
                    if (showAlreadyPercent)
                        helper.setText(R.id.tv_event_detail_title, item.title + "已经");
                } else {
                    ms = item.eventTime - System.currentTimeMillis();
                    if (showAlreadyPercent)
                        helper.setText(R.id.tv_event_detail_title, item.title + "还有");
                }
                // Whole seconds, truncated: 90,500 ms becomes 90.
                long seconds = ms / 1000;
                if (item.eventOrder == 0) {
                    if (helper.myTimer != null) {
                        helper.myTimer.cancel();
                    }
                    helper.myTimer = new MyTimerAnimation(seconds, AnimationUtils.setHTextView(context, timeLayout, item.textColor, 32, item.animation, Gravity.CENTER), item.time_unit, total_second, item.eventTime);
                    helper.myTimer.start();
                    myTimerArray.put(helper.myTimer.hashCode(), helper.myTimer);
                } else {
                    if (helper.countDownTimer != null) {
                        helper.countDownTimer.cancel();
                    }
                    // Ticks every 1000 ms for that many whole seconds.
                    helper.countDownTimer = new TimeCountAnimation(seconds * 1000, 1000, AnimationUtils.setHTextView(context, timeLayout, item.textColor, 32, item.animation, Gravity.CENTER), item.time_unit, total_second, item.eventTime);
                    helper.countDownTimer.start();
                    timerArray.put(helper.countDownTimer.hashCode(), helper.countDownTimer);
                }
            }
            //不允许重用
            helper.setIsRecyclable(false);
            return;
        }
        // Outside time_unit 6, a future eventTime counts down the remaining milliseconds, and that
        // same millisecond value is also passed as the total; a past eventTime counts up from it
        // in whole seconds.
        if (item.eventTime > System.currentTimeMillis()) {
            long ms = item.eventTime - System.currentTimeMillis();
            if (helper.countDownTimer != null) {
                helper.countDownTimer.cancel();
            }
            helper.countDownTimer = new TimeCountAnimation(ms, 1000, AnimationUtils.setHTextView(context, timeLayout, item.textColor, 32, item.animation, Gravity.CENTER), item.time_unit, ms, item.eventTime);
            helper.countDownTimer.start();
            timerArray.put(helper.countDownTimer.hashCode(), helper.countDownTimer);
            if (showAlready)
                helper.setText(R.id.tv_event_detail_title, item.title + "还有");

        } else {
            long ms = System.currentTimeMillis() - item.eventTime;
            if (helper.myTimer != null) {
                helper.myTimer.cancel();
            }
            helper.myTimer = new MyTimerAnimation(ms / 1000, AnimationUtils.setHTextView(mContext, timeLayout, item.textColor, 32, item.animation, Gravity.CENTER), item.time_unit, ms / 1000, item.eventTime);
            helper.myTimer.start();
            myTimerArray.put(helper.myTimer.hashCode(), helper.myTimer);
            if (showAlready)
                helper.setText(R.id.tv_event_detail_title, item.title + "已经");
        }


        //不允许重用
        helper.setIsRecyclable(false);
    }

    /**
     * 取消掉正在运行的Timer
     */
    public void cancelAllTimers() {
        // Calls cancel on every recorded timer of both kinds, including ones a holder already
        // replaced and cancelled.
        if (timerArray != null) {
            int size = timerArray.size();
            for (int i = 0; i < size; i++) {
                CountDownTimer timer = timerArray.get(timerArray.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                }
            }
        }

        if (myTimerArray != null) {
            int size = myTimerArray.size();
            for (int i = 0; i < size; i++) {
                MyTimerAnimation timer = myTimerArray.get(myTimerArray.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }


    public static class EventViewHolder extends BaseViewHolder {
        private CountDownTimer countDownTimer;
        private MyTimerAnimation myTimer;

        public EventViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Returns the data binding BaseQuickAdapter stored under this tag, or null when none was
         * set.
         */
        public ViewDataBinding getBinding() {
            return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

}
