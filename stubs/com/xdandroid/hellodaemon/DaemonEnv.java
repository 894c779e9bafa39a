/*
 * Stand-in for HelloDaemon's DaemonEnv (not served): remembers which work service the app keeps
 * alive and how often it is woken, and starts it.
 */
package com.xdandroid.hellodaemon;

import android.content.Context;
import android.content.Intent;

public class DaemonEnv {
    static Context app;
    static int wakeUpInterval;

    public static void schedule(Context context, Class<? extends AbsWorkService> service, int intervalMillis) {
        app = context.getApplicationContext();
        wakeUpInterval = intervalMillis;
    }

    public static void start(Class<? extends AbsWorkService> service) {
        if (app != null) {
            app.startService(new Intent(app, service));
        }
    }
}
