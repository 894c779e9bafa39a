/*
 * Screen for creating or editing a countdown event. It loads a stored EventTable using the id
 * passed in the intent, or builds a default one, and every control writes straight into that
 * shared event object. The title input, unit and animation tags, background and text-color lists
 * and the date picker each change a field and then call refreshEventView, which restyles the
 * preview and restarts the countdown timer. onCreate must run initFromIntent before the binding
 * and picker setup, because those read event, and setupPickers must finish before the first
 * refresh because it creates backgroundAdapter. Saving checks the time and title, stores the row
 * and posts add and update events before closing.
 */
package com.pelnemex.man.ui.activity.add;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnemex.man.ui.adapter.EventBackgroundAdapter;
import com.pelnemex.man.gregorianlunarcalendar.view.DialogGLC;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import com.pelnemex.man.ui.adapter.TextColorAdapter;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.TimeTool;
import com.pelnemex.man.utils.TimeCountAnimation;
import org.greenrobot.eventbus.EventBus;
import com.nanchen.compresshelper.CompressHelper;
import com.pelnemex.man.utils.MyUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelnemex.man.utils.KeybordUtil;
import androidx.annotation.Nullable;
import com.pelnemex.man.ui.widget.flowlayout.OnTagSelectListener;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.pelnemex.man.ui.widget.SpacesItemDecoration;
import com.huantansheng.easyphotos.EasyPhotos;
import app.ui.ImageLoader2;
import com.pelnemex.man.ui.widget.flowlayout.TagAdapter;
import com.pelnemex.man.utils.AnimationUtils;
import com.pelnemex.man.utils.ToastUtils;
import app.ui.AndroidUtils;
import app.ui.LogUtil;

/**
 * Handles the four clickable views itself through onClick; the back and title-bar actions go
 * through lambdas instead.
 */
public class DownTimeActivity extends BaseAddActivity implements View.OnClickListener {
    private TextView titleText;
    private TextView timeUnitText;
    private TextView startTimeText;
    private ImageView previewBg;
    /**
     * Replaced on every refresh; holds the timer currently animating the preview so it can be
     * cancelled before the next one starts and when the screen is destroyed.
     */
    public  CountDownTimer countDownTimer;
    private LinearLayout detailTimeLayout;
    private TextView categoryText;

    private FlowTagLayout displayUnitLayout;
    private FlowTagLayout animationUnitLayout;
    private TextView timeClickView;
    private RecyclerView customBgList;
    private RecyclerView textColorList;
    private Button shareButton;
    private EditText titleEdit;
    private ImageView clearIcon;
    private TextView eventTimeText;
    private TagAdapter<String> displayUnitAdapter;
    private TagAdapter<String>  animationAdapter;
    public  EventBackgroundAdapter backgroundAdapter;
    public  TextColorAdapter textColorAdapter;
    /**
     * Indexed by event.time_unit, not by tag position; loaded in onCreate before any code reads
     * it.
     */
    public  String[] unitNames;

    /**
     * Captured once when the screen is created; saveEvent compares a new event's time against this
     * moment rather than the current time.
     */
    private Calendar eventCalendar;
    public List<EventBackgroundBean> backgroundBeans = new ArrayList<>();
    public  List<Integer> textColors = new ArrayList<>();
    private EventTable event;
    /**
     * Position in backgroundBeans of the selected background; position 0 is the custom-photo slot
     * and presets start at 1.
     */
    private int backgroundIndex = 0;
    /**
     * Position in textColors of the selected color, which is the stored color's text_color number
     * minus one.
     */
    private int textColorIndex = 0;
    /**
     * Negative means a new event; set from the intent and reset to -1 by loadEvent when no stored
     * row matches.
     */
    private int eventId;
    /**
     * Save is refused until this is true; it becomes true when a stored event is bound or the date
     * picker returns a value.
     */
    private boolean timeSet = false;
    public DialogGLC calendarDialog;


    /**
     * When true, saveEvent skips the must-be-in-the-future check, so events whose time has passed
     * can still be edited and saved.
     */
    private boolean isEditing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_down_time);
        titleText = findViewById(R.id.rv_event_title);
        startTimeText = findViewById(R.id.rv_event_start_time);
        timeUnitText = findViewById(R.id.rv_event_time_unit);
        previewBg = findViewById(R.id.perview_bg);
        detailTimeLayout = findViewById(R.id.ll_event_detail_time);
        categoryText = findViewById(R.id.tv_category_manager);
        displayUnitLayout = findViewById(R.id.display_unit_flow_layout);
        animationUnitLayout = findViewById(R.id.anim_unit_flow_layout);
        timeClickView = findViewById(R.id.tv_event_time_click);
        customBgList = findViewById(R.id.rv_custom_bg);
        textColorList = findViewById(R.id.rv_text_color);
        shareButton = findViewById(R.id.shareButton);
        titleEdit = findViewById(R.id.et_event_title);
        clearIcon = findViewById(R.id.iv_title_clear);
        eventTimeText = findViewById(R.id.tv_event_time);
        findViewById(R.id.tv_category_manager).setOnClickListener(this);
        findViewById(R.id.shareButton).setOnClickListener(this);
        findViewById(R.id.iv_title_clear).setOnClickListener(this);
        findViewById(R.id.tv_event_time_click).setOnClickListener(this);
        setBackClickListener(v -> onBackClick(v));
        // The title-bar action reuses the save button's click path, so both run saveEvent.
        setOtherTitle("完成", v -> onDoneClick(v));
        eventCalendar  = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        // Shows the current moment as the initial solar date; minutes are not zero-padded here,
        // unlike in the picker's text.
        String title = "公历"+calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日" + " "
                + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        eventTimeText.setText(title);
        displayUnitAdapter = new TagAdapter<>(this);
        // Position 1 is the default tag because 5 - 1 gives time_unit 4, the value
        // createDefaultEvent uses.
        displayUnitAdapter.setSelected(1);
        displayUnitLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        displayUnitLayout.setAdapter(displayUnitAdapter);
        unitNames = AndroidUtils.getStringArray(R.array.list_display_unit);
        List<String> unitTags = new ArrayList<>();
        unitTags.add("年月天");
        unitTags.add("天时分秒");
        unitTags.add("天");
        unitTags.add("时");
        unitTags.add("分");
        unitTags.add("秒");
        displayUnitAdapter.onlyAddAll(unitTags);
        displayUnitLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // Tags are listed in reverse of the unit index: position 0 maps to time_unit 5 and
                // position 5 to time_unit 0. For example, tapping position 2 stores 3 and shows
                // unitNames[3].
                event.time_unit = 5 - position;
                timeUnitText.setText(unitNames[event.time_unit]);
                refreshEventView();
            }
        });
        animationAdapter = new TagAdapter<>(this);
        // Position 0 matches the default animation value 0; the tag position is stored unchanged
        // in event.animation.
        animationAdapter.setSelected(0);
        animationUnitLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        animationUnitLayout.setAdapter(animationAdapter);

        List<String> anim = new ArrayList<>();
        anim.add("坠落");
        anim.add("蒸发");
        anim.add("缩放");
        animationAdapter.onlyAddAll(anim);
        animationUnitLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                event.animation = position;
                refreshEventView();
            }
        });
        // These calls must keep this order: event exists after initFromIntent, bindEventToViews
        // and setupPickers read it, and refreshEventView needs the adapter that setupPickers
        // builds.
        initFromIntent();
        bindTitleInput();
        bindEventToViews();
        setupPickers();
        refreshEventView();
    }


    /**
     * Decides between new and edit mode and sets the screen title to match.
     */
    private void initFromIntent() {
        // The Type extra carries the event id; a missing extra gives -1 and a new event.
        eventId = getIntent().getIntExtra("Type", -1);
        if (eventId < 0) {
            setTitle2("新建倒计时");
            createDefaultEvent();
            categoryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            categoryText.setText("全部");
        } else {
            setTitle2("编辑倒计时");
            loadEvent(eventId);
            // A missing row resets eventId to -1 and stays a new event.
            timeSet = eventId > -1;
            isEditing = eventId > -1;
        }
    }

    private void bindTitleInput() {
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
                    // The clear icon is shown only while there is text to clear.
                    clearIcon.setVisibility(View.GONE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
                // Every keystroke is mirrored to the preview title and written into event.title,
                // so saveEvent sees the latest text without reading the field.
                titleText.setText(title);
                event.title = title;
            }
        });
        titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or a hardware Enter key-down all close the keyboard and drop focus;
                // event here is the KeyEvent parameter, which shadows the field.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE)
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    KeybordUtil.closeKeybord(DownTimeActivity.this);
                    titleEdit.clearFocus();
                }
                // Returning false lets the editor's default action handling still run.
                return false;
            }
        });
    }

    private void loadEvent(int id) {
        if(id > -1) {
            // Looks up rows whose event_id column equals the id as text; only the first match is
            // used.
            List<EventTable>  eventTableList = OrmDBHelper.getInstance().getQueryByWhere(EventTable.class, "event_id", new String[]{id + ""});
            if (eventTableList != null && eventTableList.size() > 0) {
                event = eventTableList.get(0);
            } else {
                createDefaultEvent();
                // Resetting eventId makes bindEventToViews and setupPickers treat the screen
                // as a new event, since no stored row exists to bind.
                eventId = -1;
            }
        } else {
            createDefaultEvent();
        }
    }

    private void createDefaultEvent() {
        event = new EventTable();
        event.event_id = nextEventId();
        event.title = "";
        // The default time is now, so a new event cannot pass the future check until the picker
        // sets a later time.
        event.eventTime = System.currentTimeMillis();
        event.time_format = 0;
        // Unit 4 corresponds to display tag position 1, which onCreate preselects.
        event.time_unit = 4;
        event.category = getString(R.string.all);
        event.categoryId = -1;
        event.animation = 0;
        event.repeatRemindType = 0;
        event.bgType = 0;
        event.bgRes = 0;
        event.widgetRes = 0;
        event.startTime = 0;
        // Matches text_color_1, so setupPickers selects color position 0 by default.
        event.textColor = AndroidUtils.getColorByName("text_color_1");
        event.eventOrder = 1;
        event.showAlready = true;
        event.eventType = 1;
    }

    private int nextEventId() {
        List<EventTable> eventTables = new ArrayList<>();
        try {
            // Rows come back sorted by event_id descending, so the first row holds the highest id.
            // For example, a highest id of 7 gives 8, and an empty table gives 0.
            eventTables = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class,"event_id");
            if (eventTables != null && eventTables.size() == 0) return 0;
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return eventTables.get(0).event_id + 1;
    }

    private void bindEventToViews() {
        // Only a stored event has values to push into the views; new events keep the defaults set
        // in onCreate.
        if (eventId < 0) {
            return;
        }
        timeSet = true;
        titleText.setText(event.title);
        startTimeText.setText(event.event_start_end_time);
        timeUnitText.setText(unitNames[event.time_unit]);
        titleEdit.setText(event.title);
        // Inverse of the tag listener's mapping; for example, time_unit 2 selects tag position 3.
        displayUnitAdapter.setSelected(5 - event.time_unit);
        displayUnitAdapter.notifyDataSetChanged();

        animationAdapter.setSelected(event.animation);
        animationAdapter.notifyDataSetChanged();
        // time_format 0 means the time was picked as a solar date; any other value shows the lunar
        // form.
        if (event.time_format == 0) {
            eventTimeText.setText(TimeTool.getDate(event.eventTime, "公历yyyy年MM月dd日 HH:mm"));
        } else {
            eventTimeText.setText(TimeTool.getDateToLunar(event.eventTime));
        }
        categoryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        categoryText.setText(event.category);
    }

    /**
     * Builds both horizontal pickers and selects the entries that match the event's stored
     * background and text color.
     */
    private void setupPickers() {
        customBgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        customBgList.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10)));
        // Position 0 is the custom-photo entry; it keeps the saved photo path when the event uses
        // one and otherwise gets an empty path.
        if (event.bgType == 1) {
            backgroundBeans.add(new EventBackgroundBean(1, event.bgPath, -1));
        } else {
            backgroundBeans.add(new EventBackgroundBean(1, "", -1));
        }
        // Adds 23 preset entries whose resource index is the loop index. A preset at loop index i
        // lands at list position i + 1 because the custom slot comes first.
        for (int i = 0; i < 23; i++) {
            EventBackgroundBean  eventBackgroundBean = new EventBackgroundBean( 0, "", i);
            backgroundBeans.add(eventBackgroundBean);
            // Only a preset background can match; if nothing matches, backgroundIndex stays 0, the
            // custom slot.
            if (event.bgType == 0 && event.bgRes != -1) {
                 if (eventBackgroundBean.getResId() == event.bgRes) {
                    backgroundIndex = i + 1;
                }
            }
        }
        backgroundAdapter = new EventBackgroundAdapter(backgroundBeans);
        customBgList.setAdapter(backgroundAdapter);
        customBgList.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {//表示是自定义背景，打开图片选择器
                    EasyPhotos.createAlbum(DownTimeActivity.this, false, ImageLoader2.getInstance()).setFileProviderAuthority("com.pelnemex.man.fileprovider").start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            if (photos != null && photos.size() > 0) {
                                // Only the first picked photo is used; its path is passed to
                                // cropBackgroundImage.
                                cropBackgroundImage(photos.get(0).path);
                            }

                        }

                    });
                } else {
                    // Copies the chosen preset's type, path and resource into the event; widgetRes
                    // follows bgRes so the preview shows the same drawable.
                    event.bgType = backgroundBeans.get(position).getType();
                    event.bgPath = backgroundBeans.get(position).getFile_path();
                    event.bgRes = backgroundBeans.get(position).getResId();
                    event.widgetRes = event.bgRes;
                    backgroundIndex = position;
                    refreshEventView();
                }
            }
        });
        backgroundAdapter.setSelectPosition(backgroundIndex);
        customBgList.scrollToPosition(backgroundIndex);
        // New events start scrolled to the beginning of the list, and stored ones to their
        // selected background.
        if (eventId < 0) {
            customBgList.scrollToPosition(0);
        } else {
            customBgList.scrollToPosition(backgroundIndex);
        }

        textColorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        textColorList.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10)));
        //得到生成的文字颜色


        for (int i = 1; i < 30; i++) {
            // Colors are named text_color_1 through text_color_29. A match with the stored color
            // sets textColorIndex to i - 1, so text_color_3 gives position 2; if several colors
            // are equal, the last match wins.
            int color = AndroidUtils.getColorByName("text_color_" + i);
            textColors.add(color);
            if (color == event.textColor) {
                textColorIndex = i - 1;
            }
        }

        textColorAdapter = new TextColorAdapter(textColors);
        textColorList.setAdapter(textColorAdapter);
        textColorList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection and the event color change together, then the preview repaints in
                // the new color.
                textColorAdapter.setSelectPosition(position);
                event.textColor = textColors.get(position);
                refreshEventView();
            }
        });
        textColorAdapter.setSelectPosition(textColorIndex);
        textColorList.scrollToPosition(textColorIndex);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onDoneClick(View v) {
        shareButton.performClick();
    }

    private void showTimePicker() {
        // The callback receives the picked date, hour and minute, and whether the solar or lunar
        // view was used.
        calendarDialog = new DialogGLC(this, new DialogGLC.DialogDataLister() {
            @Override
            public void getData(GregorianLunarCalendarView.CalendarData dateBean, int hour, int minute, boolean isSolar) {
                Calendar calendar = dateBean.getCalendar();
                String minuteText = minute + "";
                // Minutes are padded to two digits but hours are not, so nine past seven-minute
                // time shows as 9:07.
                if (minute < 10) minuteText = "0" + minute;
                // MONTH is zero-based, hence the + 1.
                String timeInfo = calendar.get(Calendar.YEAR) + "" + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH) + " ";
                String lunarInfo = calendar.get(ChineseCalendar.CHINESE_YEAR) + "" + "." + calendar.get(ChineseCalendar.CHINESE_MONTH) + "." + calendar.get(ChineseCalendar.CHINESE_DATE) + " ";
                String timeText = null;
                if (isSolar) {
                    timeText = "公历"+ calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + hour + ":" + minuteText;
                    event.time_format = 0;
                    // The assembled text has unpadded month and day, such as year.3.5 9:07:00,
                    // which this numeric pattern still parses; if parsing fails, date keeps the
                    // current time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                    Date date = new Date();
                    try {
                        date = sdf.parse(timeInfo + hour + ":" + minuteText + ":" + "00");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    event.eventTime = date.getTime();
                } else {
                    // In lunar mode the picker hands back a ChineseCalendar, so the event time is
                    // read directly from its getTime.
                    ChineseCalendar chineseCalendar = (ChineseCalendar) dateBean.getCalendar();
                    timeText = chineseCalendar.getChinese(ChineseCalendar.CHINESE_FULL_DATE) + " " + hour + ":" + minuteText;
                    event.time_format = 1;
                    chineseCalendar.getSimpleGregorianDateString();
                    event.eventTime = chineseCalendar.getTime().getTime();
                }
                eventTimeText.setText(timeText);
                startTimeText.setText(timeText);
                // The displayed text is stored with the event so bindEventToViews can show it
                // again when the event is edited.
                event.event_start_end_time = timeText;
                timeSet = true;
                refreshEventView();
            }
        });
        // The dialog is shown when it is not already showing, and initCalendar runs after show
        // with the current time.
        if (calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        } else {
            calendarDialog.setCancelable(true);
            calendarDialog.setCanceledOnTouchOutside(true);
            calendarDialog.show();
            calendarDialog.initCalendar(Calendar.getInstance());
        }
    }

    private void saveEvent() {
        // Checks run in this order: time set, future time for new events, non-empty title. The
        // first failure shows a toast and nothing is saved.
        if (!timeSet) {
            ToastUtils.showTostCenter("请设置时间");
            return;
        }

        if (eventCalendar.getTimeInMillis() > event.eventTime
                && !isEditing) {
            ToastUtils.showTostCenter("事件时间必须大于当前时间");
            return;
        }

        if (TextUtils.isEmpty(event.title)) {
            ToastUtils.showTostCenter(getString(R.string.must_title_event));
            return;
        }
        // eventOrder is 0 for an event already past and 1 for one still ahead, and it is
        // recomputed on every save.
        if (event.eventTime < System.currentTimeMillis()) {
            event.eventOrder = 0;
        } else event.eventOrder = 1;
        OrmDBHelper.getInstance().save(event);
        // Both events are posted after the row is stored, so listeners read the saved data, and
        // then the screen closes.
        EventBus.getDefault().post(new AddEvnet());
        EventBus.getDefault().post(new UpdateEvnet());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its ticks no longer update this screen's views after it is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void applyPhotoBackground(Photo selectedPhoto) {
        // Writes the photo into the entry at backgroundIndex and marks the event as a photo
        // background, storing bgRes 0 alongside bgType 1.
        backgroundBeans.get(backgroundIndex).setFile_path(selectedPhoto.path);
        backgroundAdapter.setSelectPosition(backgroundIndex);
        event.bgType = 1;
        event.bgPath = selectedPhoto.path;
        event.bgRes = 0;
        //把原选择的图片压缩
        File picSmall = new CompressHelper.Builder(this)
                .setMaxWidth(540)//输出分辨率
                .setMaxHeight(960)
                .setQuality(70)//输出质量
                .setFileName(System.currentTimeMillis() + ".jpg")//输出文件名
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(MyUtils.getSavePath())
                .build()
                .compressToFile(new File(selectedPhoto.path));
        // bgPath keeps the original photo, while widgetpicpath points at the compressed copy: at
        // most 540 by 960, JPEG quality 70, named by the current time in milliseconds.
        event.widgetpicpath = picSmall.getAbsolutePath();
        refreshEventView();
    }

    private void refreshEventView() {
        // Reads backgroundAdapter, so this method must not run before setupPickers.
        backgroundAdapter.setSelectPosition(backgroundIndex);
        startTimeText.setTextColor(event.textColor);
        titleText.setTextColor(event.textColor);
        timeUnitText.setTextColor(event.textColor);
        if (countDownTimer != null) {
            // The previous timer is cancelled first so two timers never drive detailTimeLayout at
            // once, and a time no longer ahead leaves none running. A new one is built every
            // refresh to pick up the changed unit, color and animation.
            countDownTimer.cancel();
        }
        // A timer starts only when the time is still ahead; it ticks every second over the
        // remaining milliseconds and draws into detailTimeLayout with the current color, animation
        // and unit.
        if (event.eventTime > System.currentTimeMillis()) {
            long milliseconds = event.eventTime - System.currentTimeMillis();
            countDownTimer = new TimeCountAnimation(milliseconds,1000, AnimationUtils.setHTextView(this, detailTimeLayout, event.textColor, 18, event.animation, Gravity.CENTER),event.time_unit,milliseconds,event.eventTime).start();
        }
        // A bgType below 1 loads the preset drawable mapped from widgetRes; otherwise the stored
        // picture path is loaded.
        if (event.widgetRes > -1) {
            if (event.bgType < 1) {
                Glide.with(this).load(AndroidUtils.getWidgetBackgroundDrawableId(event.widgetRes)).into(previewBg);
            } else {
                Glide.with(this).load(event.widgetpicpath).into(previewBg);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful 521 result marks slot 0 as the custom photo background and passes its Path
        // and Width extras on to cropComponentImage.
        if (requestCode == 521) {
            if (resultCode == RESULT_OK) {
                backgroundIndex = 0;
                String path = data.getStringExtra("Path");
                backgroundBeans.get(backgroundIndex).setFile_path(path);
                backgroundAdapter.setSelectPosition(backgroundIndex);
                event.bgType = 1;
                event.bgPath = path;
                event.bgRes = 0;
                event.widgetpicpath = path;
                cropComponentImage(path, data.getIntExtra("Width", 0));
            }
        } else if (requestCode == 522) {
            if (resultCode == RESULT_OK) {
                // A 522 result sets the widget picture path, and the preview is refreshed whether
                // or not the result was OK.
                event.widgetpicpath = data.getStringExtra("Path");
            }
            refreshEventView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_category_manager:
                // The dialog opens with the current categoryId; the chosen category updates both
                // the label and the event.
                DialogUpdateClass categoryDialog = new DialogUpdateClass(DownTimeActivity.this, DialogUpdateClass.FROM_ADD_EVENT, event.categoryId) {

                    @Override
                    public void getSelectInfo(CategoryModel model) {
                        categoryText.setText(model.category);
                        event.categoryId = model.id;
                        event.category = model.category;
                    }
                };
                categoryDialog.show();
                break;
            case R.id.tv_event_time_click:
                showTimePicker();
                break;
            case R.id.iv_title_clear:
                // Clearing the text triggers the watcher, which empties event.title and hides the
                // clear icon.
                titleEdit.setText("");
                break;
            case R.id.shareButton:
                saveEvent();
                break;
            default:
                break;
        }

    }
}
