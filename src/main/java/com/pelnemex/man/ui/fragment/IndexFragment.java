/*
 * Drives the home screen of an event list. It loads EventTable rows from the ORM database into a
 * RecyclerView and repeats the top row in a header with a live timer. A side drawer holds settings
 * that are kept in PrefUtil. onCreateView binds the views and restores the switch states, then
 * init seeds the database on first use and calls getEventList. Most later changes (category pick,
 * reorder, precision change, the AddEvnet bus event) call getEventList again, which reloads the
 * list and redraws the header through initFirstEvent; a deletion edits timeList in place instead.
 * The two header timers, myTimer counting up and countDownTimer counting down, are shared fields
 * that each path cancels before replacing, and background changes leave as BgEvent posts on
 * EventBus.
 */
package com.pelnemex.man.ui.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import androidx.appcompat.widget.SwitchCompat;
import com.nanchen.compresshelper.CompressHelper;
import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.event.BgEvent;
import com.pelnemex.man.event.TranseFragmentEvent;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.model.TimeModel;
import com.pelnemex.man.ui.activity.EventDetailActivity;
import com.pelnemex.man.ui.activity.MoreActivity;
import com.pelnemex.man.ui.activity.WishActivity;
import com.pelnemex.man.ui.adapter.DialogCategorySelectAdapter;
import com.pelnemex.man.ui.adapter.DialogSelectAdapter;
import com.pelnemex.man.ui.adapter.MainEventAdapter;
import com.pelnemex.man.ui.adapter.helper.SimpleItemTouchHelperCallback;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import com.pelnemex.man.utils.AnimationUtils;
import app.ui.ImageLoader2;
import com.pelnemex.man.utils.MyTimerAnimation;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;
import app.ui.ToastUtil;
import com.pelnemex.man.utils.TimeCountAnimation;
import com.pelnemex.man.utils.TimeTool;
import com.pelnemex.man.utils.ZImageTool;
import app.ui.PrefUtil;
import app.ui.AndroidUtils;
import com.umeng.analytics.MobclickAgent;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;
import com.xujiaji.happybubble.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's drag-start callback so a row handle can begin an ItemTouchHelper drag,
 * plus a single View.OnClickListener that onClick dispatches by view id for every clickable view
 * bound in onCreateView.
 */
public class IndexFragment extends Fragment implements MainEventAdapter.OnDragStartListener, View.OnClickListener {
    private DrawerLayout mDrawerLayout;
    private TextView tvToolbarTitle;
    private RelativeLayout rlMmainBackground;
    private ImageView imgBackground;
    private LinearLayout llToolbarTitle;
    private TextView tvToolbarHint;
    private TextView tvToolbarFinish;
    private Toolbar mToolbar;
    private RecyclerView rvEvent;
    private SwitchCompat switchShowAlready;
    private TextView tvPercent;
    private SwitchCompat switchBlur;
    private TextView tvFirstEventTitle;
    private TextView tvFirstEventStartTime, tvFirstEventStartTimeFuture;
    private LinearLayout llFirstEvent, llFirstEventTime;
    private LinearLayout llOrder;
    private LinearLayout llManagercate;
    private LinearLayout llPercent, llBackgrounp;
    private LinearLayout llRate, llKuaishou;
    private MainEventAdapter eventAdapter;
    /**
     * Category rows for the picker, reloaded by getCategroyList each time the picker opens; row 0
     * is the synthetic All entry whenever any category exists.
     */
    private List<CategoryModel> categroyList = new ArrayList<>();
    /**
     * -1 selects every event; any other value filters getEventList on the categoryId column. It is
     * taken from the picked category's getId(), and the All row has id -1.
     */
    private long category_id = -1;
    /**
     * Index of the chosen row in categroyList, used only to preselect that row when the picker
     * opens again.
     */
    private int category_position;
    /**
     * Holds the same list the adapter shows after getEventList, so deletion and reordering can
     * reach rows by adapter position.
     */
    private List<EventTable> timeList = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;
    private SimpleItemTouchHelperCallback callback;
    /**
     * Kept as a field because the picker's item listener is created before the dialog is built and
     * still has to dismiss it.
     */
    BubbleDialog bubbleDialog;
    /**
     * Header timer for events still ahead; it is given its duration in milliseconds with a 1000 ms
     * tick.
     */
    private TimeCountAnimation countDownTimer;
    /**
     * Row 0 of the current list, or null after the last row is deleted; initFirstEvent draws the
     * header from it.
     */
    private EventTable first_event;
    /**
     * Header timer counting up for past events; unlike countDownTimer it is given seconds, not
     * milliseconds.
     */
    private MyTimerAnimation myTimer;
    /**
     * Labels from list_percent_unit, loaded in init and listed by showSelectDialog.
     */
    private String[] percent_unit;
    /**
     * Stored precision for percentage display; it doubles as the selected row in the precision
     * dialog.
     */
    private int percentDecimals;
    private ImageView ivToolbarAdd;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them from
     * saved state.
     */
    public IndexFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        mDrawerLayout =  view.findViewById(R.id.drawer_layout);
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title);
        rlMmainBackground = view.findViewById(R.id.rl_main_background);
        imgBackground = view.findViewById(R.id.img_main_background);
        llToolbarTitle = view.findViewById(R.id.ll_toolbar_title);
        // Every listener set in this method is this fragment, so onClick tells the views apart by
        // id.
        llToolbarTitle.setOnClickListener(this);
        ivToolbarAdd = view.findViewById(R.id.iv_toolbar_add);
        ivToolbarAdd.setOnClickListener(this);
        tvToolbarHint = view.findViewById(R.id.tv_toolbar_hint);
        tvToolbarFinish = view.findViewById(R.id.tv_toolbar_finish);
        tvToolbarFinish.setOnClickListener(this);
        mToolbar = view.findViewById(R.id.main_toolbar);
        rvEvent = view.findViewById(R.id.rv_event);
        switchShowAlready = view.findViewById(R.id.switch_show_already);
        switchShowAlready.setOnClickListener(this);
        tvPercent = view.findViewById(R.id.tv_percent);
        switchBlur = view.findViewById(R.id.switch_blur);
        switchBlur.setOnClickListener(this);
        tvFirstEventTitle = view.findViewById(R.id.tv_first_event_title);
        tvFirstEventStartTime = view.findViewById(R.id.tv_first_event_start_time);
        tvFirstEventStartTimeFuture = view.findViewById(R.id.tv_first_event_start_timefuture);
        llFirstEvent = view.findViewById(R.id.ll_first_event);
        llFirstEvent.setOnClickListener(this);
        llFirstEventTime = view.findViewById(R.id.ll_first_event_time);
        llOrder = view.findViewById(R.id.ll_menu_order);
        llOrder.setOnClickListener(this);
        llManagercate = view.findViewById(R.id.ll_category_manager);
        llManagercate.setOnClickListener(this);
        llPercent = view.findViewById(R.id.ll_percent);
        llPercent.setOnClickListener(this);
        llBackgrounp = view.findViewById(R.id.ll_backgrounp);
        llBackgrounp.setOnClickListener(this);
        llRate = view.findViewById(R.id.ll_rate);
        llRate.setOnClickListener(this);
        llKuaishou = view.findViewById(R.id.ll_kuaishou);
        llKuaishou.setOnClickListener(this);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//隐藏标题
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title starts as All because category_id starts at -1, the unfiltered value.
            tvToolbarTitle.setText(getString(R.string.all));
        }
        initDrawerLayout();
        // Restores both drawer switches from the preferences; both default to off when nothing has
        // been stored yet.
        switchBlur.setChecked(PrefUtil.getBoolean("blur", false));
        switchShowAlready.setChecked(PrefUtil.getBoolean("show_already", false));
        // Without a stored value the precision is 6. A value of 0 shows the integer label, and any
        // other n is formatted into the wei string, so 6 shows six places.
        percentDecimals = PrefUtil.getInt("percent", 6);
        if (percentDecimals == 0) {
            tvPercent.setText(R.string.integer);
        } else {
            tvPercent.setText(String.format(getString(R.string.wei), percentDecimals));
        }
        // init runs last because it uses the views, the adapter setup and the listeners prepared
        // above.
        init();
        return view;
    }

    private void init() {
        // Order matters here: initRecyclerView creates eventAdapter and getEventList fills it, so
        // the recycler must be set up before the first load.
        percent_unit = getResources().getStringArray(R.array.list_percent_unit);
        categroyList = getCategroyList();
        initDrawerLayout();
        initRecyclerView();
        getEventList();
        // first_in is unset until initDb has completed once. initDb() is evaluated as the argument
        // of just, so it runs on this thread before subscribeOn can act; the Observable only emits
        // the returned true.
        if (!PrefUtil.getBoolean("first_in", false)) {
            // A fresh start turns the already/still wording off whatever the preference held
            // before.
            PrefUtil.putBoolean("show_already", false);
            Observable.just(initDb())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
        // deletetip defaults to true, so on a fresh install both seeding steps run and each adds
        // two rows. initDeleteTip is likewise evaluated on this thread as the argument of just.
        if (PrefUtil.getBoolean("deletetip", true)) {
            Observable.just(initDeleteTip())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    /**
     * Adds two sample rows whose titles are usage hints (swipe left to delete, tap the three bars
     * at the top left), then clears deletetip so they are added only once. Their event_id values 1
     * and 0 place them below initDb's seeded 3 and 2 in the descending list.
     */
    private boolean initDeleteTip() {
        if (PrefUtil.getBoolean("deletetip", true)) {
            EventTable event = new EventTable();
            event.setEvent_id(1);
            event.setTitle("左滑删除事件");
            //获取当前时间
            String nowTime = TimeTool.getCurrentDateTime("yyyy-MM-dd HH:mm");
            String trimedtime = nowTime.trim();
            // The fixed yyyy-MM-dd HH:mm layout puts the year at characters 0 to 4, the month at 5
            // to 7 and the day at 8 to 10.
            int year = Integer.parseInt(trimedtime.substring(0, 4));
            int month = Integer.parseInt(trimedtime.substring(5, 7));
            int day = Integer.parseInt(trimedtime.substring(8, 10));
            // Converts today to the lunar calendar so that lunarDate[0] is the current lunar year.
            // Day 30 of lunar month 12 in that year is then converted back to a solar date, which
            // becomes the event time.
            int[] lunarDate = LunarCalendar.solarToLunar(year, month, day);
            int[] solarOld = LunarCalendar.lunarToSolar(lunarDate[0], 12, 30, false);
            int[] solarNew = LunarCalendar.lunarToSolar(lunarDate[0], 1, 1, false);
            // The parts are joined without zero padding, so month and day may have one digit when
            // they are parsed with the yyyy-MM-dd pattern.
            String end_time = solarOld[0] + "-" + solarOld[1] + "-" + solarOld[2];
            String start_time = solarNew[0] + "-" + solarNew[1] + "-" + solarNew[2];
            event.setEventTime(TimeTool.string2Timestamp("yyyy-MM-dd", end_time));
            // time_format 1 is the value initDb gives to rows whose isGongli flag is false, and 0
            // is the value for true.
            event.setTime_format(1);
            // A startTime of 0 means no start point; initFirstEvent's percentage branch checks for
            // it in completed rows.
            event.setStartTime(0);
            // The label joins the library's lunar-year text, a month entry and the day-30 text.
            // The numeric lunar year goes in front and the weekday is added after it; if getWeek
            // throws, the label stays unset.
            String chinaDateOldString = ChinaDate.getLunarYearText(lunarDate[0]) + ChinaDate.nStr1[12] + AndroidUtils.getString(R.string.month) + ChinaDate.getChinaDate(30);
            try {
                event.setEvent_start_end_time(lunarDate[0] + chinaDateOldString + " " + TimeTool.getWeek(end_time));
            } catch (Exception e) {
                e.printStackTrace();
            }
            event.setTime_unit(4);
            event.setCategory(getString(R.string.countdown));
            event.setCategoryId(3);
            event.setAnimation(0);
            event.setRingId(1);
            event.setRepeatRemindType(0);
            event.setBgPath("");
            event.setBgRes(1);
            event.setWidgetRes(1);
            event.setBgType(0);
            event.setTextColor(AndroidUtils.getColor(R.color.text_color_1));
            // eventOrder 1 is what initDb gives future rows and 0 past rows; initFirstEvent treats
            // 0 as completed.
            event.setEventOrder(1);
            OrmDBHelper.getInstance().save(event);

            EventTable event2 = new EventTable();
            event2.setEvent_id(0);
            event2.setTitle("试试点左上角[三个横杠]");
            // The second sample spans the current solar year, from January 1 as startTime to
            // December 31 as eventTime, and its label shows both dates with dots.
            event2.setEventTime(TimeTool.string2Timestamp("yyyy-MM-dd", nowTime.substring(0, 4) + "-12-31"));
            event2.setTime_format(0);
            event2.setStartTime(TimeTool.string2Timestamp("yyyy-MM-dd", nowTime.substring(0, 4) + "-01-01"));
            event2.setEvent_start_end_time(nowTime.substring(0, 4) + "." + "01" + "." + "01" + " - " + nowTime.substring(0, 4) + "." + "12" + "." + "31");
            event2.setTime_unit(4);
            event2.setCategory(getString(R.string.life));
            event2.setCategoryId(1);
            event2.setAnimation(1);
            event2.setRingId(1);
            event2.setRepeatRemindType(0);
            event2.setBgPath("");
            event2.setBgRes(2);
            event2.setWidgetRes(2);
            event2.setBgType(0);
            event2.setTextColor(AndroidUtils.getColor(R.color.text_color_1));
            event2.setEventOrder(0);
            OrmDBHelper.getInstance().save(event2);
            // Cleared only after both saves, so an exception before this point leaves the flag set
            // and the rows are attempted again on the next init.
            PrefUtil.putBoolean("deletetip", false);
        }
        // Reloads the list whether or not rows were added, so the header reflects the new rows.
        getEventList();
        return true;
    }


    /**
     * Creates the four built-in categories, then either copies old TimeModel rows into EventTable
     * or, when none exist, seeds two events, and finally sets first_in.
     */
    private boolean initDb() {
        String categorys[] = new String[]{getString(R.string.life), getString(R.string.work), getString(R.string.countdown), getString(R.string.memorial_day)};

        for (int i = 0; i < categorys.length; i++) {
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.setCategory(categorys[i]);
            // categoryID is the array index, so life, work, countdown and memorial day get 0, 1, 2
            // and 3.
            categoryModel.setCategoryID(i);
            OrmDBHelper.getInstance().insert(categoryModel);
        }
        // The program keeps backgrounds as the n of bg_<n> and wbg_<n>.
        int[] bgs = new int[]{1, 2, 3, 4, 5};
        int[] wbgs = new int[]{1, 2, 3, 4, 5};
        //提取旧数据
        List<TimeModel> models = OrmDBHelper.getInstance().getQueryAll(TimeModel.class);
        if (models != null && models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                EventTable event = new EventTable();
                // Using the index as event_id keeps the old order, with the last old row on top
                // because the list loads in descending event_id.
                event.setEvent_id(i);
                event.setTitle(models.get(i).getTitle());
                // The timestamp string is the old date, a space, the hour, a colon and the minute,
                // matching the yyyy.MM.dd H:mm pattern.
                event.setEventTime(TimeTool.string2Timestamp("yyyy.MM.dd H:mm", models.get(i).getTime().trim() + " " + models.get(i).getHour() + ":" + models.get(i).getMinute()));
                //判断是已完成还是未完成
                event.setEventOrder(1);
                // Rows whose time has already passed get order 0, the completed value.
                if (event.getEventTime() < System.currentTimeMillis()) {
                    event.setEventOrder(0);
                }
                if (models.get(i).isGongli) {
                    event.setTime_format(0);
                } else {
                    event.setTime_format(1);
                }
                event.setStartTime(0);
                // Rows with a percentage start get that start time from the separate percent date,
                // hour and minute fields; all other rows keep 0.
                if (models.get(i).isPercentage()) {
                    event.setStartTime(TimeTool.string2Timestamp("yyyy.MM.dd H:mm", models.get(i).getPercentTime().trim() + " " + models.get(i).getHourPercent() + ":" + models.get(i).getMinPercent()));
                }
                event.setTime_unit(4);
                // Copied rows carry categoryId -1, so only the unfiltered view lists them; any
                // category filter queries a real id.
                event.setCategory("全部");
                event.setCategoryId(-1);
                event.setAnimation(0);
                // A local image background is kept only when its file still exists. Otherwise the
                // row falls back to a built-in background chosen by i % 5, so rows 0 to 4 get 1 to
                // 5 and row 7 gets 3.
                if (models.get(i).isShowlocal()) {
                    event.setBgType(1);
                    if (models.get(i).getLocalPath() != null) {
                        File fileOld = new File(models.get(i).getLocalPath());
                        if (fileOld.exists()) {
                            event.setBgPath(models.get(i).getLocalPath());
                        } else {
                            event.setBgType(0);
                            int bg_i = i % 5;
                            event.setBgRes(bgs[bg_i]);
                            event.setWidgetRes(wbgs[bg_i]);
                        }
                    } else {
                        event.setBgType(0);
                        int bg_i = i % 5;
                        event.setBgRes(bgs[bg_i]);
                        event.setWidgetRes(wbgs[bg_i]);
                    }
                    // A widget picture is copied only when the old row had a desktop widget id
                    // above -1 and kept its local background. It is compressed to at most 540 by
                    // 960 as a JPEG of quality 70, named by the current milliseconds, and its path
                    // is stored only if the output file exists.
                    if (models.get(i).getDeskwidgetid() > -1) {
                        //桌面小部件 填充该模型
                        if (event.getBgType() != 0) {
                            if (models.get(i).getWidgetpicpath() != null) {
                                File file = new File(models.get(i).getWidgetpicpath());
                                if (file.exists()) {
                                    File compressedFile = new CompressHelper.Builder(getActivity())
                                            .setMaxWidth(540)
                                            .setMaxHeight(960)
                                            .setQuality(70)
                                            .setFileName(System.currentTimeMillis() + ".jpg")
                                            .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                                            .setDestinationDirectoryPath(MyUtils.getSavePath())
                                            .build()
                                            .compressToFile(file);
                                    if (compressedFile.exists()) {
                                        event.setWidgetpicpath(compressedFile.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    event.setBgType(0);
                    int bg_i = i % 5;
                    event.setBgRes(bgs[bg_i]);
                    event.setWidgetRes(wbgs[bg_i]);
                }
                event.setTextColor(AndroidUtils.getColor(R.color.text_color_1));
                // The display text is the old date string exactly as stored.
                event.setEvent_start_end_time(models.get(i).getTime());
                OrmDBHelper.getInstance().save(event);
            }
        } else {
            //第一次使用
            //新建一个预设事件
            EventTable event = new EventTable();
            // The seeded rows take ids 3 and 2, above the 1 and 0 used by initDeleteTip, so they
            // lead the list when both run.
            event.setEvent_id(3);
            event.setTitle(getString(R.string.new_year_eve_countdown));
            //获取当前时间
            String nowTime = TimeTool.getCurrentDateTime("yyyy-MM-dd HH:mm");
            String trimedtime = nowTime.trim();
            int year = Integer.parseInt(trimedtime.substring(0, 4));
            int month = Integer.parseInt(trimedtime.substring(5, 7));
            int day = Integer.parseInt(trimedtime.substring(8, 10));
            int[] lunarDate = LunarCalendar.solarToLunar(year, month, day);
            int[] solarOld = LunarCalendar.lunarToSolar(lunarDate[0], 12, 30, false);
            int[] solarNew = LunarCalendar.lunarToSolar(lunarDate[0], 1, 1, false);
            String end_time = solarOld[0] + "-" + solarOld[1] + "-" + solarOld[2];
            String start_time = solarNew[0] + "-" + solarNew[1] + "-" + solarNew[2];
            event.setEventTime(TimeTool.string2Timestamp("yyyy-MM-dd", end_time));
            event.setTime_format(1);
            event.setStartTime(0);
            String chinaDateOldString = ChinaDate.getLunarYearText(lunarDate[0]) + ChinaDate.nStr1[12] + AndroidUtils.getString(R.string.month) + ChinaDate.getChinaDate(30);
            try {
                event.setEvent_start_end_time(lunarDate[0] + chinaDateOldString + " " + TimeTool.getWeek(end_time));
            } catch (Exception e) {
                e.printStackTrace();
            }
            event.setTime_unit(4);
            event.setCategory(getString(R.string.countdown));
            event.setCategoryId(3);
            event.setAnimation(0);
            event.setRingId(1);
            event.setRepeatRemindType(0);
            event.setBgPath("");
            event.setBgRes(2);
            event.setWidgetRes(1);
            event.setBgType(0);
            event.setTextColor(AndroidUtils.getColor(R.color.text_color_1));
            event.setEventOrder(1);
            OrmDBHelper.getInstance().save(event);

            EventTable event2 = new EventTable();
            event2.setEvent_id(2);
            // The title is the four year digits followed by the year suffix string.
            event2.setTitle(nowTime.substring(0, 4) + getString(R.string.year));
            event2.setEventTime(TimeTool.string2Timestamp("yyyy-MM-dd", nowTime.substring(0, 4) + "-12-31"));
            event2.setTime_format(0);
            event2.setStartTime(TimeTool.string2Timestamp("yyyy-MM-dd", nowTime.substring(0, 4) + "-01-01"));
            event2.setEvent_start_end_time(nowTime.substring(0, 4) + "." + "01" + "." + "01" + " - " + nowTime.substring(0, 4) + "." + "12" + "." + "31");
            event2.setTime_unit(4);
            event2.setCategory(getString(R.string.life));
            event2.setCategoryId(1);
            event2.setAnimation(1);
            event2.setRingId(1);
            event2.setRepeatRemindType(0);
            event2.setBgPath("");
            event2.setBgRes(2);
            event2.setWidgetRes(2);
            event2.setBgType(0);
            event2.setTextColor(AndroidUtils.getColor(R.color.text_color_1));
            event2.setEventOrder(0);
            OrmDBHelper.getInstance().save(event2);
        }
        // Set only after every insert, so an exception earlier leaves it unset and seeding runs
        // again on the next init.
        PrefUtil.putBoolean("first_in", true);
        getEventList();
        return true;
    }

    private void initRecyclerView() {
        rvEvent.setNestedScrollingEnabled(false);
        rvEvent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data and this fragment as its drag-start listener;
        // getEventList gives it the rows.
        eventAdapter = new MainEventAdapter(this, null);
        rvEvent.setAdapter(eventAdapter);
        // Passes the adapter position, which indexes the list currently shown and may be filtered
        // by category.
        rvEvent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        eventAdapter.setOnDelListener(new MainEventAdapter.onSwipeListener() {
            @Override
            public void onDelete(int pos) {
                // pos is an adapter position and indexes timeList, which getEventList keeps equal
                // to the adapter's data.
                showSureDialog(String.format(getString(R.string.hint_delete_event), timeList.get(pos).title), pos);
            }
        });
        // The callback wraps the adapter; initRvItemTouchHelper later switches its swipe flag on
        // and off together with the adapter.
        callback = new SimpleItemTouchHelperCallback(eventAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvEvent);
    }

    /**
     * Reloads the rows for the selected category, hands them to the adapter and rebuilds the
     * header from row 0, or hides the header when there are no rows.
     */
    private void getEventList() {
        if (category_id == -1) {
            // Descending event_id puts the highest id in row 0, which becomes the header;
            // reordering relies on this order.
            timeList = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
        } else {
            // The filter value is passed as a string argument to the where clause on categoryId.
            timeList = OrmDBHelper.getInstance().getQueryByWhereDesc(EventTable.class, "event_id", "categoryId", new String[]{category_id + ""});
        }
        // The adapter gets the same list object, so later removals from timeList are what the
        // adapter shows after a notify.
        eventAdapter.setNewData(timeList);
        if (timeList != null && timeList.size() > 0) {
            llFirstEvent.setVisibility(View.VISIBLE);
            first_event = timeList.get(0);
            // Both timers are cancelled because the new header event may need the other kind, and
            // an old one would keep writing into the header.
            if (myTimer != null) {
                myTimer.cancel();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            initFirstEvent();
        } else {
            llFirstEvent.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the header from first_event. Rows with time_unit 6 show a percentage, with no timer
     * before the start or after the end; all other rows count down to a future eventTime or up
     * from a past one.
     */
    private void initFirstEvent() {
        // A null row hides the header; this covers the last row being deleted.
        if (first_event == null) {
            llFirstEvent.setVisibility(View.GONE);
            return;
        }
        tvFirstEventStartTimeFuture.setTextColor(first_event.textColor);
        tvFirstEventTitle.setTextColor(first_event.textColor);
        tvFirstEventStartTime.setTextColor(first_event.textColor);
        // time_unit 6 selects the percentage display; this branch always returns before the
        // countdown code below.
        if (first_event.time_unit == 6) {
            //计算百分比时间
            if (first_event.eventTime <= System.currentTimeMillis()) {
                tvFirstEventStartTimeFuture.setVisibility(View.VISIBLE);
                tvFirstEventStartTimeFuture.setText("100%");
                tvFirstEventTitle.setText(first_event.title);
                tvFirstEventStartTime.setText(first_event.event_start_end_time);
                setBlur(PrefUtil.getBoolean("blur", false));
                return;
            } else {
                // Before the start time only the not-started hint shows and no timer runs.
                if (first_event.startTime > System.currentTimeMillis()) {
                    String hintStart = AndroidUtils.getString(R.string.not_start_yet);
                    tvFirstEventStartTimeFuture.setVisibility(View.VISIBLE);
                    tvFirstEventStartTimeFuture.setText(hintStart);
                } else {
                    tvFirstEventStartTimeFuture.setVisibility(View.GONE);
                    // Total span in seconds: with a start at T and an end at T plus 3,600,000 ms,
                    // this is 3600.
                    long percentSpaceTime = (first_event.eventTime - first_event.startTime) / 1000;
                    long percentNowSpaceTime = 0;
                    // Completed rows measure time since the start, or since the end time when
                    // startTime is 0; other rows measure time left until the end.
                    if (first_event.eventOrder == 0) {
                        //已完成
                        if (first_event.startTime == 0) {
                            //第一次创建
                            percentNowSpaceTime = System.currentTimeMillis() - first_event.eventTime;
                        } else {
                            percentNowSpaceTime = System.currentTimeMillis() - first_event.startTime;
                        }
                    } else {
                        percentNowSpaceTime = first_event.eventTime - System.currentTimeMillis();
                    }
                    // Converted to seconds: at T plus 900 s, an open row has 2,700,000 ms left,
                    // which becomes 2700.
                    percentNowSpaceTime = percentNowSpaceTime / 1000;
                    if (first_event.eventOrder == 0) {
                        if (myTimer != null) {
                            myTimer.cancel();
                        }
                        // The count-up timer gets seconds, while the countdown timer below gets
                        // the same value multiplied back to milliseconds with a 1000 ms tick; both
                        // also get the span in seconds and the end time.
                        myTimer = new MyTimerAnimation(percentNowSpaceTime, AnimationUtils.setHTextView(getActivity(), llFirstEventTime, first_event.textColor, 32, first_event.animation, Gravity.LEFT), first_event.time_unit, percentSpaceTime, first_event.eventTime);
                        myTimer.start();
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        countDownTimer = new TimeCountAnimation(percentNowSpaceTime * 1000, 1000, AnimationUtils.setHTextView(getActivity(), llFirstEventTime, first_event.textColor, 32, first_event.animation, Gravity.LEFT), first_event.time_unit, percentSpaceTime, first_event.eventTime);
                        countDownTimer.start();
                    }
                }
                tvFirstEventTitle.setText(first_event.title);
                tvFirstEventStartTime.setText(first_event.event_start_end_time);
                setBlur(PrefUtil.getBoolean("blur", false));
            }
            // Returning here skips the non-percentage code, including the alpha change that code
            // applies to the start-time text.
            return;
        }
        // With the preference on, the title gets the still suffix for future events and the
        // already suffix for past ones.
        boolean isAlready = PrefUtil.getBoolean("show_already", false);
        tvFirstEventTitle.setText(first_event.title + "");
        // Events still ahead count down in milliseconds; past events count up.
        if (first_event.eventTime > System.currentTimeMillis()) {
            //倒数日事件
            long remaining = first_event.eventTime - System.currentTimeMillis();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // remaining is in milliseconds and is passed both as the duration and as the total span.
            countDownTimer = new TimeCountAnimation(remaining, 1000, AnimationUtils.setHTextView(getActivity(), llFirstEventTime, first_event.textColor, 32, first_event.animation, Gravity.LEFT), first_event.time_unit, remaining, first_event.eventTime);
            countDownTimer.start();
            if (isAlready)
                tvFirstEventTitle.setText(first_event.title + "还有");
        } else {
            //正顺计时
            long elapsed = System.currentTimeMillis() - first_event.eventTime;
            if (myTimer != null) {
                myTimer.cancel();
            }
            myTimer = new MyTimerAnimation(elapsed / 1000, AnimationUtils.setHTextView(getActivity(), llFirstEventTime, first_event.textColor, 32, first_event.animation, Gravity.LEFT), first_event.time_unit, elapsed / 1000, first_event.eventTime);
            myTimer.start();
            if (isAlready)
                tvFirstEventTitle.setText(first_event.title + "已经");
        }

        tvFirstEventTitle.setTextColor(first_event.textColor);
        tvFirstEventStartTime.setTextColor(first_event.textColor);
        tvFirstEventStartTime.setText(first_event.event_start_end_time);
        //修改颜色
        tvFirstEventStartTime.setTextColor(Color.parseColor("#B3" + Integer.toHexString(tvFirstEventStartTime.getCurrentTextColor()).substring(2, 8)));
        setBlur(PrefUtil.getBoolean("blur", false));
    }

    /**
     * Returns the stored categories in ascending categoryID with an All row in front whose
     * categoryID and id are -1.
     */
    private List<CategoryModel> getCategroyList() {
        List<CategoryModel> categroyList = new ArrayList<>();
        categroyList = OrmDBHelper.getInstance().getQueryAllAscBy(CategoryModel.class, "categoryID");
        // With no stored categories no All row is added and the list stays empty.
        if (categroyList.size() > 0) {
            CategoryModel allCategory = new CategoryModel();
            allCategory.setCategoryID(-1);
            allCategory.setId(-1);
            allCategory.setCategory(getString(R.string.all));
            categroyList.add(0, allCategory);
        }
        return categroyList;
    }

    private void showSureDialog(String msg, final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_sure_cancel, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(R.string.tip);
        TextView tv_dialog_msg = view.findViewById(R.id.tv_dialog_msg);
        tv_dialog_msg.setText(msg);
        // The negative button is the delete action.
        builder.setNegativeButton(AndroidUtils.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is removed from the database and then from timeList. Only deleting row 0
                // changes the header; its timers stop first, as the next event may use the other
                // timer type. An empty list hides the header through the null check in
                // initFirstEvent.
                OrmDBHelper.getInstance().delete(timeList.get(pos));
                timeList.remove(pos);
                eventAdapter.notifyDataSetChanged();
                if (pos == 0) {
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    first_event = timeList.size() == 0 ? null : timeList.get(0);
                    initFirstEvent();
                }
            }
        });
        // The cancel handler does nothing; AlertDialog closes itself when any of its buttons is
        // pressed.
        builder.setNeutralButton(AndroidUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        // The window changes below take effect only once the dialog has been shown.
        dialog.show();//show之后才生效
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//居中
        // Width is three quarters of the screen, so 810 px on a 1080 px screen; the height wraps
        // the content.
        dialogWindow.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.popup_window_animation);
    }

    /**
     * Changes to the background go out as a BgEvent that carries the current header event, which
     * may be null; whoever handles that event applies the change.
     */
    private void setBlur(boolean open) {
        EventBus.getDefault().post(new BgEvent(first_event));
    }

    // 渲染器模糊图片
    public void blurByRenderScript(Bitmap smallBitmap, int radius, View view) {
        // A null bitmap returns without touching the background.
        if (smallBitmap == null) {
            return;
        }
        // A new RenderScript context is created for each call and destroyed once the result has
        // been handed to Glide.
        RenderScript rs = RenderScript.create(MyApplication.getContext());

        Allocation input = Allocation.createFromBitmap(rs, smallBitmap);
        // The blur writes into a second allocation, so it reads no pixel it has already blurred.
        Allocation output = Allocation.createTyped(rs, input.getType());

        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, input.getElement());
        scriptIntrinsicBlur.setInput(input);
        // ScriptIntrinsicBlur accepts a radius above 0 and up to 25.
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.forEach(output);
        // The result is copied back into smallBitmap, so the caller's bitmap is changed in place
        // before it is shown.
        output.copyTo(smallBitmap);

        // The blurred bitmap becomes the main background image, center-cropped.
        Glide.with(getActivity()).load(ZImageTool.bitmap2Drawable(smallBitmap)).centerCrop().into(imgBackground);
        rs.destroy();
    }

    /**
     * Connects the toolbar's navigation icon to the drawer and moves the main content along as the
     * drawer slides.
     */
    private void initDrawerLayout() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, mToolbar, R.drawable.ic_setting, R.drawable.ic_back) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View content = mDrawerLayout.getChildAt(0);
                // scale works out to slideOffset. At 0.5 the drawer's alpha is 0.8 and the content
                // shifts by half the drawer width; at 0 the alpha is 0.6 with no shift, and at 1
                // it is fully opaque.
                float scale = 1 - (1 - slideOffset);
                float drawerAlpha = 0.6f + scale * 0.4f;
                drawerView.setAlpha(drawerAlpha);
                content.setTranslationX(drawerView.getMeasuredWidth() * scale);
                content.invalidate();
            }
        };
        // Draws the toggle icon to match whether the drawer is open right now.
        drawerToggle.syncState();
        mDrawerLayout.addDrawerListener(drawerToggle);
    }

    @Override
    public void onDragStarted(MainEventAdapter.ItemViewHolder viewHolder) {
        // Called by the adapter when a row's drag handle is touched; the drag then follows
        // ItemTouchHelper's rules.
        mItemTouchHelper.startDrag(viewHolder);
    }

    private void showCategoryDialog(View view) {
        // Reloaded on every open so that changes made in the category manager appear.
        categroyList = getCategroyList();
        BubbleLayout bubbleLayout = new BubbleLayout(getActivity());
        bubbleLayout.setLookLength(Util.dpToPx(getActivity(), 18));
        bubbleLayout.setLookWidth(Util.dpToPx(getActivity(), 24));
        bubbleLayout.setBubbleRadius(Util.dpToPx(getActivity(), 6));
        View viewCategory = View.inflate(getActivity(), R.layout.dialog_category_select, null);
        RecyclerView rvList = viewCategory.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DialogCategorySelectAdapter adapter = new DialogCategorySelectAdapter(categroyList);
        // Marks the previously chosen row; category_position is an index into the list loaded just
        // above.
        adapter.setSelectPosition(category_position);
        rvList.setAdapter(adapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                tvToolbarTitle.setText(categroyList.get(position).getCategory());
                // Uses getId(), not getCategoryID(); the All row's id of -1 switches back to the
                // unfiltered load.
                category_id = categroyList.get(position).getId();
                category_position = position;
                getEventList();
                bubbleDialog.dismiss();
            }
        });
        // The bubble is 200 by 300 dp and placed below the clicked title, moved by -5 dp.
        bubbleDialog = new BubbleDialog(getActivity())
                .addContentView(viewCategory)
                .setClickedView(view)
                .setLayout(Util.dpToPx(getActivity(), 200), Util.dpToPx(getActivity(), 300), 0)
                .setRelativeOffset(Util.dpToPx(getActivity(), -5))
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setBubbleLayout(bubbleLayout);
        bubbleDialog.show();
    }

    /**
     * Sets the adapter's swipe visibility and the touch callback's swipe flag to the same value;
     * ordering mode passes true and the finish button passes false.
     */
    private void initRvItemTouchHelper(boolean open) {
        eventAdapter.setSwipeVisible(open);
        callback.setSwipe(open);
    }

    /**
     * Opens this app's store page with ACTION_VIEW; the new-task flag lets the store open in its
     * own task.
     */
    private void rateUsinMarket() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelnemex.man"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "应用市场未安装!", Toast.LENGTH_SHORT).show();
        }
    }

    private void showSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_unit_select, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(R.string.percent_precision);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<String> list = new ArrayList<>();
        // Copies the labels, so row n of the dialog is label n of list_percent_unit.
        Collections.addAll(list, percent_unit);
        DialogSelectAdapter adapter = new DialogSelectAdapter(list);
        // percentDecimals is both the stored precision and the row index in list_percent_unit.
        // Row 0 means integer, and row n shows n decimal places. It defaults to 6.
        adapter.setSelectPosition(percentDecimals);
        rvList.setAdapter(adapter);
        // Scrolls so the selected row is visible even when it lies beyond the first screen of
        // rows.
        rvList.scrollToPosition(percentDecimals);
        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();//show之后才生效
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking the current precision only closes the dialog; a new value is saved, the
                // label updated and the list reloaded, which restarts the header.
                if (percentDecimals!=position) {
                    percentDecimals = position;
                    PrefUtil.putInt("percent", position);
                    if (position == 0) {
                        tvPercent.setText(R.string.integer);
                    } else {
                        tvPercent.setText(String.format(getString(R.string.wei), position));
                    }
                    getEventList();
                }
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//居中
        // Sized from the screen width alone: 810 by 648 px on a 1080 px wide screen.
        dialogWindow.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, AndroidUtils.getScreenWidth() * 3 / 5);
        dialogWindow.setWindowAnimations(R.style.popup_window_animation);
    }

    /**
     * Offers two home backgrounds, the flowing default and a custom picture, and records the
     * choice in bgflowfirst.
     */
    private void showIndexbgDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);
        final AlertDialog dialog = builder.create();
        View view = View.inflate(getActivity(), R.layout.dialog_bg_select, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title1);
        tv_dialog_title.setText(R.string.bg_index);
        RelativeLayout llFlow = view.findViewById(R.id.ll_flow);//流光背景
        RelativeLayout llCustom = view.findViewById(R.id.ll_custom);//自定义图片
        TextView tvText = view.findViewById(R.id.tv_text);//第一个
        TextView tvText2 = view.findViewById(R.id.tv_text2);//第二个
        ImageView ivSelect = view.findViewById(R.id.iv_select);//第一个
        ImageView ivSelect2 = view.findViewById(R.id.iv_select2);//第二个
        // bgflowfirst defaults to true, so the flowing option is marked until a custom picture has
        // been chosen; the second row's text then changes to the change-picture wording.
        if (PrefUtil.getBoolean("bgflowfirst", true)) {
            ivSelect.setVisibility(View.VISIBLE);
            tvText.setTextColor(AndroidUtils.getColor(R.color.color_switch));
            ivSelect2.setVisibility(View.GONE);
            tvText2.setTextColor(AndroidUtils.getColor(R.color.colorText));
            tvText2.setText(AndroidUtils.getString(R.string.custom_indexbg));
        } else {
            ivSelect.setVisibility(View.GONE);
            tvText2.setTextColor(AndroidUtils.getColor(R.color.color_switch));
            ivSelect2.setVisibility(View.VISIBLE);
            tvText.setTextColor(AndroidUtils.getColor(R.color.colorText));
            tvText2.setText(AndroidUtils.getString(R.string.custom_changebg));
        }
        llFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marks are updated before the dialog closes, so they match the saved choice
                // if the dialog is shown again.
                ivSelect.setVisibility(View.VISIBLE);
                tvText.setTextColor(AndroidUtils.getColor(R.color.color_switch));
                ivSelect2.setVisibility(View.GONE);
                tvText2.setTextColor(AndroidUtils.getColor(R.color.colorText));
                tvText2.setText(AndroidUtils.getString(R.string.custom_indexbg));
                PrefUtil.putBoolean("bgflowfirst", true);
                dialog.dismiss();
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // Passing null keeps whatever path indeximgpath already holds and only posts a new
                // BgEvent.
                updateIndexPic(null);
            }
        });
        llCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSelect.setVisibility(View.GONE);
                tvText2.setTextColor(AndroidUtils.getColor(R.color.color_switch));
                ivSelect2.setVisibility(View.VISIBLE);
                tvText.setTextColor(AndroidUtils.getColor(R.color.colorText));
                tvText2.setText(AndroidUtils.getString(R.string.custom_changebg));
                // The preference turns false before the picker opens, so cancelling the picker
                // leaves it false with the previous path unchanged.
                PrefUtil.putBoolean("bgflowfirst", false);
                dialog.dismiss();
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                EasyPhotos.createAlbum(
                        getActivity(),//activity或者fragment
                        false,
                        ImageLoader2.getInstance()
                )
                        .setFileProviderAuthority("com.pelnemex.man.fileprovider")
                        .setGif(false)//不显示Gif
                        .setVideo(true)//显示MP4视频
                        .setCleanMenu(false)//不显示清除按钮
                        .setPuzzleMenu(false)//不显示拼图按钮
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                // Only the first selected item is used; an empty or null result
                                // changes nothing.
                                if (photos != null && photos.size() > 0) {
                                    updateIndexPic(photos.get(0));
                                }
                            }
                        });
            }
        });
        dialog.setView(view);
        dialog.show();//show之后才生效
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//居中
        dialogWindow.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, AndroidUtils.getScreenWidth() * 3 / 5);
        dialogWindow.setWindowAnimations(R.style.popup_window_animation);
    }

    /**
     * Stores the picked file's path under indeximgpath when one is given, then posts a BgEvent so
     * the background can be redrawn.
     */
    private void updateIndexPic(Photo photo) {
        if (photo != null) {
            PrefUtil.putString("indeximgpath", photo.path);
        }
        setBlur(PrefUtil.getBoolean("blur", false));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible while onDestroy unregisters only
        // once, so the check prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the header timers that onStop cancelled; on first display this redraws a header
        // that getEventList has already drawn.
        initFirstEvent();
        // The analytics page start here is paired with the page end in onPause.
        MobclickAgent.onPageStart("IndexFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IndexFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both header timers stop while the fragment is not visible; onResume starts them again
        // through initFirstEvent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (myTimer != null) {
            myTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter runs its own timers for rows, separate from the two header timers.
        eventAdapter.cancelAllTimers();
        // Registration lasts until here, so AddEvnet posts that arrive while the fragment is
        // stopped still reload the list.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddEvnet event) {
        Log.e("eventbus", "indexFragment.....");
        getEventList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wish:
                //许愿
                startActivity(new Intent(getActivity(), WishActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_more:
                //更多
                startActivity(new Intent(getActivity(), MoreActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.ll_toolbar_title:
                //分类选择
                showCategoryDialog(llToolbarTitle);
                break;
            case R.id.iv_toolbar_add:
                //新增事件
                EventBus.getDefault().post(new TranseFragmentEvent(1));
                break;
            case R.id.tv_toolbar_finish:
                //完成排序
                llToolbarTitle.setVisibility(View.VISIBLE);
                ivToolbarAdd.setVisibility(View.VISIBLE);
                tvToolbarHint.setVisibility(View.GONE);
                tvToolbarFinish.setVisibility(View.GONE);
                initRvItemTouchHelper(false);
                // The adapter's data is now in the order the rows were dragged into.
                timeList = eventAdapter.getData();
                // The rows hand their own ids round, so a filtered list takes no id of an event in
                // another category.
                List<Integer> ids = eventAdapter.eventIdsLargestFirst();
                for (int i = 0; i < timeList.size(); i++) {
                    // The list is always loaded in descending event_id order, so the top row gets
                    // the largest id. With rows holding 7, 4 and 2 the top one gets 7. The reload
                    // in getEventList then shows the dragged order again.
                    timeList.get(i).setEvent_id(ids.get(i));
                    // Each row is saved with its new id, so the descending load in getEventList
                    // keeps this order.
                    OrmDBHelper.getInstance().save(timeList.get(i));
                }
                getEventList();
                break;
            case R.id.switch_blur:
                //模糊
                PrefUtil.putBoolean("blur", switchBlur.isChecked());
                setBlur(switchBlur.isChecked());
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.switch_show_already:
                // The preference is saved and the adapter redrawn so that the rows can show the
                // new wording.
                PrefUtil.putBoolean("show_already", switchShowAlready.isChecked());
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                eventAdapter.notifyDataSetChanged();
                if (first_event != null) {
                    // Completed rows (order 0) take the is_already text and all others the only
                    // text; with the switch off the bare title is shown.
                    String isAlready = AndroidUtils.getString(first_event.eventOrder == 0 ? R.string.is_already : R.string.only);
                    tvFirstEventTitle.setText(first_event.title + (!switchShowAlready.isChecked() ? "" : isAlready));
                }
                break;
            case R.id.ll_menu_order:
                //排序
                llToolbarTitle.setVisibility(View.GONE);
                ivToolbarAdd.setVisibility(View.GONE);
                tvToolbarHint.setVisibility(View.VISIBLE);
                tvToolbarFinish.setVisibility(View.VISIBLE);
                initRvItemTouchHelper(true);
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.ll_category_manager:
                //管理分类
                new DialogUpdateClass(getActivity(), DialogUpdateClass.FROM_UPDATE_CLASS, -1) {
                    @Override
                    public void getSelectInfo(CategoryModel model) {

                    }
                }.show();
                break;
            case R.id.ll_percent:
                showSelectDialog();
                break;
            case R.id.ll_first_event:
                Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                // Position 0 is the row shown in the header, matching what a tap on a list row
                // passes.
                intent.putExtra("position", 0);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_backgrounp:
                showIndexbgDialog();
                break;
            case R.id.ll_rate:
                rateUsinMarket();
                break;
            case R.id.ll_kuaishou:
                //快手账号
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("textCopy", "http://share.example/s/demo"));
                ToastUtil.show(getActivity(), "请稍后...");
                PackageManager packageManager = MyApplication.getContext().getPackageManager();
                Intent launchIntent = packageManager.getLaunchIntentForPackage("com.smile.gifmaker");
                // getLaunchIntentForPackage returns null when that package is not installed or has
                // no launcher activity; the method then shows a toast and returns.
                if (launchIntent == null) {
                    ToastUtil.show(getActivity(), "快手未安装");
                    return;
                }
                getActivity().startActivity(launchIntent);
                break;
        }
    }
}
