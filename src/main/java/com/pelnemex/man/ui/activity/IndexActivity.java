/*
 * Runs the main screen: it loads events from the ORM database, either all of them or one category
 * picked in a bubble pop-up, shows them in a RecyclerView, and features the first one in a header
 * with a live count-up or countdown and as the screen background. initView reads saved preferences
 * and calls init, which builds the list adapter before getEventList fills it. When rows exist,
 * getEventList sets first_event and calls initFirstEvent, which restarts the header timer and ends
 * in setBlur to redraw the background. The drawer holds settings stored through PrefUtil and an
 * ordering mode whose dragged order is written back to the database. Timers stop in onStop and are
 * rebuilt in onRestart, and an AddEvnet posted on EventBus reloads the list.
 */
package com.pelnemex.man.ui.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.Gravity;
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
import com.kyleduo.switchbutton.SwitchButton;
import com.nanchen.compresshelper.CompressHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.event.AddEvnet;
import com.pelnemex.man.model.CategoryModel;
import com.pelnemex.man.model.EventTable;
import com.pelnemex.man.model.TimeModel;
import com.pelnemex.man.ui.adapter.DialogCategorySelectAdapter;
import com.pelnemex.man.ui.adapter.DialogSelectAdapter;
import com.pelnemex.man.ui.adapter.MainEventAdapter;
import com.pelnemex.man.ui.adapter.helper.SimpleItemTouchHelperCallback;
import com.pelnemex.man.ui.dialog.DialogUpdateClass;
import com.pelnemex.man.utils.AnimationUtils;
import com.pelnemex.man.utils.CashConfig;
import app.ui.ImageLoader2;
import com.pelnemex.man.utils.MyTimerAnimation;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;
import app.ui.ToastUtil;
import com.pelnemex.man.utils.TimeCountAnimation;
import com.pelnemex.man.utils.TimeTool;
import com.pelnemex.man.utils.ZImageTool;
import app.Preloader;
import app.ui.GiftUtils;
import app.ui.PrefUtil;
import app.ui.AndroidUtils;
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

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends BaseActivity implements MainEventAdapter.OnDragStartListener {
    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.rv_event)
    RecyclerView rvEvent;
    /**
     * Drives the header when first_event counts down (eventOrder other than 0); it is cancelled
     * before any new header is built so two timers never write into llFirstEventTime.
     */
    private TimeCountAnimation countDownTimer;


    /**
     * -1 is the sentinel for "all categories"; it matches the id of the synthetic entry that
     * getCategroyList puts at index 0, so picking that entry clears the filter.
     */
    private long category_id = -1;
    private List<CategoryModel> categroyList = new ArrayList<>();
    /**
     * Index of the chosen entry in categroyList, used only to highlight it when the bubble pop-up
     * reopens; 0 is the "all" entry whenever categories exist.
     */
    private int category_position;
    /**
     * Current rows in display order; the indices the adapter reports for clicks and swipes are
     * used directly as indices into this list.
     */
    private List<EventTable> timeList = new ArrayList<>();
    private MainEventAdapter eventAdapter;
    private String[] percent_unit;
    private ItemTouchHelper mItemTouchHelper;
    private SimpleItemTouchHelperCallback callback;
    /**
     * Kept as a field so the item click listener created in showCategoryDialog can dismiss the
     * pop-up it belongs to.
     */
    BubbleDialog bubbleDialog;


    /**
     * Stored under "percent" with default 6; 0 is labelled as integer, any other value is shown as
     * a count through R.string.wei.
     */
    private int percentPrecision;
    /**
     * Count-up timer for a first event with eventOrder 0; the counterpart of countDownTimer.
     */
    private MyTimerAnimation myTimer;
    /**
     * Event shown in the header and used for the background when the background follows the first
     * event; it is null when nothing has been loaded or the last event was deleted.
     */
    private EventTable first_event;

    @BindView(R.id.ll_first_event)
    LinearLayout llFirstEvent;
    @BindView(R.id.ll_first_event_time)
    LinearLayout llFirstEventTime;
    @BindView(R.id.tv_first_event_start_time)
    TextView tvFirstEventStartTime;
    @BindView(R.id.tv_first_event_title)
    TextView tvFirstEventTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_toolbar_title)
    LinearLayout llToolbarTitle;
    @BindView(R.id.iv_toolbar_add)
    ImageView ivToolbarAdd;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.rl_mmain_background)
    RelativeLayout rlMmainBackground;
    @BindView(R.id.tv_toolbar_hint)
    TextView tvToolbarHint;
    @BindView(R.id.tv_toolbar_finish)
    TextView tvToolbarFinish;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.switch_blur)
    SwitchButton switchBlur;
    @BindView(R.id.switch_show_already)
    SwitchButton switchShowAlready;
    @BindView(R.id.ll_game)
    LinearLayout ll_game;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // setSupportActionBar has to run first; only after it does getSupportActionBar return this
        // toolbar's action bar.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        //显示返回键
        actionBar.setDisplayHomeAsUpEnabled(true);

        tvToolbarTitle.setText(getString(R.string.all));
        // The defaults here (blur off, suffix shown) are the same ones initFirstEvent, setBlur and
        // the drawer switches use, so a fresh install looks the same everywhere.
        switchBlur.setChecked(PrefUtil.getBoolean("blur", false));
        switchShowAlready.setChecked(PrefUtil.getBoolean("show_already", true));
        percentPrecision = PrefUtil.getInt("percent", 6);

        if (percentPrecision == 0) {
            tvPercent.setText(R.string.integer);
        } else {
            // For example a stored precision of 3 formats R.string.wei with 3, while 0 takes the
            // integer label instead.
            tvPercent.setText(String.format(getString(R.string.wei), percentPrecision));
        }
        init();


    }

    private void init() {
        // Precision labels; a label's index is the value stored in percentPrecision.
        percent_unit = getResources().getStringArray(R.array.list_percent_unit);
        // Loaded here so the list exists before the first category pop-up; showCategoryDialog
        // reloads it on each opening anyway.
        categroyList = getCategroyList();

        initDrawerLayout();

        // Must run before getEventList, which hands its query result to eventAdapter through
        // setNewData.
        initRecyclerView();
        getEventList();


        //第一次进入，初始化数据
        if (!PrefUtil.getBoolean("first_in", false)) {
            // Makes sure a first run starts with the suffix text enabled before the initial data
            // is written.
            PrefUtil.putBoolean("show_already", true);
            Observable.just(initDb())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }


        // The drawer's game entry is only visible when CashConfig.showad is set.
        if (CashConfig.showad)
            ll_game.setVisibility(View.VISIBLE);
        else
            ll_game.setVisibility(View.GONE);


    }

    private boolean initDb() {
        // The setup itself is the program's first-run setup in Preloader.
        Preloader.initDb(this);
        // Reloads the list so rows created by the first-run setup appear at once.
        getEventList();
        return true;
    }

    private void initRecyclerView() {
        rvEvent.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvEvent.setLayoutManager(layoutManager);
        // The adapter starts with no data; getEventList supplies the rows.
        eventAdapter = new MainEventAdapter(this, null);
        rvEvent.setAdapter(eventAdapter);

        rvEvent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(IndexActivity.this, EventDetailActivity.class);
                // Only the row index is passed, not the event, and it is the index in the list as
                // currently filtered and ordered.
                intent.putExtra("position", position);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });

        eventAdapter.setOnDelListener(new MainEventAdapter.onSwipeListener() {
            @Override
            public void onDelete(int pos) {
                // A swipe does not delete by itself: it opens a confirmation naming the event, and
                // the dialog does the deletion.
                showSureDialog(String.format(getString(R.string.hint_delete_event), timeList.get(pos).title), pos);
            }
        });


        // The same callback is later toggled by setSwipeEnabled to switch swipe on and off.
        callback = new SimpleItemTouchHelperCallback(eventAdapter);
        // The helper handles both the drag that onDragStarted begins and the swipe that
        // setSwipeEnabled switches.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvEvent);


    }

    private void getEventList() {

        // Both queries sort by event_id descending, so the row with the largest event_id comes
        // first and becomes the header event; the category filter compares categoryId with
        // category_id as text.
        if (category_id == -1)
            timeList = OrmDBHelper.getInstance().getQueryAllDescBy(EventTable.class, "event_id");
        else
            timeList = OrmDBHelper.getInstance().getQueryByWhereDesc(EventTable.class, "event_id", "categoryId", new String[]{"" + category_id});

        eventAdapter.setNewData(timeList);
        // An empty or null result hides the header; in that case first_event keeps its previous
        // value and the header timers are left untouched.
        if (timeList != null && timeList.size() > 0) {

            llFirstEvent.setVisibility(View.VISIBLE);
            first_event = timeList.get(0);

            // Both timers are cancelled because the new first event may count in the other
            // direction from the old one.
            if (myTimer != null)
                myTimer.cancel();
            if (countDownTimer != null)
                countDownTimer.cancel();
            initFirstEvent();

        } else {
            llFirstEvent.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the header from first_event: the title with an optional suffix, then either a "not
     * started" text or a live timer, then the faded start/end line and the background.
     */
    private void initFirstEvent() {
        if (first_event == null) {
            llFirstEvent.setVisibility(View.GONE);
            return;
        }
        String showstring = "";
        // eventOrder 0 means counting up from a past moment (R.string.is_already), any other value
        // means counting down (R.string.only).
        showstring = AndroidUtils.getString(first_event.eventOrder == 0 ? R.string.is_already : R.string.only);
        tvFirstEventTitle.setText(first_event.title + (PrefUtil.getBoolean("show_already", true) ? showstring : ""));

        tvFirstEventTitle.setTextColor(first_event.textColor);

        // A start time still in the future shows a fixed text instead of a timer; a startTime of 0
        // can never pass this test.
        if (first_event.startTime > System.currentTimeMillis()) {
            //还没开始计算
            String hintstring = AndroidUtils.getString(R.string.not_start_yet);

            TextView notStartedText = new TextView(IndexActivity.this);
            notStartedText.setTextColor(first_event.textColor);

            notStartedText.setTextSize(32);
            notStartedText.setText(hintstring);
            // Replaces what the header showed before, as setHTextView does for the timers.
            llFirstEventTime.removeAllViews();
            llFirstEventTime.addView(notStartedText);

        } else {
            // Whole seconds between start and target, handed to the timers as the total span, for
            // example a start one hour before eventTime gives 3600.
            long totaltime = (first_event.eventTime - first_event.startTime) / 1000;
            // Count-up measures the time since startTime, or since eventTime when startTime is 0;
            // countdown measures the time left until eventTime. A countdown to a moment 90,000 ms
            // ahead gives 90 after the division below.
            long remaintime = first_event.eventOrder == 0 ? (first_event.startTime == 0 ? System.currentTimeMillis() - first_event.eventTime : System.currentTimeMillis() - first_event.startTime) : (first_event.eventTime - System.currentTimeMillis());
            remaintime = remaintime / 1000;
            if (first_event.eventOrder == 0) {
                //事件正向进行
                if (myTimer != null)
                    myTimer.cancel();
                myTimer = new MyTimerAnimation(remaintime, AnimationUtils.setHTextView(this, llFirstEventTime, first_event.textColor, 32, first_event.animation, 3), first_event.time_unit, totaltime, first_event.eventTime);
                myTimer.start();
            } else {
                //事件倒计时进行
                if (countDownTimer != null)
                    countDownTimer.cancel();
                // TimeCountAnimation takes milliseconds, so the seconds are multiplied back: 90 s
                // becomes 90,000 ms with a 1000 ms tick.
                countDownTimer = new TimeCountAnimation(1000 * remaintime, 1000, AnimationUtils.setHTextView(this, llFirstEventTime, first_event.textColor, 32, first_event.animation, 3), first_event.time_unit, totaltime, first_event.eventTime);
                countDownTimer.start();
            }
        }

        // The colour has to be set before the alpha line below, which reads it back with
        // getCurrentTextColor.
        tvFirstEventStartTime.setTextColor(first_event.textColor);
        tvFirstEventStartTime.setText(first_event.event_start_end_time);
        // Replaces the alpha byte with B3 (179 of 255, about 70%): an opaque white 0xFFFFFFFF
        // becomes "ffffffff", its last six digits "ffffff", then "#B3ffffff". The text colour's
        // alpha byte must be at least 0x10, because toHexString has to give eight digits for
        // substring(2, 8).
        tvFirstEventStartTime.setTextColor(Color.parseColor("#" + "B3" + Integer.toHexString(tvFirstEventStartTime.getCurrentTextColor()).substring(2, 8)));

        // The background depends on first_event, so it is redrawn every time the header is
        // rebuilt.
        setBlur(PrefUtil.getBoolean("blur", false));

    }


    /**
     * Returns the categories in ascending categoryID order, with an "all" entry placed first.
     */
    private List<CategoryModel> getCategroyList() {
        List<CategoryModel> list = new ArrayList<>();
        list = OrmDBHelper.getInstance().getQueryAllAscBy(CategoryModel.class, "categoryID");
        // The "all" entry is added only when at least one category exists, so with no categories
        // the pop-up list is empty; its id of -1 matches the category_id sentinel.
        if (list.size() > 0) {
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.setCategoryID(-1);
            categoryModel.setId(-1);
            categoryModel.setCategory(getString(R.string.all));
            list.add(0, categoryModel);
        }
        return list;
    }

    private void showSureDialog(String msg, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        View view = View.inflate(this, R.layout.dialog_sure_cancel, null);
        TextView title = view.findViewById(R.id.tv_dialog_title);
        title.setText(R.string.tip);
        TextView tvMsg = view.findViewById(R.id.tv_dialog_msg);
        tvMsg.setText(msg);
        // Deletion sits on the negative button. It removes the database row, then the same index
        // from timeList, then redraws the list.
        builder.setNegativeButton(AndroidUtils.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OrmDBHelper.getInstance().delete(timeList.get(position));
                timeList.remove(position);
                eventAdapter.notifyDataSetChanged();
                // Only deleting the top row changes the header event; after the last row is
                // deleted first_event becomes null and initFirstEvent hides the header.
                if (position == 0) {
                    first_event = timeList.size() == 0 ? null : timeList.get(0);
                    if (myTimer != null)
                        myTimer.cancel();
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    initFirstEvent();
                }

            }
        });
        // The neutral button only closes the dialog.
        builder.setNeutralButton(AndroidUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();

        // Window size and animation are set after show(), once the dialog has a window to change;
        // the width is three quarters of the screen.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.popup_window_animation);
    }


    private void initDrawerLayout() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.drawable.ic_setting, R.drawable.ic_back) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // 获取抽屉布局
                View view = mDrawerLayout.getChildAt(0);
                // slideOffset runs from 0 (closed) to 1 (open), so 1 - scale is just the offset.
                final float scale = 1 - slideOffset;
                // 根据scale的变化调整透明度
                drawerView.setAlpha(0.4f * (1 - scale) + 0.6f);
                // 调整内容界面的位置
                view.setTranslationX(drawerView.getMeasuredWidth() * (1 - scale));
                // 使其重新绘制
                view.invalidate();
            }
        };
        // Aligns the toggle's icon with the drawer's current state before it starts listening for
        // slides.
        toggle.syncState();
        mDrawerLayout.addDrawerListener(toggle);
    }

    private void openMiniGame() {
        GiftUtils.openBanner(this);
    }


    @OnClick({R.id.iv_toolbar_add, R.id.ll_toolbar_title, R.id.ll_first_event, R.id.ll_kuaishou, R.id.ll_more, R.id.ll_rate, R.id.ll_category_manager, R.id.ll_menu_order, R.id.ll_backgrounp, R.id.ll_like, R.id.ll_wish, R.id.ll_percent, R.id.tv_toolbar_finish, R.id.switch_blur, R.id.switch_show_already, R.id.ll_game})
    public void onViewClicked(View view) {
        Intent intent;
        // One handler for the toolbar, the header and every drawer entry and switch, chosen by
        // view id.
        switch (view.getId()) {
            case R.id.iv_toolbar_add:
                intent = new Intent(IndexActivity.this, AddEventActivity.class);
                // Type 0 is what this screen passes when adding a new event.
                intent.putExtra("type", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;


            case R.id.ll_toolbar_title:
                showCategoryDialog(llToolbarTitle);
                break;

            case R.id.ll_first_event:
                intent = new Intent(IndexActivity.this, EventDetailActivity.class);
                // Index 0 opens the header event, the same as tapping the top row of the list.
                intent.putExtra("position", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;


            case R.id.ll_like:
                startActivity(new Intent(IndexActivity.this, WeLikeActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_rate:
                rateUsinMarket();
                break;

            case R.id.ll_kuaishou:
                //获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // A fixed link is copied to the clipboard before launching the other app, and it
                // stays there even when that app is missing.
                ClipData clip = ClipData.newPlainText("textCopy", "http://m.gifshow.com/s/example");
                clipboard.setPrimaryClip(clip);
                ToastUtil.show(this, "请稍后...");
                // getLaunchIntentForPackage returns null when the package is not installed, which
                // selects the toast branch.
                Intent launchIntent = MyApplication.getContext().getPackageManager().getLaunchIntentForPackage("com.smile.gifmaker");
                if (launchIntent != null) {
                    startActivity(launchIntent);
                } else {
                    ToastUtil.show(this, "快手未安装");
                }

                break;
            case R.id.ll_wish:
                startActivity(new Intent(IndexActivity.this, WishActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_more:
                startActivity(new Intent(IndexActivity.this, MoreActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.ll_backgrounp:
                showIndexbgDialog();
                break;
            case R.id.ll_category_manager:
                // The arguments are passed as they stand, and the selection callback is empty.
                // Category changes made there reach this screen the next time showCategoryDialog
                // reloads the list.
                new DialogUpdateClass(this, 1, -1L) {
                    @Override
                    public void getSelectInfo(CategoryModel categoryModel) {

                    }
                }.show();
                break;
            case R.id.ll_menu_order:
                // Ordering mode: the title and add button make way for a hint and a finish button
                // while rows can be dragged.
                llToolbarTitle.setVisibility(View.GONE);
                ivToolbarAdd.setVisibility(View.GONE);
                tvToolbarHint.setVisibility(View.VISIBLE);
                tvToolbarFinish.setVisibility(View.VISIBLE);
                setSwipeEnabled(true);
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.tv_toolbar_finish:
                llToolbarTitle.setVisibility(View.VISIBLE);
                ivToolbarAdd.setVisibility(View.VISIBLE);
                tvToolbarHint.setVisibility(View.GONE);
                tvToolbarFinish.setVisibility(View.GONE);
                setSwipeEnabled(false);
                // The adapter's data already holds the order the user dragged into.
                timeList = eventAdapter.getData();
                // Rewrites event_id from the dragged order so the descending query reproduces it:
                // the rows hand their own ids round, largest to the top, so a filtered list takes
                // no id of another category's event. Every row is saved, moved or not.
                List<Integer> ids = eventAdapter.eventIdsLargestFirst();
                for (int i = 0; i < timeList.size(); i++) {
                    timeList.get(i).event_id = ids.get(i);
                    OrmDBHelper.getInstance().save(timeList.get(i));

                }
                // Reloading re-sorts by the new ids and rebuilds the header, since a different
                // event may now be on top.
                getEventList();

                break;


            case R.id.ll_percent:
                showSelectDialog();
                break;
            case R.id.switch_blur:
                // The choice is saved before it is applied, so setBlur and later header rebuilds
                // read the new value.
                PrefUtil.putBoolean("blur", switchBlur.isChecked());
                setBlur(switchBlur.isChecked());
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.switch_show_already:
                PrefUtil.putBoolean("show_already", switchShowAlready.isChecked());
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // Redraws the rows so they reflect the new suffix setting; the header title is
                // rebuilt by hand below instead of restarting its timer.
                eventAdapter.notifyDataSetChanged();
                if (first_event != null) {
                    String showstring = "";
                    showstring = AndroidUtils.getString(first_event.eventOrder == 0 ? R.string.is_already : R.string.only);
                    tvFirstEventTitle.setText(first_event.title + (switchShowAlready.isChecked() ? showstring : ""));
                }
                break;
            case R.id.ll_game:
                openMiniGame();
                break;

        }
    }

    private void rateUsinMarket() {

        try {
            // A market: URI that only an installed store app can handle; without one startActivity
            // throws ActivityNotFoundException and the toast is shown.
            Uri uri = Uri.parse("market://details?id=com.pelnemex.man");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(IndexActivity.this, "应用市场未安装!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The adapter's visible swipe state and the touch callback's swipe flag have to change
     * together, or rows would swipe without showing it (or the reverse).
     */
    private void setSwipeEnabled(boolean enabled) {
        eventAdapter.setSwipeVisible(enabled);
        callback.setSwipe(enabled);

    }


    /**
     * Lets the user choose the background mode: "bgflowfirst" true follows the first event's own
     * background, false shows a custom picture stored under "indeximgpath".
     */
    private void showIndexbgDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(IndexActivity.this, R.style.CustomDialog).create();
        View view = View.inflate(IndexActivity.this, R.layout.dialog_bg_select, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title1);
        tvTitle.setText(R.string.bg_index);
        RelativeLayout ll_flow = view.findViewById(R.id.ll_flow);
        RelativeLayout ll_custom = view.findViewById(R.id.ll_custom);
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_text2 = view.findViewById(R.id.tv_text2);
        ImageView iv_select = view.findViewById(R.id.iv_select);
        ImageView iv_select2 = view.findViewById(R.id.iv_select2);

        // Opens with the saved mode marked: a tick and the highlight colour on the active choice,
        // and the second label reading "custom_indexbg" or "custom_changebg".
        if (PrefUtil.getBoolean("bgflowfirst", true)) {
            iv_select.setVisibility(View.VISIBLE);
            tv_text.setTextColor(AndroidUtils.getColor(R.color.color_switch));
            iv_select2.setVisibility(View.GONE);
            tv_text2.setTextColor(AndroidUtils.getColor(R.color.colorText));
            tv_text2.setText(AndroidUtils.getString(R.string.custom_indexbg));
        } else {
            iv_select.setVisibility(View.GONE);
            tv_text2.setTextColor(AndroidUtils.getColor(R.color.color_switch));
            iv_select2.setVisibility(View.VISIBLE);
            tv_text.setTextColor(AndroidUtils.getColor(R.color.colorText));
            tv_text2.setText(AndroidUtils.getString(R.string.custom_changebg));

        }


        ll_flow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_select.setVisibility(View.VISIBLE);
                tv_text.setTextColor(AndroidUtils.getColor(R.color.color_switch));
                iv_select2.setVisibility(View.GONE);
                tv_text2.setTextColor(AndroidUtils.getColor(R.color.colorText));
                tv_text2.setText(AndroidUtils.getString(R.string.custom_indexbg));
                //跟随，没显示图片
                PrefUtil.putBoolean("bgflowfirst", true);
                dialog.dismiss();
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // Passing null keeps the stored custom path and only redraws the background in
                // follow mode.
                updateIndexPic(null);
            }
        });
        ll_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_select.setVisibility(View.GONE);
                tv_text2.setTextColor(AndroidUtils.getColor(R.color.color_switch));
                iv_select2.setVisibility(View.VISIBLE);
                tv_text.setTextColor(AndroidUtils.getColor(R.color.colorText));
                tv_text2.setText(AndroidUtils.getString(R.string.custom_changebg));
                // The mode switches to custom before the picker opens; if the album returns no
                // photo, updateIndexPic is not called and the old background stays until setBlur
                // next runs.
                PrefUtil.putBoolean("bgflowfirst", false);
                dialog.dismiss();
                mDrawerLayout.closeDrawer(Gravity.LEFT);


                EasyPhotos.createAlbum(IndexActivity.this, false, ImageLoader2.getInstance())
                        .setFileProviderAuthority("com.pelnemex.man.fileprovider")
                        .setGif(false)
                        .setVideo(false)
                        .setCleanMenu(false).setPuzzleMenu(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginalImage) {

                                if (photos != null && photos.size() > 0) {
                                    // Only the first selected photo is used.
                                    updateIndexPic(photos.get(0));
                                }
                            }
                        });


            }
        });

        dialog.setView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The dialog is three quarters of the screen width wide and three fifths of the screen
        // width high.
        dialogWindow.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, AndroidUtils.getScreenWidth() * 3 / 5);
        dialogWindow.setWindowAnimations(R.style.popup_window_animation);
    }

    private void updateIndexPic(Photo photo) {

        // Without a photo the stored path is left as it was.
        if (photo != null)
            PrefUtil.putString("indeximgpath", photo.path);
        setBlur(PrefUtil.getBoolean("blur", false));


    }


    /**
     * Offers the precision labels from percent_unit in a list, with the current choice highlighted
     * and scrolled into view.
     */
    private void showSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        View view = View.inflate(this, R.layout.dialog_unit_select, null);
        TextView title = view.findViewById(R.id.tv_dialog_title);
        title.setText(R.string.percent_precision);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        List<String> list = new ArrayList<>();
        Collections.addAll(list, percent_unit);
        DialogSelectAdapter adapter = new DialogSelectAdapter(list);
        // percentPrecision doubles as the list index, so the label array order must match the
        // precision values.
        adapter.setSelectPosition(percentPrecision);
        rvList.setAdapter(adapter);
        rvList.scrollToPosition(percentPrecision);

        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Choosing the current value again only closes the dialog; a new value is saved,
                // relabelled in the drawer and followed by a reload so every row is rebuilt.
                if (percentPrecision != position) {
                    percentPrecision = position;
                    PrefUtil.putInt("percent", percentPrecision);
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
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(AndroidUtils.getScreenWidth() * 3 / 4, AndroidUtils.getScreenWidth() * 3 / 5);
        dialogWindow.setWindowAnimations(R.style.popup_window_animation);


    }


    /**
     * Follow mode resolves the image from first_event, a bundled background for bgType 0 or the
     * file in bgPath otherwise, with bg_1 as the fallback. Custom mode reads "indeximgpath". The
     * blurred path decodes a Bitmap and blurs it with RenderScript; the plain path lets Glide load
     * and crop the source.
     */
    private void setBlur(boolean blur) {
        Bitmap newbitmap = null;
        if (PrefUtil.getBoolean("bgflowfirst", true)) {
            if (blur) {
                if (first_event == null) {
                    newbitmap = ZImageTool.getBitmap(R.drawable.bg_1);

                } else {
                    // As in the unblurred branch, bgType 0 uses bgRes; a picture's bgPath must
                    // name an existing file, otherwise bg_1 is shown.
                    if (first_event.bgType == 0) {
                        newbitmap = ZImageTool.getBitmap(AndroidUtils.getBackgroundDrawableId(first_event.bgRes));
                    } else if (first_event.bgPath == null) {
                        newbitmap = ZImageTool.getBitmap(R.drawable.bg_1);
                    } else {
                        File pic = new File(first_event.bgPath + "");
                        if (!pic.exists()) {
                            newbitmap = ZImageTool.getBitmap(R.drawable.bg_1);
                        } else {
                            newbitmap = ZImageTool.filepathToBitmap(first_event.bgPath);
                        }

                    }
                }
                // Catches a decode that returned no bitmap, so the blur always has something to
                // work on.
                if (newbitmap == null)
                    newbitmap = ZImageTool.getBitmap(R.drawable.bg_1);
                // 25 is the largest radius ScriptIntrinsicBlur accepts.
                blurByRenderScript(newbitmap, 25, imgBackground);
            } else {
                if (first_event == null) {
                    Glide.with(this).load(R.drawable.bg_1).centerCrop().into(imgBackground);
                } else {
                    if (first_event.bgType == 0) {
                        Glide.with(this).load(AndroidUtils.getBackgroundDrawableId(first_event.bgRes)).centerCrop().into(imgBackground);
                    } else {
                        if (first_event.bgPath == null) {
                            Glide.with(this).load(R.drawable.bg_1).centerCrop().into(imgBackground);
                        } else {
                            File pic = new File(first_event.bgPath);
                            if (!pic.exists()) {
                                // With the file gone, bg_1 is loaded directly, and error() repeats
                                // it as a fallback.
                                Glide.with(this).load(R.drawable.bg_1).error(R.drawable.bg_1).centerCrop().into(imgBackground);
                            } else {
                                Glide.with(this).load(first_event.bgPath).error(R.drawable.bg_1).centerCrop().into(imgBackground);
                            }
                        }

                    }

                }

            }
        } else {

            // Appending "" turns a null result into the text "null", whose length of 4 fails the
            // check below and falls through to bg_1.
            String picpath = PrefUtil.getString("indeximgpath", "") + "";
            // A path of five characters or fewer counts as no picture; the default "" gives length
            // 0 and selects bg_1.
            if (picpath.length() > 5) {
                File pic = new File(picpath);
                if (!pic.exists()) {
                    newbitmap = ZImageTool.getBitmap(R.drawable.bg_1);
                } else {
                    newbitmap = ZImageTool.filepathToBitmap(picpath);

                }
                // When the file is missing, the blurred branch uses the bg_1 bitmap decoded above,
                // while the Glide branch falls back to bg_1 through error().
                if (blur)
                    blurByRenderScript(newbitmap, 25, imgBackground);
                else
                    Glide.with(this).load(picpath).error(R.drawable.bg_1).centerCrop().into(imgBackground);


            } else {
                newbitmap = ZImageTool.getBitmap(R.drawable.bg_1);

                if (blur)
                    blurByRenderScript(newbitmap, 25, imgBackground);
                else
                    Glide.with(this).load(R.drawable.bg_1).centerCrop().into(imgBackground);
            }


        }


    }


    /**
     * Blurs bitmap and shows it in imgBackground; the passed bitmap is overwritten with the
     * blurred pixels. radius is the blur radius, which ScriptIntrinsicBlur limits to
     * above 0 and at most 25. A null bitmap is ignored.
     */
    public void blurByRenderScript(Bitmap bitmap, int radius, View target) {
        if (bitmap == null) return;
        // The RenderScript context comes from the application context and is destroyed at the end
        // of this call.
        RenderScript rs = RenderScript.create(MyApplication.getContext());
        // 模糊结果写入另一个 Allocation，输入在模糊过程中保持不变
        final Allocation allocation = Allocation.createFromBitmap(rs, bitmap);
        // The output has the same size and element type as the input.
        final Allocation output = Allocation.createTyped(rs, allocation.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, allocation.getElement());
        script.setInput(allocation);
        script.setRadius(radius);

        script.forEach(output);
        // Copies the blurred pixels back into the caller's bitmap, which is then shown.
        output.copyTo(bitmap);
        Glide.with(this).load(ZImageTool.bitmap2Drawable(bitmap)).centerCrop().into(imgBackground);

        rs.destroy();
    }


    /**
     * 气泡弹出菜单
     *
     * @param target
     */
    private void showCategoryDialog(View target) {
        categroyList = getCategroyList();

        BubbleLayout bubbleLayout = new BubbleLayout(this);
        // Bubble arrow and corner sizes are converted from dp to pixels, like the 200 by 300 dp
        // content size below.
        bubbleLayout.setLookLength(Util.dpToPx(this, 18));
        bubbleLayout.setLookWidth(Util.dpToPx(this, 24));
        bubbleLayout.setBubbleRadius(Util.dpToPx(this, 6));
        View view = View.inflate(this, R.layout.dialog_category_select, null);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        DialogCategorySelectAdapter adapter = new DialogCategorySelectAdapter(categroyList);
        adapter.setSelectPosition(category_position);
        rvList.setAdapter(adapter);


        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The filter uses the model's id field; the "all" entry has id -1, which clears
                // the filter in getEventList.
                tvToolbarTitle.setText(categroyList.get(position).category);
                category_id = categroyList.get(position).id;
                category_position = position;
                getEventList();
                // bubbleDialog is assigned below before show(), so it is set by the time a row can
                // be tapped.
                bubbleDialog.dismiss();
            }
        });


        bubbleDialog = new BubbleDialog(this)
                .addContentView(view)
                .setClickedView(target)
                .setLayout(Util.dpToPx(this, 200), Util.dpToPx(this, 300), 0)
                .setRelativeOffset(Util.dpToPx(this, -5))
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setBubbleLayout(bubbleLayout);


        // The bubble shows below the toolbar title it points at.
        bubbleDialog.show();

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Both header timers stop while the screen is hidden; onRestart rebuilds them.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (myTimer != null)
            myTimer.cancel();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible, so the check prevents a second
        // registration. The subscription lasts until onDestroy, so events posted while the screen
        // is stopped still reach it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts a fresh timer for the current first_event, replacing the ones cancelled in
        // onStop.
        initFirstEvent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the per-row timers that the adapter runs.
        eventAdapter.cancelAllTimers();
        //取消订阅EventBus
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AddEvnet addEvnet) {
        //更新列表
        getEventList();
    }


    /**
     * 开始拖动排序
     *
     * @param viewHolder
     */
    @Override
    public void onDragStarted(MainEventAdapter.ItemViewHolder viewHolder) {
        // Called back by MainEventAdapter when a row's drag begins, handing the row to the
        // ItemTouchHelper set up in initRecyclerView.
        mItemTouchHelper.startDrag(viewHolder);
    }


}
