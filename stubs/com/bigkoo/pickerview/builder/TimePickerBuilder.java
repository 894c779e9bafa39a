/*
 * Keeps its options as public fields for TimePickerView. The type flags and cancelable are read
 * once when the view is built, while the change listener is looked up on each wheel change.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/** Stands in for Android-PickerView's TimePickerBuilder (not served): collects the options of a TimePickerView. */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener selectListener;
    public OnTimeSelectChangeListener changeListener;
    public boolean[] type = {true, true, true, false, false, false};
    public boolean cancelable = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public TimePickerBuilder setOnTimeChangedListener(OnTimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /** which wheels show: year, month, day, hour, minute, second */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
