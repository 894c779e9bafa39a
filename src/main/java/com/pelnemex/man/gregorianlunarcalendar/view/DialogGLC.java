/*
 * A bottom-anchored dialog that combines a GregorianLunarCalendarView with hour and minute
 * NumberPickers and a Gregorian/lunar RadioGroup. Its views exist only after onCreate, which the
 * first show() triggers, so initCalendar must come after show(). Confirm reads the selected date,
 * sets the chosen hour and minute on it with seconds zeroed, dismisses the dialog, then passes
 * date, hour, minute and mode to the listener. Cancel only dismisses.
 */
package com.pelnemex.man.gregorianlunarcalendar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import com.pelnemex.man.R;

import java.util.Calendar;

/**
 * 公历/农历日期时间选择对话框：选定后把日期（含时、分）交给 DialogDataLister
 */
public class DialogGLC extends Dialog {
    private final DialogDataLister lister;
    private GregorianLunarCalendarView calendarView;
    private NumberPicker hourPicker, minutePicker;
    private RadioGroup modeGroup;

    public interface DialogDataLister {
        void getData(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isGregorian);
    }

    public DialogGLC(Context context, DialogDataLister lister) {
        super(context);
        this.lister = lister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_glc);
        calendarView = findViewById(R.id.glc_calendar_view);
        hourPicker = findViewById(R.id.glc_hour);
        minutePicker = findViewById(R.id.glc_minute);
        modeGroup = findViewById(R.id.glc_mode);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        // Switching the radio button converts the current selection into the other calendar, so
        // the chosen day itself does not change.
        modeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.glc_gregorian) calendarView.toGregorianMode();
            else calendarView.toLunarMode();
        });
        findViewById(R.id.glc_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.glc_confirm).setOnClickListener(v -> {
            GregorianLunarCalendarView.CalendarData data = calendarView.getCalendarData();
            Calendar calendar = data.getCalendar();
            // The calendar is the same object held inside data, so these sets also change what the
            // listener reads through data.getCalendar().
            calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            calendar.set(Calendar.MINUTE, minutePicker.getValue());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            dismiss();
            lister.getData(data, hourPicker.getValue(), minutePicker.getValue(), calendarView.isGregorian());
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The dialog fills the screen width and is only as tall as its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 以当前时间初始化，须在 show() 之后调用 */
    public void initCalendar() {
        initCalendar(Calendar.getInstance());
    }

    /** 以给定时间初始化，须在 show() 之后调用 */
    public void initCalendar(Calendar calendar) {
        // The dialog always opens in Gregorian mode. The check on the next line may fire the radio
        // listener, but toGregorianMode does nothing when the view is already Gregorian.
        calendarView.init(calendar, true);
        modeGroup.check(R.id.glc_gregorian);
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }
}
