/*
 * Builds three equal-width NumberPickers in a row for year, month index and day. Every value
 * change calls refreshRanges, which rebuilds the month names and the day count for the selected
 * year and month. In Gregorian mode the month value is the zero-based month. In lunar mode it is a
 * position in ChinaDate.getMonths(year), with a leap month in the slot after its ordinary month,
 * and lunarMonth maps that position back. getCalendarData applies the picker values to a copy of
 * the stored calendar, so the time of day carries over.
 */
package com.pelnemex.man.gregorianlunarcalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.pelnemex.man.gregorianlunarcalendar.data.ChineseCalendar;

import java.util.Calendar;
import java.util.List;

/**
 * 公历/农历日期选择器：年、月、日三个滚轮；农历模式下月份含闰月，日子以中文显示
 */
public class GregorianLunarCalendarView extends LinearLayout {
    /**
     * Years outside 1901 to 2099 are clamped into this range by init.
     */
    private static final int YEAR_START = 1901, YEAR_END = 2099;
    private final NumberPicker yearPicker, monthPicker, dayPicker;
    private boolean gregorian = true;
    /** 保留选中日期的时分秒 */
    private ChineseCalendar calendar = new ChineseCalendar();

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        yearPicker.setMinValue(YEAR_START);
        yearPicker.setMaxValue(YEAR_END);
        monthPicker.setMinValue(0);
        dayPicker.setMinValue(1);
        init(Calendar.getInstance());
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // values change only by scrolling.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> refreshRanges());
        addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void init(Calendar date) {
        init(date, gregorian);
    }

    public void init(Calendar date, boolean isGregorian) {
        gregorian = isGregorian;
        // A new ChineseCalendar is built from the date, so the caller's Calendar is left unchanged
        // while its time of day is kept for getCalendarData.
        calendar = new ChineseCalendar(date);
        int year, monthIndex, day;
        if (gregorian) {
            year = calendar.get(Calendar.YEAR);
            monthIndex = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = calendar.get(ChineseCalendar.CHINESE_YEAR);
            int month = calendar.get(ChineseCalendar.CHINESE_MONTH);
            int leap = ChinaDate.leapMonth(year);
            // 闰月排在同名平月之后
            monthIndex = Math.abs(month) - 1 + ((leap != 0 && (Math.abs(month) > leap || month < 0)) ? 1 : 0);
            day = calendar.get(ChineseCalendar.CHINESE_DATE);
        }
        yearPicker.setValue(Math.max(YEAR_START, Math.min(YEAR_END, year)));
        // The displayed values are cleared and the maximum widened to 12 (and to 31 below) before
        // setting the value, so setValue is not clamped to the previous, shorter range.
        // refreshRanges then narrows both ranges again.
        monthPicker.setDisplayedValues(null);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(monthIndex);
        dayPicker.setDisplayedValues(null);
        dayPicker.setMaxValue(31);
        dayPicker.setValue(day);
        refreshRanges();
    }

    public boolean isGregorian() {
        return gregorian;
    }

    public void toGregorianMode() {
        if (!gregorian) init(getCalendarData().getCalendar(), true);
    }

    public void toLunarMode() {
        if (gregorian) init(getCalendarData().getCalendar(), false);
    }

    /** 月份名与当月天数随所选年月变化 */
    private void refreshRanges() {
        int year = yearPicker.getValue();
        String[] monthNames;
        if (gregorian) {
            monthNames = new String[12];
            for (int i = 0; i < 12; i++) monthNames[i] = (i + 1) + "月";
        } else {
            List<String> months = ChinaDate.getMonths(year);
            monthNames = months.toArray(new String[0]);
        }
        // This keeps the index inside the new list. For example, index 12, the last month of a
        // lunar year with a leap month, becomes 11 in a year without one.
        int monthIndex = Math.min(monthPicker.getValue(), monthNames.length - 1);
        // NumberPicker needs enough displayed values to cover its range, so the values are cleared
        // before the maximum changes and set again afterwards.
        monthPicker.setDisplayedValues(null);
        monthPicker.setMaxValue(monthNames.length - 1);
        monthPicker.setDisplayedValues(monthNames);
        monthPicker.setValue(monthIndex);
        int days;
        if (gregorian) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, monthIndex, 1);
            // For example, year 2024 with index 1 gives 29 days.
            days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            int month = lunarMonth(year, monthIndex);
            // A negative (leap) month takes its length from the leap-month table.
            days = month < 0 ? ChinaDate.leapDays(year) : ChinaDate.monthDays(year, month);
        }
        // The day is clamped to the new month length, so day 31 becomes 30 in a 30-day month.
        int day = Math.min(dayPicker.getValue(), days);
        dayPicker.setDisplayedValues(null);
        dayPicker.setMaxValue(days);
        // Gregorian days keep null displayed values and show as plain numbers.
        if (!gregorian) {
            String[] dayNames = new String[days];
            for (int d = 1; d <= days; d++) dayNames[d - 1] = ChinaDate.getChinaDate(d);
            dayPicker.setDisplayedValues(dayNames);
        }
        dayPicker.setValue(day);
    }

    /** 第 index 个农历月：平月为 1..12，闰月为负数 */
    private static int lunarMonth(int year, int index) {
        int leap = ChinaDate.leapMonth(year);
        // For example, with leap month 4: indexes 0 to 3 give months 1 to 4, index 4 gives -4, and
        // indexes 5 to 12 give months 5 to 12. Without a leap month the result is index + 1.
        if (leap == 0 || index < leap) return index + 1;
        if (index == leap) return -leap;
        return index;
    }

    public NumberPicker getYearPicker() {
        return yearPicker;
    }

    public NumberPicker getMonthPicker() {
        return monthPicker;
    }

    public NumberPicker getDayPicker() {
        return dayPicker;
    }

    /** 当前选中的日期，日历对象同时提供公历与农历字段 */
    public CalendarData getCalendarData() {
        // Working on a copy leaves the stored calendar unchanged and keeps its hour, minute and
        // second in the result.
        ChineseCalendar result = new ChineseCalendar(calendar);
        int year = yearPicker.getValue();
        if (gregorian) {
            // The day is set to 1 first and the picked day is applied last, so year and month are
            // set with a day that exists in every month.
            result.set(Calendar.DAY_OF_MONTH, 1);
            result.set(Calendar.YEAR, year);
            result.set(Calendar.MONTH, monthPicker.getValue());
            result.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        } else {
            // Each lunar set converts to a Gregorian date at once. Resetting to day 1 first keeps
            // every intermediate lunar date valid while the year and month change.
            result.set(ChineseCalendar.CHINESE_DATE, 1);
            result.set(ChineseCalendar.CHINESE_YEAR, year);
            // The picker position is turned back into a lunar month, which is negative for a leap
            // month.
            result.set(ChineseCalendar.CHINESE_MONTH, lunarMonth(year, monthPicker.getValue()));
            result.set(ChineseCalendar.CHINESE_DATE, dayPicker.getValue());
        }
        return new CalendarData(result);
    }

    public static class CalendarData {
        private final ChineseCalendar calendar;

        public CalendarData(ChineseCalendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
