/*
 * Stand-in for HelloDaemon's AbsWorkService (not served): a started service that runs the
 * subclass's work unless it is running or asked to stop, and sets an alarm that starts it again
 * after DaemonEnv's wake-up interval, so the work comes back if the service is killed.
 */
package com.xdandroid.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public abstract class AbsWorkService extends Service {
    private static PendingIntent alarm;
    private Intent lastIntent;

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    /** Cancels the alarm that would start the service again. */
    public static void cancelJobAlarmSub() {
        if (alarm != null && DaemonEnv.app != null) {
            ((AlarmManager) DaemonEnv.app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
            alarm = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastIntent = intent;
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            stopWork(intent, flags, startId);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        if (DaemonEnv.wakeUpInterval > 0) {
            alarm = PendingIntent.getService(this, 0, new Intent(this, getClass()), PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + DaemonEnv.wakeUpInterval, DaemonEnv.wakeUpInterval, alarm);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        onServiceKilled(lastIntent);
        super.onDestroy();
    }
}
