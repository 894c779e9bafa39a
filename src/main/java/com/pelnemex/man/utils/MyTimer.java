/*
 * Counts seconds upward from a starting value and writes the elapsed time into a TextView once a
 * second, in one of seven formats picked by time_unit. start() builds a subscriber that advances
 * the shared second field, formats it and sets the text, then subscribes it to a one-second RxJava
 * interval delivered on the main thread. Because second lives in the object, cancel() then start()
 * resumes from the last count, not from the constructor value.
 */
package com.pelnemex.man.utils;

import app.ui.AndroidUtils;
import app.ui.PrefUtil;
import android.widget.TextView;

import com.pelnemex.man.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.subscribers.SafeSubscriber;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class MyTimer {

    private TextView timeTv;
    /**
     * Running count, advanced before each display, so the first text shown is currentSecond + 1.
     */
    private long second;
    private int time_unit;
    private long allSecond;
    private long eventTime;

    public MyTimer(long currentSecond, TextView timeTv,int time_unit,long allSecond,long eventTime) {
        this.second = currentSecond;
        this.timeTv = timeTv;
        this.time_unit = time_unit;
        this.allSecond = allSecond;
        this.eventTime = eventTime;
    }

    public void start() {
        cancel();
        // Kept in a field so cancel() can stop it; the cancel() just above drops any subscriber
        // left by an earlier start().
        disposableSubscriber = new DisposableSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                second += 1;
                String dateString = "";
                // A time_unit outside 0..6 leaves dateString empty, which clears the view.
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
                        // Formats the fixed eventTime rather than the count, so this mode shows
                        // the same text on every tick.
                        dateString = TimeTool.formatSecondsToYMD(eventTime);
                        break;
                    case 6:// 百分比
                        // Digits come from the "percent" preference, 6 if unset; e.g. second 50,
                        // allSecond 200 and 2 digits give "25.00%". The division is in double, so
                        // a zero allSecond gives an infinite or NaN value, not an exception.
                        int percent = PrefUtil.getInt("percent", 6);
                        DecimalFormat df = new DecimalFormat();
                        df.setMaximumFractionDigits(percent);
                        df.setMinimumFractionDigits(percent);
                        dateString = df.format(second * 100.0 / allSecond) + "%";
                        break;
                }
                timeTv.setText(dateString);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        };

        // No initial delay, so the first update is immediate; observeOn moves onNext to the main
        // thread that setText needs. SafeSubscriber turns an exception from onNext into a cancel
        // plus onError, and the empty onError then ends the timer silently.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<>(disposableSubscriber));
    }

    private DisposableSubscriber<Long> disposableSubscriber;

    /**
     * This disposes of the subscriber from the latest start() call; start() disposes of the one
     * before it. Before any start() it does nothing.
     */
    public void cancel() {
        if (disposableSubscriber != null) {
            disposableSubscriber.dispose();
        }
    }
}
