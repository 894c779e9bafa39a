/*
 * Drives a TextView from an RxJava Flowable that ticks once per second. It either counts up from
 * zero in HH:MM:SS or counts down from a given number of seconds. Ticks are produced on the io
 * scheduler and delivered on the Android main thread, where onNext formats the shared second
 * field, sets the text and then steps the counter. Nothing ticks until start is called, and cancel
 * stops it. Because start calls cancel first, a repeated start leaves only the newest subscriber
 * running.
 */
package com.pelnemex.man.utils.clock;

import android.widget.TextView;

import com.pelnemex.man.event.FanqieEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.subscribers.SafeSubscriber;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ClockTimer {
	private TextView timeTv;
	/**
	 * Value shown on the next tick: it is decremented after each tick in countdown mode and
	 * incremented otherwise.
	 */
	private long second = 0;
	private boolean isCountdown = false;
	private boolean isFanqie = false;
	private DisposableSubscriber<Long> disposableSubscriber;

	/**
	 * The one-argument form counts up from zero.
	 */
	public ClockTimer(TextView timeTv) {
		this.timeTv = timeTv;
		this.isCountdown = false;
	}

	public ClockTimer(TextView timeTv, long second) {
		this.timeTv = timeTv;
		this.isCountdown = true;
		this.second = second;
	}

	/**
	 * 计时器
	 * @param timeTv 显示的控件
	 * @param second 秒数
	 * @param isFanqie 是否是番茄时钟
	 */
	public ClockTimer(TextView timeTv, long second, boolean isFanqie) {
		this.timeTv = timeTv;
		this.isCountdown = true;
		this.second = second;
		this.isFanqie = isFanqie;
	}


	
	public void start() {
		cancel();
		disposableSubscriber = new DisposableSubscriber<Long>() {
			@Override
			public void onNext(Long aLong) {
				 if (isCountdown) {
					String text="";
					// Once second drops below zero the ticks keep coming. In isFanqie mode a
					// FanqieEvent is posted on every tick and the text is set to empty; otherwise
					// the text is 时间到.
					if (second >= 0) {
						if (isFanqie) {
							text = ClockTimeTool.getFanqieStr(second);
						} else {
							text = ClockTimeTool.getMiaobiaoStr(second);
						}
					} else {
						if (isFanqie){
							EventBus.getDefault().post(new FanqieEvent());
						}else {
							text = "时间到";
						}
					}
					timeTv.setText(text);
					second--;
				} else {
					String text = ClockTimeTool.getMiaobiaoStr(second);
					timeTv.setText(text);
					second++;
				}
			}

			@Override
			public void onError(Throwable t) {

			}

			@Override
			public void onComplete() {

			}
		};
		// An initial delay of 0 makes the first tick fire at once, so the starting value appears
		// without waiting a second.
		Flowable.interval(0, 1, TimeUnit.SECONDS)
				//Schedulers.io()（子线程带有线程池）Schedulers.newThread()只创建了一个新的线程，没线程池）
				.subscribeOn(Schedulers.io())
				//AndroidSchedulers.mainThread()在UI线程执行豆子
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SafeSubscriber<>(disposableSubscriber));
	}

	/**
	 * Disposes the subscriber of the latest start call; start disposes the one before it.
	 */
	public void cancel() {
		if (disposableSubscriber != null) {
			disposableSubscriber.dispose();
		}
	}

}
