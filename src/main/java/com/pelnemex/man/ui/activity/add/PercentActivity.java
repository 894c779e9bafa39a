/*
 * Builds the screen for creating or editing a "percent" event, which shows how far the current
 * time has moved between a start time and an end time. `initEvent` either loads the row named by
 * the "Type" intent extra or builds a default `EventTable`. That single `event` object is shared
 * mutable state: every tag, list, dialog and text listener writes into it, then usually calls
 * `refreshCountdown` to redraw the preview. `onCreate` must run `initEvent` before `showEvent` and
 * `setupLists`, which read `event`, and `setupLists` before `refreshCountdown`, which uses
 * `backgroundAdapter`. `saveEvent` validates the fields, stores the row through `OrmDBHelper`,
 * posts `AddEvnet` and `UpdateEvnet` on EventBus and closes the screen.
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

import androidx.annotation.Nullable;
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
import com.pelnemex.man.utils.TimeCountAnimation;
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

public class PercentActivity extends BaseAddActivity implements View.OnClickListener {

    private TextView titleText, notStartText, timeRangeText, timeUnitText, categoryText, startTimeClick, endTimeClick, startTimeText, endTimeText;
    private LinearLayout timeLayout;
    private FlowTagLayout orderTagLayout, animationTagLayout;
    private RecyclerView backgroundList, colorList;
    private ImageView previewBackground, clearIcon;
    private Button shareButton;
    private EditText titleEdit;
    private TagAdapter<String> orderAdapter, animationAdapter;
    private Calendar calendar;
    public DialogGLC dateDialog;
    public String[] timeUnitArray;
    private EventTable event;
    private int eventId;
    public List<EventBackgroundBean> eventBackgroundBeans = new ArrayList<>();
    public List<Integer> color_list = new ArrayList<>();
    public EventBackgroundAdapter backgroundAdapter;
    public CountDownTimer countDownTimer;
    public MyTimerAnimation countUpTimer;
    public TextColorAdapter colorAdapter;
    /**
     * Position in `backgroundList` to highlight. Position 0 is the custom-photo slot and positions
     * 1 and up are built-in backgrounds; `refreshCountdown` reselects it each time.
     */
    private int bgIndex = 0;
    /**
     * Position in `color_list` of the event's current text color; it stays 0 when no entry
     * matches.
     */
    private int textColorIndex = 0;
    /**
     * `startTimeSet` and `endTimeSet` gate `saveEvent`. They start false for a new event and
     * become true once a date is picked, or at load time when an existing row was found.
     */
    private boolean startTimeSet = false, endTimeSet = false, editMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_percent);
        titleText = findViewById(R.id.rv_event_title);
        timeLayout = findViewById(R.id.rv_event_time);
        notStartText = findViewById(R.id.tv_first_event_start_timefuture);
        timeRangeText = findViewById(R.id.rv_event_start_time);
        previewBackground = findViewById(R.id.perview_bg);
        timeUnitText = findViewById(R.id.rv_event_time_unit);
        categoryText = findViewById(R.id.tv_category_manager);
        orderTagLayout = findViewById(R.id.display_order_flow_layout);
        animationTagLayout = findViewById(R.id.anim_unit_flow_layout);
        startTimeClick = findViewById(R.id.tv_event_time_click);
        endTimeClick = findViewById(R.id.tv_event_endtime_click);
        backgroundList = findViewById(R.id.rv_custom_bg);
        colorList = findViewById(R.id.rv_text_color);
        shareButton = findViewById(R.id.shareButton);
        titleEdit = findViewById(R.id.et_event_title);
        clearIcon = findViewById(R.id.iv_title_clear);
        startTimeText = findViewById(R.id.tv_event_time);
        endTimeText = findViewById(R.id.tv_event_endtime);

        findViewById(R.id.tv_category_manager).setOnClickListener(this);
        findViewById(R.id.tv_event_endtime_click).setOnClickListener(this);
        findViewById(R.id.shareButton).setOnClickListener(this);
        findViewById(R.id.iv_title_clear).setOnClickListener(this);
        findViewById(R.id.tv_event_time_click).setOnClickListener(this);
        setBackClickListener(v -> PercentActivity.this.onBackClick(v));
        setOtherTitle("完成", v -> PercentActivity.this.onDoneClick(v));

        //set the text of date
        calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // Hour and minute are appended without zero padding, so 14:07 is shown as "14:7". Both
        // start and end fields show this placeholder until a date is picked or `showEvent`
        // overwrites them.
        String label = "公历" + now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日 " + now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
        startTimeText.setText(label);
        endTimeText.setText(label);

        // display order tags, single selection
        orderAdapter = new TagAdapter<String>(this);
        // Tag 0 is highlighted by default. For an existing event, `showEvent` later replaces this
        // with the stored order.
        orderAdapter.setSelected(0);
        orderTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        orderTagLayout.setAdapter(orderAdapter);
        // Display-unit labels, indexed directly by `event.time_unit` in `showEvent`.
        timeUnitArray = AndroidUtils.getStringArray(R.array.list_display_unit);

        List<String> temp_orders = new ArrayList<>();
        temp_orders.add("正序");
        temp_orders.add("倒序");
        orderAdapter.onlyAddAll(temp_orders);

        orderTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {

                // The tag position is stored as the order. Position 0 ("正序", forward) makes
                // `refreshCountdown` count up from the start, and position 1 ("倒序", reverse)
                // counts down to the end.
                event.eventOrder = position;
                refreshCountdown();

            }
        });
        // animation tags, single selection
        animationAdapter = new TagAdapter<String>(this);
        animationAdapter.setSelected(0);
        animationTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        animationTagLayout.setAdapter(animationAdapter);

        List<String> temp_animations = new ArrayList<>();
        temp_animations.add("坠落");
        temp_animations.add("蒸发");
        temp_animations.add("缩放");

        animationAdapter.onlyAddAll(temp_animations);
        animationTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {


                Log.e("anim_display", position + "----");

                // The animation index is later handed to `AnimationUtils.setHTextView`. No refresh
                // happens here, so the running preview keeps its old animation until another
                // change calls `refreshCountdown`.
                event.animation = position;


            }
        });

        // Order matters. `event` must exist before the title watcher, `showEvent` and `setupLists`
        // dereference it, and `backgroundAdapter` must exist before `refreshCountdown` selects in
        // it.
        initEvent();
        setupTitleListeners();
        showEvent();
        setupLists();

        refreshCountdown();

    }

    private void onBackClick(View view) {
        finish();

    }

    private void setupLists() {

        //background list setup
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundList.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10.0F)));
        // Slot 0 is the custom-photo entry. It shows the saved file only when the event already
        // uses a photo background (`bgType` 1); otherwise its path is empty.
        if (event.bgType == 1) {
            eventBackgroundBeans.add(new EventBackgroundBean(1, event.bgPath, -1));
        } else {
            eventBackgroundBeans.add(new EventBackgroundBean(1, "", -1));
        }
        // Slot 0 holds the custom photo, so built-in background i sits at list position i + 1. For
        // example, a saved bgRes of 4 selects position 5 through bgIndex.
        for (int i = 0; i < 23; i++) {
            EventBackgroundBean bean = new EventBackgroundBean(0, "", i);
            eventBackgroundBeans.add(bean);
            // A stored `bgRes` of -1 means no built-in background, so no built-in slot is matched
            // and `bgIndex` keeps its value.
            if (event.bgType == 0 && event.bgRes != -1 && bean.getResId() == event.bgRes) {
                bgIndex = i + 1;
            }
        }
        backgroundAdapter = new EventBackgroundAdapter(eventBackgroundBeans);
        backgroundList.setAdapter(backgroundAdapter);
        backgroundList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {

                    // Tapping slot 0 opens the photo album. The first chosen photo goes to
                    // `cropBackgroundImage`, inherited from `BaseAddActivity`; an empty or null
                    // result changes nothing.
                    EasyPhotos.createAlbum(PercentActivity.this, false, ImageLoader2.getInstance()).setFileProviderAuthority("com.pelnemex.man.fileprovider").start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginalImage) {
                            if (photos != null && photos.size() > 0) {
                                cropBackgroundImage(photos.get(0).path);
                            }
                        }
                    });
                } else {

                    // A built-in background is copied into the event. `widgetRes` mirrors `bgRes`
                    // because `refreshCountdown` loads the preview drawable from `widgetRes` when
                    // `bgType` is below 1.
                    event.bgType = eventBackgroundBeans.get(position).getType();
                    event.bgPath = eventBackgroundBeans.get(position).getFile_path();
                    event.bgRes = eventBackgroundBeans.get(position).getResId();
                    event.widgetRes = event.bgRes;
                    bgIndex = position;
                    refreshCountdown();
                }
            }
        });
        // This is only the initial highlight. refreshCountdown later reselects bgIndex.
        backgroundAdapter.setSelectPosition(1);
        //end background

        //text color list setup start

        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10.0F)));
        // Loads the colour resources "text_color_1" through "text_color_29", 29 entries, so list
        // position = suffix − 1. For example, text_color_1 is position 0. If several entries equal
        // the event's colour, the last match wins.
        for (int i = 1; i < 30; i++) {

            final int color = AndroidUtils.getColorByName(("text_color_" + i));

            color_list.add(color);
            if (color == event.textColor) {
                textColorIndex = i - 1;
            }
        }
        colorAdapter = new TextColorAdapter(color_list);
        colorList.setAdapter(colorAdapter);
        colorList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the highlight is moved here. The new colour reaches the preview because
                // `refreshCountdown` rebuilds the timer view with `event.textColor`.
                colorAdapter.setSelectPosition(position);
                event.textColor = color_list.get(position);
                refreshCountdown();
            }
        });
        colorAdapter.setSelectPosition(textColorIndex);
        colorList.scrollToPosition(textColorIndex);

        //text color list setup end

    }

    private void showEvent() {
        // A new event keeps the placeholders set in `onCreate`; only a loaded row (`eventId` 0 or
        // more) is copied into the views.
        if (eventId < 0) return;
        titleText.setText(event.title);
        timeRangeText.setText(event.event_start_end_time);
        // `time_unit` is used as a raw array index, so a stored value outside `list_display_unit`
        // would throw here.
        timeUnitText.setText(timeUnitArray[event.time_unit]);

        titleEdit.setText(event.title);
        orderAdapter.setSelected(5 - event.time_unit);
        orderAdapter.notifyDataSetChanged();
        animationAdapter.setSelected(event.animation);
        animationAdapter.notifyDataSetChanged();
        // This last `setSelected` decides which order tag is highlighted, since it runs after the
        // earlier selection on the same adapter.
        orderAdapter.setSelected(event.eventOrder);
        orderAdapter.notifyDataSetChanged();

        // `time_format` 0 means the start was picked on the Gregorian calendar and 1 on the lunar
        // one. `time_formatend` plays the same role for the end; both are set in
        // `applyPickedDate`.
        if (event.time_format == 0) {
            startTimeText.setText(TimeTool.getDate(event.startTime, "公历yyyy年MM月dd日 HH:mm"));
        } else {
            startTimeText.setText(TimeTool.getDateToLunar(event.startTime));
        }
        if (event.time_formatend == 0) {
            endTimeText.setText(TimeTool.getDate(event.eventTime, "公历yyyy年MM月dd日 HH:mm"));
        } else {
            endTimeText.setText(TimeTool.getDateToLunar(event.eventTime));
        }
        categoryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        categoryText.setText(event.category);


    }

    private void initEvent() {
        // The "Type" extra carries the event id to edit. When it is absent the default -1 means a
        // new event.
        eventId = getIntent().getIntExtra("Type", -1);
        if (eventId < 0) {
            setTitle2("新建百分比事件");
            createDefaultEvent();
            // The underline flag marks the category label as tappable; `onClick` opens the
            // category dialog from it.
            categoryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            categoryText.setText("全部");
        } else {
            setTitle2("编辑百分比事件");
            loadEventById(eventId);
            // A missing row resets eventId to -1 and stays a new event.
            startTimeSet = eventId > -1;
            endTimeSet = eventId > -1;
            editMode = eventId > -1;
        }
    }

    private void setupTitleListeners() {

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is mirrored into the preview title and into `event.title`.
                // `saveEvent` reads `event.title`, not the EditText, when checking for an empty
                // title.
                String input = s.toString();
                if (TextUtils.isEmpty(input)) {
                    clearIcon.setVisibility(View.GONE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
                titleText.setText(input);
                event.title = input;
            }
        });

        titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done or a hardware Enter key-down hides the keyboard and drops focus.
                // Returning false still lets the editor run its default handling for the action.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    KeybordUtil.closeKeybord(PercentActivity.this);
                    titleEdit.clearFocus();
                }
                return false;
            }
        });

    }

    private void loadEventById(int id) {

        if (id > -1) {
            // Looks up rows whose `event_id` column equals the id; only the first match is used.
            List<EventTable> events = OrmDBHelper.getInstance().getQueryByWhere(EventTable.class, "event_id", new String[]{"" + id});

            if (events == null || events.size() < 1) {
                // No stored row: fall back to a fresh default event and reset `eventId` so callers
                // treat the screen as a new event.
                createDefaultEvent();
                eventId = -1;
            } else {
                event = events.get(0);
            }

        } else {
            // Only reachable for a negative id; `initEvent` calls this method only with an id of 0
            // or more.
            createDefaultEvent();
        }

    }

    private void createDefaultEvent() {
        Log.e("initEvent", "-----");
        event = new EventTable();
        // The id is taken before any save, from the highest stored id.
        event.event_id = nextEventId();
        event.title = "";
        // The end time defaults to the current instant. The first `refreshCountdown` therefore
        // finds `eventTime` not in the future and shows "100%" until an end time is picked.
        event.eventTime = System.currentTimeMillis();
        event.time_format = 0;
        event.time_unit = 6;
        event.category = getString(R.string.all);
        event.categoryId = -1;
        event.animation = 0;
        event.repeatRemindType = 0;
        event.bgType = 0;
        event.bgRes = 0;
        event.widgetRes = 0;
        // A `startTime` of 0 marks "no start set"; `refreshCountdown` and `saveEvent` both branch
        // on this value.
        event.startTime = 0;
        event.textColor = AndroidUtils.getColorByName("text_color_1");
        event.eventOrder = 0;
        event.showAlready = true;
        event.eventType = 4;
    }

    private int nextEventId() {
        List<EventTable> events = new ArrayList<>();
        try {
            // Rows come back sorted by `event_id` descending, so element 0 holds the largest id.
            // For example, stored ids 3, 7 and 5 give 7 first, and the method returns 8. An empty
            // table returns 0.
            events = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
            if (events != null) {
                if (events.size() == 0) return 0;
            }

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return events.get(0).event_id + 1;
    }

    private void refreshCountdown() {
        // Keeps the background highlight in step with `bgIndex`, which click handlers and
        // `onActivityResult` change before calling here.
        backgroundAdapter.setSelectPosition(bgIndex);
        Log.e("fresh----", "start--------");
        // Built-in backgrounds (`bgType` 0) load the drawable mapped from `widgetRes`. Photo
        // backgrounds load `widgetpicpath`, which `onActivityResult` fills. A `widgetRes` of -1
        // leaves the preview image untouched.
        if (event.widgetRes > -1) {
            if (event.bgType < 1) {
                Glide.with(this)
                        .load(AndroidUtils.getWidgetBackgroundDrawableId(event.widgetRes))
                        .into(previewBackground);
            } else {
                Glide.with(this)
                        .load(event.widgetpicpath)
                        .into(previewBackground);
            }
        }
        long leftSeconds;
        long totalSeconds;
        // Three cases. If the end has passed, the preview shows "100%" and the timer layout is
        // hidden. If the start is still in the future, only the not-started label is shown.
        // Otherwise a timer is built.
        if (event.eventTime <= System.currentTimeMillis()) {
            notStartText.setVisibility(View.VISIBLE);
            notStartText.setText("100%");
            timeLayout.setVisibility(View.GONE);
        } else {
            if (event.startTime > System.currentTimeMillis()) {
                String label = AndroidUtils.getString(R.string.not_start_yet);
                notStartText.setVisibility(View.VISIBLE);
                notStartText.setText(label);
            } else {
                notStartText.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);


                // Example: start 10:00 and end 12:00 give `totalSeconds` 7200. At 10:30, forward
                // order gives an elapsed `leftSeconds` of 1800, and reverse order gives a
                // remaining 5400.
                totalSeconds = (event.eventTime - event.startTime) / 1000;
                if (event.eventOrder == 0) {
                    // When no start is set (`startTime` 0), the forward count measures from
                    // `eventTime` instead of from the start.
                    if (event.startTime == 0) {

                        leftSeconds = (System.currentTimeMillis() - event.eventTime) / 1000;
                    } else {
                        leftSeconds = (System.currentTimeMillis() - event.startTime) / 1000;
                    }

                } else {
                    leftSeconds = (event.eventTime - System.currentTimeMillis()) / 1000;
                }
                // The previous timers of both kinds are stopped before a new one is made, so only
                // one timer writes into timeLayout after each refresh.
                if (countUpTimer != null) {
                    countUpTimer.cancel();
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Forward order runs `MyTimerAnimation` with elapsed seconds. Reverse order runs
                // `TimeCountAnimation`, a `CountDownTimer` given the remaining time in
                // milliseconds and a 1000 ms tick, so it fires once per second until the end time.
                // Each timer also receives the unit, the total span and the end time.
                if (event.eventOrder == 0) {
                    countUpTimer = new MyTimerAnimation(leftSeconds, AnimationUtils.setHTextView(
                            PercentActivity.this,
                            timeLayout,
                            event.textColor,
                            20, event.animation,
                            Gravity.RIGHT), event.time_unit, totalSeconds, event.eventTime);
                    countUpTimer.start();

                } else {
                    countDownTimer = new TimeCountAnimation(leftSeconds * 1000, 1000, AnimationUtils.setHTextView(
                            PercentActivity.this,
                            timeLayout,
                            event.textColor,
                            20, event.animation,
                            Gravity.RIGHT), event.time_unit, totalSeconds,event.eventTime);
                    countDownTimer.start();

                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 521 carries the chosen photo in "Path" and a width in "Width". The photo goes
        // into custom slot 0, the event switches to a photo background, and the path is passed on
        // to `cropComponentImage`, inherited from `BaseAddActivity`.
        if (requestCode == 521 && resultCode == RESULT_OK) {
            bgIndex = 0;
            String path = data.getStringExtra("Path");
            eventBackgroundBeans.get(bgIndex).setFile_path(path);
            backgroundAdapter.setSelectPosition(bgIndex);
            event.bgType = 1;
            event.bgPath = path;
            event.bgRes = 0;
            event.widgetpicpath = path;
            // This branch does not redraw the preview; `refreshCountdown` runs when the 522 result
            // arrives.
            cropComponentImage(path, data.getIntExtra("Width", 0));

        } else if (requestCode == 522) {
            if (resultCode == RESULT_OK) {
                event.widgetpicpath = data.getStringExtra("Path");
            }

            refreshCountdown();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_event_time_click: {
                // `false` targets the start time and `true` the end time; `applyPickedDate`
                // receives the same flag.
                showDatePicker(false);
                break;
            }
            case R.id.tv_event_endtime_click: {
                showDatePicker(true);
                break;
            }
            case R.id.iv_title_clear: {
                titleEdit.setText("");
                break;
            }
            case R.id.shareButton: {
                saveEvent();
                break;
            }
            case R.id.tv_category_manager: {
                // The dialog opens with the current category id. Its callback writes both the id
                // and the name into the event, and both are saved with it.
                new DialogUpdateClass(this, DialogUpdateClass.FROM_ADD_EVENT, event.categoryId) {
                    @Override
                    public void getSelectInfo(CategoryModel model) {
                        categoryText.setText(model.category);
                        event.categoryId = model.id;
                        event.category = model.category;
                    }
                }.show();
                break;
            }
        }
    }

    private void onDoneClick(View view) {
        // The title-bar "完成" (Done) action reuses the share button's click, so both go through
        // `saveEvent`.
        shareButton.performClick();
    }

    private void applyPickedDate(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isGregorian, boolean isEnd) {
        Calendar picked = calendarData.getCalendar();
        // `lunarDate` below is built but never read.
        String solarDate = picked.get(Calendar.YEAR) + "." + (picked.get(Calendar.MONTH) + 1)
                + "." + picked.get(Calendar.DAY_OF_MONTH) + " ";
        // Both strings are built from the picker's calendar fields; only `solarDate` is parsed.
        String lunarDate = picked.get(ChineseCalendar.CHINESE_YEAR) + "." + picked.get(ChineseCalendar.CHINESE_MONTH)
                + "." + picked.get(ChineseCalendar.CHINESE_DATE) + " ";
        String displayTime = "";
        if (isGregorian) {
            // The display text appends hour and minute without padding, matching the label built
            // in `onCreate`.
            displayTime = "公历" + picked.get(Calendar.YEAR) + "年"
                    + (picked.get(Calendar.MONTH) + 1) + "月"
                    + picked.get(Calendar.DAY_OF_MONTH) + "日 "
                    + hour + ":" + minute;
            if (isEnd) {
                event.time_formatend = 0;
            } else {
                event.time_format = 0;
            }
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy.MM.dd HH:mm:ss");
            Date gregorianDate = new Date();
            try {
                // Single-digit parts still parse because `SimpleDateFormat` accepts fewer digits
                // for numeric fields, so a picked 9:07 becomes "9:7:00" and parses as 09:07:00. If
                // parsing fails, the fallback is the current time from `new Date()`.
                gregorianDate = format.parse(solarDate + hour + ":" + minute + ":" + "00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (isEnd) {
                endTimeSet = true;
                endTimeText.setText(displayTime);
                event.eventTime = gregorianDate.getTime();
            } else {
                startTimeSet = true;
                startTimeText.setText(displayTime);
                event.startTime = gregorianDate.getTime();
            }

        } else {
            // In lunar mode the picker's calendar is a `ChineseCalendar`, and the stored instant
            // comes from its own `getTime()` rather than from a parsed string.
            ChineseCalendar chineseCalendar = (ChineseCalendar) calendarData.getCalendar();
            displayTime = chineseCalendar.getChinese(ChineseCalendar.CHINESE_FULL_DATE) + " "
                    + hour + ":" + minute;
            String gregorianDate = chineseCalendar.getSimpleGregorianDateString();
            if (isEnd) {
                event.time_formatend = 1;
            } else {
                event.time_format = 1;
            }
            if (isEnd) {
                endTimeSet = true;
                endTimeText.setText(displayTime);
                event.eventTime = chineseCalendar.getTime().getTime();
            } else {
                startTimeSet = true;
                startTimeText.setText(displayTime);
                event.startTime = chineseCalendar.getTime().getTime();
            }


        }
        // The preview range label shows only the most recently picked date, start or end.
        timeRangeText.setText(displayTime);

        refreshCountdown();
    }

    private void saveEvent() {
        Log.e("save event", event.toString());
        // Checks run in this order: start picked, end picked, end not before start (equal times
        // pass), then a non-empty title. The first failure shows a toast and returns without
        // saving.
        if (!startTimeSet) {
            ToastUtils.showTostCenter("请设置开始时间");
            return;
        }
        if (!endTimeSet) {
            ToastUtils.showTostCenter("请设置结束时间");
            return;
        }
        if (event.eventTime < event.startTime) {
            ToastUtils.showTostCenter("开始时间必须小于结束时间");
            return;
        }
        rvAddEventTitle:
        {
            if (TextUtils.isEmpty(event.title)) {
                ToastUtils.showTostCenter(getString(R.string.must_title_event));
                return;
            }
            // An event whose end has already passed is saved with forward order (0), whatever tag
            // was chosen.
            if (event.eventTime < System.currentTimeMillis()) {
                event.eventOrder = 0;
            }
            String startEndTime;
            // The stored range text follows the start's calendar format only; `time_formatend` is
            // not consulted here.
            if (event.time_format == 1) {
                String endTime = TimeTool.getDateToLunar(event.eventTime);
                if (event.startTime != 0) {

                    String startTime = TimeTool.getDateToLunar(event.startTime);
                    startEndTime = startTime + getString(R.string.to) + endTime;
                } else {
                    startEndTime = endTime + " " + TimeTool.getDate(event.eventTime, "HH:mm");
                }
            } else {
                String endTime = TimeTool.getDate(event.eventTime, "yyyy-MM-dd HH:mm");
                if (event.startTime != 0) {
                    // `substring(0, 10)` keeps only the "yyyy-MM-dd" part, so a Gregorian range
                    // with a start is saved as two dates without times. With no start, the full
                    // "yyyy-MM-dd HH:mm" of the end is kept.
                    String startTime = TimeTool.getDate(event.startTime, "yyyy-MM-dd HH:mm").substring(0, 10);
                    startEndTime = startTime + " - " + endTime.substring(0, 10);
                } else {
                    startEndTime = endTime;
                }
            }
            event.event_start_end_time = startEndTime;
            // After the row is stored, both EventBus events are posted so other screens can react
            // to the new or changed event before this screen finishes.
            OrmDBHelper.getInstance().save(event);
            EventBus.getDefault().post(new AddEvnet());
            EventBus.getDefault().post(new UpdateEvnet());
            finish();
        }
    }

    private void showDatePicker(boolean isEnd) {
        // A new dialog is built on each tap, with `isEnd` captured for the callback.
        dateDialog = new DialogGLC(PercentActivity.this, new DialogGLC.DialogDataLister() {


            @Override
            public void getData(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isGregorian) {
                applyPickedDate(calendarData, hour, minute, isGregorian, isEnd);
            }
        });
        if (dateDialog.isShowing()) {
            dateDialog.dismiss();
        } else {
            dateDialog.setCancelable(true);
            dateDialog.setCanceledOnTouchOutside(true);
            dateDialog.show();
            Calendar rightNow = Calendar.getInstance(); // 当前时间
            Log.e("year is", rightNow.get(Calendar.YEAR) + "---");
            // The picker always opens on the current time, not on a previously picked start or
            // end.
            dateDialog.initCalendar(rightNow);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both timers so neither keeps ticking into this activity's views after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countUpTimer != null) {
            countUpTimer.cancel();
        }
    }

}
