/*
 * Builds a Dialog of six NumberPicker wheels, hiding those the builder's type flags turn off, plus
 * a 确定 button that dismisses the dialog and passes getDate() and the view given to show(View) to
 * the select listener. Each wheel change reruns refreshRanges, which rebuilds the month names and
 * day range for the chosen year and month, then calls the change listener if one is set. In lunar
 * mode the leap month is its own entry on the month wheel, and getDate converts back to solar
 * through LunarCalendar. The year wheel is fixed to 1901–2099.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stands in for Android-PickerView's TimePickerView (not served): a dialog of number wheels for
 * year, month, day, hour, minute and second (solar, or lunar after setLunar(true)) with a confirm
 * button that hands the chosen solar Date and the view passed to show(View) to the listener.
 */
public class TimePickerView {
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final LinearLayout dialogView;
    /** year, month, day, hour, minute, second */
    private final NumberPicker[] wheels = new NumberPicker[6];
    private boolean lunar;
    private View clickView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        dialog = new Dialog(options.context);
        dialogView = new LinearLayout(options.context);
        dialogView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(options.context);
        for (int i = 0; i < 6; i++) {
            wheels[i] = new NumberPicker(options.context);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                refreshRanges();
                if (this.options.changeListener != null) this.options.changeListener.onTimeSelectChanged(getDate());
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button submit = new Button(options.context);
        submit.setText("确定");
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            this.options.selectListener.onTimeSelect(getDate(), clickView);
        });
        dialogView.addView(row);
        dialogView.addView(submit);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(options.cancelable);
        setDate(Calendar.getInstance());
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogView() {
        return dialogView;
    }

    public boolean isLunar() {
        return lunar;
    }

    /** switches the wheels between solar and lunar dates, keeping the chosen moment */
    public void setLunar(boolean lunar) {
        Date date = getDate();
        this.lunar = lunar;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setDate(calendar);
    }

    public void setDate(Calendar calendar) {
        int[] ymd = {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
        int monthIndex = ymd[1] - 1;
        if (lunar) {
            int[] l = LunarCalendar.solarToLunar(ymd[0], ymd[1], ymd[2]);
            ymd = new int[]{l[0], l[1], l[2]};
            int leap = ChinaDate.leapMonth(l[0]);
            monthIndex = l[1] - 1 + ((leap != 0 && (l[1] > leap || l[3] == 1)) ? 1 : 0);
        }
        set(0, 1901, 2099, ymd[0]);
        set(1, 0, 12, monthIndex);
        refreshRanges();
        wheels[2].setValue(ymd[2]);
        set(3, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
        set(4, 0, 59, calendar.get(Calendar.MINUTE));
        set(5, 0, 59, calendar.get(Calendar.SECOND));
    }

    private void set(int wheel, int min, int max, int value) {
        wheels[wheel].setDisplayedValues(null);
        wheels[wheel].setMinValue(min);
        wheels[wheel].setMaxValue(max);
        wheels[wheel].setValue(value);
    }

    /** month names and day counts follow the chosen year and month */
    private void refreshRanges() {
        int year = wheels[0].getValue();
        int month = wheels[1].getValue();
        String[] monthNames = new String[12];
        int days;
        if (lunar) {
            List<String> months = ChinaDate.getMonths(year);
            monthNames = months.toArray(new String[0]);
            month = Math.min(month, monthNames.length - 1);
            int[] lunarMonth = lunarMonth(year, month);
            days = lunarMonth[1] == 1 ? ChinaDate.leapDays(year) : ChinaDate.monthDays(year, lunarMonth[0]);
        } else {
            for (int i = 0; i < 12; i++) monthNames[i] = (i + 1) + "月";
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, 1);
            days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        wheels[1].setDisplayedValues(null);
        wheels[1].setMaxValue(monthNames.length - 1);
        wheels[1].setDisplayedValues(monthNames);
        wheels[1].setValue(month);
        int day = Math.min(wheels[2].getValue(), days);
        wheels[2].setDisplayedValues(null);
        wheels[2].setMinValue(1);
        wheels[2].setMaxValue(days);
        if (lunar) {
            String[] dayNames = new String[days];
            for (int d = 1; d <= days; d++) dayNames[d - 1] = ChinaDate.getChinaDate(d);
            wheels[2].setDisplayedValues(dayNames);
        }
        wheels[2].setValue(Math.max(day, 1));
    }

    /** {month 1..12, 1 if leap} of the index-th month of lunar year */
    private int[] lunarMonth(int year, int index) {
        int leap = ChinaDate.leapMonth(year);
        if (leap == 0 || index < leap) return new int[]{index + 1, 0};
        if (index == leap) return new int[]{leap, 1};
        return new int[]{index, 0};
    }

    /** the chosen moment as a solar date */
    public Date getDate() {
        int year = wheels[0].getValue(), month = wheels[1].getValue() + 1, day = wheels[2].getValue();
        if (lunar) {
            int[] lunarMonth = lunarMonth(year, month - 1);
            int[] solar = LunarCalendar.lunarToSolar(year, lunarMonth[0], day, lunarMonth[1] == 1);
            year = solar[0];
            month = solar[1];
            day = solar[2];
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        return c.getTime();
    }

    public void show(View v) {
        clickView = v;
        dialog.show();
    }
}
