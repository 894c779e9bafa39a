/*
 * Android CountDownTimer that shows the remaining time of a countdown in a TextView, using the
 * same seven time_unit formats as the count-up timers. Each tick turns the remaining milliseconds
 * into whole seconds and formats them; onFinish does nothing, so the view keeps the text of the
 * last tick.
 */
package com.pelnemex.man.utils;

import app.ui.AndroidUtils;
import app.ui.PrefUtil;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.pelnemex.man.R;

import java.text.DecimalFormat;

public class TimeCount extends CountDownTimer {
    private TextView timeTv;
    private int time_unit;
    private long allSecond;
    private long eventTime;

    /**
     * @param millisInFuture    倒计时的多少毫秒
     * @param countDownInterval 多少毫秒的间隔接受一次回调
     * @param timeTv            显示时间的控件
     */
    public TimeCount(long millisInFuture,
                     long countDownInterval,
                     TextView timeTv,
                     int time_unit,
                     long allSecond,
                     long eventTime) {
        super(millisInFuture, countDownInterval);
        this.timeTv = timeTv;
        this.time_unit = time_unit;
        this.allSecond = allSecond;
        this.eventTime = eventTime;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String dateString = "";
        // Integer division truncates, so 59,999 ms left shows as 59 seconds.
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
                // Formats the fixed eventTime, so this mode does not change between ticks.
                dateString = TimeTool.formatSecondsToYMD(eventTime);
                break;
            case 6:// 百分比
                // Share of allSecond still remaining: 30 of 120 seconds with 2 digits gives
                // "25.00%", falling toward 0 as the countdown runs; 6 digits when the preference
                // is unset.
                int percent = PrefUtil.getInt("percent", 6);
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(percent);
                df.setMinimumFractionDigits(percent);
                dateString = df.format(second * 100.0 / allSecond) + "%";
                break;
        }
        timeTv.setText(dateString);
    }
}
