package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Stands in for Android-PickerView's OnTimeSelectListener (not served): the confirmed date. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
