/*
 * Countdown that shows the remaining time in an HTextView through its text animation and, when the
 * countdown ends, posts an AddEvnet on the default EventBus. Each tick derives whole seconds from
 * the remaining milliseconds and formats them by time_unit the same way TimeCount does.
 */
package com.pelnemex.man.utils;

import app.ui.AndroidUtils;
import app.ui.PrefUtil;
import android.os.CountDownTimer;

import com.hanks.htextview.base.HTextView;
import com.pelnemex.man.R;
import com.pelnemex.man.event.AddEvnet;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class TimeCountAnimation extends CountDownTimer {
    private HTextView textView;
    private int time_unit;
    private long allSecond;
    private long eventtime;

    /**
     * @param millisInFuture    倒计时的多少毫秒
     * @param countDownInterval 多少毫秒的间隔接受一次回调
     * @param textView            显示时间的控件
     */
    public TimeCountAnimation(long millisInFuture,
                              long countDownInterval,
                              HTextView textView,
                              int time_unit,
                              long allSecond,
                              long eventtime) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.time_unit = time_unit;
        this.allSecond = allSecond;
        this.eventtime = eventtime;
    }

    @Override
    public void onFinish() {
        // Subscribers to AddEvnet on the default bus get this once per finished countdown; nothing
        // is posted when the timer is cancelled, because CountDownTimer then skips onFinish.
        EventBus.getDefault().post(new AddEvnet());
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String dateString = "";
        // Truncating division, e.g. 1,500 ms left shows as 1 second.
        long second = millisUntilFinished / 1000;
        switch (time_unit) {
            case 0:// 秒
                dateString = second + AndroidUtils.getString(R.string.second);
                break;
            case 1:// 分
                dateString = TimeTool.formatSecondsToMinute(second);
                break;
            case 2:// 时
                dateString = TimeTool.formatSecondsToHour(second);
                break;
            case 3:// 天
                dateString = TimeTool.formatSecondsToDay(second);
                break;
            case 4:// 天，时，分，秒
                dateString = TimeTool.formatSecondsToDHMS(second);
                break;
            case 5:// 事件的年月日
                dateString = TimeTool.formatSecondsToYMD(eventtime);
                break;
            case 6:// 百分比
                int percent = PrefUtil.getInt("percent", 6);
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(percent);
                df.setMinimumFractionDigits(percent);
                // Share of allSecond remaining, with the digit count from the "percent"
                // preference.
                dateString = df.format(second * 100.0 / allSecond) + "%";
                break;
        }
        // Failures in animateText are logged and swallowed, so the countdown and its finish event
        // still go on.
        try {
            textView.animateText(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
