/*
 * Drives a screen that creates a new memorial-day event or edits a stored one, keeping one
 * EventTable in the event field as the state that every control writes into. onCreate finds the
 * views, then initEventMode loads or builds the event, bindListeners, fillEventViews and
 * setupPickers fill the controls from it, and updateEventView redraws the preview with text
 * colours, an elapsed-time animation and the background. Tag, background, colour, title, category
 * and date choices each change a field of event, and most of them redraw the preview. Saving
 * checks the time and title, sets eventOrder, stores the row, posts two EventBus events and closes
 * the screen.
 */
package com.pelnemex.man.ui.activity.add;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.pelnemex.man.R;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.event.UpdateEvnet;
import com.pelnemex.man.gregorianlunarcalendar.data.ChineseCalendar;
import com.pelnemex.man.gregorianlunarcalendar.view.GregorianLunarCalendarView;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventBackgroundBean;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.widget.flowlayout.FlowTagLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.pelnemex.man.ui.adapter.EventBackgroundAdapter;
import com.pelnemex.man.ui.widget.SpacesItemDecoration;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.pelnemex.man.ui.adapter.TextColorAdapter;
import com.pelnemex.man.utils.MyTimerAnimation;
import com.huantansheng.easyphotos.EasyPhotos;
import app.ui.ImageLoader2;
import com.pelnemex.man.utils.OrmDBHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnemex.man.utils.TimeTool;
import com.pelnemex.man.utils.ToastUtils;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import app.ui.LogUtil;
import com.pelnemex.man.utils.AnimationUtils;
import app.ui.AndroidUtils;
import org.greenrobot.eventbus.EventBus;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelnemex.man.gregorianlunarcalendar.view.DialogGLC;
import com.pelnemex.man.utils.KeybordUtil;
import com.pelnemex.man.ui.widget.flowlayout.OnTagSelectListener;
import com.pelnemex.man.ui.widget.flowlayout.TagAdapter;

public class MemorialDayActivity extends BaseAddActivity implements View.OnClickListener {

    /**
     * The record being edited or created; it is null until initEventMode runs, so no listener that
     * reads it may fire before then.
     */
    private EventTable event;
    /**
     * Id from the "Type" extra; a negative value means a new event, and loadEvent resets it to -1
     * when the id matches no row.
     */
    private int eventId;
    private TextView timeUnitView;
    private LinearLayout timeDetailLayout;
    public MyTimerAnimation countDownTimer;
    private TextView titleView;
    private ImageView previewBg;
    private TextView startTimeView;
    private TextView categoryView;
    private RecyclerView customBgList;
    public List<EventBackgroundBean> bgBeans = new ArrayList<>();
    public EventBackgroundAdapter bgAdapter;
    /**
     * Position in bgBeans of the selected background: 0 is the custom photo slot, and 1 to 23 are
     * the presets.
     */
    private int bgIndex = 0;
    private EditText titleEdit;
    private Button shareButton;
    private RecyclerView textColorList;
    private ImageView clearIcon;
    public List<Integer> textColors = new ArrayList<>();
    public TextColorAdapter textColorAdapter;
    /**
     * Zero-based position in textColors of the colour matching event.textColor.
     */
    private int textColorIndex = 0;
    private FlowTagLayout displayUnitLayout;
    private FlowTagLayout animLayout;
    private TextView eventTimeClick;
    private TagAdapter<String> displayUnitAdapter;
    /**
     * Labels indexed by event.time_unit, not by tag position.
     */
    public String[] timeUnits;
    private TagAdapter<String> animAdapter;
    private TextView eventTimeView;
    private Calendar calendar;
    /**
     * Set once the event has a time, either loaded from storage or picked in the date dialog.
     */
    private boolean timeSet = false;
    /**
     * True only when a stored row was loaded; it lifts the future-time check in saveEvent.
     */
    private boolean isEdit = false;
    public DialogGLC calendarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_memorial_day);

        titleView = findViewById(R.id.rv_event_title);
        previewBg = findViewById(R.id.perview_bg);
        startTimeView = findViewById(R.id.rv_event_start_time);
        timeUnitView = findViewById(R.id.rv_event_time_unit);
        timeDetailLayout = findViewById(R.id.ll_event_detail_time);
        categoryView = findViewById(R.id.tv_category_manager);
        displayUnitLayout = findViewById(R.id.display_unit_flow_layout);
        animLayout = findViewById(R.id.anim_unit_flow_layout);
        eventTimeClick = findViewById(R.id.tv_event_time_click);
        customBgList = findViewById(R.id.rv_custom_bg);
        textColorList = findViewById(R.id.rv_text_color);
        shareButton = findViewById(R.id.shareButton);
        titleEdit = findViewById(R.id.et_event_title);
        clearIcon = findViewById(R.id.iv_title_clear);
        eventTimeView = findViewById(R.id.tv_event_time);

        findViewById(R.id.tv_category_manager).setOnClickListener(this);
        findViewById(R.id.shareButton).setOnClickListener(this);
        findViewById(R.id.iv_title_clear).setOnClickListener(this);
        findViewById(R.id.tv_event_time_click).setOnClickListener(this);

        setBackClickListener(v -> onBackClick(v));
        setOtherTitle("完成", v -> onDoneClick(v));
        // This snapshot is the upper bound that saveEvent applies to new events, and their
        // default time.
        calendar = Calendar.getInstance();
        // Builds the initial label from Calendar fields; MONTH is zero-based, so 1 is added, and a
        // month value of 2 shows as 3月.
        Calendar instance = Calendar.getInstance();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("公历");
        stringBuilder.append(instance.get(Calendar.YEAR)).append("年");
        stringBuilder.append(instance.get(Calendar.MONTH) + 1).append("月");
        stringBuilder.append(instance.get(Calendar.DAY_OF_MONTH)).append("日").append(" ");
        stringBuilder.append(instance.get(Calendar.HOUR_OF_DAY)).append(":");
        stringBuilder.append(instance.get(Calendar.MINUTE));
        eventTimeView.setText(stringBuilder.toString());

        //调整显示单位
        displayUnitAdapter = new TagAdapter<String>(this);
        // Tag position 1 maps to time_unit 5 - 1 = 4, the unit createDefaultEvent assigns, so both
        // agree for a new event.
        displayUnitAdapter.setSelected(1);
        displayUnitLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        displayUnitLayout.setAdapter(displayUnitAdapter);
        // The tag list runs in the reverse order of these labels, which is why the listener
        // converts positions with 5 - position.
        timeUnits = AndroidUtils.getStringArray(R.array.list_display_unit);
        List<String> stringList = new ArrayList<>();
        stringList.add("年月天");//0
        stringList.add("天时分秒");//1
        stringList.add("天");//2
        stringList.add("时");
        stringList.add("分");
        stringList.add("秒");
        displayUnitAdapter.onlyAddAll(stringList);
        displayUnitLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // Tag position and unit run in opposite directions: position 0 gives unit 5, and
                // position 5 ("秒") gives unit 0.
                int unit = 5 - position;
                Log.e("unit_display", unit + "----");
                event.time_unit = unit;
                timeUnitView.setText(timeUnits[event.time_unit]);
                updateEventView();
            }
        });


        //anim
        animAdapter = new TagAdapter<String>(this);
        // Animation tags map straight to event.animation: 0, 1 or 2, in the order they are added
        // below.
        animAdapter.setSelected(0);
        animLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        animLayout.setAdapter(animAdapter);
        List<String> animstrs = new ArrayList<>();
        animstrs.add("坠落");//0
        animstrs.add("蒸发");//1
        animstrs.add("缩放");//2
        animAdapter.onlyAddAll(animstrs);
        animLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                Log.e("anim_display", position + "----");
                event.animation = position;
                updateEventView();
            }
        });

        // The order matters: the event must exist before the views are filled, and bindListeners
        // runs before fillEventViews so that setting the title text also triggers the watcher that
        // shows the clear icon. setupPickers must create bgAdapter before updateEventView uses it.
        initEventMode();
        bindListeners();
        fillEventViews();
        setupPickers();
        updateEventView();
    }

    /**
     * Requires that both event and bgAdapter already exist, and reapplies every preview setting
     * from event each time it is called.
     */
    private void updateEventView() {
        bgAdapter.setSelectPosition(bgIndex);
        startTimeView.setTextColor(event.textColor);
        titleView.setTextColor(event.textColor);
        timeUnitView.setTextColor(event.textColor);
        if (countDownTimer != null) {
            // The previous timer is cancelled first so two timers never drive the same layout, and
            // a time still ahead leaves none running.
            countDownTimer.cancel();
        }
        // The animation runs only for a past time; an event 90000 ms ago gives 90000 / 1000 = 90
        // seconds for both second-count arguments.
        if (event.eventTime < System.currentTimeMillis()) {
            long elapsedRealtime = System.currentTimeMillis() - event.eventTime;
            countDownTimer = new MyTimerAnimation
                    (elapsedRealtime / 1000,
                            AnimationUtils.setHTextView(this, timeDetailLayout, event.textColor, 18, event.animation, Gravity.LEFT),
                            event.time_unit,
                            elapsedRealtime / 1000, event.eventTime);
            countDownTimer.start();
        }
        // A bgType below 1 shows the built-in drawable for widgetRes; any other bgType shows the
        // picture path stored in widgetpicpath.
        if (event.widgetRes > -1) {
            if (event.bgType < 1) {
                Glide.with(this).load(AndroidUtils.getWidgetBackgroundDrawableId(event.widgetRes)).into(previewBg);
            } else {
                Glide.with(this).load(event.widgetpicpath).into(previewBg);
            }
        }
    }

    /**
     * Reads all rows sorted by event_id in descending order and returns one more than the first,
     * so a highest id of 7 gives 8; an empty table gives 0.
     */
    private int nextEventId() {
        List<EventTable> events = new ArrayList<>();
        try {
            events = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
            if (events != null && events.size() == 0) {
                return 0;
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return events.get(0).event_id + 1;
    }

    private void initEventMode() {
        // The caller passes the id of the event to edit under "Type"; if the extra is absent, -1
        // means create.
        eventId = getIntent().getIntExtra("Type", -1);
        if (eventId < 0) {
            setTitle2("新建纪念日");
            createDefaultEvent();
            categoryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            categoryView.setText("全部");
        } else {
            setTitle2("编辑纪念日");
            loadEvent(eventId);
            // A missing row resets eventId to -1 and stays a new event.
            timeSet = eventId > -1;
            isEdit = eventId > -1;
        }
    }

    /**
     * The title field keeps event.title and the preview title in step on every edit, and hides the
     * clear icon while the field is empty.
     */
    private void bindListeners() {
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String title = s.toString();
                if (TextUtils.isEmpty(title)) {
                    clearIcon.setVisibility(View.GONE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
                titleView.setText(title);
                event.title = title;
            }
        });

        titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or a hardware Enter key-down each close the keyboard and drop focus
                // from the title field.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null &&
                                KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    KeybordUtil.closeKeybord(MemorialDayActivity.this);
                    titleEdit.clearFocus();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Looks the id up as a string in the event_id column; the first row wins if several match.
     */
    private void loadEvent(int eventId) {
        if (eventId > -1) {
            List<EventTable> events = OrmDBHelper.getInstance().getQueryByWhere(EventTable.class, "event_id", new String[]{eventId + ""});
            // With no match it falls back to a fresh event and marks the screen as new through
            // eventId.
            if (events == null || events.size() < 1) {//如果没查找到 就用新建 eventid自增
                createDefaultEvent();
                this.eventId = -1;
                return;
            }
            event = events.get(0);
        } else {
            createDefaultEvent();
        }
    }

    /**
     * Defaults for a new memorial day: the time comes from the onCreate snapshot, the category is
     * "all" with id -1, preset 0 is the background, and the text colour is text_color_1.
     */
    private void createDefaultEvent() {
        Log.e("initEvent", "-----");
        event = new EventTable();
        event.event_id = nextEventId();//自增
        event.title = "";
        event.eventTime = calendar.getTimeInMillis();
        event.time_format = 0;
        event.time_unit = 4;
        event.category = getString(R.string.all);
        event.categoryId = -1L;
        event.animation = 0;
        event.repeatRemindType = 0;
        event.bgType = 0;
        event.bgRes = 0;
        // widgetRes 0 is above -1, so updateEventView shows the matching preset drawable in the
        // preview from the start.
        event.widgetRes = 0;
        event.startTime = 0L;
        event.textColor = AndroidUtils.getColorByName("text_color_1");
        event.eventOrder = 1;
        event.showAlready = true;
        event.eventType = 2;
    }

    /**
     * Builds two horizontal pickers, one for backgrounds and one for text colours, and pre-selects
     * the entries that match the event.
     */
    private void setupPickers() {
        customBgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        customBgList.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10.0F)));
        // Slot 0 is always the custom-photo entry; it holds the stored bgPath only when the event
        // already uses a photo.
        if (event.bgType == 1) {
            bgBeans.add(new EventBackgroundBean(1, event.bgPath, -1));
        } else {
            bgBeans.add(new EventBackgroundBean(1, "", -1));
        }
        //选择需要上传的背景照片，或者从预设的背景当中选择一个背景
        for (int i = 0; i < 23; i++) {
            EventBackgroundBean eventBackgroundBean = new EventBackgroundBean(0, "", i);
            bgBeans.add(eventBackgroundBean);
            if (event.bgType == 0 && event.bgRes != -1 && eventBackgroundBean.getResId() == event.bgRes) {
                bgIndex = i + 1;//选中编辑的资源
            }
        }
        bgAdapter = new EventBackgroundAdapter(bgBeans);
        customBgList.setAdapter(bgAdapter);
        customBgList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the first entry opens the album without camera capture and hands the
                // first chosen photo's path to cropBackgroundImage; an empty result does nothing.
                if (position == 0) {//处理选择本地图片作为背景的照片
                    EasyPhotos.createAlbum(MemorialDayActivity.this, false, ImageLoader2.getInstance()).setFileProviderAuthority("com.pelnemex.man.fileprovider").start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                            if (resultPhotos != null && resultPhotos.size() > 0) {
                                cropBackgroundImage(resultPhotos.get(0).path);
                            }

                        }
                    });

                } else {
                    // A preset copies its type, path and resId into the event, and widgetRes
                    // follows bgRes so the preview shows the same image.
                    event.bgType = bgBeans.get(position).getType();
                    event.bgPath = bgBeans.get(position).getFile_path();
                    event.bgRes = bgBeans.get(position).getResId();
                    event.widgetRes = event.bgRes;
                    bgIndex = position;
                    updateEventView();
                }
            }
        });
        bgAdapter.setSelectPosition(bgIndex);
        customBgList.scrollToPosition(bgIndex);

        // New events scroll to the start even though bgIndex becomes 1 for the default preset 0;
        // edited events scroll to their selection.
        if (eventId < 0) {
            customBgList.scrollToPosition(0);
        } else {
            customBgList.scrollToPosition(bgIndex);
        }

        textColorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        textColorList.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10.0F)));
        // Loads 29 colours named text_color_1 to text_color_29; a match with the event colour at
        // name index i selects position i - 1, and the last match wins.
        for (int i = 1; i < 30; i++) {
            int colorValue = AndroidUtils.getColorByName("text_color_" + i);
            textColors.add(colorValue);
            if (colorValue == event.textColor) {
                textColorIndex = i - 1;
            }
        }
        textColorAdapter = new TextColorAdapter(textColors);
        textColorList.setAdapter(textColorAdapter);
        // A tapped colour updates the selection, event.textColor and the whole preview.
        textColorList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                textColorAdapter.setSelectPosition(position);
                event.textColor = textColors.get(position);
                updateEventView();
            }
        });
        textColorAdapter.setSelectPosition(textColorIndex);
        textColorList.scrollToPosition(textColorIndex);
    }

    /**
     * Runs only in edit mode; it copies the stored fields into the labels, the title field and
     * both tag groups.
     */
    private void fillEventViews() {
        if (eventId < 0) return;
        timeSet = true;
        titleView.setText(event.title);
        startTimeView.setText(event.event_start_end_time);
        timeUnitView.setText(timeUnits[event.time_unit]);
        titleEdit.setText(event.title);
        // This is the inverse of the listener mapping: a stored time_unit of 4 selects tag 1.
        displayUnitAdapter.setSelected(5 - event.time_unit);
        displayUnitAdapter.notifyDataSetChanged();

        animAdapter.setSelected(event.animation);
        animAdapter.notifyDataSetChanged();

        // time_format 0 shows a Gregorian label, and any other value shows a lunar one.
        if (event.time_format == 0) {
            eventTimeView.setText(TimeTool.getDate(event.eventTime, "公历yyyy年MM月dd日 HH:mm"));
        } else {
            eventTimeView.setText(TimeTool.getDateToLunar(event.eventTime));
        }
        categoryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        categoryView.setText(event.category);
    }


    private void onBackClick(View view) {
        finish();
    }

    private void onDoneClick(View view) {
        // The title-bar action reuses the save button's click path, so both run saveEvent.
        shareButton.performClick();
    }

    /**
     * Turns the dialog's choice into event.eventTime, time_format and the shared display text used
     * by both time labels.
     */
    private void applyPickedDate(GregorianLunarCalendarView.CalendarData dateBean, int hour, int minute, boolean isGregorian) {
        Calendar picked = dateBean.getCalendar();
        SimpleDateFormat format = null;
        Date date = new Date();
        String min = minute + "";
        // Pads the minute, so 7 becomes "07" in both the label and the parsed string.
        if (minute < 10)
            min = "0" + minute;
        String solarDate = picked.get(Calendar.YEAR) + "." + (picked.get(Calendar.MONTH) + 1) + "." + picked.get(Calendar.DAY_OF_MONTH) + " ";
        String lunTime = picked.get(ChineseCalendar.CHINESE_YEAR) + "." + picked.get(ChineseCalendar.CHINESE_MONTH) + "." + picked.get(ChineseCalendar.CHINESE_DATE) + " ";
        String showTime = "";
        if (isGregorian) {
            showTime = "公历" + picked.get(Calendar.YEAR) + "年" + (picked.get(Calendar.MONTH) + 1) + "月" + picked.get(Calendar.DAY_OF_MONTH) + "日 " + hour + ":" + min;
            event.time_format = 0;
            format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            try {
                // Builds a string like "2.5 9:07:00" after the year; the lenient default parsing
                // accepts one-digit month, day and hour. On a parse error, date keeps the current
                // time.
                date = format.parse(solarDate + hour + ":" + min + ":00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            event.eventTime = date.getTime();
        } else {//农历时间的表示方式
            ChineseCalendar chineseCalendar = (ChineseCalendar) dateBean.getCalendar();
            showTime = chineseCalendar.getChinese(ChineseCalendar.CHINESE_FULL_DATE) + " " + hour + ":" + min;
            event.time_format = 1;
            lunTime = chineseCalendar.getSimpleGregorianDateString();
            event.eventTime = chineseCalendar.getTime().getTime();
        }
        eventTimeView.setText(showTime);
        startTimeView.setText(showTime);
        // Stores the label, which fillEventViews later shows again in startTimeView when the event
        // is edited.
        event.event_start_end_time = showTime;
        timeSet = true;
        updateEventView();
    }


    /**
     * The checks run in order: future time for new events, then an empty title; either one shows a
     * toast and keeps the screen open.
     */
    private void saveEvent() {
        Log.e("save event", event.toString());
        // New events may not be later than the time captured when the screen opened; edited events
        // skip this check.
        if (calendar.getTimeInMillis() < event.eventTime && !isEdit) {
            ToastUtils.showTostCenter("事件时间必须小于当前时间");
            return;
        }

        if (TextUtils.isEmpty(event.title)) {
            ToastUtils.showTostCenter(getString(R.string.must_title_event));
            return;
        }
        // eventOrder is recomputed against the current clock at save time: 0 for a time already
        // passed, 1 for one still ahead.
        if (event.eventTime < System.currentTimeMillis()) {
            event.eventOrder = 0;//已过的
        } else {
            event.eventOrder = 1;//将过
        }
        OrmDBHelper.getInstance().save(event);
        // Two events, add and update, are posted after the save so that listeners elsewhere can
        // refresh before the screen closes.
        EventBus.getDefault().post(new AddEvnet());
        EventBus.getDefault().post(new UpdateEvnet());
        finish();
    }

    /**
     * Builds a new date dialog whose callback sends the choice to applyPickedDate, then shows it
     * starting at the current date and time.
     */
    private void showDatePicker() {
        calendarDialog = new DialogGLC(this, new DialogGLC.DialogDataLister() {
            @Override
            public void getData(GregorianLunarCalendarView.CalendarData dateInfo, int hour, int minute, boolean isGregorian) {
                //设置TextView显示最终选择的日期
                applyPickedDate(dateInfo, hour, minute, isGregorian);
            }
        });
        if (calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        } else {
            calendarDialog.setCancelable(true);
            calendarDialog.setCanceledOnTouchOutside(true);
            calendarDialog.show();
            Calendar cal = Calendar.getInstance();
            Log.e("year is", cal.get(Calendar.YEAR) + "---");
            calendarDialog.initCalendar(cal);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running animation so it stops updating views once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 521 result puts the returned "Path" into the photo slot, switches the event to a photo
        // background and also uses that path as the widget picture, then calls cropComponentImage
        // with the returned "Width", or 0 if it is missing.
        if (requestCode == 521 && resultCode == RESULT_OK) {
            bgIndex = 0;
            String path = data.getStringExtra("Path");
            bgBeans.get(bgIndex).setFile_path(path);
            bgAdapter.setSelectPosition(bgIndex);
            event.bgType = 1;
            event.bgPath = path;
            event.bgRes = 0;
            event.widgetpicpath = path;
            cropComponentImage(path, data.getIntExtra("Width", 0));

        } else if (requestCode == 522) {
            if (resultCode == RESULT_OK) {
                event.widgetpicpath = data.getStringExtra("Path");
            }
            updateEventView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_event_time_click://点击事件的时间 并且弹出显示
                showDatePicker();
                break;
            case R.id.shareButton://完成并且保存
                saveEvent();
                break;
            case R.id.tv_category_manager://点击切换事件类型
                // Opens the category dialog with the current categoryId; the chosen category's
                // name and id are written to both the label and the event.
                new DialogUpdateClass(this, DialogUpdateClass.FROM_ADD_EVENT, event.categoryId) {
                    @Override
                    public void getSelectInfo(CategoryModel categoryModel) {
                        categoryView.setText(categoryModel.category);
                        event.categoryId = categoryModel.id;
                        event.category = categoryModel.category;
                    }
                }.show();
                break;
            case R.id.iv_title_clear:
                // Clearing the text also fires the watcher, which empties event.title and hides
                // this icon.
                titleEdit.setText("");
                break;
        }
    }
}
