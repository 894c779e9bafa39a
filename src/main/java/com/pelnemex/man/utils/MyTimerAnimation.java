/*
 * Count-up timer that pushes each new value through an HTextView animation once a second. start()
 * clears any earlier subscription and subscribes a new one to a one-second interval observed on
 * the main thread; every tick adds one to the second field and formats it by time_unit. cancel()
 * disposes the current subscription while second keeps its value, so a later start() continues the
 * count.
 */
package com.pelnemex.man.utils;

import app.ui.AndroidUtils;
import app.ui.PrefUtil;
import com.hanks.htextview.base.HTextView;
import com.pelnemex.man.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.subscribers.SafeSubscriber;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class MyTimerAnimation {

    private HTextView textView;
    /**
     * Incremented before formatting, so the first animated value is currentSecond + 1.
     */
    private long second;
    private int time_unit;
    private long allSecond;
    private long eventtime;

    public MyTimerAnimation(long currentSecond, HTextView textView,int time_unit,long allSecond,long eventTime) {
        this.second = currentSecond;
        this.textView = textView;
        this.time_unit = time_unit;
        this.allSecond = allSecond;
        this.eventtime = eventTime;
    }

    public void start() {
        cancel();
        disposableSubscriber = new DisposableSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                second += 1;
                String dateString = "";
                // Unknown time_unit values animate an empty string.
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
                        // Share of allSecond elapsed; e.g. 90 of 360 with the default 6 digits
                        // gives "25.000000%".
                        dateString = df.format(second * 100.0 / allSecond) + "%";
                        break;
                }
                // Catching here keeps an exception out of SafeSubscriber, which would otherwise
                // cancel the interval and pass it to the empty onError, ending the timer.
                try {
                    textView.animateText(dateString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        };

        // Interval with no initial delay, so the first text appears at once rather than after a
        // second.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<>(disposableSubscriber));
    }

    private DisposableSubscriber<Long> disposableSubscriber;

    /**
     * Disposing cancels the interval through the SafeSubscriber wrapper; a null field means
     * start() was never called.
     */
    public void cancel() {
        if (disposableSubscriber != null) {
            disposableSubscriber.dispose();
        }
    }
}
