/*
 * Background work service that, while running, calls MyApplication.notifyWidgets once a second
 * through an RxJava interval. Its state is static: isWorkRunning checks updateTask, and
 * shouldStopService reads stopRequested. stopUpdates sets that flag, disposes the task and cancels
 * the scheduled job alarm.
 */
package com.pelnemex.man.widget;

import android.content.Intent;
import android.os.IBinder;

import com.pelnemex.man.MyApplication;
import com.xdandroid.hellodaemon.AbsWorkService;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

public class WidgetUpdateService extends AbsWorkService {

    public static boolean stopRequested;

    //定时任务, 每秒执行一次
    public static Disposable updateTask;

    //停止服务
    public static void stopUpdates() {
        stopRequested = true;
        // Disposing cancels the Flowable, which also runs the doOnCancel step set up in startWork.
        if (updateTask != null) updateTask.dispose();
        AbsWorkService.cancelJobAlarmSub();
    }

    @Override
    public IBinder onBind(Intent intent, Void v) {
        return null;
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return updateTask != null && !updateTask.isDisposed();
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return stopRequested;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // The interval emits on RxJava's computation scheduler, first after one second, so
        // notifyWidgets runs off the main thread.
        updateTask = Flowable.interval(1L, TimeUnit.SECONDS)
                .doOnCancel(() -> {
                    System.out.println("保存数据到磁盘。");
                    AbsWorkService.cancelJobAlarmSub();
                })
                //每秒刷新一次小部件
                .subscribe(count -> MyApplication.notifyWidgets());
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopUpdates();
    }

    @Override
    public void onServiceKilled(Intent intent) {
        System.out.println("保存数据到磁盘。");
    }

}
