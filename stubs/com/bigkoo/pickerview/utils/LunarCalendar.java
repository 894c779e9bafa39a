package com.bigkoo.pickerview.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Stands in for Android-PickerView's LunarCalendar (not served): converts between solar dates and
 * lunar dates (1900-2100) by counting days from the lunar new year of 1900 (solar 1900-01-31) over
 * the table in ChinaDate. Months are 1-based in both directions.
 */
public class LunarCalendar {

    private static long dayNumber(int year, int month, int day) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis() / 86400000L;
    }

    private static final long BASE = dayNumber(1900, 1, 31);

    /** @return {lunarYear, lunarMonth, lunarDay, 1 if the month is a leap month else 0} */
    public static int[] solarToLunar(int year, int month, int monthDay) {
        int offset = (int) (dayNumber(year, month, monthDay) - BASE);
        int y = 1900;
        while (offset >= ChinaDate.lYearDays(y)) {
            offset -= ChinaDate.lYearDays(y);
            y++;
        }
        int leap = ChinaDate.leapMonth(y);
        for (int m = 1; m <= 12; m++) {
            int days = ChinaDate.monthDays(y, m);
            if (offset < days) return new int[]{y, m, offset + 1, 0};
            offset -= days;
            if (m == leap) {
                days = ChinaDate.leapDays(y);
                if (offset < days) return new int[]{y, m, offset + 1, 1};
                offset -= days;
            }
        }
        return new int[]{y, 12, offset + 1, 0};
    }

    /** @return {year, month, day} of the solar date of the given lunar date */
    public static int[] lunarToSolar(int year, int month, int monthDay, boolean isLeapMonth) {
        long offset = 0;
        for (int y = 1900; y < year; y++) offset += ChinaDate.lYearDays(y);
        int leap = ChinaDate.leapMonth(year);
        for (int m = 1; m < month; m++) {
            offset += ChinaDate.monthDays(year, m);
            if (m == leap) offset += ChinaDate.leapDays(year);
        }
        if (isLeapMonth && month == leap) offset += ChinaDate.monthDays(year, month);
        offset += monthDay - 1;
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis((BASE + offset) * 86400000L);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }
}
