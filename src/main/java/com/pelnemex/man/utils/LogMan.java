/*
 * Passes error messages straight to Android's Log.e with the given tag.
 */
package com.pelnemex.man.utils;

import android.util.Log;

public class LogMan {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
