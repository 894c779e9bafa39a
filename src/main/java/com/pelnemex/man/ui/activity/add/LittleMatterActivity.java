/*
 * Lets the user create or edit one event and shows a live preview of it. onCreate finds the views
 * and builds the display-unit and animation tags. It then runs initMode, bindListeners, fillViews,
 * setupPickers and updateEventViews in that order, and initMode fills the shared event field that
 * every later step reads. Most pickers, dialogs and activity results write into that same event
 * and then call updateEventViews to redraw the preview and restart its timer. saveEvent checks
 * that a time and a title are set, stores the event, posts AddEvnet and UpdateEvnet on EventBus
 * and finishes.
 */
package com.pelnemex.man.ui.activity.add;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelnemex.man.gregorianlunarcalendar.view.DialogGLC;
import com.pelnemex.man.ui.widget.SpacesItemDecoration;
import com.pelnemex.man.utils.KeybordUtil;
import com.pelnemex.man.ui.widget.flowlayout.OnTagSelectListener;
import com.pelnemex.man.ui.widget.flowlayout.TagAdapter;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.pelnemex.man.ui.adapter.TextColorAdapter;
import com.pelnemex.man.utils.MyTimerAnimation;
import com.huantansheng.easyphotos.EasyPhotos;
import app.ui.ImageLoader2;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.TimeCountAnimation;
import com.pelnemex.man.utils.TimeTool;
import com.pelnemex.man.utils.ToastUtils;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import app.ui.LogUtil;
import com.pelnemex.man.utils.AnimationUtils;
import app.ui.AndroidUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The activity is its own click listener, so onClick tells the clear, save, category and time
 * views apart by id.
 */
public class LittleMatterActivity extends BaseAddActivity implements View.OnClickListener{

    /**
     * Slot 0 is the photo slot and slots 1 to 23 hold the built-in backgrounds, so a built-in bean
     * created with index i sits at position i + 1.
     */
    public List<EventBackgroundBean> backgroundList = new ArrayList<>();
    /**
     * Holds 29 colors, where position p comes from the resource text_color_(p + 1).
     */
    public List<Integer> colorList = new ArrayList<>();

    /**
     * Every handler reads and changes this one model. Only initMode replaces it, through loadEvent
     * or createDefaultEvent, and saveEvent stores it as it is.
     */
    private EventTable event;
    /**
     * updateEventViews cancels this timer and countUpTimer before starting a new one, so at most
     * one runs. onDestroy cancels both.
     */
    public CountDownTimer countdownTimer;
    public MyTimerAnimation countUpTimer;

    private TextView titleText, startTimeText, timeUnitText, timeText, categoryText, eventTimeClickView;
    /**
     * Indexed by event.time_unit. onCreate loads it before fillViews reads it.
     */
    public String[] timeUnits;
    private TagAdapter<String> unitTagAdapter, animationTagAdapter;
    private FlowTagLayout displayUnitLayout, animationLayout;
    private LinearLayout timeDetailLayout;
    private RecyclerView backgroundRecycler, colorRecycler;
    public EventBackgroundAdapter backgroundAdapter;
    public TextColorAdapter colorAdapter;
    private ImageView bgPreview, clearButton;
    private Button shareButton;
    private EditText titleEdit;

    /**
     * Read from the intent extra "Type". A negative value means a new event, and loadEvent sets it
     * back to -1 when the id is not found.
     */
    private int eventId;
    private boolean editMode = false;
    public DialogGLC datePickerDialog;
    private Calendar calendar;
    /**
     * saveEvent refuses to save until this is true. Only fillViews, for a found event, and
     * applyDateSelection set it.
     */
    private boolean timeSet = false;

    private int selectedBgIndex = 0;
    private int selectedColorIndex = 0;

    /**
     * Redraws the preview from event: the text colors, the background selection, a fresh timer and
     * the background image.
     */
    private void updateEventViews() {
        backgroundAdapter.setSelectPosition(selectedBgIndex);
        startTimeText.setTextColor(event.textColor);
        titleText.setTextColor(event.textColor);
        timeUnitText.setTextColor(event.textColor);

        // A future event counts down and a past or current event counts up. Each refresh rebuilds
        // the time views, and any running timer of either kind is stopped first so two timers
        // never write to timeDetailLayout.
        if (countdownTimer != null) countdownTimer.cancel();
        if (countUpTimer != null) countUpTimer.cancel();
        // Example: an event 60 s ahead starts a countdown of 60000 ms that ticks every 1000 ms. An
        // event 90500 ms in the past gives diff / 1000 = 90, because integer division drops the
        // remaining 500 ms.
        if (event.eventTime > System.currentTimeMillis()) {
            long remainingTime = event.eventTime - System.currentTimeMillis();
            countdownTimer = new TimeCountAnimation(
                    remainingTime,
                    1000,
                    AnimationUtils.setHTextView(this, timeDetailLayout, event.textColor, 18, event.animation, Gravity.CENTER),
                    event.time_unit,
                    remainingTime, event.eventTime);
            countdownTimer.start();
        } else {
            long diff = System.currentTimeMillis() - event.eventTime;
            countUpTimer = new MyTimerAnimation(
                    diff / 1000,
                    AnimationUtils.setHTextView(this, timeDetailLayout, event.textColor, 18, event.animation, Gravity.CENTER),
                    event.time_unit,
                    0,
                    event.eventTime);
            countUpTimer.start();
        }

        // The image is redrawn only when widgetRes is non-negative. A bgType below 1 loads the
        // built-in drawable mapped from widgetRes, and any other type loads the file at
        // widgetpicpath.
        if (event.widgetRes > -1) {
            if (event.bgType < 1) {
                Glide.with(this)
                        .load(AndroidUtils.getWidgetBackgroundDrawableId(event.widgetRes))
                        .into(bgPreview);
            } else {
                Glide.with(this)
                        .load(event.widgetpicpath)
                        .into(bgPreview);
            }
        }
    }

    /**
     * The query sorts by event_id in descending order, so the first row holds the largest id and
     * the new id is that plus one. For example, stored ids 3, 7 and 5 give 8, and an empty table
     * gives 0.
     */
    private int nextEventId() {
        List<EventTable> eventList = new ArrayList<>();
        try {
            eventList = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
            if (eventList != null && eventList.size() == 0) return 0;
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return eventList.get(0).event_id + 1;
    }

    /**
     * Without a "Type" extra the id is -1, so a fresh default event is built and the category
     * shows its underlined default label.
     */
    private void initMode() {
        eventId = getIntent().getIntExtra("Type", -1);
        if (eventId < 0) {
            setTitle2("新建一件小事");
            createDefaultEvent();
            categoryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            categoryText.setText("全部");
        } else {
            setTitle2("编辑一件小事");
            // If no row has this id, loadEvent builds a default event and sets eventId back to -1, so
            // fillViews will skip filling and the event stays a new one.
            loadEvent(eventId);
            // Both flags become true only when loadEvent found the row and left eventId
            // non-negative.
            timeSet = eventId > -1;
            editMode = eventId > -1;
        }
    }

    /**
     * Keeps the title preview and event.title in step with the edit box on every change. The clear
     * button is visible only while the text is non-empty.
     */
    private void bindListeners() {
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) clearButton.setVisibility(View.GONE);
                else clearButton.setVisibility(View.VISIBLE);
                titleText.setText(text);
                // saveEvent checks this field, not the edit box, for an empty title.
                event.title = text;
            }
        });

        titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the editor still do its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // For the Enter key only ACTION_DOWN matches, so one press closes the keyboard
                    // once instead of on both down and up.
                    KeybordUtil.closeKeybord(LittleMatterActivity.this);
                    titleEdit.clearFocus();
                }
                return false;
            }
        });
    }

    /**
     * Looks the row up by event_id, passed as a string argument, and uses the first match.
     */
    private void loadEvent(int eventId) {
        if (eventId > -1) {
            List<EventTable> eventList = OrmDBHelper.getInstance().getQueryByWhere(EventTable.class, "event_id", new String[]{"" + eventId});
            if (eventList == null || eventList.size() < 1) {
                createDefaultEvent();
                this.eventId = -1;
                return;
            }
            this.event = eventList.get(0);
        } else {
            createDefaultEvent();
        }
    }

    /**
     * Defaults are: time now, time_unit 4, the "all" category with categoryId -1, built-in
     * background 0 and the first text color. time_unit 4 maps to tag 5 - 4 = 1, which is the tag
     * onCreate preselects.
     */
    private void createDefaultEvent() {
        Log.e("initEvent", "-----");
        this.event = new EventTable();
        this.event.event_id = nextEventId();
        this.event.title = "";
        this.event.eventTime = System.currentTimeMillis();
        this.event.time_format = 0;
        this.event.time_unit = 4;
        this.event.category = getString(R.string.all);
        this.event.categoryId = -1L;
        this.event.animation = 0;
        this.event.repeatRemindType = 0;
        this.event.bgType = 0;
        this.event.bgRes = 0;
        this.event.widgetRes = 0;
        this.event.startTime = 0L;
        this.event.textColor = AndroidUtils.getColorByName("text_color_1");
        this.event.eventOrder = 1;
        this.event.showAlready = true;
        this.event.eventType = 3;
    }

    /**
     * Must run after initMode, because it marks the list entries that match the loaded event's
     * background and text color.
     */
    private void setupPickers() {
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundRecycler.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10.0F)));
        // Slot 0 shows the event's saved photo path when bgType is 1, and otherwise holds an empty
        // path.
        if (event.bgType == 1) backgroundList.add(new EventBackgroundBean(1, event.bgPath, -1));
        else backgroundList.add(new EventBackgroundBean(1, "", -1));

        for (int i = 0; i < 23; i++) {
            EventBackgroundBean bean = new EventBackgroundBean(0, "", i);
            backgroundList.add(bean);
            // A match against bgRes stores the list position i + 1. For example, a match at i = 4
            // selects position 5.
            if (event.bgType == 0 && event.bgRes != -1 && bean.getResId() == this.event.bgRes) {
                selectedBgIndex = i + 1;
            }
        }
        backgroundAdapter = new EventBackgroundAdapter(backgroundList);
        backgroundRecycler.setAdapter(backgroundAdapter);
        backgroundRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseRecyclerAdapter, View view, int position) {
                // Position 0 opens the photo album, and the first chosen photo goes to
                // cropBackgroundImage. The cropped result comes back through onActivityResult.
                if (position == 0) {
                    EasyPhotos.createAlbum(LittleMatterActivity.this, false, ImageLoader2.getInstance()).setFileProviderAuthority("com.pelnemex.man.fileprovider").start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> selectedPhotos, boolean isOriginalImage) {
                            if (selectedPhotos != null && selectedPhotos.size() > 0)
                                cropBackgroundImage(selectedPhotos.get(0).path);
                        }
                    });
                } else {
                    // Any other position copies that bean's type, path and resource id into the
                    // event. widgetRes follows bgRes so that updateEventViews previews the new
                    // choice.
                    event.bgType = backgroundList.get(position).getType();
                    event.bgPath = backgroundList.get(position).getFile_path();
                    event.bgRes = backgroundList.get(position).getResId();
                    event.widgetRes = event.bgRes;
                    selectedBgIndex = position;
                    updateEventViews();
                }
            }
        });
        backgroundAdapter.setSelectPosition(selectedBgIndex);
        backgroundRecycler.scrollToPosition(selectedBgIndex);
        // New events scroll back to the start, while edited events stay at their selected
        // background.
        if (eventId < 0) backgroundRecycler.scrollToPosition(0);
        else backgroundRecycler.scrollToPosition(selectedBgIndex);

        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10.0F)));

        // Covers text_color_1 to text_color_29. A match stores i - 1, so text_color_1 is position
        // 0. When several colors match, the last one wins, and with no match position 0 stays
        // selected.
        for (int i = 1; i < 30; i++) {
            int color = AndroidUtils.getColorByName("text_color_" + i);
            colorList.add(color);
            if (color == event.textColor) selectedColorIndex = i - 1;
        }

        colorAdapter = new TextColorAdapter(colorList);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseRecyclerAdapter, View view, int position) {
                // The selection mark is moved here, and updateEventViews then recolors the preview
                // texts.
                colorAdapter.setSelectPosition(position);
                event.textColor = colorList.get(position);
                updateEventViews();
            }
        });
        colorAdapter.setSelectPosition(selectedColorIndex);
        colorRecycler.scrollToPosition(selectedColorIndex);
    }

    /**
     * Returns at once for new events, which keeps the default time label from onCreate and leaves
     * timeSet false until a time is picked.
     */
    private void fillViews() {
        if (eventId < 0) return;
        timeSet = true;
        titleText.setText(event.title);
        startTimeText.setText(event.event_start_end_time);
        timeUnitText.setText(timeUnits[event.time_unit]);
        titleEdit.setText(event.title);

        // Reverses the tag-listener mapping: time_unit 4 selects tag 1 and time_unit 0 selects tag
        // 5.
        unitTagAdapter.setSelected(5 - event.time_unit);
        unitTagAdapter.notifyDataSetChanged();
        animationTagAdapter.setSelected(event.animation);
        animationTagAdapter.notifyDataSetChanged();

        // time_format 0 means the date was picked in Gregorian form and 1 means lunar form, as
        // written by applyDateSelection.
        if (event.time_format == 0) {
            timeText.setText(TimeTool.getDate(event.eventTime, "公历yyyy年MM月dd日 HH:mm"));
        } else {
            timeText.setText(TimeTool.getDateToLunar(event.eventTime));
        }
        categoryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        categoryText.setText(event.category);
    }

    /**
     * Views, tag adapters and timeUnits must be set up before the init calls at the end, because
     * fillViews and setupPickers use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_littlematter);

        titleText = findViewById(R.id.rv_event_title);
        startTimeText = findViewById(R.id.rv_event_start_time);
        bgPreview = findViewById(R.id.perview_bg);
        timeUnitText = findViewById(R.id.rv_event_time_unit);
        timeDetailLayout = findViewById(R.id.ll_event_detail_time);
        categoryText = findViewById(R.id.tv_category_manager);
        displayUnitLayout = findViewById(R.id.display_unit_flow_layout);
        animationLayout = findViewById(R.id.anim_unit_flow_layout);
        eventTimeClickView = findViewById(R.id.tv_event_time_click);
        backgroundRecycler = findViewById(R.id.rv_custom_bg);
        colorRecycler = findViewById(R.id.rv_text_color);
        shareButton = findViewById(R.id.shareButton);
        titleEdit = findViewById(R.id.et_event_title);
        clearButton = findViewById(R.id.iv_title_clear);
        timeText = findViewById(R.id.tv_event_time);

        findViewById(R.id.tv_category_manager).setOnClickListener(this);
        findViewById(R.id.shareButton).setOnClickListener(this);
        findViewById(R.id.iv_title_clear).setOnClickListener(this);
        findViewById(R.id.tv_event_time_click).setOnClickListener(this);


        setBackClickListener(v -> onBackClick(v));
        setOtherTitle("完成", v -> onDoneClick(v));

        calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // Until a time is picked or an existing event is filled in, the time text shows the
        // current date and time.
        String defaultLabel =
                "公历" + cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" +
                        cal.get(Calendar.DAY_OF_MONTH) + "日 " + cal.get(Calendar.HOUR_OF_DAY) + ":" +
                        cal.get(Calendar.MINUTE);
        timeText.setText(defaultLabel);

        unitTagAdapter = new TagAdapter<>(this);
        // Tag 1 matches the default time_unit 4 through the 5 - position mapping.
        unitTagAdapter.setSelected(1);
        displayUnitLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        displayUnitLayout.setAdapter(unitTagAdapter);
        timeUnits = AndroidUtils.getStringArray(R.array.list_display_unit);
        List<String> unitList = new ArrayList();
        unitList.add("年月天");
        unitList.add("天时分秒");
        unitList.add("天");
        unitList.add("时");
        unitList.add("分");
        unitList.add("秒");
        unitTagAdapter.onlyAddAll(unitList);
        displayUnitLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // tags are listed in reverse order of time_unit
                int unit = 5 - position;
                Log.e("unit_display", unit + "----");
                event.time_unit = unit;
                timeUnitText.setText(timeUnits[event.time_unit]);
                updateEventViews();
            }
        });

        animationTagAdapter = new TagAdapter<>(this);
        animationTagAdapter.setSelected(0);
        animationLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        animationLayout.setAdapter(animationTagAdapter);
        List<String> animList = new ArrayList();
        animList.add("坠落");
        animList.add("蒸发");
        animList.add("缩放");
        animationTagAdapter.onlyAddAll(animList);
        animationLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                Log.e("anim_display", position + "----");
                // The tag position is stored directly, so the three animation tags map to 0, 1 and
                // 2.
                event.animation = position;
                updateEventViews();
            }
        });
        this.initMode();
        this.bindListeners();
        this.fillViews();
        this.setupPickers();
        this.updateEventViews();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDoneClick(View view) {
        // Routes the title-bar action through the share button, so both end in saveEvent through
        // onClick.
        this.shareButton.performClick();
    }

    /**
     * Turns the picker's choice into event.eventTime, time_format and the label shown in both time
     * texts. It then sets timeSet and refreshes the preview.
     */
    private void applyDateSelection(GregorianLunarCalendarView.CalendarData result, int hour, int minute, boolean isGregorian) {
        Calendar calendar = result.getCalendar();

        String minuteStr = minute + "";
        // Pads the minute to two digits, so 7 becomes "07".
        if (minute < 10) minuteStr = "0" + minute;

        // MONTH is zero-based, hence the + 1.
        String dateText = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH) + " ";
        String lunarDate = calendar.get(ChineseCalendar.CHINESE_YEAR) + "." + calendar.get(ChineseCalendar.CHINESE_MONTH) + "." + calendar.get(ChineseCalendar.CHINESE_DATE) + " ";

        // Builds text such as "Y.3.9 14:07:00" and parses it with the yyyy.MM.dd HH:mm:ss pattern.
        // If parsing throws, date keeps its new Date() value, which is the current time.
        if (isGregorian) {
            String displayText = "公历" + calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) +
                    "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + hour + ":" + minuteStr;
            event.time_format = 0;

            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date date = new Date();
            try {
                date = format.parse(dateText + hour + ":" + minuteStr + ":00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            event.eventTime = date.getTime();

            timeText.setText(displayText);
            startTimeText.setText(displayText);
            event.event_start_end_time = displayText;
        } else {
            // In lunar mode eventTime is taken straight from the calendar's time, and hour and
            // minute appear only in the label.
            ChineseCalendar chineseCalendar = (ChineseCalendar) result.getCalendar();
            String displayText = chineseCalendar.getChinese(ChineseCalendar.CHINESE_FULL_DATE) + " " + hour + ":" + minuteStr;
            event.time_format = 1;
            chineseCalendar.getSimpleGregorianDateString();
            event.eventTime = chineseCalendar.getTime().getTime();

            timeText.setText(displayText);
            startTimeText.setText(displayText);
            event.event_start_end_time = displayText;
        }
        timeSet = true;
        updateEventViews();
    }

    /**
     * A time and a non-empty title are both required. eventOrder is set to 0 for a past event and
     * 1 for a future one before the event is stored and both bus events are posted.
     */
    private void saveEvent() {
        Log.e("save event", event.toString());
        if (!timeSet) {
            ToastUtils.showTostCenter("请设置时间");
            return;
        }
        if (TextUtils.isEmpty(event.title)) {
            ToastUtils.showTostCenter(getString(R.string.must_title_event));
            return;
        }
        if (event.eventTime < System.currentTimeMillis()) event.eventOrder = 0;
        else event.eventOrder = 1;
        OrmDBHelper.getInstance().save(event);
        EventBus.getDefault().post(new AddEvnet());
        EventBus.getDefault().post(new UpdateEvnet());
        finish();
    }

    /**
     * Builds a new dialog on each click and sends its result to applyDateSelection. initCalendar
     * runs after show with the current date, not the event's date.
     */
    private void showDatePicker() {
        datePickerDialog = new DialogGLC(this, new DialogGLC.DialogDataLister() {
            @Override
            public void getData(GregorianLunarCalendarView.CalendarData result, int hour, int minute, boolean isGregorian) {
                applyDateSelection(result, hour, minute, isGregorian);
            }
        });

        if (datePickerDialog.isShowing()) datePickerDialog.dismiss();
        else {
            datePickerDialog.setCancelable(true);
            datePickerDialog.setCanceledOnTouchOutside(true);
            datePickerDialog.show();
            Calendar now = Calendar.getInstance();
            Log.e("year is", now.get(Calendar.YEAR) + "---");
            datePickerDialog.initCalendar(now);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path;
        // Request 521 with RESULT_OK returns the cropped background. It goes into slot 0,
        // turns the event into a photo background and then asks for the widget crop at the
        // returned width.
        if (requestCode == 521 && resultCode == RESULT_OK) {
            selectedBgIndex = 0;
            path = data.getStringExtra("Path");
            this.backgroundList.get(selectedBgIndex).setFile_path(path);
            this.backgroundAdapter.setSelectPosition(selectedBgIndex);
            this.event.bgType = 1;
            this.event.bgPath = path;
            this.event.bgRes = 0;
            this.event.widgetpicpath = path;
            this.cropComponentImage(path, data.getIntExtra("Width", 0));
        } else {
            // Request 522 is the widget crop. Even when it is canceled, the preview is redrawn
            // with whatever widgetpicpath holds, such as the path stored by request 521.
            if (requestCode == 522) {

                if (resultCode == RESULT_OK) {
                    path = data.getStringExtra("Path");
                    this.event.widgetpicpath = path;
                }
                this.updateEventViews();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_clear:
                titleEdit.setText("");
                break;
            case R.id.shareButton:
                saveEvent();
                break;
            case R.id.tv_category_manager:
                (new DialogUpdateClass(this, DialogUpdateClass.FROM_ADD_EVENT, event.categoryId) {
                    @Override
                    public void getSelectInfo(CategoryModel model) {
                        categoryText.setText(model.category);
                        event.categoryId = model.id;
                        event.category = model.category;
                    }
                }).show();
                break;
            case R.id.tv_event_time_click:
                showDatePicker();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countUpTimer != null) countUpTimer.cancel();
    }
}
