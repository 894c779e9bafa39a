package com.pelnemex.man.countdownview.formatter;

/**
 * Writes a span of time as days, hours, minutes and seconds, e.g. 90061000 ms as "1天1时1分1秒".
 */
public class DefaultDateFormatter {
    public String format(long millis) {
        long s = Math.abs(millis) / 1000;
        return s / 86400 + "天" + s % 86400 / 3600 + "时" + s % 3600 / 60 + "分" + s % 60 + "秒";
    }
}
