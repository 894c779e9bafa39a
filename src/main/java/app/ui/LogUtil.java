/*
 * Sends messages to android.util.Log at debug, info, warning or error level, all under the single
 * tag "TimePlay".
 */
package app.ui;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtil {
    private static final String TAG = "TimePlay";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable e) {
        // String.valueOf turns a null message into "null", and passing the throwable logs its
        // stack trace as well.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
