/*
 * Adapts the months list of a YearCalculator.DotDate to an AdapterView. Each month is drawn as a
 * plain TextView with the month number and a row of dot characters. A recycled view is reused by
 * casting it to TextView, so every convertView must be one this adapter created.
 */
package com.pelnemex.man.dots;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per month of YearCalculator's year: a dot per day, filled for the days spent.
 */
public class YearDotsAdapter extends BaseAdapter {
    private final Context context;
    private final YearCalculator.DotDate date;

    public YearDotsAdapter(Context context, YearCalculator.DotDate date) {
        this.context = context;
        this.date = date;
    }

    @Override
    public int getCount() {
        return date.months.size();
    }

    @Override
    public Object getItem(int position) {
        return date.months.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        YearCalculator.DotMonth month = date.months.get(position);
        // The stored month is shown plus one, so a value of 0 is labelled "1月 ".
        StringBuilder dots = new StringBuilder().append(month.month + 1).append("月 ");
        for (int day = 0; day < month.total; day++) {
            // The first spend days are filled and the rest up to total are hollow. For example,
            // total 31 and spend 10 give 10 ● followed by 21 ○.
            dots.append(day < month.spend ? '●' : '○');
        }
        view.setText(dots);
        return view;
    }
}
