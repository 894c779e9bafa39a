/*
 * Builds a snapshot of today's progress through the current year using the default-locale
 * Calendar. getDotDate records the year, zero-based month and day fields, adds one DotMonth per
 * month with its length and spent days, and formats the share of the year passed as a percentage.
 */
package com.pelnemex.man.dots;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 计算当前年份的进度（按月统计已过天数及百分比）
 */

public class YearCalculator {
    /**
     * Holds one month's length, the days counted as spent and whether the month has fully passed.
     */
    class DotMonth{
        int total;
        int month;
        int spend;
        boolean isDone;
    }

    public class DotDate{
        int month;
        int dayOfMonth;
        public int dayOfYear,daysTotal,year;
        ArrayList<DotMonth> months = new ArrayList<>();
        public String percent;

        @Override
        public String toString() {
            return new StringBuilder().append(year).append("-").append(month).append("-").append(dayOfMonth).
                    append("-").append(dayOfYear).append("-").append(daysTotal).append("-").append(percent).toString();
        }
    }

    public DotDate getDotDate(){
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        DotDate date = new DotDate();
        date.year = calendar.get(Calendar.YEAR);
        date.month = calendar.get(Calendar.MONTH);
        date.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        date.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        date.daysTotal = 0;
        Calendar monthCalendar = Calendar.getInstance(Locale.getDefault());
        // Pinning the day to 1 before switching months stops a lenient Calendar rolling over; for
        // example, the 31st set to February would land in March.
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 12; i++)
        {
            DotMonth month = new DotMonth();
            monthCalendar.set(Calendar.MONTH, i);
            month.month = i;
            month.total = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            date.daysTotal = date.daysTotal + month.total;
            month.isDone = false;
            // Months before the current one are fully spent, the current month counts days up to
            // and including today, and later months count zero.
            if (date.month > i)
            {
                month.spend = month.total;
                month.isDone = true;
            }
            if (date.month == i)
            {
                month.spend = date.dayOfMonth;
            }
            if (date.month < i)
            {
                month.spend = 0;
            }
            date.months.add(month);
        }
        // For example, day 73 of a 365-day year gives 7300/365, which is 20.00%.
        date.percent = new DecimalFormat("0.00").format(date.dayOfYear*100f/date.daysTotal)+"%";
        return date;
    }
}
