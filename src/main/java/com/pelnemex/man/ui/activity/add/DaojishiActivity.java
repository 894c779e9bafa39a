/*
 * Lets the user create a new countdown event or edit a stored one, keeping it in one EventTable
 * row with a live preview before saving. initView sets up the unit and animation tag rows, then
 * reads the "type" extra to load or create the row, fills the controls from it and builds the
 * background and text color pickers, in that order since the later steps read eventTable. Every
 * control writes straight into the shared eventTable and calls freshPreview, which restarts the
 * preview countdown and reloads the background. saveEvent checks the row, stores it through
 * OrmDBHelper, posts AddEvnet and UpdateEvnet on EventBus and closes the screen.
 */
package com.pelnemex.man.ui.activity.add;

import com.bumptech.glide.Glide;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nanchen.compresshelper.CompressHelper;
import com.orhanobut.logger.Logger;
import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.event.UpdateEvnet;
import com.pelnemex.man.gregorianlunarcalendar.data.ChineseCalendar;
import com.pelnemex.man.gregorianlunarcalendar.view.DialogGLC;
import com.pelnemex.man.gregorianlunarcalendar.view.GregorianLunarCalendarView;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventBackgroundBean;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.ui.adapter.EventBackgroundAdapter;
import com.pelnemex.man.ui.adapter.TextColorAdapter;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import com.pelnemex.man.ui.widget.SpacesItemDecoration;
import com.pelnemex.man.ui.widget.flowlayout.FlowTagLayout;
import com.pelnemex.man.ui.widget.flowlayout.OnTagSelectListener;
import com.pelnemex.man.ui.widget.flowlayout.TagAdapter;
import com.pelnemex.man.utils.AnimationUtils;
import app.ui.ImageLoader2;
import com.pelnemex.man.utils.KeybordUtil;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.TimeCountAnimation;
import com.pelnemex.man.utils.TimeTool;
import com.pelnemex.man.utils.ToastUtils;
import app.ui.AndroidUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建/修改倒计时
 */
public class DaojishiActivity extends BaseActivity {


    private int eventId;//小于0新增，否则为要编辑的事件id


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_daojishi;
    }

    @Override
    protected void initView() {
        // createCal records when the screen opened; saveEvent compares the chosen time with this
        // instant, not with the time of saving.
        createCal = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // Shows the current date and time as the default label; the hour and minute are not
        // zero-padded here, so minute 5 shows as ":5".
        final String title = "公历" + cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日 " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);
        currentTimeText.setText(title);
        //添加标签
        mDisplayUnitTagAdapter = new TagAdapter<String>(this);
        // Position 1 is preselected because it maps to time_unit 4, the default that
        // initEventTableCreate gives a new event.
        mDisplayUnitTagAdapter.setSelected(1);
        display_unit_layout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        display_unit_layout.setAdapter(mDisplayUnitTagAdapter);
        display_unit = AndroidUtils.getStringArray(R.array.list_display_unit);
        List<String> textStringList = new ArrayList<>();
        textStringList.add("年月天");
        textStringList.add("天时分秒");
        textStringList.add("天");
        textStringList.add("时");
        textStringList.add("分");
        textStringList.add("秒");
        mDisplayUnitTagAdapter.onlyAddAll(textStringList);
        display_unit_layout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // Tag positions run opposite to time_unit: position 0 ("年月天") stores 5 and
                // position 5 ("秒") stores 0, so tapping "天" at position 2 stores 3. display_unit
                // is then indexed by that stored value.
                eventTable.time_unit = 5 - position;
                previewUnit.setText(display_unit[eventTable.time_unit]);
                freshPreview();
            }
        });
        mAnimUnitTagAdapter = new TagAdapter<String>(this);
        mAnimUnitTagAdapter.setSelected(0);
        anim_unit_layout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        anim_unit_layout.setAdapter(mAnimUnitTagAdapter);
        List<String> animtextStringList = new ArrayList<>();
        animtextStringList.add("坠落");
        animtextStringList.add("蒸发");
        animtextStringList.add("缩放");
        mAnimUnitTagAdapter.onlyAddAll(animtextStringList);
        anim_unit_layout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // Animation tags map one to one: position 0, 1 or 2 is stored as is and handed to
                // AnimationUtils.setHTextView by freshPreview.
                eventTable.animation = position;
                freshPreview();
            }
        });

        // The order matters: initData must create or load eventTable before initViewData and
        // initRecyclerView read it.
        initEdittext();
        initData();
        initViewData();
        initRecyclerView();

    }


    private void initData() {
        // The "type" extra carries the event_id to edit; without it the default -1 opens the
        // screen for a new event.
        eventId = getIntent().getIntExtra("type", -1);
        if (eventId < 0) {
            tvTitle.setText("新建倒计时");
            initEventTableCreate();
            // The category label is drawn underlined; a new event starts with the text "全部".
            tvCategoryManager.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvCategoryManager.setText("全部");
        } else {
            tvTitle.setText("编辑倒计时");
            initEventTable(eventId);
            // When editing, the stored time counts as already set. edited also skips the "must be
            // in the future" check, so an event that has already passed can still be saved. A
            // missing row (eventId reset to -1) stays a new event.
            settime = eventId > -1;
            edited = eventId > -1;
        }
    }

    private void initViewData() {
        // A new event keeps the defaults already shown, so only a loaded row refills the controls
        // here.
        if (eventId < 0) return;
        freshPreview();
        settime = true;
        previewTitle.setText(eventTable.title);
        previewStarttime.setText(eventTable.event_start_end_time);
        previewUnit.setText(display_unit[eventTable.time_unit]);
        etEventTitle.setText(eventTable.title);
        // Inverse of the tag mapping in initView: time_unit 3 selects tag position 2.
        mDisplayUnitTagAdapter.setSelected(5 - eventTable.time_unit);
        mDisplayUnitTagAdapter.notifyDataSetChanged();
        mAnimUnitTagAdapter.setSelected(eventTable.animation);
        mAnimUnitTagAdapter.notifyDataSetChanged();
        // time_format 0 means the time was picked in the Gregorian calendar and 1 in the lunar
        // one, as set by notifyTimeText.
        if (eventTable.time_format == 0) {//公历
            currentTimeText.setText(TimeTool.getDate(eventTable.eventTime, "公历yyyy年MM月dd日 HH:mm"));
        } else {
            currentTimeText.setText(TimeTool.getDateToLunar(eventTable.eventTime));
        }
        tvCategoryManager.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCategoryManager.setText(eventTable.category);
    }


    /**
     * Loads the row whose event_id matches into eventTable, taking the first one if the query
     * returns several.
     */
    private void initEventTable(int eventId) {
        if (eventId > -1) {
            OrmDBHelper dbHelper = OrmDBHelper.getInstance();
            List<EventTable> list = dbHelper.getQueryByWhere(EventTable.class, "event_id", new String[]{eventId + ""});
            // If the id is not found, fall back to a new event and reset eventId so later steps treat
            // it as one.
            if (list == null || list.size() < 1) {
                initEventTableCreate();
                this.eventId = -1;
                return;
            }
            eventTable = list.get(0);
        } else {
            initEventTableCreate();
        }
    }

    private void initEventTableCreate() {
        // Defaults for a fresh event. eventTime is now, so the settime flag, not this value, tells
        // saveEvent whether a time was chosen; bgRes and widgetRes 1 select the first built-in
        // background, and text_color_1 selects the first color swatch.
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
        eventTable.bgRes = 1;
        eventTable.widgetRes = 1;
        eventTable.startTime = 0;
        eventTable.textColor = AndroidUtils.getColorByName("text_color_" + 1);
        eventTable.eventOrder = 1;
        eventTable.showAlready = true;
        eventTable.eventType = 1;
    }

    /**
     * Returns one more than the largest stored event_id, read from the first row of a descending
     * query: with a largest id of 7 the new row gets 8, and an empty table gives 0.
     */
    private int nextEventId() {
        List<EventTable> mAllDataList = new ArrayList<>();
        try {
            mAllDataList = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
            //避免下面取值时越界
            if (mAllDataList != null && mAllDataList.size() == 0) {
                return 0;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return mAllDataList.get(0).event_id + 1;
    }

    private void initRecyclerView() {
        rvCustomBg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCustomBg.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10)));

        // Slot 0 is the custom photo slot, carrying the event's own bgPath and bgRes; built-in
        // backgrounds follow at slots 1 to 23.
        backgroundBeans.add(new EventBackgroundBean(1, eventTable.bgPath, eventTable.bgRes));
        List<Integer> list = new ArrayList<>();
        // list_bgresId holds 1 to 23, so slot p (p at least 1) maps to list_bgresId.get(p - 1),
        // which equals p.
        for (int i = 1; i < 24; i++) {
            list.add(i);
            list_bgresId.add(i);
        }
        for (int i = 0; i < list.size(); i++) {
            EventBackgroundBean backgroundBean = new EventBackgroundBean(0, "", list.get(i));
            backgroundBeans.add(backgroundBean);
            // A built-in background sits at slot i + 1 because slot 0 holds the custom photo;
            // bgRes 5 is found at i = 4 and selects slot 5. A custom background (bgType 1) leaves
            // bg_position at 0.
            if (eventTable.bgType == 0 && eventTable.bgRes != 0 && backgroundBean.getResId() == eventTable.bgRes) {
                bg_position = i + 1;
            }
        }
        eventBackgroundAdapter = new EventBackgroundAdapter(backgroundBeans);
        rvCustomBg.setAdapter(eventBackgroundAdapter);

        rvCustomBg.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                eventBackgroundAdapter.setSelectPosition(position);
                // Slot 0 opens the photo album when no custom path is set yet, or when the custom
                // slot is already selected and tapped again; otherwise it only marks the slot
                // selected and leaves eventTable as it is.
                if (position == 0) {
                    if (TextUtils.isEmpty(eventTable.bgPath)) {
                        EasyPhotos.createAlbum(DaojishiActivity.this, false, ImageLoader2.getInstance())
                                .setFileProviderAuthority("com.pelnemex.man.fileprovider")
                                .setGif(false)
                                .setVideo(false)
                                .setCleanMenu(false)
                                .setPuzzleMenu(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                        if (photos != null && photos.size() > 0) {
                                            updateCustomPic(photos.get(0));
                                        }
                                    }
                                });
                    } else if (bg_position == position) {
                        EasyPhotos.createAlbum(DaojishiActivity.this, false, ImageLoader2.getInstance())
                                .setFileProviderAuthority("com.pelnemex.man.fileprovider")
                                .setGif(false)
                                .setVideo(false)
                                .setCleanMenu(false)
                                .setPuzzleMenu(false)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                        if (photos != null && photos.size() > 0) {
                                            updateCustomPic(photos.get(0));
                                        }
                                    }
                                });
                    }
                } else {
                    // A built-in slot copies its type, path and resource number into eventTable,
                    // and widgetRes gets the matching number from list_bgresId.
                    eventTable.bgType = backgroundBeans.get(position).getType();
                    eventTable.bgPath = backgroundBeans.get(position).getFile_path();
                    eventTable.bgRes = backgroundBeans.get(position).getResId();
                    eventTable.widgetRes = list_bgresId.get(position - 1);
                }
                // bg_position is set here, before the album returns its result, so updateCustomPic
                // later writes the chosen photo into slot 0.
                bg_position = position;
                freshPreview();
            }
        });
        eventBackgroundAdapter.setSelectPosition(bg_position);
        rvCustomBg.scrollToPosition(bg_position);
        // A new event shows the list from the custom slot; an edited event scrolls to its saved
        // background.
        if (eventId < 0) {
            rvCustomBg.scrollToPosition(0);
        } else {
            rvCustomBg.scrollToPosition(bg_position);
        }


        rvTextColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTextColor.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10)));
        // Swatches are the colors named text_color_1 to text_color_29 at positions 0 to 28. The
        // saved textColor picks its position, so text_color_3 gives tc_position 2; with several
        // matches the last wins, and with none it stays 0.
        for (int i = 1; i < 30; i++) {
            int color = AndroidUtils.getColorByName("text_color_" + i);
            textColors.add(color);
            if (color == eventTable.textColor) {
                tc_position = i - 1;
            }
        }
        textColorAdapter = new TextColorAdapter(textColors);
        rvTextColor.setAdapter(textColorAdapter);
        rvTextColor.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                textColorAdapter.setSelectPosition(position);
                eventTable.textColor = textColors.get(position);
                freshPreview();
            }
        });
        textColorAdapter.setSelectPosition(tc_position);
        rvTextColor.scrollToPosition(tc_position);
    }

    /**
     * Background slots for the picker: index 0 is the custom photo, then the built-in ones.
     * updateCustomPic writes the photo path into the selected slot.
     */
    List<EventBackgroundBean> backgroundBeans = new ArrayList<>();
    EventBackgroundAdapter eventBackgroundAdapter;
    /**
     * Widget background numbers for the built-in slots, indexed by slot minus one.
     */
    List<Integer> list_bgresId = new ArrayList<>();

    List<Integer> textColors = new ArrayList<>();
    TextColorAdapter textColorAdapter;


    /**
     * Switches the event to a custom background, bgType 1 with bgRes 0. It also makes a compressed
     * JPEG copy of the photo, at most 540 by 960 pixels at quality 70 and named by the current
     * time in milliseconds, in MyUtils.getSavePath(). freshPreview loads that copy from
     * widgetpicpath, while bgPath keeps the original photo path.
     */
    private void updateCustomPic(Photo photo) {
        backgroundBeans.get(bg_position).setFile_path(photo.path);
        eventBackgroundAdapter.setSelectPosition(bg_position);
        eventTable.bgType = 1;
        eventTable.bgPath = photo.path;
        eventTable.bgRes = 0;

        File newFile = new CompressHelper.Builder(this)
                .setMaxWidth(540)
                .setMaxHeight(960)
                .setQuality(70)
                .setFileName(System.currentTimeMillis() + ".jpg")//压缩后的文件名
                .setCompressFormat(Bitmap.CompressFormat.JPEG)//压缩为jpg格式
                .setDestinationDirectoryPath(MyUtils.getSavePath())//压缩后保存的目录
                .build()
                .compressToFile(new File(photo.path));

        eventTable.widgetpicpath = newFile.getAbsolutePath();
        freshPreview();
    }


    /**
     * bg_position is the selected slot in backgroundBeans, with 0 for the custom photo;
     * tc_position is the selected swatch in textColors.
     */
    private int bg_position = 0;
    private int tc_position = 0;


    /**
     * Builds a new calendar dialog on each tap, starting at the current date. Its callback hands
     * the chosen date, hour, minute and calendar type to notifyTimeText.
     */
    private void showLunarInDialog() {
        mDialogGLC = new DialogGLC(this, new DialogGLC.DialogDataLister() {
            @Override
            public void getData(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isSolar) {
                notifyTimeText(calendarData, hour, minute, isSolar);
            }
        });
        if (mDialogGLC.isShowing()) {
            mDialogGLC.dismiss();
        } else {
            mDialogGLC.setCancelable(true);
            mDialogGLC.setCanceledOnTouchOutside(true);
            mDialogGLC.show();
            mDialogGLC.initCalendar(Calendar.getInstance());
        }
    }

    DialogGLC mDialogGLC;

    private void notifyTimeText(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isSolar) {
        Calendar cal = calendarData.getCalendar();
        String minutes = minute + "";
        // Pads minutes to two digits, so 5 becomes "05"; the hour is used as given.
        if (minute < 10) {
            minutes = "0" + minute;
        }
        String timeText = null;
        String date_draw = cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.DAY_OF_MONTH) + " ";//公历显示
        String lunar_draw = cal.get(ChineseCalendar.CHINESE_YEAR) + "." + cal.get(ChineseCalendar.CHINESE_MONTH) + "." + cal.get(ChineseCalendar.CHINESE_DATE) + " ";//阴历显示
        // Gregorian path: the date is rebuilt as text in the "yyyy.MM.dd HH:mm:ss" pattern and
        // parsed back into milliseconds. If parsing fails, date keeps the current time from new
        // Date().
        if (isSolar) {
            timeText = "公历" + cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日 " + hour + ":" + minutes;
            eventTable.time_format = 0;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date date = new Date();
            try {
                date = simpleDateFormat.parse(date_draw + hour + ":" + minutes + ":00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            eventTable.eventTime = date.getTime();
        } else {
            // Lunar path: the picker's calendar is a ChineseCalendar, whose getTime() gives the
            // matching instant, and the label uses its full Chinese date.
            timeText = ((ChineseCalendar) cal).getChinese(ChineseCalendar.CHINESE_FULL_DATE) + " " + hour + ":" + minutes;
            eventTable.time_format = 1;
            ((ChineseCalendar) cal).getSimpleGregorianDateString();
            eventTable.eventTime = ((ChineseCalendar) cal).getTime().getTime();
        }
        // The same label goes to the time row, the preview and event_start_end_time, which
        // initViewData shows again when the event is edited. settime then lets saveEvent proceed.
        currentTimeText.setText(timeText);
        previewStarttime.setText(timeText);
        eventTable.event_start_end_time = timeText;
        settime = true;
        freshPreview();
    }


    /**
     * Reapplies eventTable to the preview: the text color on the three preview labels, a fresh
     * countdown and the background image.
     */
    private void freshPreview() {
        previewStarttime.setTextColor(eventTable.textColor);
        previewTitle.setTextColor(eventTable.textColor);
        previewUnit.setTextColor(eventTable.textColor);
        // The countdown only runs for a future time. Any earlier timer is cancelled first, and a
        // past time just cancels it, so only a current countdown drives llFirstEventTime.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (eventTable.eventTime > System.currentTimeMillis()) {
            // timeRest is the milliseconds left, so an event 90 seconds ahead gives 90000, counted
            // down in 1000 ms ticks with the chosen unit and animation.
            long timeRest = eventTable.eventTime - System.currentTimeMillis();
            countDownTimer = new TimeCountAnimation(timeRest, 1000,
                    AnimationUtils.setHTextView(this, llFirstEventTime, eventTable.textColor, 18, eventTable.animation, Gravity.CENTER),
                    eventTable.time_unit, timeRest, eventTable.eventTime);
            countDownTimer.start();
        }
        // Backgrounds are kept as the n of bg_<n> and wbg_<n>, as in the program's editors.
        // bgType 0 uses the built-in widget drawable, and 1 uses the compressed custom copy.
        if (eventTable.widgetRes > -1) {
            if (eventTable.bgType < 1) {
                Glide.with(this)
                        .load(AndroidUtils.getWidgetBackgroundDrawableId(eventTable.widgetRes))
                        .into(previewBgImg);
            } else {
                Glide.with(this)
                        .load(eventTable.widgetpicpath)
                        .into(previewBgImg);
            }
        }
    }

    /**
     * settime is true once a time is chosen or an existing event is loaded; edited marks an event
     * loaded from the database.
     */
    private boolean settime = false;
    private boolean edited = false;
    /**
     * The one preview countdown, replaced on each freshPreview and stopped in onDestroy.
     */
    CountDownTimer countDownTimer;

    private void initEdittext() {
        etEventTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps eventTable.title and the preview title in step with every edit, and shows
                // the clear icon only while there is text.
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    ivTitleClear.setVisibility(View.GONE);
                } else {
                    ivTitleClear.setVisibility(View.VISIBLE);
                }
                previewTitle.setText(text);
                eventTable.title = text;
            }
        });
        etEventTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done or an Enter key press hides the keyboard and drops focus; returning
                // false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    KeybordUtil.closeKeybord(DaojishiActivity.this);
                    etEventTitle.clearFocus();
                }
                return false;
            }
        });

    }

    /**
     * Checks run in order, and the first failure stops with a toast: a time must be set, a new
     * event must lie after the moment the screen opened, and the title must not be empty.
     */
    private void saveEvent() {
        if (!settime) {
            ToastUtils.showTostCenter("请设置时间");
            return;
        }
        if (createCal.getTimeInMillis() > eventTable.eventTime && !edited) {
            ToastUtils.showTostCenter("事件时间必须大于当前时间");
            return;
        }
        if (TextUtils.isEmpty(eventTable.title)) {
            ToastUtils.showTostCenter(getString(R.string.must_title_event));
            return;
        }
        if (eventTable.eventTime < System.currentTimeMillis()) {
            // eventOrder 0 marks an event already past at save time, and 1 marks one still ahead.
            eventTable.eventOrder = 0;
        } else {
            eventTable.eventOrder = 1;
        }

        OrmDBHelper.getInstance().save(eventTable);
        // Listeners on the default EventBus receive AddEvnet and UpdateEvnet after the row is
        // saved; then the screen closes.
        EventBus.getDefault().post(new AddEvnet());
        EventBus.getDefault().post(new UpdateEvnet());
        finish();
    }


    /**
     * The single row this screen edits; every control and freshPreview read and write it directly.
     */
    private EventTable eventTable;
    private TagAdapter<String> mDisplayUnitTagAdapter;
    private TagAdapter<String> mAnimUnitTagAdapter;
    /**
     * Unit labels from R.array.list_display_unit, indexed by time_unit.
     */
    String[] display_unit;
    private Calendar createCal;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    TextView ivRight;
    @BindView(R.id.et_event_title)
    EditText etEventTitle;
    @BindView(R.id.iv_title_clear)
    ImageView ivTitleClear;
    @BindView(R.id.tv_category_manager)
    TextView tvCategoryManager;
    @BindView(R.id.curent_time_text)
    TextView currentTimeText;
    @BindView(R.id.tv_event_time_click)
    TextView chooseTime;
    @BindView(R.id.display_unit_layout)
    FlowTagLayout display_unit_layout;
    @BindView(R.id.anim_unit_layout)
    FlowTagLayout anim_unit_layout;
    @BindView(R.id.preview_bg_img)
    ImageView previewBgImg;
    @BindView(R.id.ll_first_event_time)
    LinearLayout llFirstEventTime;
    @BindView(R.id.preview_starttime)
    TextView previewStarttime;
    @BindView(R.id.preview_title)
    TextView previewTitle;
    @BindView(R.id.preview_unit)
    TextView previewUnit;
    @BindView(R.id.rv_custom_bg)
    RecyclerView rvCustomBg;
    @BindView(R.id.rv_text_color)
    RecyclerView rvTextColor;
    @BindView(R.id.shareButton)
    Button shareButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.iv_title_clear, R.id.tv_event_time_click, R.id.tv_category_manager, R.id.shareButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_event_time_click:
                showLunarInDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_title_clear:
                etEventTitle.setText("");
                break;
            // iv_right and shareButton both save the event.
            case R.id.iv_right:
            case R.id.shareButton:
                saveEvent();
                break;
            case R.id.tv_category_manager:
                // The dialog opens with the event's current categoryId. The chosen category's name
                // and id are written into eventTable and shown on the label.
                DialogUpdateClass dialog = new DialogUpdateClass(this, DialogUpdateClass.FROM_ADD_EVENT, eventTable.categoryId) {
                    @Override
                    public void getSelectInfo(CategoryModel model) {
                        tvCategoryManager.setText(model.category);
                        eventTable.categoryId = model.id;
                        eventTable.category = model.category;
                    }
                };
                dialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the preview countdown so no ticks reach the views after the screen is gone; the
        // timer's onFinish runs before cancel.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }
}
