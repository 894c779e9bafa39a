/*
 * Extends GregorianCalendar with three lunar fields numbered above the standard ones. get and set
 * convert these through the picker library's LunarCalendar and ChinaDate, and any field below
 * CHINESE_YEAR goes to the Gregorian base class. The lunar date is never stored; it is recomputed
 * from the current Gregorian year, month and day on each access. getChinese and
 * getChineseMonthName turn those values into Chinese text.
 */
package com.pelnemex.man.gregorianlunarcalendar.data;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 公历日历加上农历字段：CHINESE_YEAR / CHINESE_MONTH（闰月为负数）/ CHINESE_DATE 可读可写，
 * 写入农历字段时公历日期随之换算，时分秒不变
 */
public class ChineseCalendar extends GregorianCalendar {
    /**
     * Numbering from 801 lets the single check field < CHINESE_YEAR separate these from Calendar's
     * own field constants, which are all far smaller.
     */
    public static final int CHINESE_YEAR = 801;
    public static final int CHINESE_MONTH = 802;
    public static final int CHINESE_DATE = 803;
    /** 农历全称，如 农历2020年闰四月初一 */
    public static final int CHINESE_FULL_DATE = 889;
    /** 农历月日，如 四月初一 */
    public static final int CHINESE_MONTH_DAY = 890;

    public ChineseCalendar() {
        super();
    }

    public ChineseCalendar(Calendar calendar) {
        super(calendar.getTimeZone());
        setTimeInMillis(calendar.getTimeInMillis());
    }

    private int[] lunar() {
        // Calendar months are zero-based, so one is added before converting. The result is read as
        // year, month, day and a leap flag at index 3.
        return LunarCalendar.solarToLunar(super.get(YEAR), super.get(MONTH) + 1, super.get(DAY_OF_MONTH));
    }

    @Override
    public int get(int field) {
        if (field < CHINESE_YEAR) return super.get(field);
        int[] lunar = lunar();
        switch (field) {
            case CHINESE_YEAR:
                return lunar[0];
            case CHINESE_MONTH:
                // A leap month is returned as a negative number, so the leap fourth month gives
                // -4.
                return lunar[3] == 1 ? -lunar[1] : lunar[1];
            case CHINESE_DATE:
                return lunar[2];
        }
        throw new IllegalArgumentException("field " + field);
    }

    @Override
    public void set(int field, int value) {
        if (field < CHINESE_YEAR) {
            super.set(field, value);
            return;
        }
        int[] lunar = lunar();
        // Only the requested field is replaced; the other two keep their current lunar values. For
        // example, setting CHINESE_YEAR keeps the lunar month and day.
        int year = lunar[0], month = lunar[3] == 1 ? -lunar[1] : lunar[1], day = lunar[2];
        if (field == CHINESE_YEAR) year = value;
        else if (field == CHINESE_MONTH) month = value;
        else if (field == CHINESE_DATE) day = value;
        else throw new IllegalArgumentException("field " + field);
        // 该年没有这个闰月时取同名的平月，日子超出当月天数时取月末
        boolean leap = month < 0 && ChinaDate.leapMonth(year) == -month;
        month = Math.abs(month);
        day = Math.min(day, leap ? ChinaDate.leapDays(year) : ChinaDate.monthDays(year, month));
        // Only year, month and day are written back, so the hour, minute and second stay
        // unchanged.
        int[] solar = LunarCalendar.lunarToSolar(year, month, day, leap);
        super.set(YEAR, solar[0]);
        // The converted month is 1-based, and the base calendar expects it zero-based.
        super.set(MONTH, solar[1] - 1);
        super.set(DAY_OF_MONTH, solar[2]);
    }

    /** 农历月名，如 闰四月 */
    public static String getChineseMonthName(int month) {
        // The name table is indexed by the absolute month, and a negative (leap) month gets the
        // "闰" prefix.
        return (month < 0 ? "闰" : "") + ChinaDate.nStr1[Math.abs(month)] + "月";
    }

    public String getChinese(int field) {
        int month = get(CHINESE_MONTH);
        // Each get here runs the full solar-to-lunar conversion again, so this line converts
        // twice.
        String monthDay = getChineseMonthName(month) + ChinaDate.getChinaDate(get(CHINESE_DATE));
        if (field == CHINESE_MONTH_DAY) return monthDay;
        // Any field other than CHINESE_MONTH_DAY, including CHINESE_FULL_DATE, returns the full
        // form with the year.
        return "农历" + get(CHINESE_YEAR) + "年" + monthDay;
    }

    /** 对应的公历日期，如 2020-6-21 */
    public String getSimpleGregorianDateString() {
        return super.get(YEAR) + "-" + (super.get(MONTH) + 1) + "-" + super.get(DAY_OF_MONTH);
    }
}
