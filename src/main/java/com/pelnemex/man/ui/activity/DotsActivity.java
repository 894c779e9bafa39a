/*
 * Shows how much of the current year has passed and how much remains. It has a header with year,
 * percentage and day count from YearCalculator, a dot list from YearDotsAdapter, and remaining
 * months, weeks, days, hours and minutes. updateRemainTexts recomputes these from the current
 * clock and the "rtshowdecimal" preference, which the switch writes before each recompute. Sharing
 * captures the infobg view through ShareDialog with the switch hidden, and onShareViewCaptured
 * shows the switch again.
 */
package com.pelnemex.man.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.Calendar;

import com.pelnemex.man.dots.YearCalculator;
import com.pelnemex.man.dots.YearDotsAdapter;

import app.ui.PrefUtil;
import app.ui.ShareDialog;

public class DotsActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,ShareDialog.ShareCallback{

  private ShareDialog shareHelper;

  private TextView yearView;
  private TextView percentView;
  private TextView spendView;

  private ListView daysList;
  private TextView tipText;

  private TextView remainMonthView;
  private TextView remainWeekView;
  private TextView remainDayView;
  private TextView remainHourView;
  private TextView remainMinView;

  private TextView aboveTimeView;

  private YearDotsAdapter daysAdapter;

  private YearCalculator dotsCalculator = new YearCalculator();
  private YearCalculator.DotDate yearInfo;

  private SwitchCompat decimalSwitch;
  private TextView switchTextView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_dotsday);

    setOtherTitle("分享",this);

    shareHelper = new ShareDialog(this,this,true,true);

    yearView = findViewById(R.id.tvYear);
    percentView = findViewById(R.id.tvPercent);
    spendView = findViewById(R.id.tvSpend);
    daysList = findViewById(R.id.lv_days);
    tipText = findViewById(R.id.dots_tiptext);

    remainMonthView = findViewById(R.id.remain_month);
    remainWeekView = findViewById(R.id.remain_week);
    remainDayView = findViewById(R.id.remain_day);
    remainHourView = findViewById(R.id.remain_hour);
    remainMinView = findViewById(R.id.remain_min);

    aboveTimeView = findViewById(R.id.above_time);

    decimalSwitch = findViewById(R.id.switch_show_decimal);
    switchTextView = findViewById(R.id.switch_show_decimal_text);



    setBackClickListener(view -> {
      closeActivity(view);
    });

    // Both this click handler and the checked listener set in setupViews store the preference and
    // recompute.
    findViewById(R.id.switch_show_decimal).setOnClickListener(this);

    setTitle2(Calendar.getInstance().get(Calendar.YEAR)+"年剩余");

    tipText.setVisibility(View.GONE);
    setupViews();
  }

  private void setupViews(){

    yearInfo = dotsCalculator.getDotDate();

    yearView.setText(yearInfo.year+"年");
    percentView.setText(yearInfo.percent);
    spendView.setText(yearInfo.dayOfYear+"/"+yearInfo.daysTotal);

    daysAdapter = new YearDotsAdapter(this, yearInfo);
    daysList.setAdapter(daysAdapter);


    // The saved state is applied before the listener is attached, so restoring it does not write
    // the preference back.
    decimalSwitch.setChecked(PrefUtil.getBoolean("rtshowdecimal",true));
    decimalSwitch.setOnCheckedChangeListener(this);
    //初始化剩余时间
    updateRemainTexts();

  }

  private void updateRemainTexts(){

    boolean showDecimal = PrefUtil.getBoolean("rtshowdecimal",true);

    Calendar calendar = Calendar.getInstance();  //当前时间
    DecimalFormat df = new DecimalFormat("0.00");
    // With decimals off, the figures are rounded to whole numbers; the minute count is an int
    // either way.
    if(!showDecimal) {
      df  = new DecimalFormat("0");
    }
    //////////剩余月份
    float monthRemain = 12-calendar.get(Calendar.MONTH)-calendar.get(Calendar.DATE) * 1.0f / calendar.getActualMaximum(Calendar.DATE) * 1.0f;
    remainMonthView.setText(df.format(monthRemain));

    //////////剩余星期天数   今年总天数-今年已经天数
    float weekRemain = ((yearInfo.daysTotal-yearInfo.dayOfYear)*1.0f / 7 ) ;
    remainWeekView.setText(df.format(weekRemain));

    //////////剩余天数   今年总天数-今年已经天数
    float dayRemain = (yearInfo.daysTotal-calendar.get(Calendar.DAY_OF_YEAR)+
            (24-calendar.get(Calendar.HOUR_OF_DAY)) * 1.0f / 24);
    remainDayView.setText(df.format(dayRemain));

    //////////剩余小时
    float hourRemain =  (yearInfo.daysTotal-yearInfo.dayOfYear)*24 +
            (23-calendar.get(Calendar.HOUR_OF_DAY))
            +(60-calendar.get(Calendar.MINUTE)) / 60f;
    remainHourView.setText(df.format(hourRemain));

    ////////剩余分钟
    int minRemain = (yearInfo.daysTotal-yearInfo.dayOfYear)*24*60 + (23-calendar.get(Calendar.HOUR_OF_DAY))*60
                +(60-calendar.get(Calendar.MINUTE));
    remainMinView.setText(minRemain+"");

    // Maps the elapsed share of the year onto a 24-hour clock. Day 100 of 365 gives 0.274 * 1440 =
    // 394 minutes, shown as 6点34分.
    int minOfDay = (int)((yearInfo.dayOfYear*1.0f/yearInfo.daysTotal) * (24*1.0f*60));

    String timestr = (minOfDay/60) + "点" + (minOfDay%60) + "分";

    aboveTimeView.setText("此刻是一年中的"+timestr);
  }

  private void closeActivity(View view) {
    finish();
  }

  @Override
  public void onClick(View view) {
      int id = view.getId();
      if(id == R.id.Layout_Top_Txt_OtherTitle){
        // Hides the switch and its label so they stay out of the shared image. onShareViewCaptured shows
        // them again.
        decimalSwitch.setVisibility(View.GONE);
        switchTextView.setVisibility(View.GONE);
        shareHelper.share("分享");
      }

      if(id == R.id.switch_show_decimal){
        PrefUtil.putBoolean("rtshowdecimal",decimalSwitch.isChecked());
        updateRemainTexts();
      }

  }

  /**
   * ShareDialog captures this view, so only its contents appear in the shared image.
   */
  @Override
  public View getShareView(){
    return findViewById(R.id.infobg);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId()==R.id.switch_show_decimal){
          PrefUtil.putBoolean("rtshowdecimal",isChecked);
          updateRemainTexts();
        }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the share helper created in onCreate.
    shareHelper.release();
  }

  @Override
  public void onShareSuccess(int socialPlatform){

  }

  @Override
  public void onShareFailed(String message){

  }

  @Override
  public void onShareViewCaptured(){
     decimalSwitch.setVisibility(View.VISIBLE);
     switchTextView.setVisibility(View.VISIBLE);
  }
}
