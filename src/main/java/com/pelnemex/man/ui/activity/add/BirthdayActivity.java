/*
 * Creates or edits one birthday countdown record and shows a live preview of it. onCreate wires
 * the views and two single-choice tag rows, then calls initEventMode, bindInputListeners,
 * bindEventData, setupLists and refreshPreview in that order; every later step reads eventTable,
 * so initEventMode must run first. Each edit (title, display unit, animation, background, text
 * colour, date) writes into the shared eventTable and calls refreshPreview, which restarts the
 * countdown and reloads the preview image. saveEvent checks the time and the title, stores the
 * record through OrmDBHelper, posts AddEvnet and UpdateEvnet on EventBus and finishes. Cropped
 * background images come back through onActivityResult under request codes 521 and 522.
 */
package com.pelnemex.man.ui.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.pelnemex.man.utils.LunarCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import com.pelnemex.man.ui.adapter.EventBackgroundAdapter;
import com.pelnemex.man.gregorianlunarcalendar.view.DialogGLC;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelnemex.man.utils.KeybordUtil;
import com.pelnemex.man.ui.adapter.TextColorAdapter;
import com.pelnemex.man.ui.widget.SpacesItemDecoration;
import com.huantansheng.easyphotos.EasyPhotos;
import app.ui.ImageLoader2;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.ui.widget.flowlayout.TagAdapter;
import com.pelnemex.man.ui.widget.flowlayout.OnTagSelectListener;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnemex.man.utils.TimeCountAnimation;
import com.pelnemex.man.utils.TimeTool;
import com.pelnemex.man.utils.ToastUtils;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import app.ui.LogUtil;
import com.pelnemex.man.utils.AnimationUtils;
import app.ui.AndroidUtils;

/**
 * Handles the clicks of the category label, save button, title clear icon and time label itself
 * through onClick; back and the "完成" title action are wired as lambdas.
 */
public class BirthdayActivity extends BaseAddActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView startTimeView;
    private TextView timeUnitView;
    private LinearLayout timeDetailLayout;
    private ImageView previewImage;
    private TextView categoryView;

    private FlowTagLayout displayUnitLayout, animUnitLayout;

    private TextView timeClickView;
    private RecyclerView customBgRecycler, textColorRecycler;
    /**
     * The countdown currently driving the preview; refreshPreview replaces it and onDestroy
     * cancels it.
     */
    public CountDownTimer countDownTimer;

    private Button shareButton;
    private EditText titleEdit;
    private ImageView clearIcon;
    private TextView timeTextView;

    /**
     * A new dialog is built on every showDatePicker call; this field keeps only the latest one.
     */
    public DialogGLC datePickerDialog;


    /**
     * Index into bgBeans: 0 is the custom-image slot and 1..23 are the preset backgrounds with
     * resource ids 0..22.
     */
    private int selectedBgIndex = 0;
    public List<EventBackgroundBean> bgBeans = new ArrayList<>();

    private TagAdapter<String> displayUnitAdapter;
    private TagAdapter<String> animUnitAdapter;
    /**
     * Zero-based index into textColors, where position i-1 holds the colour named "text_color_i".
     */
    private int selectedColorIndex = 0;
    public List<Integer> textColors = new ArrayList<>();

    public TextColorAdapter textColorAdapter;
    public EventBackgroundAdapter customBgAdapter;

    /**
     * Indexed by eventTable.time_unit, not by tag position, so it needs at least six entries
     * (units 0..5).
     */
    public String[] displayUnits;

    /**
     * The one record being edited; createDefaultEvent and loadEvent replace it as a whole, and
     * every listener writes into it.
     */
    private EventTable eventTable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_birthday);
        // 初始化界面
        titleView = findViewById(R.id.rv_event_title);
        startTimeView = findViewById(R.id.rv_event_start_time);
        timeUnitView = findViewById(R.id.rv_event_time_unit);
        timeDetailLayout = findViewById(R.id.ll_event_detail_time);
        previewImage = findViewById(R.id.perview_bg);
        categoryView = findViewById(R.id.tv_category_manager);

        displayUnitLayout = findViewById(R.id.display_unit_flow_layout);
        animUnitLayout = findViewById(R.id.anim_unit_flow_layout);
        timeClickView = findViewById(R.id.tv_event_time_click);
        customBgRecycler = findViewById(R.id.rv_custom_bg);
        textColorRecycler = findViewById(R.id.rv_text_color);
        shareButton = findViewById(R.id.shareButton);
        titleEdit = findViewById(R.id.et_event_title);
        clearIcon = findViewById(R.id.iv_title_clear);
        timeTextView = findViewById(R.id.tv_event_time);

        findViewById(R.id.tv_category_manager).setOnClickListener(this);
        findViewById(R.id.shareButton).setOnClickListener(this);
        findViewById(R.id.iv_title_clear).setOnClickListener(this);
        findViewById(R.id.tv_event_time_click).setOnClickListener(this);

        setBackClickListener(v -> onBackClick(v));
        setOtherTitle("完成", v -> onDoneClick(v));



        // 展示单位
        displayUnitAdapter = new TagAdapter<>(this);
        // Tag 1 ("天时分秒") maps to time_unit 5 - 1 = 4, which matches the default unit set in
        // createDefaultEvent.
        displayUnitAdapter.setSelected(1);
        displayUnitLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        displayUnitLayout.setAdapter(displayUnitAdapter);
        displayUnits = AndroidUtils.getStringArray(R.array.list_display_unit);
        List<String> displayUnitDatas = new ArrayList<>();
        displayUnitDatas.add("年月天");
        displayUnitDatas.add("天时分秒");
        displayUnitDatas.add("天");
        displayUnitDatas.add("时");
        displayUnitDatas.add("分");
        displayUnitDatas.add("秒");
        displayUnitAdapter.onlyAddAll(displayUnitDatas);
        displayUnitLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // Tag positions run opposite to time_unit: position 0 ("年月天") stores 5 and
                // position 5 ("秒") stores 0. bindEventData uses the same 5 - x mapping to turn a
                // stored unit back into a tag.
                eventTable.time_unit = 5 - position;
                timeUnitView.setText(displayUnits[eventTable.time_unit]);
                refreshPreview();
            }
        });

        animUnitAdapter = new TagAdapter<>(this);
        // Tag 0 matches the default animation 0 of a new record.
        animUnitAdapter.setSelected(0);
        animUnitLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        animUnitLayout.setAdapter(animUnitAdapter);
        List<String> animUnitDatas = new ArrayList<>();
        animUnitDatas.add("坠落");
        animUnitDatas.add("蒸发");
        animUnitDatas.add("缩放");
        animUnitAdapter.onlyAddAll(animUnitDatas);
        animUnitLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // The animation is stored as the tag position itself: 0, 1 or 2.
                eventTable.animation = position;
                refreshPreview();
            }
        });

        // setupLists needs eventTable for its initial selections, and refreshPreview needs
        // customBgAdapter, which setupLists creates, so these calls must keep this order.
        initEventMode();
        bindInputListeners();
        bindEventData();
        setupLists();
        refreshPreview();

        // Only writes a lunar-to-solar conversion to the log; eventTable is not touched, and the
        // logged month is the zero-based Calendar.MONTH.
        Calendar calendar = LunarCalendar.lunar2Solar(2020, 4, 20, true);
        Log.e("current date---", "-" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Applies the chosen text colour to the three preview labels, restarts the countdown if the
     * event lies ahead, and reloads the preview background.
     */
    private void refreshPreview() {
        customBgAdapter.setSelectPosition(selectedBgIndex);
        startTimeView.setTextColor(eventTable.textColor);
        titleView.setTextColor(eventTable.textColor);
        timeUnitView.setTextColor(eventTable.textColor);

        // The previous timer is cancelled so only one countdown drives the preview at a time, and
        // a date that is no longer ahead stops the countdown of an earlier pick.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Only a future time starts a countdown. A new record's eventTime is its creation time,
        // which has passed by now, so no countdown runs until a date is picked.
        if (eventTable.eventTime > System.currentTimeMillis()) {
            // 未过期
            long diff = eventTable.eventTime - System.currentTimeMillis();
            // Ticks every 1000 ms. AnimationUtils.setHTextView supplies the text view inside
            // timeDetailLayout, built with the text colour, size 18, the chosen animation and
            // centred gravity; the chosen time unit is passed too.
            countDownTimer = new TimeCountAnimation(diff, 1000L, AnimationUtils.setHTextView(this, timeDetailLayout, eventTable.textColor, 18,eventTable.animation, Gravity.CENTER), eventTable.time_unit, diff, eventTable.eventTime);
            countDownTimer.start();
        }
        // A widgetRes of -1 skips the image load. With bgType 0 the preset drawable for widgetRes
        // is shown; with bgType 1 or above the cropped file in widgetpicpath is shown.
        if (eventTable.widgetRes > -1) {
            if(eventTable.bgType < 1) {
                Glide.with(this)
                        .load(AndroidUtils.getWidgetBackgroundDrawableId(eventTable.widgetRes))
                        .into(previewImage);
            } else{
                Glide.with(this)
                        .load(eventTable.widgetpicpath)
                        .into(previewImage);
            }
        }
    }

    /**
     * Reads every record sorted by event_id descending, so the first one holds the largest id, and
     * returns it plus one. With ids 3, 7 and 5 it returns 8; an empty table returns 0.
     */
    private int nextEventId() {
        List<EventTable> list = new ArrayList<>();
        try {
            list = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
            if (list != null && list.size() == 0) {
                return 0;
            }
        } catch (Exception ex) {
            LogUtil.e(ex.toString());
        }
        return list.get(0).event_id + 1;
    }

     /**
      * The intent extra "Type" carries the id of the event to edit; a missing or negative value
      * opens a new birthday.
      */
     private void initEventMode() {
         eventId = getIntent().getIntExtra("Type", -1);
         if(eventId < 0){
             setTitle2("新建生日倒计时");
             createDefaultEvent();
             // Underlines the category label so it reads as tappable; bindEventData does the same
             // for edited events.
             categoryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
             categoryView.setText("全部");
         } else{
             setTitle2("编辑生日倒计时");
             loadEvent(eventId);
             // A missing row resets eventId to -1 and stays a new event.
             timeSelected = eventId > -1;
             editMode = eventId > -1;
         }
     }

    /**
     * saveEvent refuses to store until this is true; it is set when a date is picked or an
     * existing event is loaded.
     */
    private boolean timeSelected = false;
    private boolean editMode = false;
    private int eventId;

    /**
     * The title is mirrored into the preview and into eventTable.title on every keystroke, so
     * saveEvent always sees the text currently typed.
     */
    private void bindInputListeners() {
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editTitle = s.toString();
                // The clear icon is shown only while there is text to clear.
                if (TextUtils.isEmpty(editTitle)) {
                    clearIcon.setVisibility(View.GONE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }

                titleView.setText(editTitle);
                eventTable.title = editTitle;
            }
        });
        // Send, Done or an Enter key-down closes the keyboard and drops focus from the title
        // field.
        titleEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                KeybordUtil.closeKeybord(BirthdayActivity.this);
                titleEdit.clearFocus();
            }
            // Returning false does not consume the action, so the editor's default handling still
            // runs.
            return false;
        });
    }

    /**
     * Looks the record up by event_id, passing the id as a string argument, and keeps the first
     * matching row.
     */
    private void loadEvent(int eventId) {
        if (eventId > -1) {
            List<EventTable> list = OrmDBHelper.getInstance().getQueryByWhere(EventTable.class, "event_id", new String[]{"" + eventId});
            // When the id has no row, this falls back to a fresh event and resets eventId to
            // -1. bindEventData then skips filling the fields.
            if (list == null || list.size() < 1) {
                createDefaultEvent();
                this.eventId = -1;
            } else
                eventTable = list.get(0);
        } else {
            createDefaultEvent();
        }
    }

    /**
     * Defaults for a new birthday: time_unit 4 selects tag 1, widgetRes 0 shows preset background
     * 0, the colour is text_color_1 (colour index 0), and eventType is fixed at 5. The id comes
     * from nextEventId, one above the largest id stored.
     */
    private void createDefaultEvent() {
        eventTable = new EventTable();
        eventTable.event_id = nextEventId();
        eventTable.title = "";
        eventTable.eventTime = System.currentTimeMillis();
        eventTable.time_format = 0;
        eventTable.time_unit = 4;
        eventTable.category = getString(R.string.all);
        eventTable.categoryId = -1L;
        eventTable.animation = 0;
        eventTable.repeatRemindType = 0;
        eventTable.bgType = 0;
        eventTable.bgRes = 0;
        eventTable.widgetRes = 0;
        eventTable.startTime = 0L;
        eventTable.textColor = AndroidUtils.getColorByName("text_color_1");
        eventTable.eventOrder = 1;
        eventTable.eventType = 5;
        eventTable.showAlready = true;
    }

    /**
     * Builds the background and text colour pickers and works out which item of each to mark as
     * selected for the current record.
     */
    private void setupLists() {
        // 背景列表
        customBgRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        customBgRecycler.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10.0F)));
        // Slot 0 is always the custom-image slot; for a record with a custom background it carries
        // the stored bgPath.
        if (eventTable.bgType == 1) { // 自定义
            bgBeans.add(new EventBackgroundBean(1, eventTable.bgPath, -1));
        } else {
            bgBeans.add(new EventBackgroundBean(1, "", -1));
        }
        // Adds 23 presets with resource ids 0..22 after the custom slot. A preset record with
        // bgRes 7 matches at i = 7 and gets selectedBgIndex 8. A custom record leaves the index at
        // 0, the custom slot.
        for (int i = 0; i < 23; i++) {
            EventBackgroundBean bean = new EventBackgroundBean(0, "", i);
            bgBeans.add(bean);
            if (eventTable.bgType == 0 && eventTable.bgRes != -1) {
                if (bean.getResId() == eventTable.bgRes) {
                    selectedBgIndex = i + 1;
                }
            }
        }
        customBgAdapter = new EventBackgroundAdapter(bgBeans);
        customBgRecycler.setAdapter(customBgAdapter);
        customBgRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Slot 0 opens the photo album and passes only the first picked photo to
                // cropBackgroundImage. eventTable changes later, when the crop result reaches
                // onActivityResult.
                if (position == 0) {
                    // 自定义
                    EasyPhotos.createAlbum(BirthdayActivity.this, false, ImageLoader2.getInstance()).setFileProviderAuthority("com.pelnemex.man.fileprovider").start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                            if (resultPhotos != null && resultPhotos.size() > 0) {
                                cropBackgroundImage(resultPhotos.get(0).path);
                            }
                        }
                    });
                } else {
                    // A preset copies type 0, an empty path and its resource id into the record;
                    // widgetRes is set to the same id so refreshPreview loads that preset.
                    eventTable.bgType = bgBeans.get(position).getType();
                    eventTable.bgPath = bgBeans.get(position).getFile_path();
                    eventTable.bgRes = bgBeans.get(position).getResId();
                    eventTable.widgetRes = eventTable.bgRes;
                    selectedBgIndex = position;
                    refreshPreview();
                }
            }
        });
        customBgAdapter.setSelectPosition(selectedBgIndex);
        customBgRecycler.scrollToPosition(selectedBgIndex);
            // New events start the strip at its beginning; edited events scroll to their saved
            // background.
            if (eventId < 0)
                customBgRecycler.scrollToPosition(0);
            else customBgRecycler.scrollToPosition(selectedBgIndex);

        // 文字颜色列表
        textColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        textColorRecycler.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10.0F)));
        // Loads colours text_color_1 to text_color_29, 29 in all. If two colours share a value,
        // the last match sets selectedColorIndex.
        for (int i = 1; i < 30; i++) {
            int textColor = AndroidUtils.getColorByName("text_color_" + i);
            textColors.add(textColor);
            if (textColor == eventTable.textColor) {
                selectedColorIndex = i - 1;
            }
        }
        textColorAdapter = new TextColorAdapter(textColors);
        textColorRecycler.setAdapter(textColorAdapter);
        textColorRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped colour takes effect at once: it is stored, then refreshPreview
                // recolours the labels and restarts the countdown.
                textColorAdapter.setSelectPosition(position);
                eventTable.textColor = textColors.get(position);
                refreshPreview();
            }
        });
       textColorAdapter.setSelectPosition(selectedColorIndex);
        textColorRecycler.scrollToPosition(selectedColorIndex);
    }

    /**
     * Fills the inputs and preview from a loaded record. It returns early for new events,
     * including an id that loadEvent did not find and reset to -1.
     */
    private void bindEventData() {
        if(eventId < 0) return;

        timeSelected = true;

        titleView.setText(eventTable.title);
        startTimeView.setText(eventTable.event_start_end_time);
        timeUnitView.setText(displayUnits[eventTable.time_unit]);
        titleEdit.setText(eventTable.title);
        // Reverses the 5 - position mapping used by the display-unit listener, so unit 4 selects
        // tag 1.
        displayUnitAdapter.setSelected(5 - eventTable.time_unit);
        displayUnitAdapter.notifyDataSetChanged();

        animUnitAdapter.setSelected(eventTable.animation);
        animUnitAdapter.notifyDataSetChanged();

        // time_format 0 marks a Gregorian date, shown with a fixed pattern; any other value is
        // shown as a lunar date.
        if(eventTable.time_format == 0){
            timeTextView.setText(TimeTool.getDate(eventTable.eventTime, "公历yyyy年MM月dd日 HH:mm"));
        } else{
            timeTextView.setText(TimeTool.getDateToLunar(eventTable.eventTime));
        }
        categoryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        categoryView.setText(eventTable.category);
    }


    private void onBackClick(View v){
        finish();
    }

    /**
     * Routes the title bar action through the save button, so both paths reach saveEvent through
     * onClick.
     */
    private void onDoneClick(View v){
        shareButton.performClick();
    }


    /**
     * Turns the picker result into display strings and an eventTime for the next occurrence of
     * that day. Gregorian picks go through string formatting and parsing; lunar picks go through
     * ChineseCalendar fields.
     */
    private void applyDateSelection(GregorianLunarCalendarView.CalendarData date, int hourOfDay, int minuteOfHour, boolean isSolar) {
        Calendar calendar = date.getCalendar();
        String minute = minuteOfHour + "";
        if (minuteOfHour < 10) {
            minute = "0" + minuteOfHour;
        }
        // Starts with the picked year; the Gregorian branch rebuilds this string with the computed
        // year.
        String currentSolarMonthDayTime =  calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH) + " ";
        String currentChineseTime = calendar.get(ChineseCalendar.CHINESE_YEAR) + "." + calendar.get(ChineseCalendar.CHINESE_MONTH) + "." + calendar.get(ChineseCalendar.CHINESE_DATE) + " ";

        Calendar currentDate = Calendar.getInstance();
        LunarCalendar.solar2Lunar(currentDate);
        String currentYear = currentDate.get(Calendar.YEAR) + "";
        String title = "";
        if (isSolar) {
            title = "公历" + calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + hourOfDay + ":" + minute;
            eventTable.time_format = 0;
            // These four steps move the year one ahead of now when now is past the picked moment
            // within the year: a later month, the same month and a later day, the same day and a
            // later hour, or the same hour and a later minute. Today 10 June with 5 March picked
            // gives next year. The same day at 09:00 picked while the clock says 14:30 also gives
            // next year. Hour and minute are read from the picker's calendar, not from hourOfDay
            // and minuteOfHour.
            currentYear = currentDate.get(Calendar.MONTH) > calendar.get(Calendar.MONTH) ? (currentDate.get(Calendar.YEAR) + 1) + "" : currentYear;
            currentYear = currentDate.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) ? (currentDate.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH) ? (currentDate.get(Calendar.YEAR) + 1) + "" : currentYear) : currentYear;
            currentYear = currentDate.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) ? (currentDate.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH) ? (currentDate.get(Calendar.HOUR_OF_DAY) > calendar.get(Calendar.HOUR_OF_DAY) ? (currentDate.get(Calendar.YEAR) + 1) + "" : currentYear) : currentYear) : currentYear;
            currentYear = currentDate.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) ? (currentDate.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH) ? (currentDate.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR_OF_DAY) ? (currentDate.get(Calendar.MINUTE) > calendar.get(Calendar.MINUTE) ? (currentDate.get(Calendar.YEAR) + 1) + "" : currentYear) : currentYear) : currentYear) : currentYear;
            // Keeps the picked month and day but swaps in the computed year. The year the user
            // picked survives only in the shown text and in timeDescription.
            currentSolarMonthDayTime = currentYear + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH) + " ";
            timeDescription = "公历" + calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + hourOfDay + ":" + minute;
            // SimpleDateFormat parses numeric fields with fewer digits, so "2025.3.5 9:05:00"
            // matches this pattern even though months and hours are not zero-padded.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date parsedDate = new Date();
            try {
                // If parsing fails, parsedDate keeps the current time, so the event is stored as now.
                parsedDate = dateFormat.parse(currentSolarMonthDayTime + hourOfDay + ":" + minute + ":00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            eventTable.eventTime = parsedDate.getTime();
        } else {
            // In lunar mode the picker's calendar is used as a ChineseCalendar, so the lunar field
            // names below apply to it.
            ChineseCalendar chineseCalendar = (ChineseCalendar) date.getCalendar();
            title = chineseCalendar.getChinese(ChineseCalendar.CHINESE_FULL_DATE) + " " + hourOfDay + ":" + minute;
            eventTable.time_format = 1;
            // A fresh calendar keeps its own lunar year and takes the picked lunar month, day,
            // hour and minute.
            ChineseCalendar calendarNow = new ChineseCalendar();
            calendarNow.set(ChineseCalendar.CHINESE_MONTH, chineseCalendar.get(ChineseCalendar.CHINESE_MONTH));
            calendarNow.set(ChineseCalendar.CHINESE_DATE, chineseCalendar.get(ChineseCalendar.CHINESE_DATE));
            calendarNow.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarNow.set(Calendar.MINUTE, minuteOfHour);
            // If the built time is already past, the lunar year is raised by one so the event falls in
            // the future.
            if (System.currentTimeMillis() > calendarNow.getTime().getTime()) // 已经过去时间
                calendarNow.set(ChineseCalendar.CHINESE_YEAR, calendarNow.get(ChineseCalendar.CHINESE_YEAR) + 1);
            calendarNow.getSimpleGregorianDateString();
            eventTable.eventTime = calendarNow.getTime().getTime();
            // Replaces the earlier full lunar title with a month-and-day form, without the year,
            // which is also stored as the description.
            title = "农历" + chineseCalendar.getChinese(ChineseCalendar.CHINESE_MONTH_DAY) + " " + hourOfDay + ":" + minute;
            timeDescription = title;
        }
        timeTextView.setText(title);
        startTimeView.setText(title);
        // Stored with the record; bindEventData shows it again in the preview start-time label.
        eventTable.event_start_end_time = timeDescription;
        timeSelected = true;
        refreshPreview();

    }

    private String timeDescription = "";

    /**
     * Checks the time first and then the title, showing a toast and stopping at the first one
     * missing. eventOrder becomes 0 for a past time and 1 otherwise. After saving it tells
     * listeners through EventBus and closes the screen.
     */
    private void saveEvent() {
        if (!timeSelected) {
            ToastUtils.showTostCenter("请设置时间");
            return;
        }
        if (TextUtils.isEmpty(eventTable.title)) {
            ToastUtils.showTostCenter(getString(R.string.must_title_event));
            return;
        }

        if (eventTable.eventTime < System.currentTimeMillis()) {
            eventTable.eventOrder = 0;
        } else {
            eventTable.eventOrder = 1;
        }
        OrmDBHelper.getInstance().save(eventTable);
        EventBus.getDefault().post(new AddEvnet());
        EventBus.getDefault().post(new UpdateEvnet());
        finish();
    }

    /**
     * Builds a new dialog on each call; the picker's callback hands the chosen date, hour, minute
     * and calendar mode to applyDateSelection.
     */
    private void showDatePicker() {
        datePickerDialog = new DialogGLC(this, new DialogGLC.DialogDataLister() {
            @Override
            public void getData(GregorianLunarCalendarView.CalendarData date, int selectHour, int selectMinute, boolean isSolar) {
                applyDateSelection(date, selectHour, selectMinute, isSolar);
            }
        });
        if (datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        } else {
            datePickerDialog.setCancelable(true);
            datePickerDialog.setCanceledOnTouchOutside(true);
            datePickerDialog.show();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 2000);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DAY_OF_MONTH, 3);
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 21);
            // The picker opens on this fixed date and time, not on the event's stored time.
            datePickerDialog.initCalendar(calendar);
        }
    }

    /**
     * Code 521 carries a cropped custom background: slot 0 takes its path, the record switches to
     * bgType 1 with bgRes 0, and cropComponentImage starts a second crop using the returned width
     * (0 if absent). Code 522 carries that second crop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 521 && resultCode == Activity.RESULT_OK) {
            selectedBgIndex = 0;
            String path = data.getStringExtra("Path");
            bgBeans.get(selectedBgIndex).setFile_path(path);
            customBgAdapter.setSelectPosition(selectedBgIndex);
            eventTable.bgType = 1;
            eventTable.bgPath = path;
            eventTable.bgRes = 0;
            eventTable.widgetpicpath = path;
            cropComponentImage(path, data.getIntExtra("Width", 0));
        } else if (requestCode == 522) {
            // Only a successful second crop replaces widgetpicpath; a cancelled one keeps the path
            // set under 521, and the preview is refreshed in both cases.
            if(resultCode == Activity.RESULT_OK) {
                eventTable.widgetpicpath = data.getStringExtra("Path");
            }
            refreshPreview();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareButton:
                saveEvent();
                break;
            case R.id.tv_category_manager:
                // The dialog opens with the current categoryId; the chosen category's name and id
                // go into both the label and the record.
                new DialogUpdateClass(BirthdayActivity.this, DialogUpdateClass.FROM_ADD_EVENT, eventTable.categoryId) {
                    @Override
                    public void getSelectInfo(CategoryModel m) {
                        categoryView.setText(m.category);
                        eventTable.categoryId = m.id;
                        eventTable.category = m.category;
                    }
                }.show();
                break;
            case R.id.tv_event_time_click:
                showDatePicker();
                break;
            case R.id.iv_title_clear:
                titleEdit.setText("");
                break;
        }
    }

    /**
     * Cancelling the timer stops countdown ticks from updating views after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
