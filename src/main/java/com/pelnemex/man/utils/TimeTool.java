/*
 * Formats and parses dates and durations for display, taking unit words such as hour, minute and
 * weekday names from string resources through AndroidUtils.getString. The duration formatters take
 * a count of seconds and show only the units that the count reaches. formatSecondsToYMD instead
 * compares a millisecond timestamp with the current calendar date and spells the gap in years,
 * months and days. The pattern-based helpers all go through simpleDateFormat. getDateToWeek and
 * getDateToLunar build on getDate to produce a weekday name or a lunar date string.
 */
package com.pelnemex.man.utils;

import android.text.TextUtils;
import android.util.Log;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.pelnemex.man.R;

import app.ui.AndroidUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeTool {

    /**
     * Shared instance using the device's default locale, matching the fallback pattern in
     * simpleDateFormat.
     */
    public static final SimpleDateFormat DEFAULT_SDF =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static Date milliseconds2Date(long milliseconds) {
        return new Date(milliseconds);
    }

    /**
     * Each larger unit appears once the smaller count reaches its limit: 3725 gives 1 hour 2
     * minutes 5 seconds, and 3600 gives 1 hour 0 minutes 0 seconds.
     */
    public static String formatSecondsToDHMS(long secound) {
        String result;
        // Under 60 seconds only the seconds count is shown; each nested branch below replaces
        // result with a longer form, so 90061 ends as 1 day 1 hour 1 minute 1 second.
        result = secound + AndroidUtils.getString(R.string.second);
        if (secound >= 60) {
            long seconds = secound % 60;
            long minutes = secound / 60;
            result = minutes + AndroidUtils.getString(R.string.minute) + seconds + AndroidUtils.getString(R.string.second);
            if (minutes >= 60) {
                long min = minutes % 60;
                long hours = minutes / 60;
                result = hours + AndroidUtils.getString(R.string.hour) + min + AndroidUtils.getString(R.string.minute) + seconds + AndroidUtils.getString(R.string.second);
                if (hours >= 24) {
                    long h = hours % 24;
                    long day = hours / 24;
                    result = day + AndroidUtils.getString(R.string.day1) + h + AndroidUtils.getString(R.string.hour) + min + AndroidUtils.getString(R.string.minute) + seconds + AndroidUtils.getString(R.string.second);
                }
            }
        }
        return result;
    }

    /**
     * The argument is in milliseconds, as passed to setTimeInMillis, and the result is the
     * calendar gap between that instant and now, in either direction.
     */
    public static String formatSecondsToYMD(long timestamp){
        Calendar fromDate=Calendar.getInstance();
        fromDate.setTimeInMillis(timestamp);
        Calendar toDate=Calendar.getInstance();
        String s = "";
        // A future timestamp borrows days using the length of the current month: from day 20 of a
        // 31-day month to day 10 two months later gives tm 2 and td -10, which becomes 21 days and
        // 1 month.
        if(toDate.before(fromDate)){
            if(fromDate.get(Calendar.YEAR)==toDate.get(Calendar.YEAR)){
                int tm=fromDate.get(Calendar.MONTH)-toDate.get(Calendar.MONTH);
                int td=fromDate.get(Calendar.DAY_OF_MONTH)-toDate.get(Calendar.DAY_OF_MONTH);
                if(td<0){
                    td=toDate.getActualMaximum(Calendar.DAY_OF_MONTH)-toDate.get(Calendar.DAY_OF_MONTH)+fromDate.get(Calendar.DAY_OF_MONTH);
                    tm--;
                }
                // Leading zero units are dropped, so a gap under one month shows only the day
                // count.
                s=tm+"月"+td+"天";
                if(tm<1)
                    s=td+"天";
            }else{
                int ty=fromDate.get(Calendar.YEAR)-toDate.get(Calendar.YEAR);
                int tm=fromDate.get(Calendar.MONTH)-toDate.get(Calendar.MONTH);
                int td=fromDate.get(Calendar.DAY_OF_MONTH)-toDate.get(Calendar.DAY_OF_MONTH);
                if(td<0){
                    tm--;
                    td=toDate.getActualMaximum(Calendar.DAY_OF_MONTH)-toDate.get(Calendar.DAY_OF_MONTH)+fromDate.get(Calendar.DAY_OF_MONTH);
                }
                // A negative month difference borrows a year, keeping tm in 0..11.
                if(tm<0){
                    ty--;
                    tm=tm+12;
                }
                s=ty+"年"+tm+"月"+td+"天";
                if(ty<1){
                    s=tm+"月"+td+"天";
                    if(tm<1)
                        s=td+"天";
                }
            }
        }else{
            if(fromDate.get(Calendar.YEAR)==toDate.get(Calendar.YEAR)){
                int tm=toDate.get(Calendar.MONTH)-fromDate.get(Calendar.MONTH);
                int td=toDate.get(Calendar.DAY_OF_MONTH)-fromDate.get(Calendar.DAY_OF_MONTH);
                if(td<0){
                    tm--;
                    td=td+fromDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                }
                s=tm+"月"+td+"天";
                if(tm<1)
                    s=td+"天";
            }else{
                // For a past timestamp in an earlier year, one year is pre-borrowed as 12 months
                // and then folded back by ty + tm/12; from the 25th of November to the 10th of the
                // next February gives ty 0, tm 3, then td -15 borrows November's 30 days to give 2
                // months 15 days.
                int ty=toDate.get(Calendar.YEAR)-fromDate.get(Calendar.YEAR)-1;
                int tm=12+toDate.get(Calendar.MONTH)-fromDate.get(Calendar.MONTH);
                int td=toDate.get(Calendar.DAY_OF_MONTH)-fromDate.get(Calendar.DAY_OF_MONTH);
                if(td<0){
                    tm--;
                    td=td+fromDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                }
                ty=ty+tm/12;
                tm=tm%12;
                s=ty+"年"+tm+"月"+td+"天";
                if(ty<1){
                    s=tm+"月"+td+"天";
                    if(tm<1)
                        s=td+"天";
                }
            }
        }
        return s;
    }

    /**
     * Truncates to whole days; exactly 86400 seconds gives 1 day.
     */
    public static String formatSecondsToDay(long secound) {
        String day = 0 + AndroidUtils.getString(R.string.day1);
        if (secound >= 60 * 60 * 24) {
            long d = secound / 60 / 60 / 24;
            day = d + AndroidUtils.getString(R.string.day1);
        }
        return day;
    }

    /**
     * Truncates toward whole hours, so 7199 seconds gives 1 hour.
     */
    public static String formatSecondsToHour(long secound) {
        String hour = 0 + AndroidUtils.getString(R.string.hour);
        if (secound >= 60 * 60) {
            long hours = secound / 60 / 60;
            hour = hours + AndroidUtils.getString(R.string.hour);
        }
        return hour;
    }

    public static String formatSecondsToMinute(long secound) {
        // Anything under 60 seconds, including negative counts, reads as 0 minutes.
        String minute = "0" + AndroidUtils.getString(R.string.minute);
        if (secound >= 60) {
            long m = secound / 60;
            minute = m + AndroidUtils.getString(R.string.minute);
        }
        return minute;

    }

    public static String simpleDateFormat(String timeRule, Date date) {
        // A null or empty pattern falls back to the full date-time pattern; a new formatter is
        // built on each call.
        if (TextUtils.isEmpty(timeRule))
            timeRule = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(timeRule);
        return sdf.format(date);
    }

    public static long Date2Timestamp(Date date) {
        return date.getTime();
    }

    public static Date string2Date(String timeRule, String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(timeRule);
        Date d = null;
        // A string that doesn't match the pattern is logged and yields null rather than throwing.
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static long string2Timestamp(String timeRule, String date) {
        // Callers must pass a string that parses, since a null Date reaches getTime.
        return Date2Timestamp(string2Date(timeRule, date));
    }

    public static String getCurrentDateTime(String timeRule) {
        return simpleDateFormat(timeRule, new Date());
    }

    public static String getDate(long timeStamp, String timeRule) {
        return simpleDateFormat(timeRule, new Date(timeStamp));
    }

    public static String getDateToLunar(long timeStamp) {
        // The fixed substring positions assume the four-digit year, two-digit month and two-digit
        // day of this pattern.
        String timeString = getDate(timeStamp, "yyyy-MM-dd HH:mm");
        int year = Integer.parseInt(timeString.substring(0, 4));
        int month = Integer.parseInt(timeString.substring(5, 7));
        int day = Integer.parseInt(timeString.substring(8, 10));
        // Elements 0, 1 and 2 of the returned array are used as lunar year, month and day, with
        // the month indexing ChinaDate.nStr1.
        int lunarValues[] = com.bigkoo.pickerview.utils.LunarCalendar.solarToLunar(year, month, day);
        String lunarString = ChinaDate.AnimalsYear(lunarValues[0]) + "年" + ChinaDate.nStr1[lunarValues[1]] + AndroidUtils.getString(R.string.month) + ChinaDate.getChinaDate(lunarValues[2]);
        Log.e("timetool--", lunarValues[0] + "---" + lunarString);
        // The numeric lunar year is prepended to the string built above.
        return lunarValues[0] + lunarString;
    }

    public static String getDateToWeek(long timeStamp) {
        return getWeek(getDate(timeStamp, "yyyy-MM-dd"));
    }

    public static int stringForWeek(String str) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = format.parse(str);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar counts Sunday as 1 through Saturday as 7; this remaps to Monday 1 through
        // Sunday 7.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return 7;
        } else {
            return calendar.get(Calendar.DAY_OF_WEEK) - 1;
        }
    }

    /**
     * Returns null when the string isn't in yyyy-MM-dd form, because the parse exception is caught
     * here.
     */
    public static String getWeek(String str) {
        String week = null;
        try {
            switch (stringForWeek(str)) {
            case 1:
                week = AndroidUtils.getString(R.string.Monday);
                break;
            case 2:
                week = AndroidUtils.getString(R.string.tuesday);
                break;
            case 3:
                week = AndroidUtils.getString(R.string.wensday);
                break;
            case 4:
                week = AndroidUtils.getString(R.string.thursday);
                break;
            case 5:
                week = AndroidUtils.getString(R.string.friday);
                break;
            case 6:
                week = AndroidUtils.getString(R.string.satuday);
                break;
            case 7:
                week = AndroidUtils.getString(R.string.sunday);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }
}
