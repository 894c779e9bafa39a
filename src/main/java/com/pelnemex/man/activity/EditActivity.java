/*
 * Edits one stored time record, chosen by the "id" intent extra. onCreate reads the TimeModel
 * through the ORM helper and fills in default percent-start fields, then initView binds every
 * control so that each edit writes straight into that one shared model. Date dialogs, the
 * background and font-colour lists, the percent switch and the radio group all change model in
 * memory. Picking an image runs as a chain of activity results (album pick or camera capture, then
 * crop, then compression) that ends in the PhotoCallBack. editDone checks the title and the
 * percent start, saves model, refreshes the home-screen widget when it shows this record, and
 * returns to the detail screen; if no record matches, the activity reports edit=false and finishes
 * before any view is bound.
 */
package com.pelnemex.man.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.nanchen.compresshelper.CompressHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.adapter.BgItemAdapter;
import com.pelnemex.man.adapter.FontColorItemAdapter;
import com.pelnemex.man.gregorianlunarcalendar.data.ChineseCalendar;
import com.pelnemex.man.gregorianlunarcalendar.view.DialogGLC;
import com.pelnemex.man.gregorianlunarcalendar.view.GregorianLunarCalendarView;
import com.pelnemex.man.interfaces.OnItemClickListener;
import com.pelnemex.man.interfaces.PhotoCallBack;
import com.pelnemex.man.ui.adapter.RecyclerViewClickListener;
import com.pelnemex.man.model.TimeModel;
import app.ui.TimeUtils;
import com.pelnemex.man.utils.FileUtils;
import com.pelnemex.man.utils.LogMan;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.SerializableModel;
import com.pelnemex.man.view.AlertView;
import com.pelnemex.man.widget.GuiAppWidget;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * 正数编辑界面
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton doneBtnRight;
    private QMUIRoundButton doneAddlow,modifyTime,modifyPercentTime;
    private EditText editTitle;
    /**
     * Record id from the launching intent, or -1 when the extra is absent; the same value is
     * passed back to the detail screen after a save.
     */
    private int id;
    private TextView selectTimeText,selectBeginTimetext;
    private DialogGLC mDialogGLC;         //时间选择器
    private String gongliStr;             //公历的时间
    private String nongliStr;             //农历的时间
    private String nowTimeStr;
    /**
     * editDone trims this copy and checks that it is not empty; the text watcher keeps it in step
     * with the title held by model.
     */
    private String preTitle = "";        //记录当前的标题
    /**
     * Index into the background list; position 0 is the local-image slot, so built-in backgrounds
     * start at index 1.
     */
    private int preBg = 1;               //记录当前的背景
    private int preFontColor = 0;        //记录当前的字体颜色
    private int flag = 0;
    private RecyclerView bgList;
    private RecyclerView colorList;
    private BgItemAdapter bgItemAdapter;
    private FontColorItemAdapter fontColorItemAdapter;
    private LinearLayout beginLayout;
    private Switch percentSwitch;
    private RadioGroup sortPercent;
    /**
     * 公历或农历的状态
     */
    private boolean liState = true;
    /**
     * The record being edited; every listener writes into this one instance, and editDone saves it
     * as a whole.
     */
    private TimeModel model;
    private static final int RESULT_LOAD_IMAGE = 1;//从相册选择图片
    /**
     * Uri given to the camera as its output target; onActivityResult reuses it to start cropping
     * once the capture returns.
     */
    public Uri photoUri;
    /**
     * Copied from model in onCreate and used to seed the percent start time when none is stored.
     */
    private int hour, minute;
    /**
     * 拍照的照片的存储位置
     */
    private File file;

    /**
     * Request codes for the three activity results that onActivityResult tells apart: 0 is camera
     * capture, 1 is album pick (RESULT_LOAD_IMAGE) and 2 is crop.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int CUT_PHOTO_REQUEST_CODE = 2;
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    /**
     * Holds the raw capture path after photo(), is then overwritten by startPhotoZoom with the
     * crop output path, and is read back in the crop result branch.
     */
    public String path = "";
    /**
     * Created in initView; it receives the cropped image path and switches model to local-image
     * mode.
     */
    public PhotoCallBack callBack;

    public String localpath = "";//记录当前的本地图片的临时路径


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ActionBar actionBar = getSupportActionBar();   //从support中导入包
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.editactivity_actionbar_title);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);  //是否显示返回箭头
        }
        // When the extra is absent the id is -1, and the query below is still run with that value.
        id = getIntent().getIntExtra("id", -1);
        // The id is passed as a string argument for a where clause on the id column; only the
        // first returned row is used.
        List<TimeModel> timeModels = OrmDBHelper.getInstance().getQueryByWhere(TimeModel.class, "id", new String[]{id + ""});
        if (timeModels.size() > 0) {
            model = timeModels.get(0);
            gongliStr = model.getTime();
            nongliStr = model.getTimeNong();
            hour = model.getHour();
            minute = model.getMinute();
            preTitle = model.getTitle();
            liState = model.isGongli;
            preBg = model.getBgPicId();
            preFontColor = model.getFontColor();
            // A percent start string shorter than 3 characters counts as unset. The start then
            // defaults to the event's own date, lunar date, hour and minute, with percent mode off
            // and Gregorian display. These defaults live only in memory until editDone saves them.
            if(model.getPercentTime()==null||model.getPercentTime().length()<3){
                model.setPercentage(false);
                model.setPercentGongli(true);
                model.setPercentTime(gongliStr);
                model.setPercentTimeNong(nongliStr);
                model.setHourPercent(hour);
                model.setMinPercent(minute);
            }
            // initView runs only once model is set, because every binding it makes reads from or
            // writes to model.
            initView();
        } else {
            // Tells the caller that nothing was edited and closes without building any views.
            setResult(MyUtils.editActivityCode, new Intent().putExtra("edit", false));
            finish();
        }

    }

    /**
     * 监听物理返回键
     */
    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen; the detail screen for the same record is
        // then started fresh with model's id.
        super.onBackPressed();
        Intent intent = new Intent(EditActivity.this, TimeDetailActivity.class);
        intent.putExtra("id", model.getId());
        startActivity(intent);

    }

    /**
     * 初始化视图
     */
    private void initView() {
        findViewById(R.id.addBackBtn).setOnClickListener(this);
        doneBtnRight = findViewById(R.id.addDoneBtn);
        doneBtnRight.setOnClickListener(this);
        doneAddlow = findViewById(R.id.doneadd);
        doneAddlow.setOnClickListener(this);
        selectTimeText = findViewById(R.id.selecttime);
        // The main date label is built here with the Gregorian flag always true, whatever model's
        // isGongli says.
        selectTimeText.setText(TimeUtils.formatLabeledTime(model, true));
        selectTimeText.setOnClickListener(this);
        modifyTime = findViewById(R.id.modifyBtn);
        modifyTime.setOnClickListener(this);
        editTitle = findViewById(R.id.blackOutNumber);
        editTitle.setText(model.getTitle());
        // Each change copies the text into both preTitle and model, so editDone sees the latest
        // title without reading the view.
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                preTitle = s.toString();
                model.setTitle(preTitle);
            }
        });
        //设置的背景
        bgList = findViewById(R.id.recyclerViewBg);
        //声明一个LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgList.setLayoutManager(layoutManager);
        bgItemAdapter = new BgItemAdapter();
        bgList.setAdapter(bgItemAdapter);
        // The stored background is selected first; when local mode is on, setLocalMode below moves
        // the selection to slot 0.
        bgItemAdapter.setSelectIndex(preBg);
        if (model.isShowlocal()) {
            //本地模式设置
            setLocalMode(model.getLocalPath());
        } else {
            bgList.smoothScrollToPosition(preBg);
        }

        //背景设置
        bgList.addOnItemTouchListener(new RecyclerViewClickListener(this, bgList, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the local-image slot: tapping it offers an album or camera source
                // instead of selecting a background directly.
                if (position == 0) {
                    new AlertView(null, null, getString(R.string.deletetimecancel), null, new String[]{
                            getString(R.string.selectfromalubm), getString(R.string.formcamera)},
                            EditActivity.this
                            , AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int option) {
                            // option follows the order of the option array: 0 is the album, 1 is the
                            // camera.
                            if (option == 0) {
                                //从相册选择
                                if (checkPermission(READ_EXTERNAL_STORAGE) && checkPermission(WRITE_EXTERNAL_STORAGE)) {
                                    // The needed permissions are already held, so the system
                                    // picker opens; its answer comes back in onActivityResult as
                                    // RESULT_LOAD_IMAGE.
                                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(pickIntent, RESULT_LOAD_IMAGE);
                                } else {
                                    // Otherwise both storage permissions are requested, and the
                                    // picker opens from the permission callback only if they are
                                    // granted.
                                    startRequestrReadPermision();
                                }
                            } else if (option == 1) {
                                //从摄像头获取
                                if (checkPermission(CAMERA_PERMISSION)) {
                                    // photo() starts the capture, and its result arrives in
                                    // onActivityResult as TAKE_PICTURE.
                                    photo();
                                } else {
                                    startRequestPhotoPermision();
                                }

                            }
                        }
                    }).show();
                } else {
                    //点击事件后的业务
                    bgItemAdapter.setSelectIndex(position);
                    // Choosing a built-in background turns local mode off; the stored localPath
                    // stays on model.
                    model.setShowlocal(false);
                    preBg = position;
                    model.setBgPicId(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Invoked only from the crop branch of onActivityResult; it makes the same four updates as
        // setLocalMode, so list slot 0 shows the new image and model records it.
        callBack = new PhotoCallBack() {
            @Override
            public void doSuccess(String imagePath) {
                LogMan.e("pic path", imagePath);
                model.setLocalPath(imagePath);
                model.setShowlocal(true);
                bgItemAdapter.setSelectIndex(0);
                bgItemAdapter.setLocalPath(imagePath);
            }

            @Override
            public void doError() {
                LogMan.e("pic path", "error");
            }
        };
        //设置字体颜色
        colorList = findViewById(R.id.recyclerViewFontColor);
        //声明一个LinearLayoutManager
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorList.setLayoutManager(colorLayoutManager);
        fontColorItemAdapter = new FontColorItemAdapter();
        colorList.setAdapter(fontColorItemAdapter);
        // The font colour index is the list position, and model stores that position as is.
        fontColorItemAdapter.setSelectIndex(preFontColor);
        colorList.smoothScrollToPosition(preFontColor);
        //字体颜色选择
        colorList.addOnItemTouchListener(new RecyclerViewClickListener(this, colorList, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //位置选择后的业务
                fontColorItemAdapter.setSelectIndex(position);
                preFontColor = position;
                model.setFontColor(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        //百分比时间
        beginLayout = findViewById(R.id.begintimelayout);
        // Hidden by default; the switch listener below shows it, and a switch that starts checked
        // fires that listener.
        beginLayout.setVisibility(View.GONE);
        percentSwitch = findViewById(R.id.switchpercent);
        percentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    model.setPercentage(true);
                    beginLayout.setVisibility(View.VISIBLE);
                }else{
                    model.setPercentage(false);
                    beginLayout.setVisibility(View.GONE);
                }

            }
        });
        // Calling setChecked after the listener is attached fires it, so the start-time layout
        // becomes visible and model's percentage flag is set to true again.
        if(model.isPercentage()){
            percentSwitch.setChecked(true);
        }
        modifyPercentTime = findViewById(R.id.modifyBtnPercent);
        selectBeginTimetext = findViewById(R.id.selecttimepercent);
        // The start label uses model's own percent calendar flag, unlike the main label above,
        // which is fixed to Gregorian.
        selectBeginTimetext.setText(TimeUtils.formatPercentLabeledTime(model,model.isPercentGongli()));

        modifyPercentTime.setOnClickListener(this);
        sortPercent = findViewById(R.id.radioGroupPercent);
        sortPercent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only the two known radio ids change the sort flag; any other id leaves it
                // unchanged.
                if(checkedId==R.id.radiobtnhaved){
                    //已经完成的块
                    model.setPercentsort(false);
                }
                if(checkedId==R.id.radiobtnremain){
                    //剩余的块
                    model.setPercentsort(true);
                }
            }
        });
        // check() fires the listener above, which stores the same true value again; when the flag
        // is false the layout's default button is left as it is.
        if(model.isPercentsort()){
            sortPercent.check(R.id.radiobtnremain);
        }
    }

    //显示时间选择的弹窗
    private void showInDialogPercent() {
        //封装成自己的一个dialog或dialogFragment
        mDialogGLC = new DialogGLC(this, new DialogGLC.DialogDataLister() {
            @Override
            public void getData(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isGregorian) {
                notifyTimeTextPercent(calendarData, hour, minute, isGregorian);
            }
        });
        if (mDialogGLC.isShowing()) {
            mDialogGLC.dismiss();
        } else {
            mDialogGLC.setCancelable(true);
            //设置点击其他部分是否关闭弹窗
            mDialogGLC.setCanceledOnTouchOutside(true);
            //显示在Dialog
            mDialogGLC.show();
            // The calendar is initialised after show(), once the dialog is on screen.
            mDialogGLC.initCalendar();
        }
    }

    //对时间进行显示通知
    private void notifyTimeTextPercent(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isGregorian) {
        Calendar calendar = calendarData.getCalendar();
        // Calendar.MONTH counts from zero, hence the +1, so month index 0 prints as 1. Fields are
        // not zero-padded, and the string ends with a space.
        String gongli = "" + calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "."
                + calendar.get(Calendar.DAY_OF_MONTH) + " " ;
        // The lunar month is written as returned, without the +1 that the Gregorian month gets.
        String nongli = "" + calendar.get(ChineseCalendar.CHINESE_YEAR) + "." + (calendar.get(ChineseCalendar.CHINESE_MONTH)) + "."
                + calendar.get(ChineseCalendar.CHINESE_DATE) + " " ;
        // Both calendar strings are stored whichever calendar was chosen; isGregorian is saved as
        // the percent calendar flag and passed to the label formatter.
        model.setPercentTime(gongli);
        model.setPercentTimeNong(nongli);
        model.setHourPercent(hour);
        model.setMinPercent(minute);
        model.setPercentGongli(isGregorian);
        selectBeginTimetext.setText(TimeUtils.formatPercentLabeledTime(model, isGregorian));
    }

    /**
     * 对点击事件的监听
     */
    @Override
    public void onClick(View view) {
        // addDoneBtn and doneadd both save through editDone; modifyBtn and the time label both
        // open the main date dialog, and modifyBtnPercent opens the percent one.
        switch (view.getId()) {
            case R.id.addBackBtn:
                //返回按钮
                Intent intent = new Intent(EditActivity.this, TimeDetailActivity.class);
                // Leaving without saving: the detail screen is started with model's id and this
                // screen finishes, and no "modify" extra is set as editDone does.
                intent.putExtra("id", model.getId());
                startActivity(intent);
                finish();
                break;
            case R.id.addDoneBtn:
                editDone();
                break;
            case R.id.doneadd:
                //完成并保存新设置
                editDone();
                break;
            case R.id.modifyBtn:
                //时间选择
                showInDialog();
                break;
            case R.id.modifyBtnPercent:
                //比例计算的时间选择
                showInDialogPercent();
                break;
            case R.id.selecttime:
                showInDialog();
                break;
        }
    }

    /**
     * 设置本地图片地址，并显示
     *
     * @param localImageUrl 本地图片路径
     */
    private void setLocalMode(String localImageUrl) {
        model.setLocalPath(localImageUrl);
        model.setShowlocal(true);
        bgItemAdapter.setSelectIndex(0);
        bgItemAdapter.setLocalPath(localImageUrl);
    }

    /**
     * Below Android 6.0 permissions are granted at install time, so true is returned without
     * checking. From 6.0 on, the runtime grant state decides; the logged value is the raw check
     * result.
     */
    private boolean checkPermission(String permission) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                Log.e("checkPermission", "PERMISSION_GRANTED" + ContextCompat.checkSelfPermission(this, permission));
                granted = true;
            } else {
                Log.e("checkPermission", "PERMISSION_DENIED" + ContextCompat.checkSelfPermission(this, permission));
                granted = false;
            }
        } else {
            Log.e("checkPermission", "M以下" + ContextCompat.checkSelfPermission(this, permission));
            granted = true;
        }
        return granted;
    }


    private void editDone() {
        // Only preTitle is trimmed here; model keeps the title exactly as the watcher stored it.
        preTitle = preTitle.trim();
        // An empty or whitespace-only title blocks saving: a failure tip is shown and dismissed
        // after 1000 ms, and nothing is written.
        if (preTitle.length() <= 0) {
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord("请输入标题")
                    .create();
            tipDialog.show();
            // postDelayed on the view queues the dismissal on the UI thread one second later.
            selectTimeText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            }, 1000);
        }else if(model.isPercentage()&&model.getPercentTime()!=null&&TimeUtils.isNotAfterPercentStart(model)){
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord("开始时间必须小于事件结束时间")
                    .create();
            tipDialog.show();
            selectTimeText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            }, 1000);
        } else {
            // Saves the whole model, including the fields that the onCreate defaults and the
            // listeners set only in memory.
            OrmDBHelper.getInstance().update(model);
            // The result is set before finish, so the caller receives edit=true.
            setResult(MyUtils.editActivityCode, new Intent().putExtra("edit", true));
            // A widget refresh happens only when the stored "wid" preference (default -1) equals
            // this record's id.
            if(MyApplication.getPreferences().getInt("wid", -1) == model.getId()) {
                // editDone is reached from a click and so already runs on the UI thread, which
                // means runOnUiThread runs this block at once, before the detail screen is
                // started.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The model is serialized before the refresh broadcast is sent; an
                            // IOException is only printed, and the broadcast still goes out.
                            SerializableModel.serializableOne(model);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        GuiAppWidget.sendRefreshBroadcast(EditActivity.this);
                    }
                });
            }
            Intent intent = new Intent(EditActivity.this, TimeDetailActivity.class);
            // The intent carries the id from the launch extra, and the "modify" extra marks that a
            // save happened.
            intent.putExtra("id", id);
            intent.putExtra("modify", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 显示时间选择的弹窗
     */
    private void showInDialog() {
        //封装成自己的一个dialog或dialogFragment
        mDialogGLC = new DialogGLC(this, new DialogGLC.DialogDataLister() {
            @Override
            public void getData(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isGregorian) {
                notifyTimeText(calendarData, hour, minute, isGregorian);
            }
        });
        if (mDialogGLC.isShowing()) {
            mDialogGLC.dismiss();
        } else {
            mDialogGLC.setCancelable(true);
            //设置点击其他部分是否关闭弹窗
            mDialogGLC.setCanceledOnTouchOutside(true);
            //显示在Dialog
            mDialogGLC.show();
            // As in the percent dialog, the calendar is initialised after show().
            mDialogGLC.initCalendar();
        }
    }

    /**
     * 对时间进行显示通知
     *
     * @param calendarData 时间对象
     * @param hour         时
     * @param minute       分
     * @param isGregorian   农历或者公历
     */
    private void notifyTimeText(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isGregorian) {
        Calendar calendar = calendarData.getCalendar();
        String gongli = "" + calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "."
                + calendar.get(Calendar.DAY_OF_MONTH) + " " ;
        String nongli = "" + calendar.get(ChineseCalendar.CHINESE_YEAR) + "." + (calendar.get(ChineseCalendar.CHINESE_MONTH)) + "."
                + calendar.get(ChineseCalendar.CHINESE_DATE) + " " ;
        // The fields and model are updated together, so both the label and the saved record match
        // the pick.
        gongliStr = gongli;
        nongliStr = nongli;
        model.setTime(gongliStr);
        model.setTimeNong(nongliStr);
        model.setGongli(isGregorian);
        model.setHour(hour);
        model.setMinute(minute);
        // The main label is rebuilt with the calendar mode just picked, whereas initView always
        // used Gregorian.
        nowTimeStr = TimeUtils.formatLabeledTime(model, isGregorian);
        liState = isGregorian;
        selectTimeText.setText(nowTimeStr);
    }

    //以最新为标准的读取权限请求流程,从外部获取一张图片
    private void startRequestrReadPermision() {
        // RxPermissions emits a single Boolean that is true only when every listed permission is
        // granted; the picker opens only in that case.
        RxPermissions.getInstance(this)
                .request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, RESULT_LOAD_IMAGE);
                        } else {
                            // Oups permission denied
                            return;
                        }
                    }
                });
    }

    //以最新为标准的读取权限请求流程，拍照获取一张图片
    private void startRequestPhotoPermision() {
        // Capturing a photo asks for storage as well as camera, because the photo is written to a
        // file on external storage.
        RxPermissions.getInstance(this)
                .request(CAMERA_PERMISSION, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            photo();
                        } else {
                            // Oups permission denied
                            return;
                        }
                    }
                });
    }

    //从摄像头获取图片
    public void photo() {
        try {
//            启动 MediaStore拍照
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without mounted external storage, file stays null and no capture starts; the method
            // then returns without any message.
            final String status = Environment.getExternalStorageState();
            String fileUrl = Environment.getExternalStorageDirectory()
                    .getPath() + "/tempImage/";
            // Reset first, so a file left from an earlier capture is never taken for this one in
            // onActivityResult.
            file = null;
//            判断sd卡状态
            if (status.equals(Environment.MEDIA_MOUNTED)) {
//                如果有sd卡
                File dir = new File(fileUrl);
                if (!dir.exists()) {
                    dir.mkdirs();// 创建文件夹
                }
                // A millisecond timestamp gives each capture its own file name.
                String time = System.currentTimeMillis() + "";
//                重命名--时间戳
                file = new File(fileUrl + time + ".JPEG");

            }
//            如果filename不为null
            if (file != null) {
                // path holds the raw capture path only until startPhotoZoom replaces it with the
                // crop output path.
                path = file.getPath();
//                通过Uri.fromFile()方法即可将File对象转换成Uri对象，这个Uri对象标识着这张图片的本地真实路径。
                photoUri = Uri.fromFile(file);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(this, "com.pelnemex.man.fileprovider", file);
                } else {
                    photoUri = Uri.fromFile(file);
                }
                // 指定存储路径，这样就可以保存原图了
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The camera writes the full-size image to photoUri, so the TAKE_PICTURE branch
                // checks only that the file exists.
                startActivityForResult(intent, TAKE_PICTURE);
            }

        } catch (Exception e) {
            // Any failure, for example no camera app to handle the intent, is printed and the flow
            // stops.
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogMan.e("result---", resultCode + "");
        // TAKE_PICTURE and RESULT_LOAD_IMAGE both lead to startPhotoZoom, whose result comes back
        // as CUT_PHOTO_REQUEST_CODE.
        switch (requestCode) {
            case TAKE_PICTURE:
                // 照相机程序返回的,再次调用图片剪辑程序去修剪图片
                if (null != file && file.exists()) {
                    startPhotoZoom(photoUri);
                }
                break;
            //从相册获得数据,取得本地图片地址
            case RESULT_LOAD_IMAGE:
                // A cancelled pick gives a null intent or null data, and then nothing happens.
                if (null != intent) {
                    Uri dataPath = intent.getData();// 可能为空
                    if (null != dataPath) {
                        startPhotoZoom(dataPath);
                    }
                }
                break;
            //剪辑之后--
            case CUT_PHOTO_REQUEST_CODE:
                // The crop result is used only with RESULT_OK, a non-null intent and a non-empty
                // path set by startPhotoZoom.
                if (resultCode == RESULT_OK && null != intent
                        && null != path && path.length() != 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (null != callBack) {
                        // The full cropped file becomes the background through the callback; the
                        // compressed copy made below is stored only as the widget picture path.
                        callBack.doSuccess(path);
                        LogMan.e("pic path++++++++++++++", path);
                        /**
                         * 压缩到720x1080，图片质量80，另存一份压缩图
                         */
                        File compressFile = new CompressHelper.Builder(this)
                                .setMaxWidth(720)  // 最大宽度为720
                                .setMaxHeight(1080) // 最大高度为1080
                                .setQuality(80)    // 压缩质量为80
                                .setFileName(System.currentTimeMillis() + "") // 设置你需要修改的文件名
                                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩为jpg格式
                                .setDestinationDirectoryPath(FileUtils.getPhonePath())
                                .build()
                                .compressToFile(new File(path));
                        bitmap = null;
                        //记录压缩图的路径供小部件使用
                        model.setWidgetpicpath(compressFile.getAbsolutePath());
                    }

                }
                break;
            default:
                break;
        }


    }

    private void startPhotoZoom(Uri uri) {

        try {
            // A yyyyMMddHHmmss timestamp names the crop output, so two crops started within the
            // same second get the same name.
            String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }
            // The cropper is told to write to this Uri; the result branch later reads the path set
            // below.
            Uri outputUri = Uri.parse("file://" + "/sdcard/time"
                    + "/"
                    + date + ".JPEG");
            // The crop action is not part of the public platform API, so a device without a
            // handler throws ActivityNotFoundException, which the catch below handles.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("output", outputUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            // return-data false asks for the image through the output Uri instead of as a bitmap
            // extra in the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra("fileurl", FileUtils.SDPATH + date + ".JPEG");
            // path now names the crop output file, which the CUT_PHOTO_REQUEST_CODE branch
            // decodes, passes to the callback and compresses.
            path = FileUtils.SDPATH + date + ".JPEG";
            startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);

        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }
    //umeng页面统计
    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent needs each resume call matched by a pause call in onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
