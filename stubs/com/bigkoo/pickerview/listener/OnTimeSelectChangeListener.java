package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Stands in for Android-PickerView's OnTimeSelectChangeListener (not served): each wheel change. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
