/*
 * Lets the user create a new anniversary record or edit a stored one, with a live preview card.
 * initView builds the unit and animation tag pickers, then either loads the EventTable row whose
 * id came in the "type" extra or builds a fresh one. It then copies that record into the views and
 * fills the background and text-colour lists. Every later user choice writes into the single
 * shared eventTable and calls freshPreview, which recolours the preview, restarts the elapsed-time
 * animation and reloads the background. saveEvent checks the record, stores it through
 * OrmDBHelper, posts AddEvnet and UpdateEvnet, and closes the screen.
 */
package com.pelnemex.man.ui.activity.add;

import com.bumptech.glide.Glide;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.pelnemex.man.utils.MyTimerAnimation;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;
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

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class JinianriActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    TextView ivRight;
    @BindView(R.id.et_event_title)
    EditText etEventTitle;
    @BindView(R.id.iv_title_clear)
    ImageView ivTitleClear;
    @BindView(R.id.chooseTime)
    TextView chooseTime;
    @BindView(R.id.currentTimeText)
    TextView currentTimeText;
    @BindView(R.id.tv_category_manager)
    TextView tvCategoryManager;
    @BindView(R.id.display_unit_layout)
    FlowTagLayout display_unit_layout;
    @BindView(R.id.anim_unit_layout)
    FlowTagLayout anim_unit_layout;
    @BindView(R.id.previewBgImg)
    ImageView previewBgImg;
    @BindView(R.id.previewTitle)
    TextView previewTitle;
    @BindView(R.id.previewStarttime)
    TextView previewStarttime;
    @BindView(R.id.previewUnit)
    TextView previewUnit;
    @BindView(R.id.llFirstEventTime)
    LinearLayout llFirstEventTime;
    @BindView(R.id.rvCustomBg)
    RecyclerView rvCustomBg;
    @BindView(R.id.rvTextColor)
    RecyclerView rvTextColor;
    @BindView(R.id.shareButton)
    Button shareButton;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Tag adapters for the display-unit and animation pickers; their selected index is set from
     * eventTable when an event is loaded.
     */
    private TagAdapter<String> mDisplayUnitTagAdapter;
    private TagAdapter<String> mAnimUnitTagAdapter;
    DialogGLC mDialogGLC;

    /**
     * Background tiles: index 0 is the custom-photo tile and indexes 1 to 23 are built-in
     * backgrounds with resource ids 1 to 23.
     */
    List<EventBackgroundBean> backgroundBeans = new ArrayList<>();

    EventBackgroundAdapter eventBackgroundAdapter;
    TextColorAdapter textColorAdapter;

    /**
     * Built-in background ids in list order, so tile position p maps to list_bgresId.get(p - 1),
     * which is p itself.
     */
    List<Integer> list_bgresId = new ArrayList<>();
    List<Integer> textColors = new ArrayList<>();

    /**
     * Selected tile in rvCustomBg (0 is the custom photo) and selected swatch in rvTextColor
     * (zero-based).
     */
    private int bg_position = 0;
    private int tc_position = 0;

    /**
     * Id of the edited event, or -1 for a new one; initEventTable also resets it to -1 when the
     * stored row is gone.
     */
    private int eventId;

    /**
     * The one record every picker, watcher and dialog callback writes into; it must be set by
     * initData before any of them fires.
     */
    private EventTable eventTable;

    MyTimerAnimation countDownTimer;

    /**
     * Labels read from resources and indexed by eventTable.time_unit, so the array needs at least
     * six entries for units 0 to 5.
     */
    String[] display_unit;

    private Calendar createCal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_jinianri;
    }

    @Override
    protected void initView() {

        // Reference time for the "event must not be in the future" check in saveEvent, and the
        // default time of a new event.
        createCal = Calendar.getInstance(); //记录创建时间
        Calendar calendar = Calendar.getInstance();
        // Shows the current moment as the default event time. It matches initEventTableCreate,
        // which takes its eventTime from createCal.
        String time = "公历" + calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        currentTimeText.setText(time);

        mDisplayUnitTagAdapter = new TagAdapter<>(this);
        // Index 1 is "天时分秒", which matches the default time_unit of 4 under the 5 - position
        // mapping.
        mDisplayUnitTagAdapter.setSelected(1);// 默认选中第二项
        display_unit_layout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        display_unit_layout.setAdapter(mDisplayUnitTagAdapter);

        display_unit = AndroidUtils.getStringArray(R.array.list_display_unit);
        List<String> unit_array = new ArrayList<>();
        unit_array.add("年月天");
        unit_array.add("天时分秒");
        unit_array.add("天");
        unit_array.add("时");
        unit_array.add("分");
        unit_array.add("秒");
        mDisplayUnitTagAdapter.onlyAddAll(unit_array);
        display_unit_layout.setOnTagSelectListener(new OnTagSelectListener() {

            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // 标签顺序与 time_unit 的取值相反
                int unit = 5 - position;
                Log.e("unit_display", unit + "----");
                eventTable.time_unit = unit;
                previewUnit.setText(
                        display_unit[eventTable.time_unit]);
                freshPreview();
            }
        });

        mAnimUnitTagAdapter = new TagAdapter<>(this);
        mAnimUnitTagAdapter.setSelected(0);// 默认选中第一项
        anim_unit_layout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        anim_unit_layout.setAdapter(mAnimUnitTagAdapter);
        List<String> animUnit = new ArrayList<>();
        animUnit.add("坠落");
        animUnit.add("蒸发");
        animUnit.add("缩放");
        mAnimUnitTagAdapter.onlyAddAll(animUnit);
        anim_unit_layout.setOnTagSelectListener(new OnTagSelectListener() {

            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                Log.e("anim_display", position + "----");
                // The tag position is stored as is, so animation ranges from 0 to 2 in the order
                // 坠落, 蒸发, 缩放.
                eventTable.animation = position;
                freshPreview();
            }
        });
        // The order matters. initData must create eventTable before initViewData sets the title
        // text, because that fires the watcher that writes eventTable.title. initRecyclerView also
        // reads bgRes, bgType and textColor from that record.
        initEdittext();
        initData();
        initViewData();
        initRecyclerView();
    }

    private void initData(){
        // The "type" extra carries the event id; a missing extra gives -1, which means a new
        // event.
        eventId= getIntent().getIntExtra("type", -1);
        if (eventId < 0) {
            tvTitle.setText("新建纪念日");
            initEventTableCreate();
            // Underlines the category text to mark it as tappable, and shows the default category
            // for a new record.
            tvCategoryManager.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvCategoryManager.setText("全部"); 	//默认分类
        }else {
            tvTitle.setText("编辑纪念日");
            initEventTable(eventId);
            // An edited event already has a time, and edited makes saveEvent skip the future-time
            // check. A missing row (eventId reset to -1) stays a new event.
            settime = eventId > -1;
            edited = eventId > -1;
        }
    }

    //回显数据
    private void initViewData() {
        // A new event has nothing stored to display, so only edited events are copied into the
        // views.
        if (eventId < 0) {
            return;
        }
        freshPreview();
        settime = true;

        previewTitle.setText(eventTable.title);
        previewStarttime.setText(eventTable.event_start_end_time);
        // Shows the unit label for the stored time_unit; for example, unit 4 reads
        // display_unit[4].
        previewUnit.setText(display_unit[eventTable.time_unit]);

        etEventTitle.setText(eventTable.title);

        // This reverses the 5 - position mapping used by the tag listener, so a stored unit of 4
        // selects tag 1 again.
        mDisplayUnitTagAdapter.setSelected(5 - eventTable.time_unit);
        mDisplayUnitTagAdapter.notifyDataSetChanged();
        mAnimUnitTagAdapter.setSelected(eventTable.animation);
        mAnimUnitTagAdapter.notifyDataSetChanged();
        // time_format 0 is shown as a formatted solar date. Any other value is turned into lunar
        // text from the same eventTime.
        if (eventTable.time_format == 0) {
            currentTimeText.setText(TimeTool.getDate(eventTable.eventTime, "公历yyyy年MM月dd日 HH:mm"));
        } else {
            currentTimeText.setText(TimeTool.getDateToLunar(eventTable.eventTime));
        }
        //分类显示
        tvCategoryManager.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCategoryManager.setText(eventTable.category);
    }

    private void initEventTable(int eventId) {
        if (eventId > -1) {
            //获取数据
            OrmDBHelper ormDBHelper = OrmDBHelper.getInstance();
            // Looks up the row by its event_id column, passing the id as a string argument.
            List<EventTable> query = ormDBHelper.getQueryByWhere(EventTable.class, "event_id", new String[]{"" + eventId});
            if (query == null || query.size() < 1) {
                // The row no longer exists, so the screen falls back to a new event. Resetting
                // eventId makes later eventId < 0 checks treat it as new.
                initEventTableCreate();
                this.eventId = -1;
            } else {
                eventTable = query.get(0);
            }
        } else {
            initEventTableCreate();
        }
    }

    private void initEventTableCreate() {
        Log.e("initEvent", "-----");
        eventTable = new EventTable();
        // The next free id: one more than the largest stored event_id, or 0 when the table is
        // empty.
        eventTable.event_id = nextEventId();
        eventTable.title = "";
        // Defaults to the creation moment. It equals createCal, so the strict less-than check in
        // saveEvent lets an unchanged new event through.
        eventTable.eventTime = createCal.getTimeInMillis();
        eventTable.time_format = 0; //0是阳历 ，1是农历
        eventTable.time_unit = 4;
        //分类显示
        eventTable.category = getString(R.string.all);
        eventTable.categoryId = -1;

        eventTable.animation = 0;
        eventTable.repeatRemindType = 0;
        eventTable.bgType = 0;
        // bgRes 1 and widgetRes 1 select the first built-in background; initRecyclerView then
        // finds it at tile position 1.
        eventTable.bgRes = 1;
        eventTable.widgetRes = 1;
        eventTable.startTime = 0;
        eventTable.textColor = AndroidUtils.getColorByName("text_color_1");
        // This is only an initial value; saveEvent sets eventOrder again from eventTime when the
        // event is stored.
        eventTable.eventOrder = 1;
        eventTable.showAlready = true; //显示已过去的事件点
        eventTable.eventType = 2;
    }

    private int nextEventId() {
        //获取数据
        List<EventTable> query = new ArrayList<>();
        try {
            OrmDBHelper ormDBHelper = OrmDBHelper.getInstance();
            // The rows are sorted by event_id in descending order, so the first row holds the
            // largest id. For example, if the largest is 7, the result is 8.
            query = ormDBHelper.getQueryAllDescBy(EventTable.class, "event_id");
            if (query == null || query.size() == 0) {
                return 0;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return query.get(0).event_id + 1;
    }

    private void initRecyclerView() {
        //背景
        rvCustomBg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCustomBg.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10)));
        // The custom tile comes first and carries the current bgPath, which is empty for a new
        // event or one using a built-in background.
        backgroundBeans.add(new EventBackgroundBean(1, eventTable.bgPath, eventTable.bgRes));
        List<Integer> list_bg = new ArrayList<>();
        for (int i = 1; i < 24; i++) {
            list_bg.add(i);
            list_bgresId.add(i);
        }
        for (int i = 0; i < list_bg.size(); i++) {
            EventBackgroundBean eventBackgroundBean = new EventBackgroundBean(0, "", list_bg.get(i));
            backgroundBeans.add(eventBackgroundBean);
            // Only a built-in background sets bg_position. i + 1 skips the custom tile, so bgRes 5
            // (i = 4) gives position 5. A custom background leaves bg_position at 0.
            if (eventTable.bgType == 0) {
                if (eventTable.bgRes != 0 && eventBackgroundBean.getResId() == eventTable.bgRes) {
                    bg_position = i + 1;
                }
            }
        }
        eventBackgroundAdapter = new EventBackgroundAdapter(backgroundBeans);
        rvCustomBg.setAdapter(eventBackgroundAdapter);
        rvCustomBg.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                eventBackgroundAdapter.setSelectPosition(position);
                // A first tap on the custom tile while a photo path is set only moves the
                // selection. A tap while it is empty, or a second tap while it is already
                // selected, opens the album to pick a new photo.
                if (position == 0) {    //自定义
                    if (TextUtils.isEmpty(eventTable.bgPath)) {
                        EasyPhotos.createAlbum(JinianriActivity.this, false, ImageLoader2.getInstance())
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
                        EasyPhotos.createAlbum(JinianriActivity.this, false, ImageLoader2.getInstance())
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
                        //保存自定义的位置，添加自定义图片
                    }
                } else {
                    // Copies the built-in tile into the record. Its file path is empty, so bgPath
                    // is cleared and the custom tile will open the album on its next tap.
                    eventTable.bgType = backgroundBeans.get(position).getType();
                    eventTable.bgPath = backgroundBeans.get(position).getFile_path();
                    eventTable.bgRes = backgroundBeans.get(position).getResId();
                    eventTable.widgetRes = list_bgresId.get(position - 1);
                }
                // This is set before the album returns, so updateCustomPic, which runs later,
                // writes the chosen photo into tile 0.
                bg_position = position;
                freshPreview();
            }
        });
        // Highlights the tile found above, then scrolls a new event to the start of the list and
        // an edited one to its saved tile.
        eventBackgroundAdapter.setSelectPosition(bg_position);
        rvCustomBg.scrollToPosition(bg_position);
        if (eventId < 0) {
            rvCustomBg.scrollToPosition(0);
        } else {
            rvCustomBg.scrollToPosition(bg_position);
        }
        //字体颜色
        rvTextColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTextColor.addItemDecoration(new SpacesItemDecoration(AndroidUtils.dpToPx(10)));
        // Loads the 29 named colours text_color_1 to text_color_29. tc_position is zero-based, so
        // text_color_1, the default, gives 0, and it stays 0 when no colour matches.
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

    private void updateCustomPic(Photo photo) {
        // Stores the path on the custom tile so it can show the photo, and marks the record as
        // using a custom picture (bgType 1) with no built-in resource.
        backgroundBeans.get(bg_position).setFile_path(photo.path);
        eventBackgroundAdapter.setSelectPosition(bg_position);
        eventTable.bgType = 1;
        eventTable.bgPath = photo.path;
        eventTable.bgRes = 0;

        // Saves a compressed copy, at most 540×960 as a quality-70 JPEG with a timestamp name,
        // under MyUtils.getSavePath(). bgPath keeps the original photo, while widgetpicpath points
        // to the copy that freshPreview loads.
        File bgFile = new CompressHelper.Builder(JinianriActivity.this)
                .setMaxWidth(540).setMaxHeight(960).setQuality(70)
                .setFileName(System.currentTimeMillis() + ".jpg").setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(MyUtils.getSavePath())
                .build().compressToFile(new File(photo.path));
        eventTable.widgetpicpath = bgFile.getAbsolutePath();
        freshPreview();
    }

    /**
     * 时间轴的时间选择控件
     */
    private void showLunarInDialog() {
        // A new dialog is built on each tap; its callback sends the picked date and time to
        // notifyTimeText.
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
            Calendar calendar = Calendar.getInstance();
            Log.e("year is", calendar.get(Calendar.YEAR) + "---");
            // The picker starts at the current time, not at the event's stored time, and this is
            // called only after show().
            mDialogGLC.initCalendar(calendar);
        }
    }

    private void notifyTimeText(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isSolar) {

        Calendar calendar = calendarData.getCalendar();
        String min = minute + "";
        // Pads the minute to two digits, so minute 5 becomes "05" in the text and in the parsed
        // string.
        if (minute < 10) {
            min = "0" + minute;
        }
        String date_yMd = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH) + " ";
        // 农历年、月、日字段
        String date_chinaYMd = calendar.get(ChineseCalendar.CHINESE_YEAR) + "." + calendar.get(ChineseCalendar.CHINESE_MONTH) + "." + calendar.get(ChineseCalendar.CHINESE_DATE) + " ";

        // SimpleDateFormat accepts single-digit fields here, so a month of 3, day 7, hour 9 and
        // minute 05 still parse to the intended moment. If parsing fails, date keeps its initial
        // value, the current time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String timeText;

        Date date = new Date();
        if (isSolar) {
            timeText = "公历" + calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + hour + ":" + min;
            eventTable.time_format = 0;
            try {
                date = sdf.parse(date_yMd + hour + ":" + min + ":00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            eventTable.eventTime = date.getTime();
        } else {
            // In lunar mode the stored eventTime is taken from the calendar object itself; hour
            // and minute go only into the display text.
            ChineseCalendar chineseCalendar = (ChineseCalendar) calendarData.getCalendar();
            timeText = chineseCalendar.getChinese(ChineseCalendar.CHINESE_FULL_DATE) + " " + hour + ":" + min;
            eventTable.time_format = 1;
            chineseCalendar.getSimpleGregorianDateString();
            eventTable.eventTime = chineseCalendar.getTime().getTime();
        }
        currentTimeText.setText(timeText);
        previewStarttime.setText(timeText);
        // The display text is saved with the record, and initViewData shows it again in
        // previewStarttime when the event is edited.
        eventTable.event_start_end_time = timeText;
        settime = true;
        freshPreview();
    }

    private void freshPreview() {
        // The three preview labels always take the record's chosen text colour.
        previewStarttime.setTextColor(eventTable.textColor);
        previewTitle.setTextColor(eventTable.textColor);
        previewUnit.setTextColor(eventTable.textColor);

        // The old timer is cancelled first, so only one timer drives llFirstEventTime after each
        // refresh, and a time still ahead leaves none running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (eventTable.eventTime < System.currentTimeMillis()) {
            // Elapsed time in milliseconds, passed to the timer in whole seconds. An event 90
            // seconds old gives countTime 90000 and therefore 90.
            long countTime = System.currentTimeMillis() - eventTable.eventTime;
            countDownTimer = new MyTimerAnimation(countTime / 1000,
                    AnimationUtils.setHTextView(JinianriActivity.this, llFirstEventTime, eventTable.textColor, 18, eventTable.animation, Gravity.LEFT)
                    , eventTable.time_unit, countTime / 1000, eventTable.eventTime);
            countDownTimer.start();
        }
        // bgType below 1 loads the built-in drawable for widgetRes. Otherwise it loads the
        // compressed custom file, not the original photo.
        if (eventTable.widgetRes > -1) {
            if (eventTable.bgType < 1) {
                Glide.with(this).load(AndroidUtils.getWidgetBackgroundDrawableId(eventTable.widgetRes)).into(previewBgImg);
            } else {
                Glide.with(this).load(eventTable.widgetpicpath).into(previewBgImg);
            }
        }
    }

    /**
     * 初始化EditText
     */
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
                // the clear icon only while the text is not empty.
                String title = s.toString();
                if (TextUtils.isEmpty(title)) {
                    ivTitleClear.setVisibility(View.GONE);
                } else {
                    ivTitleClear.setVisibility(View.VISIBLE);
                }
                previewTitle.setText(title);
                eventTable.title = title;
            }
        });

        etEventTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done or an Enter key-down hides the keyboard and drops focus. Returning
                // false lets the default editor handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    KeybordUtil.closeKeybord(JinianriActivity.this);
                    etEventTitle.clearFocus();
                }
                return false;
            }
        });
    }

    /**
     * Set once the event has a time, either from the picker or from the stored record.
     */
    private boolean settime = false;
    private boolean edited = false; //记录编辑事件状态，当处于编辑状态时，不对时间进行时间合法性判断

    private void saveEvent() {
        Log.e("save event", eventTable.toString());
        // A new event whose time is later than the screen's creation moment is rejected. For
        // example, a time picked one hour ahead fails here, and this check runs before the title
        // check.
        if (createCal.getTimeInMillis() < eventTable.eventTime && !edited) { //编辑事件时不对其时间有效性进行判断
            ToastUtils.showTostCenter("事件时间必须小于当前时间");
            return;
        }
        if (TextUtils.isEmpty(eventTable.title)) {
            ToastUtils.showTostCenter(getString(R.string.must_title_event));
            return;
        }
        // Past events get eventOrder 0 and events still ahead get 1.
        if (eventTable.eventTime < System.currentTimeMillis()) {
            eventTable.eventOrder = 0;
        } else {
            eventTable.eventOrder = 1;
        }
        // The record is stored first, then both events are posted so their subscribers can reload,
        // and only then does the screen close.
        OrmDBHelper.getInstance().save(eventTable);
        EventBus.getDefault().post(new AddEvnet());
        EventBus.getDefault().post(new UpdateEvnet());
        finish();
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.iv_title_clear, R.id.tv_event_time_click, R.id.tv_category_manager, R.id.shareButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
            // The top-right button and the share button both lead to the same save and its checks.
            case R.id.shareButton:
                saveEvent();
                break;
            case R.id.iv_title_clear:
                // Clearing the text fires the watcher, which empties eventTable.title and hides
                // the clear icon.
                etEventTitle.setText("");
                break;
            case R.id.tv_event_time_click:  //点击事件时间选项 弹出时间选择器
                showLunarInDialog();
                break;
            case R.id.tv_category_manager:
                // The dialog opens with the current categoryId. Its callback updates the label
                // together with both the category id and the category name, so they stay in step.
                DialogUpdateClass dialogUpdateClass = new DialogUpdateClass(this, DialogUpdateClass.FROM_ADD_EVENT, eventTable.categoryId) {
                    @Override
                    public void getSelectInfo(CategoryModel categoryModel) {
                        tvCategoryManager.setText(categoryModel.category);
                        eventTable.categoryId = categoryModel.id;
                        eventTable.category = categoryModel.category;
                    }

                };
                dialogUpdateClass.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the elapsed-time animation so it no longer updates llFirstEventTime after the
        // screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
