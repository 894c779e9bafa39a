/*
 * Lets the user pick a start and an end date-time, each in either the Gregorian or the Chinese
 * lunar calendar, and shows the span between them as years, months, weeks, days, hours, minutes
 * and seconds. Both times start as the current moment, set when the view is built. Tapping either
 * time button opens a calendar dialog whose callback builds a new TimeModel and stores it as the
 * start or end, depending on which button opened it. The calculate button checks the pair through
 * TimeUtils, parses both into Dates and writes the seven figures with five decimals. One native
 * express ad is loaded and managed the same way as in FlagFragment.
 */
package com.pelnemex.man.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.pelnemex.man.R;
import com.pelnemex.man.utils.CashConfig;
import com.pelnemex.man.gregorianlunarcalendar.data.ChineseCalendar;
import com.pelnemex.man.gregorianlunarcalendar.view.DialogGLC;
import com.pelnemex.man.gregorianlunarcalendar.view.GregorianLunarCalendarView;
import com.pelnemex.man.model.TimeModel;
import app.ui.TimeUtils;
import com.pelnemex.man.utils.LogMan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LifeFragment extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    /**
     * The two time buttons show the chosen times as labels; calcTime starts the span calculation.
     */
    private QMUIRoundButton beginTime, endTime, calcTime;
    /**
     * One text view per unit of the result; calcTimeMargin fills all seven together.
     */
    private TextView yeartxt, monthtxt, weektxt, daytxt, hourtxt, mintxt, sectxt;
    private Context mContext;
    /**
     * Replaced by a new dialog on every showInDialog call.
     */
    private DialogGLC mDialogGLC;
    //开始和结束的时间实体
    private TimeModel startModel, endModel;

    //广告
    private ViewGroup gdtcontainer;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;

    /**
     * Only set on ads whose pattern type is 2; all callbacks are empty.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView view) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView view) {
        }

        @Override
        public void onVideoReady(NativeExpressADView view, long duration) {
        }

        @Override
        public void onVideoStart(NativeExpressADView view) {
        }

        @Override
        public void onVideoPause(NativeExpressADView view) {
        }

        @Override
        public void onVideoError(NativeExpressADView view, AdError error) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView view) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }
    };

    /**
     * The fragment takes no arguments; the Bundle is empty.
     */
    public static LifeFragment newInstance() {
        LifeFragment fragment = new LifeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life_layout, container, false);
        gdtcontainer = view.findViewById(R.id.containergdt);
        yeartxt = view.findViewById(R.id.yeartxt);
        monthtxt = view.findViewById(R.id.monthtxt);
        weektxt = view.findViewById(R.id.weektxt);
        daytxt = view.findViewById(R.id.daytxt);
        hourtxt = view.findViewById(R.id.hourtxt);
        mintxt = view.findViewById(R.id.mintxt);
        sectxt = view.findViewById(R.id.sectxt);
        beginTime = view.findViewById(R.id.starttime);
        endTime = view.findViewById(R.id.endtime);
        calcTime = view.findViewById(R.id.startcalc);
        beginTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        calcTime.setOnClickListener(this);
        // Must run after the buttons are found, because it writes their initial labels.
        initData();
        if (CashConfig.showad) {
            refreshGdtAd();
        }
        return view;
    }

    @Override
    public void onClick(final View view) {
        // Both time buttons go through showInDialog; the clicked view travels into the dialog
        // callback to decide which time is replaced.
        switch (view.getId()) {
            case R.id.starttime:
                showInDialog(view);
                break;
            case R.id.endtime:
                showInDialog(view);
                break;
            case R.id.startcalc:
                calcTimeMargin();
                break;
            default:
                break;
        }
    }

    private void initData() {
        ChineseCalendar calendar = new ChineseCalendar(Calendar.getInstance());
        // Calendar.MONTH is zero-based, so 1 is added: March gives 2, shown as 3.
        String gDate = calendar.get(ChineseCalendar.YEAR) + "." + (calendar.get(ChineseCalendar.MONTH) + 1)
                + "." + calendar.get(ChineseCalendar.DAY_OF_MONTH);
        // The lunar year, month and day of the same moment, kept so the label can be switched to
        // the lunar form.
        String nDate = calendar.get(ChineseCalendar.CHINESE_YEAR) + "."
                + calendar.get(ChineseCalendar.CHINESE_MONTH) + "."
                + calendar.get(ChineseCalendar.CHINESE_DATE) + " ";

        int hour = calendar.get(ChineseCalendar.HOUR_OF_DAY);
        int min = calendar.get(ChineseCalendar.MINUTE);

        TimeModel current = new TimeModel();
        current.setHour(hour);
        current.setMinute(min);
        current.setTime(gDate);
        current.setTimeNong(nDate);
        // Both buttons start with the same Gregorian-form label of the current hour and minute.
        beginTime.setText(TimeUtils.formatLabeledTime(current, true));
        endTime.setText(TimeUtils.formatLabeledTime(current, true));

        // Start and end begin as the same object; notifyTimeText replaces a model rather than
        // editing it, so a pick changes only one side.
        startModel = current;
        endModel = current;
    }

    // 计算开始和结束时间之间的差值，分别按年、月、周、天、时、分、秒显示
    private void calcTimeMargin() {
        // When TimeUtils.isNotAfter reports true for the pair, a fail tip is shown and no figures
        // are computed or changed.
        if (TimeUtils.isNotAfter(startModel, endModel)) {
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord("开始时间必须小于结束时间")
                    .create();
            tipDialog.show();
            // The tip closes itself after 1000 ms, posted through the begin button's handler.
            beginTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            }, 1000);
            return;
        }
        LogMan.e("calc", "+++++++++++++++++++++++++++++");
        // Both models' time strings must match this pattern; a mismatch throws ParseException,
        // caught below, and the result views keep their old text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        try {
            Date startDate = format.parse(startModel.getTimeString());
            Date endDate = format.parse(endModel.getTimeString());
            Calendar startCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();
            startCal.setTime(startDate);
            endCal.setTime(endDate);
            // The exact span in milliseconds, used for the day, hour, minute and second figures.
            long diff = endDate.getTime() - startDate.getTime();
            int year = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);
            // Whole calendar months between the two dates, ignoring days: March 2019 to May 2020
            // gives (2020*12+4) - (2019*12+2) = 14.
            int month = endCal.get(Calendar.YEAR) * 12 + endCal.get(Calendar.MONTH) - (startCal.get(Calendar.YEAR) * 12 + startCal.get(Calendar.MONTH));
            // Counts 365 days per year plus the day-of-year difference, so leap days are not
            // counted: day 100 of 2019 to day 50 of 2020 gives 365 + 50 - 100 = 315.
            int day = endCal.get(Calendar.YEAR) * 365 + endCal.get(Calendar.DAY_OF_YEAR) - (startCal.get(Calendar.YEAR) * 365 + startCal.get(Calendar.DAY_OF_YEAR));
            float dayDiff = endCal.get(Calendar.DAY_OF_MONTH) - startCal.get(Calendar.DAY_OF_MONTH);
            // Adds the day-of-month difference as a fraction of a 30-day month: the 10th to the
            // 25th with month = 14 gives 14 + 15/30 = 14.5.
            float exactMonths = month + dayDiff / 30;

            // A double keeps the millisecond span exact, so long spans still show true decimals.
            double millis = 1.0 * diff;
            // Five fixed decimals with DecimalFormat's default half-even rounding.
            DecimalFormat df = new DecimalFormat("0.00000");
            // The year figure is derived from the month count, not from year: 14 months shows
            // 1.16667.
            yeartxt.setText(df.format((float) month / 12) + "年");
            monthtxt.setText(df.format(exactMonths) + "月");
            // Weeks come from the 365-day count: 315 days shows 45.00000.
            weektxt.setText(df.format(1.0f * day / 7) + "周");
            // 1000*3600*24 = 86,400,000 still fits in an int; a span of 90,000,000 ms shows
            // 1.04167 days, 25 hours, 1500 minutes and 90000 seconds.
            daytxt.setText(df.format(millis / (1000 * 3600 * 24)) + "天");
            hourtxt.setText(df.format(millis / (1000 * 3600)) + "时");
            mintxt.setText(df.format(millis / (1000 * 60)) + "分");
            sectxt.setText(df.format(millis / (1000)) + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示农历或者公历的dialog，设置好回调，设置好显示隐藏
    private void showInDialog(final View v) {
        // The callback captures v, so the result goes to the button that opened this dialog.
        mDialogGLC = new DialogGLC(getContext(), new DialogGLC.DialogDataLister() {
            @Override
            public void getData(GregorianLunarCalendarView.CalendarData calendarData, int hour, int min, boolean isGregorian) {
                notifyTimeText(v, calendarData, hour, min, isGregorian);
            }
        });
        // The dialog was created just above, so this checks only the new instance.
        if (mDialogGLC.isShowing()) {
            mDialogGLC.dismiss();
        } else {
            mDialogGLC.setCancelable(true);// 可取消对话框
            mDialogGLC.setCanceledOnTouchOutside(true);// 点击区域，是否取消对话框
            mDialogGLC.show();
            // The calendar view is initialised after show is called.
            mDialogGLC.initCalendar();
        }
    }

    // 根据用户选择的回调数据来制造时间实体
    private void notifyTimeText(View v, GregorianLunarCalendarView.CalendarData data, int hour, int min, boolean isGregorian) {
        Calendar cal = data.getCalendar();
        // The Gregorian date string ends with a space, unlike the one built in initData.
        String gDate = cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1)
                + "." + cal.get(Calendar.DATE) + " ";
        // The lunar fields are read from the same Calendar the dialog returns.
        String nDate = cal.get(ChineseCalendar.CHINESE_YEAR) + "."
                + cal.get(ChineseCalendar.CHINESE_MONTH) + "."
                + cal.get(ChineseCalendar.CHINESE_DATE) + " ";
        TimeModel time = new TimeModel();
        time.setTime(gDate);
        time.setTimeNong(nDate);
        // Records which calendar the user picked in, so the label and later formatting can use
        // that form.
        time.setGongli(isGregorian);
        time.setHour(hour);
        time.setMinute(min);
        // The label uses the calendar the user picked: Gregorian date text when isGregorian is
        // true, lunar text otherwise.
        String label = TimeUtils.formatLabeledTime(time, isGregorian);
        // Only the model for the button that opened the dialog is replaced; any other id changes
        // nothing.
        if (v.getId() == R.id.starttime) {
            beginTime.setText(label);
            startModel = time;
        }
        if (v.getId() == R.id.endtime) {
            endTime.setText(label);
            endModel = time;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad view if one was ever loaded.
        if (null != nativeExpressADView) {
            nativeExpressADView.destroy();
        }
    }

    private void refreshGdtAd() {
        // Full-width, auto-height ad with this fragment as the listener for load and render
        // events.
        nativeExpressAD = new NativeExpressAD(getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), CashConfig.gdtappid, CashConfig.gdtbannerid, this);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());

        // Requests a single ad; onADLoaded reads only index 0.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // The old ad is destroyed before the new one is attached, so at most one is alive.
        if (null != nativeExpressADView) {
            nativeExpressADView.destroy();
        }
        // Shows the container again in case an earlier failure or close hid it.
        if (gdtcontainer.getVisibility() != View.VISIBLE) {
            gdtcontainer.setVisibility(View.VISIBLE);
        }
        if (gdtcontainer.getChildCount() > 0) {
            gdtcontainer.removeAllViews();
        }
        nativeExpressADView = list.get(0);
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) { // 视频广告
            nativeExpressADView.setMediaListener(mediaListener);
        }
        gdtcontainer.addView(nativeExpressADView);
        // Success or failure of rendering is reported through onRenderSuccess or onRenderFail.
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // Empties and collapses the container so a failed ad leaves no gap.
        if (gdtcontainer != null && gdtcontainer.getChildCount() > 0) {
            gdtcontainer.removeAllViews();
            gdtcontainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // A closed ad is removed and its container hidden, the same as a render failure.
        if (gdtcontainer != null && gdtcontainer.getChildCount() > 0) {
            gdtcontainer.removeAllViews();
            gdtcontainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
