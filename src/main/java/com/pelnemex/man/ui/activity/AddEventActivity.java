/*
 * Runs a form screen that either creates a new event or edits a stored one, keeping every edit in
 * one shared EventTable instance until the confirm icon saves it. initData reads the "type" extra
 * and either builds a default event or loads the stored record at "position"; updateViews,
 * initRecyclerViews and initTimePicker then render that instance into the views. Every listener
 * (title watcher, list taps, dialogs, the time picker callback and onClick) writes straight into
 * the event field, so the views and the record never need a separate sync step. Confirm checks the
 * title and the start/event order, builds the event_start_end_time display text, saves through
 * OrmDBHelper and posts EventBus messages before finishing.
 */
package com.pelnemex.man.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kyleduo.switchbutton.SwitchButton;
import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.event.UpdateEvnet;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventBackgroundBean;
import com.pelnemex.man.model.EventTable;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.pelnemex.man.ui.adapter.DialogSelectAdapter;
import app.ui.ImageLoader2;
import com.pelnemex.man.ui.adapter.EventBackgroundAdapter;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pelnemex.man.ui.widget.SpacesItemDecoration;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.pelnemex.man.ui.adapter.TextColorAdapter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.TimeTool;
import com.pelnemex.man.utils.ToastUtils;
import app.ui.LogUtil;
import app.ui.AndroidUtils;
import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import org.greenrobot.eventbus.EventBus;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.nanchen.compresshelper.CompressHelper;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 事件编辑界面
 * 新建/编辑事件的表单页
 */
public class AddEventActivity extends BaseActivity implements View.OnClickListener {

    /** 事件标题输入框 */
    private EditText titleEdit;
    /** 清空标题的图标 */
    private ImageView clearIcon;

    /** 事件时间提示气泡的锚点 */
    private LinearLayout eventTimeHint;
    /** 日历/农历切换 开关Checkbox */
    private SwitchButton eventTimeSwitch;
    /** 展示事件时间所用的TextView  */
    private TextView eventTimeText;
    /** 显示单位 */
    private TextView displayUnitText;
    /** 分类 */
    private TextView categoryText;
    /** 动画效果 */
    private TextView animationText;
    /** 背景图 */
    private RecyclerView bgRecycler;
    /** 字体颜色 */
    private RecyclerView colorRecycler;
    /** 显示时分 */
    private TextView showHourMinuteText;
    /** 展示更多选项/收起更多选项 */
    private TextView moreSettingText;
    /** 展示开始时间气泡 */
    private LinearLayout startTimeHint;
    /** 更多选项 */
    private LinearLayout moreSettingLayout;
    /** 开始时间 */
    private TextView startTimeText;
    /** 日历/农历切换 开关Checkbox */
    private SwitchButton startTimeSwitch;
    /** 事件顺序排列 */
    private RecyclerView orderRecycler;

    /**
     * Position in colorList of the color equal to event.textColor; it stays 0 when no built-in
     * color matches, so the first swatch is highlighted.
     */
    private int colorSelectedIndex = 0;
    /**
     * Position in backgroundBeans that is currently selected: 0 is the custom photo slot and
     * built-in images sit at 1 to 23, one past the loop index that built them. setBackgroundPhoto
     * also uses it to pick the bean that receives the photo path.
     */
    private int bgSelectedIndex = 0;

    /** 要编辑的事件对象 */
    private EventTable event;
    /** 当前要编辑的事件实例在存储中的索引 */
    private int position;
    /** 当前编辑界面的类型状态码，0为新建事件，其他值为编辑事件 */
    private int activityType;
    /** 是否显示更多设置选项 */
    private boolean moreSettingsShown;

    /** 单位 */
    private String[] unitNames;
    /** 动画效果名称列表 */
    private String[] animationNames;
    /** 提醒重复方式 */
    private String[] repeatNames;

    /**
     * The index into this array is the value stored in event.eventOrder: 0 is the positive-order
     * label and 1 the inverted-order label, so createDefaultEvent's default of 1 selects the
     * inverted label.
     */
    private String[] orderNames = {
            AndroidUtils.getString(R.string.positive_order),
            AndroidUtils.getString(R.string.inverted_order)
    };

    /** 背景图适配器 */
    private EventBackgroundAdapter backgroundAdapter;

    /**
     * Filled once in initRecyclerViews with one photo bean followed by 23 built-in beans; the
     * adapter is built over this same list, so setFile_path on an element changes what the adapter
     * draws on its next refresh.
     */
    private List<EventBackgroundBean> backgroundBeans = new ArrayList<>();

    /** 文字颜色适配器 */
    private TextColorAdapter colorAdapter;

    /**
     * Colors read from text_color_1 to text_color_29, so position p holds text_color_(p+1).
     */
    private List<Integer> colorList = new ArrayList<>();

    /**
     * One picker serves both the event-time and the start-time fields; the view passed to show()
     * comes back as v in onTimeSelect, and that is how the callback knows which field to fill.
     */
    private TimePickerView timePicker;

    private int defaultHeight = 272;

    /**
     * 加载所有事件分类
     * @return 全部分类的列表，没有分类时为 null
     */
    private List<CategoryModel> loadCategories() {
        // Categories come back ascending by categoryID. An empty result is turned into null, but
        // if the query throws, the starting empty list is returned instead, so callers can see
        // either null or an empty list.
        List<CategoryModel> list = new ArrayList<>();
        try {
            list = OrmDBHelper.getInstance().getQueryAllAscBy(CategoryModel.class, "categoryID");
            if (list != null && list.size() == 0) {
                return null;
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return list;
    }

    /**
     * 加载要编辑的事件对象
     */
    private void loadEvent() {
        // position indexes the full event list sorted by event_id descending, so the caller must
        // count positions in that same order. An out-of-range index throws, is logged, and leaves
        // event as it was (null on a fresh screen).
        try {
            event = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id").get(position);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 计算下一个事件ID
     */
    private int nextEventId() {
        // The descending query puts the largest id first, so the new id is that id plus one; for
        // example, stored ids 7, 5 and 2 give 8. An empty table gives 0.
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

    private void initData() {
        // A "type" of 0, or no extra at all, means create; any other value means edit.
        // initRecyclerViews and onClick read activityType again later.
        activityType = getIntent().getIntExtra("type", 0);
        if (activityType == 0) {  // 添加事件
            setTitle2(AndroidUtils.getString(R.string.create));
            createDefaultEvent();
        } else {  // 编辑事件
            setTitle2(AndroidUtils.getString(R.string.edit));
            // Read only in edit mode; the default of 0 picks the event with the highest event_id.
            position = getIntent().getIntExtra("position", 0);
            loadEvent();
        }

        // Indexed by event.time_unit; the last entry is refused in showDisplayUnitDialog until a
        // start time exists.
        unitNames = getResources().getStringArray(R.array.list_display_unit);

        // Indexed by event.animation in updateViews and showAnimationDialog.
        animationNames = getResources().getStringArray(R.array.list_animation);

        repeatNames = getResources().getStringArray(R.array.list_remind_repeat);

        // loadCategories may return null, which is replaced with an empty list so the "all" entry
        // (id -1, the same id createDefaultEvent uses) can be inserted at the front.
        List<CategoryModel> list = loadCategories();
        if (list == null) list = new ArrayList<>();
        CategoryModel allCategory = new CategoryModel();
        allCategory.categoryID = -1;
        allCategory.category = getString(R.string.all);
        list.add(0, allCategory);
    }

    /** 给事件标题输入框添加文字监听，当内容被清空时隐藏清空按钮 */
    private void addTitleWatcher() {
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including the empty text from the clear icon, is copied into
                // event.title, so onClick's empty-title check sees the current text without
                // reading the view.
                event.title = s.toString();
                if (TextUtils.isEmpty(event.title)) {
                    clearIcon.setVisibility(View.GONE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** 创建一个默认值的事件对象，用于新建事件的初始化 */
    private void createDefaultEvent() {
        // startTime 0 means "no start time" throughout: the last display unit and the positive
        // order are refused while it is 0. time_unit 4 and animation 0 index unitNames and
        // animationNames, eventOrder 1 selects the inverted label, and textColor text_color_1
        // makes colorSelectedIndex resolve to 0.
        event = new EventTable();
        // The next id is taken from the database now, when the form opens, not at save time.
        event.event_id = nextEventId();
        event.title = "";
        // The event time starts at the current moment, so the picker first opens there.
        event.eventTime = System.currentTimeMillis();
        event.time_format = 0;
        event.time_unit = 4;
        event.category = getString(R.string.all);
        event.categoryId = -1;
        event.animation = 0;
        event.repeatRemindType = 0;
        event.bgType = 0;
        event.bgRes = 0;
        event.widgetRes = 0;
        event.startTime = 0;
        event.textColor = AndroidUtils.getColorByName("text_color_1");
        event.eventOrder = 1;
        event.showAlready = true;
    }

    /** 初始化列表，显示事件背景图、字体颜色及排序列表 */
    private void initRecyclerViews() {
        // 内置背景图
        bgRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bgRecycler.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10)));
        // The first bean, built with type 1 and an empty path, is the user's own photo slot; the
        // loop then adds 23 beans of type 0, one per built-in index.
        backgroundBeans.add(new EventBackgroundBean(1, "", -1));
        for (int i = 0; i < 23; i ++) {
            EventBackgroundBean temp = new EventBackgroundBean(0, "", i);
            backgroundBeans.add(temp);
            // For a built-in background, this finds the bean whose resId equals the stored bgRes
            // and offsets by one for the photo slot; for example, the bean built at i = 4 gives
            // bgSelectedIndex 5. Events with bgType 1 keep index 0.
            if (event.bgType == 0 && event.bgRes != -1) {
                if (temp.getResId() == event.bgRes) {
                    bgSelectedIndex = i + 1;
                }
            }
        }
        backgroundAdapter = new EventBackgroundAdapter(backgroundBeans);
        bgRecycler.setAdapter(backgroundAdapter);
        bgRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
                // The highlight moves at once, before any album result arrives.
                backgroundAdapter.setSelectPosition(position);
                // The photo slot opens the album when no photo path is set yet, or when the slot
                // was already selected (a second tap replaces the photo). Otherwise the tap only
                // moves the highlight and bgSelectedIndex and leaves the event fields unchanged.
                if (position == 0) {
                    if (TextUtils.isEmpty(event.bgPath)) {
                        EasyPhotos.createAlbum(AddEventActivity.this, false, ImageLoader2.getInstance())
                                .setFileProviderAuthority("com.pelnemex.man.fileprovider")
                                .setGif(false) //是否显示动图
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        if (photos != null && photos.size() > 0) {
                                            // Only the first returned photo is used.
                                            setBackgroundPhoto(photos.get(0));
                                        }
                                    }
                                });
                    } else if (bgSelectedIndex == position) {
                        EasyPhotos.createAlbum(AddEventActivity.this, false, ImageLoader2.getInstance())
                                .setFileProviderAuthority("com.pelnemex.man.fileprovider")
                                .setGif(false) //是否显示动图
                                .setVideo(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        if (photos != null && photos.size() > 0) {
                                            setBackgroundPhoto(photos.get(0));
                                        }
                                    }
                                });
                    }
                } else {
                    // A built-in choice copies the bean's type, path and resource into the event,
                    // and widgetRes mirrors bgRes so the widget shows the same built-in image.
                    event.bgType = backgroundBeans.get(position).getType();
                    event.bgPath = backgroundBeans.get(position).getFile_path();
                    event.bgRes = backgroundBeans.get(position).getResId();
                    event.widgetRes = event.bgRes;
                }
                // setBackgroundPhoto writes into the bean at bgSelectedIndex, which is set here to
                // the tapped position.
                bgSelectedIndex = position;
            }
        });
        // The highlight reflects the stored background. New events then scroll back to the start
        // so the photo slot is visible, and edited events keep the selected bean in view.
        backgroundAdapter.setSelectPosition(bgSelectedIndex);
        bgRecycler.scrollToPosition(bgSelectedIndex);
        if (activityType == 0) {
            bgRecycler.scrollToPosition(0);
        } else {
            bgRecycler.scrollToPosition(bgSelectedIndex);
        }


        // 字体颜色
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10)));
        // i runs from 1 to 29, so each color lands at i - 1; if the stored color equals more than
        // one entry, the last match wins.
        for (int i = 1; i < 30; i ++) {
            int tempColor = AndroidUtils.getColorByName("text_color_" + i);
            colorList.add(tempColor);
            if (tempColor == event.textColor) {
                colorSelectedIndex = i - 1;
            }
        }
        colorAdapter = new TextColorAdapter(colorList);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
                colorAdapter.setSelectPosition(position);
                // The color value is stored, not its index, which is why the loop above finds the
                // selection again by comparing values.
                event.textColor = colorList.get(position);
            }
        });
        colorAdapter.setSelectPosition(colorSelectedIndex);
        colorRecycler.scrollToPosition(colorSelectedIndex);

        orderRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DialogSelectAdapter adapter = new DialogSelectAdapter(Arrays.asList(orderNames));
        orderRecycler.setAdapter(adapter);
        // eventOrder is used directly as the adapter position, matching the orderNames index.
        adapter.setSelectPosition(event.eventOrder);
        orderRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
                // The positive order (0) needs a start time; the inverted order can always be
                // chosen.
                if (event.startTime == 0 && position == 0) {
                    ToastUtils.showTostCenter(getString(R.string.need_set_start_time));
                } else {
                    adapter.setSelectPosition(position);
                    event.eventOrder = position;
                }
            }
        });
    }

    /**
     * 初始化日期时间选择器，并设置日期选择完毕的回调函数，用于刷新事件日期时间
     */
    private void initTimePicker() {
        // A single callback handles both fields; validation happens here, so a refused pick
        // changes neither the text nor the stored time.
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.i("pvTime", "onTimeSelect");

                // v is the view that was passed to timePicker.show in onClick.
                switch (v.getId()) {
                    case R.id.tv_event_time: {
                        // The new event time must be strictly after the start time; with startTime
                        // 0, any pick after the epoch passes.
                        if (event.startTime >= date.getTime()) {
                            ToastUtils.showTostCenter(getString(R.string.start_must_before_event));
                        } else {
                            // time_format 0 shows the Gregorian date; any other value shows lunar
                            // text.
                            if (event.time_format == 0) {
                                eventTimeText.setText(TimeTool.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                            } else {
                                // The date is formatted as yyyy-MM-dd HH:mm and sliced by
                                // position: characters 0 to 3 are the year, 5 to 6 the month, 8 to
                                // 9 the day, and 10 to 15 a space plus HH:mm, which is appended
                                // after the lunar date text.
                                String newTime = TimeTool.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                                LogUtil.d("" + event.eventTime);
                                LogUtil.d(newTime);
                                int[] lunarDate = LunarCalendar.solarToLunar(
                                        Integer.parseInt(newTime.substring(0, 4)),
                                        Integer.parseInt(newTime.substring(5, 7)),
                                        Integer.parseInt(newTime.substring(8, 10)));
                                // lunarDate holds the lunar year, month and day in that order; the
                                // month number indexes ChinaDate.nStr1 and is followed by the
                                // localized month word.
                                String lunarTime = ChinaDate.getLunarYearText(lunarDate[0])
                                        + ChinaDate.nStr1[lunarDate[1]]
                                        + AndroidUtils.getString(R.string.month)
                                        + ChinaDate.getChinaDate(lunarDate[2]);
                                LogUtil.d(Arrays.toString(ChinaDate.getMonths(lunarDate[0]).toArray()));
                                LogUtil.d(lunarTime);
                                eventTimeText.setText(lunarTime + newTime.substring(10, 16));
                            }
                            // The stored time is updated only after the order check succeeds.
                            event.eventTime = date.getTime();
                        }
                        break;
                    }
                    case R.id.tv_start_time: {
                        // The start time must be strictly before the stored event time.
                        if (date.getTime() >= event.eventTime) {
                            ToastUtils.showTostCenter(getString(R.string.start_must_before_event));
                        } else {
                            if (event.time_format == 0) {
                                startTimeText.setText(TimeTool.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                            } else {
                                String newTime = TimeTool.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                                int[] lunarDate = LunarCalendar.solarToLunar(
                                        Integer.parseInt(newTime.substring(0, 4)),
                                        Integer.parseInt(newTime.substring(5, 7)),
                                        Integer.parseInt(newTime.substring(8, 10)));
                                String lunarTime = ChinaDate.getLunarYearText(lunarDate[0])
                                        + ChinaDate.nStr1[lunarDate[1]]
                                        + getString(R.string.month)
                                        + ChinaDate.getChinaDate(lunarDate[2]);
                                LogUtil.d(Arrays.toString(ChinaDate.getMonths(lunarDate[0]).toArray()));
                                LogUtil.d(lunarTime);
                                startTimeText.setText(lunarTime + newTime.substring(10, 16));
                            }
                            // Stored only after the check; a nonzero startTime then unlocks the
                            // positive order and the last display unit.
                            event.startTime = date.getTime();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        })
                .setOnTimeChangedListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setCancelable(true);

        timePicker = builder.build();
        // The picker is restyled only when it has a dialog and window; it becomes a full-width
        // sheet anchored to the bottom, with a slide animation and a light dim.
        Dialog dialog = timePicker.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogView().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    /**
     * Renders the event once into the form; it relies on initData having set event and the name
     * arrays.
     */
    private void updateViews() {
        setOtherIcon(R.drawable.ic_selected, this);
        // setOtherIcon registers this activity as the click listener, so taps on the white confirm
        // icon reach onClick's Layout_Top_Img_OtherIcon case.
        getOtherIconView().setColorFilter(Color.WHITE);

        titleEdit.setText(event.title);
        eventTimeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Both switches show the one shared time_format.
        eventTimeSwitch.setChecked(event.time_format == 1);
        startTimeSwitch.setChecked(event.time_format == 1);

        if (event.time_format == 0) {
            eventTimeText.setText(TimeTool.getDate(event.eventTime, "yyyy-MM-dd HH:mm"));
        } else {
            eventTimeText.setText(TimeTool.getDateToLunar(event.eventTime));
        }

        // With no start time set, the start text keeps whatever the layout defines.
        if (event.startTime != 0) {
            if (event.time_format == 0) {
                startTimeText.setText(TimeTool.getDate(event.startTime, "yyyy-MM-dd HH:mm"));
            } else {
                startTimeText.setText(TimeTool.getDateToLunar(event.startTime));
            }
        }
        displayUnitText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // time_unit and animation are used directly as array indexes.
        displayUnitText.setText(unitNames[event.time_unit]);
        animationText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        animationText.setText(animationNames[event.animation]);
        categoryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        categoryText.setText(event.category);
        startTimeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Only finishes; nothing is written, because edits live in the in-memory event until confirm
     * saves it.
     */
    private void closeActivity(View view) {
        finish();
    }

    /**
     * Rebuilds both time texts from the stored milliseconds after a calendar switch. It reads
     * eventTimeSwitch, which both switch handlers bring in line before calling this.
     */
    private void refreshTimeTexts() {
        // newStartTime stays empty unless a start time exists, and in that case it is not shown.
        String newTime, newStartTime = "";
        if (eventTimeSwitch.isChecked()) {  // 農歷
            newTime = TimeTool.getDate(event.eventTime, "yyyy-MM-dd HH:mm");
            int[] lunarDate = LunarCalendar.solarToLunar(
                    Integer.parseInt(newTime.substring(0, 4)),
                    Integer.parseInt(newTime.substring(5, 7)),
                    Integer.parseInt(newTime.substring(8, 10)));
            String lunarTime = ChinaDate.getLunarYearText(lunarDate[0])
                    + ChinaDate.nStr1[lunarDate[1]]
                    + AndroidUtils.getString(R.string.month)
                    + ChinaDate.getChinaDate(lunarDate[2]);
            newTime = lunarTime + newTime.substring(10, 16);
            if (event.startTime > 0) {
                newStartTime = TimeTool.getDate(event.startTime, "yyyy-MM-dd HH:mm");
                lunarDate = LunarCalendar.solarToLunar(
                        Integer.parseInt(newStartTime.substring(0, 4)),
                        Integer.parseInt(newStartTime.substring(5, 7)),
                        Integer.parseInt(newStartTime.substring(8, 10)));
                lunarTime = ChinaDate.getLunarYearText(lunarDate[0])
                        + ChinaDate.nStr1[lunarDate[1]]
                        + AndroidUtils.getString(R.string.month)
                        + ChinaDate.getChinaDate(lunarDate[2]);
                newStartTime = lunarTime + newStartTime.substring(10, 16);
            }
        } else {
            newTime = TimeTool.getDate(event.eventTime, "yyyy-MM-dd HH:mm");
            if (event.startTime > 0) {
                newStartTime = TimeTool.getDate(event.startTime, "yyyy-MM-dd HH:mm");
            }
        }
        eventTimeText.setText(newTime);
        if (event.startTime > 0) {
            startTimeText.setText(newStartTime);
        }
    }

    /**
     * Shows animationNames as a single-choice list with the current animation highlighted; a tap
     * stores the index, updates the label and closes the dialog.
     */
    private void showAnimationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        View view = View.inflate(this, R.layout.dialog_unit_select, null);
        ((TextView)view.findViewById(R.id.tv_dialog_title)).setText(R.string.animation_effect);
        RecyclerView recycler = view.findViewById(R.id.rv_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        List<String> names = new ArrayList<>();
        Collections.addAll(names, animationNames);
        DialogSelectAdapter adapter = new DialogSelectAdapter(names);
        adapter.setSelectPosition(event.animation);
        recycler.setAdapter(adapter);
        AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
        recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
                event.animation = position;
                animationText.setText(animationNames[position]);
                dialog.dismiss();
            }
        });
        // The window is three quarters of the screen wide and wraps its content in height; for
        // example, a 1080 px screen gives 810 px.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        int screenWidth = AndroidUtils.getScreenWidth();
        int dialogWidth = screenWidth * 3 / 4;
        window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popup_window_animation);
    }

    /**
     * Shows the time hint layout in a bubble attached to anchorView, pointing from the side given
     * by bubblePosition, 5 dp closer than the default offset.
     */
    private void showTimeHintBubble(BubbleDialog.Position bubblePosition, View anchorView) {
        // 1、自定义气泡样式
        BubbleLayout bubbleLayout = new BubbleLayout(this);
        bubbleLayout.setLookLength(AndroidUtils.dpToPx(18));
        bubbleLayout.setLookWidth(AndroidUtils.dpToPx(24));
        bubbleLayout.setBubbleRadius(AndroidUtils.dpToPx(6));
        // 2、创建BubbleDialog
        BubbleDialog bubbleDialog = new BubbleDialog(this);
        bubbleDialog.addContentView(
                LayoutInflater.from(this)
                .inflate(R.layout.dialog_event_time_hint, null))
                .setClickedView(anchorView)
                .setRelativeOffset(AndroidUtils.dpToPx(-5))
                .setPosition(bubblePosition)
                .setBubbleLayout(bubbleLayout)
                .show();
    }

    /**
     * Shows unitNames as a single-choice list; the last unit is accepted only when a start time
     * exists, otherwise a hint toast is shown and the dialog stays open.
     */
    private void showDisplayUnitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        View view = View.inflate(this, R.layout.dialog_unit_select, null);
        ((TextView)view.findViewById(R.id.tv_dialog_title)).setText(R.string.display_unit);
        RecyclerView recycler = view.findViewById(R.id.rv_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        List<String> names = new ArrayList<>();
        Collections.addAll(names, unitNames);
        DialogSelectAdapter adapter = new DialogSelectAdapter(names);
        adapter.setSelectPosition(event.time_unit);
        recycler.setAdapter(adapter);
        AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
        recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
                // For example, with a six-entry array, positions 0 to 4 are always accepted and
                // position 5 needs a nonzero startTime.
                if (position != unitNames.length - 1) {
                    event.time_unit = position;
                    displayUnitText.setText(unitNames[position] + "");
                    dialog.dismiss();
                } else {
                    if (event.startTime == 0) {
                        ToastUtils.showTostCenter(getString(R.string.hint_of_percent));
                    } else {
                        event.time_unit = position;
                        displayUnitText.setText(unitNames[position] + "");
                        dialog.dismiss();
                    }
                }
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        int screenWidth = AndroidUtils.getScreenWidth();
        int dialogWidth = screenWidth * 3 / 4;
        window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popup_window_animation);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is handled here; the photo album reports through its SelectCallback instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks the event as a custom photo (bgType 1, bgRes 0), stores the photo path in both the
     * selected bean and event.bgPath, and keeps a compressed copy for the widget.
     */
    private void setBackgroundPhoto(Photo photo) {
        backgroundBeans.get(bgSelectedIndex).setFile_path(photo.path);
        backgroundAdapter.setSelectPosition(bgSelectedIndex);
        event.bgType = 1;
        event.bgPath = photo.path;
        event.bgRes = 0;

        // 制作 Widget 图片
        String bgFilePath = photo.path;

        // The copy is a JPEG of at most 540×960 at quality 70, named by the current milliseconds
        // and written to MyUtils.getSavePath(); only the copy's path goes into widgetpicpath, and
        // bgPath keeps the original.
        File compressedFile = new CompressHelper.Builder(this)
                .setMaxWidth(540)  // 设置压缩后的图片最大宽度
                .setMaxHeight(960) // 设置压缩后的图片最大高度
                .setQuality(70)    // 设置图片压缩质量
                .setFileName(System.currentTimeMillis() + ".jpg")
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置输出格式
                .setDestinationDirectoryPath(MyUtils.getSavePath()) // 设置压缩后的文件目标目录
                .build()
                .compressToFile(new File(bgFilePath));

        event.widgetpicpath = compressedFile.getAbsolutePath();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Top_Img_OtherIcon: {
                // The title is checked first, then the order; an unset start time (0) always
                // passes the order check.
                if (TextUtils.isEmpty(event.title)) {
                    ToastUtils.showTostCenter(getString(R.string.must_title_event));
                } else if (event.startTime > event.eventTime) {
                    ToastUtils.showTostCenter(getString(R.string.start_must_before_event));
                } else {
                    // An event time already in the past forces the positive order.
                    if (event.eventTime < System.currentTimeMillis()) {
                        // 已过期的事件改为正序
                        event.eventOrder = 0;
                    }
                    // The display text depends on the case. Lunar with a start time gives "start +
                    // to + end"; lunar without one gives the lunar date plus " HH:mm". Gregorian
                    // without a start time gives "yyyy-MM-dd HH:mm"; Gregorian with one gives only
                    // the two dates, as "yyyy-MM-dd - yyyy-MM-dd", from the first 10 characters of
                    // each.
                    String event_start_end_time_str = "";
                    if (event.time_format == 1) {
                        event_start_end_time_str = TimeTool.getDateToLunar(event.eventTime);
                        if (event.startTime != 0) {
                            event_start_end_time_str =
                                    TimeTool.getDateToLunar(event.startTime) +
                                            getString(R.string.to) +
                                            event_start_end_time_str;
                        } else {
                            event_start_end_time_str =
                                    event_start_end_time_str +
                                            " " +
                                            TimeTool.getDate(event.eventTime, "HH:mm");
                        }
                    } else {
                        event_start_end_time_str = TimeTool.getDate(event.eventTime, "yyyy-MM-dd HH:mm");
                        if (event.startTime != 0) {
                            String startTime = TimeTool.getDate(event.startTime, "yyyy-MM-dd HH:mm");
                            event_start_end_time_str =
                                    startTime.substring(0, 10) +
                                            " - " +
                                            event_start_end_time_str.substring(0, 10);
                        }
                    }
                    event.event_start_end_time = event_start_end_time_str;
                    // Both modes save the same event object and post AddEvnet; editing also posts
                    // UpdateEvnet.
                    if (activityType == 0) {
                        OrmDBHelper.getInstance().save(event);
                        EventBus.getDefault().post(new AddEvnet());
                        finish();
                    } else {
                        OrmDBHelper.getInstance().save(event);
                        EventBus.getDefault().post(new AddEvnet());
                        EventBus.getDefault().post(new UpdateEvnet());
                        finish();
                    }
                }
                break;
            }
            case R.id.iv_title_clear: {
                // The title watcher reacts to this, emptying event.title and hiding the icon.
                titleEdit.setText("");
                break;
            }
            case R.id.ll_event_time_hint: { // 显示事件时间对话框
                showTimeHintBubble(BubbleDialog.Position.BOTTOM, eventTimeHint);
                break;
            }
            case R.id.tv_event_time: {
                Calendar calendar = Calendar.getInstance();
                // The picker opens at the stored event time; passing eventTimeText routes the
                // result to the tv_event_time case.
                calendar.setTime(TimeTool.milliseconds2Date(event.eventTime));
                timePicker.setDate(calendar);
                timePicker.show(eventTimeText);
                break;
            }
            case R.id.switch_event_time_calender_type: {
                // The picker's lunar mode is flipped, the new format is stored and mirrored onto
                // the start switch, and both texts are redrawn. setChecked does not fire the other
                // switch's click listener, so the picker is flipped only once.
                timePicker.setLunar(!timePicker.isLunar());
                event.time_format = eventTimeSwitch.isChecked() ? 1 : 0;
                startTimeSwitch.setChecked(eventTimeSwitch.isChecked());
                refreshTimeTexts();
                break;
            }
            case R.id.tv_display_unit: {
                showDisplayUnitDialog();
                break;
            }
            case R.id.tv_category_manager: {
                // Mode 2 with the current categoryId; the chosen category's id and name are copied
                // into the event and shown.
                DialogUpdateClass categoryDialog = new DialogUpdateClass(
                        AddEventActivity.this, 2, event.categoryId) {
                    @Override
                    public void getSelectInfo(CategoryModel category) {
                        categoryText.setText(category.category);
                        event.categoryId = category.id;
                        event.category = category.category;
                    }
                };
                categoryDialog.show();
                break;
            }
            case R.id.tv_animation_effect: {
                showAnimationDialog();
                break;
            }
            case R.id.ll_start_time_hint: {  // 显示开始时间对话框
                showTimeHintBubble(BubbleDialog.Position.TOP, startTimeHint);
                break;
            }
            case R.id.tv_start_time: {
                Calendar calendar = Calendar.getInstance();
                // The picker opens at the stored start time, or at now when none is set.
                if (event.startTime != 0) {
                    calendar.setTime(TimeTool.milliseconds2Date(event.startTime));
                } else {
                    calendar.setTime(new Date());
                }
                timePicker.setDate(calendar);
                timePicker.show(startTimeText);
                break;
            }
            case R.id.switch_start_time_calender_type: {
                // Mirror of the event-time switch case, with the two switches' roles swapped.
                timePicker.setLunar(!timePicker.isLunar());
                event.time_format = startTimeSwitch.isChecked() ? 1 : 0;
                eventTimeSwitch.setChecked(startTimeSwitch.isChecked());
                refreshTimeTexts();
                break;
            }
            case R.id.tv_more_setting: {
                // Flips the more-settings panel and swaps the toggle's label to match.
                moreSettingsShown = !moreSettingsShown;
                moreSettingLayout.setVisibility(moreSettingsShown ? View.VISIBLE : View.GONE);
                moreSettingText.setText(moreSettingsShown ? R.string.hide_more_setting : R.string.show_more_setting);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        titleEdit = findViewById(R.id.et_event_title);
        clearIcon = findViewById(R.id.iv_title_clear);
        eventTimeHint = findViewById(R.id.ll_event_time_hint);
        eventTimeText = findViewById(R.id.tv_event_time);
        eventTimeSwitch = findViewById(R.id.switch_event_time_calender_type);
        displayUnitText = findViewById(R.id.tv_display_unit);
        categoryText = findViewById(R.id.tv_category_manager);
        animationText = findViewById(R.id.tv_animation_effect);
        bgRecycler = findViewById(R.id.rv_custom_bg);
        colorRecycler = findViewById(R.id.rv_text_color);
        showHourMinuteText = findViewById(R.id.tv_show_hm);
        moreSettingText = findViewById(R.id.tv_more_setting);
        startTimeHint = findViewById(R.id.ll_start_time_hint);
        moreSettingLayout = findViewById(R.id.ll_more_setting);
        startTimeText = findViewById(R.id.tv_start_time);
        startTimeSwitch = findViewById(R.id.switch_start_time_calender_type);
        orderRecycler = findViewById(R.id.rv_display_order);

        // Back finishes without saving.
        setBackClickListener(view -> closeActivity(view));
        // Every listed view sends its taps to onClick, which dispatches on the view id.
        findViewById(R.id.iv_title_clear).setOnClickListener(this);
        findViewById(R.id.ll_event_time_hint).setOnClickListener(this);
        findViewById(R.id.tv_event_time).setOnClickListener(this);
        findViewById(R.id.switch_event_time_calender_type).setOnClickListener(this);
        findViewById(R.id.tv_display_unit).setOnClickListener(this);
        findViewById(R.id.tv_category_manager).setOnClickListener(this);
        findViewById(R.id.tv_animation_effect).setOnClickListener(this);
        findViewById(R.id.ll_start_time_hint).setOnClickListener(this);
        findViewById(R.id.tv_start_time).setOnClickListener(this);
        findViewById(R.id.switch_start_time_calender_type).setOnClickListener(this);
        findViewById(R.id.tv_more_setting).setOnClickListener(this);

        // Order matters here. The watcher is attached before updateViews, so filling in the stored
        // title also sets the clear icon's visibility. initData must create or load event and read
        // the name arrays before updateViews and initRecyclerViews use them. initTimePicker must
        // build timePicker before onClick uses it.
        addTitleWatcher();
        initData();
        updateViews();
        initRecyclerViews();
        initTimePicker();
    }

}
