/*
 * Converts lunar dates to Gregorian Calendar objects through the pickerview library, and wraps
 * Gregorian calendars in ChineseCalendar for the lunar side.
 */
package com.pelnemex.man.utils;

import com.pelnemex.man.gregorianlunarcalendar.data.ChineseCalendar;

import java.util.Calendar;

/**
 * 公历与农历互换，结果以日历对象给出
 */
public class LunarCalendar {

    /** 农历日期（月份从 1 起）对应的公历日历 */
    public static Calendar lunar2Solar(int year, int month, int day, boolean isLeapMonth) {
        int[] solar = com.bigkoo.pickerview.utils.LunarCalendar.lunarToSolar(year, month, day, isLeapMonth);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The library's month is 1-based and Calendar's is 0-based, so a solar[1] of 2 becomes 1,
        // February; clear() leaves the time at midnight.
        calendar.set(solar[0], solar[1] - 1, solar[2]);
        return calendar;
    }

    /** 公历日历对应的农历日历，农历字段见 ChineseCalendar */
    public static ChineseCalendar solar2Lunar(Calendar calendar) {
        return new ChineseCalendar(calendar);
    }
}
