/*
 * Collects a new time event from the user (title, a Gregorian or lunar date and time, a preset or
 * custom background, a font color, and an optional percentage mode with its own start time) into a
 * TimeModel and inserts it through OrmDBHelper. onCreate reads the Flag extra, initData seeds the
 * model with the current date and time in both calendar forms, and initViews wires listeners that
 * write straight into model and the pre* fields. The date dialogs report back through
 * notifyTimeText and notifyTimeTextPercent. A custom background goes from permission checks to the
 * gallery or camera, then a crop activity, then onActivityResult, which hands the cropped path to
 * callBack and stores a compressed copy. addDone validates the input, copies the remaining fields
 * into model, saves it and finishes with a result.
 */
package com.pelnemex.man.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.pelnemex.man.view.AlertView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.functions.Action1;

/**
 * 新建事件页面
 */
public class AddActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to tell a camera
     * capture (0) from a gallery pick (1), and both of those lead into the crop step (2).
     */
    private static final int CUT_PHOTO_REQUEST_CODE = 2;
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int TAKE_PICTURE = 0;
    /**
     * Permission names that checkPermission tests before the gallery and camera paths, and that
     * are requested together through RxPermissions when any is missing.
     */
    private static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    private EditText editTitle; //事件名称
    /**
     * Mirror of the title field, updated on every edit by the TextWatcher and trimmed only at save
     * time.
     */
    private String preTitle = "";
    private ImageButton doneBtnRight; //完成顶部
    private TextView selectTimeText; //时间
    private QMUIRoundButton modifyTime; //设定时间
    /**
     * Starts at 1 to match the adapter's initial selection. Index 0 is the custom-image slot and
     * is never stored here.
     */
    private int preBg = 1; //当前背景图片
    /**
     * Index of the tapped font color item, saved as the model's font color. It stays 0 until the
     * user taps an item.
     */
    private int preFontColor = 0;
    private RecyclerView bgList; //背景列表
    private BgItemAdapter bgItemAdapter; //适配器
    private RecyclerView colorList; //字体颜色
    private FontColorItemAdapter fontColorItemAdapter; //适配器
    private QMUIRoundButton doneAddlow; //完成低部
    /**
     * Created in initData before initViews so every listener can write into it. addDone inserts
     * this same instance.
     */
    private TimeModel model; //事件数据

    private DialogGLC mDialogGLC;
    /**
     * Date strings in year.month.day form. addDone writes them back as the model's time fields, so
     * they must follow every change to the main date made in notifyTimeText.
     */
    private String gongliStr, nongliStr;//记录公历农历
    private String nowTimeStr;
    private int hour, minute;//记录 时分

    /**
     * Value of the Flag extra, 0 when absent, saved as the model's time id.
     */
    private int flag = 0;

    /**
     * Receives the cropped image path from onActivityResult. It is assigned in initViews.
     */
    public PhotoCallBack callBack;

    private Switch percentSwitch; //百分比开关
    private LinearLayout beginLayout;
    private TextView selectBeginTimetext; //开始时间
    private QMUIRoundButton modifyPercentTime;
    private RadioGroup sortPercent; //顺序逆序
    /**
     * Camera output target, written by photo() and read back when the capture result arrives.
     */
    public Uri photoUri;
    /**
     * Camera file. It is null when external storage is not mounted; then no capture is launched
     * and a capture result is ignored.
     */
    private File file;
    /**
     * Set first to the camera file, then overwritten by startPhotoZoom with the crop output path.
     * The crop result handler reads it, and an empty value makes that result be dropped.
     */
    public String path = "";
    public String localpath = "";
    /**
     * True for Gregorian and false for lunar. Only the main date dialog changes it, and it is
     * saved as the model's gongli flag.
     */
    private boolean liState = true;//记录选择的是公历还是农历

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.addactivity_actionbar_title);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setHomeButtonEnabled(true);//设置返回键可用
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        flag = this.getIntent().getIntExtra("Flag", 0);
        // Must run after setContentView, because initData ends in initViews, which looks up the
        // views.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBackBtn:
                finish();
                break;
            case R.id.addDoneBtn:
                addDone();
                break;
            case R.id.doneadd:
                addDone();
                break;
            case R.id.modifyBtn:
                showInDialog();
                break;

            case R.id.modifyBtnPercent:
                showInDialogPercent();
                break;

            case R.id.selecttime:
                showInDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Validates before saving. A title that is empty after trimming shows a failure tip for one
     * second and keeps the activity open. Next comes the percentage start check. Otherwise fields
     * are copied into model, the row is inserted, and the caller receives MyUtils.addActivityCode
     * with add=true.
     */
    private void addDone() {
        // Because of the trim, a title made only of spaces counts as empty.
        preTitle = preTitle.trim();
        if (preTitle.length() <= 0) {
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord("请输入标题")
                    .create();
            tipDialog.show();
            // The tip is closed by a runnable posted on a view 1000 ms later.
            selectTimeText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            }, 1000);

        } else {
            // This check applies only in percentage mode. Saving is blocked whenever
            // TimeUtils.isNotAfterPercentStart returns true, which the tip explains as the start time not
            // being earlier than the end time.
            if (model.isPercentage() && model.getPercentTime() != null && TimeUtils.isNotAfterPercentStart(model)) {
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

                // Hour, minute, the percentage fields and image paths were already written into
                // model by the listeners and dialogs. Only these fields are copied at save time.
                model.setTitle(preTitle);
                model.setTime(gongliStr);
                model.setTimeNong(nongliStr);

                model.setBgPicId(preBg);
                model.setFontColor(preFontColor);
                model.setGongli(liState);
                model.setTimeid(flag);
                OrmDBHelper.getInstance().insert(model);
                // The result code is MyUtils.addActivityCode rather than RESULT_OK, so the caller
                // must compare against that constant.
                setResult(MyUtils.addActivityCode, new Intent().putExtra("add", true));
                LogMan.e("add done", "" + liState);
                finish();
            }

        }
    }

    @SuppressLint("WrongConstant")
    private void initData() {
        ChineseCalendar calendar = new ChineseCalendar(Calendar.getInstance());
        // Calendar.MONTH is zero-based, hence the +1, so month index 0 is written as 1. Unlike
        // nongliStr and the strings built in notifyTimeText, this string has no trailing space.
        gongliStr = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH);
        nongliStr = calendar.get(ChineseCalendar.CHINESE_YEAR) + "." + calendar.get(ChineseCalendar.CHINESE_MONTH) + "." + calendar.get(ChineseCalendar.CHINESE_DATE) + " ";

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        model = new TimeModel();
        model.setHour(hour);
        model.setMinute(minute);
        model.setTime(gongliStr);
        model.setTimeNong(nongliStr);

        // The percentage start is seeded with the same current date and time. This gives the
        // save-time check in addDone a value even if the user never opens the percentage dialog.
        model.setPercentage(false);
        model.setPercentGongli(true);
        model.setPercentTime(gongliStr);
        model.setPercentTimeNong(nongliStr);
        model.setHourPercent(hour);
        model.setMinPercent(minute);
        initViews();
    }

    private void initViews() {
        this.findViewById(R.id.addBackBtn).setOnClickListener(this);
        doneBtnRight = findViewById(R.id.addDoneBtn);
        doneBtnRight.setOnClickListener(this);
        doneAddlow = findViewById(R.id.doneadd);
        doneAddlow.setOnClickListener(this);
        selectTimeText = findViewById(R.id.selecttime);
        // The first label uses the Gregorian form (true), matching the default of liState.
        selectTimeText.setText(TimeUtils.formatLabeledTime(model, true));
        selectTimeText.setOnClickListener(this);


        modifyTime = findViewById(R.id.modifyBtn);
        modifyTime.setOnClickListener(this);

        editTitle = findViewById(R.id.blackOutNumber);

        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after each edit, so preTitle holds the latest text.
                preTitle = s.toString();
            }
        });

        //背景
        bgList = findViewById(R.id.recyclerViewBg);
        LinearLayoutManager bgLayoutManager = new LinearLayoutManager(this);
        bgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgList.setLayoutManager(bgLayoutManager);
        bgItemAdapter = new BgItemAdapter();
        // Index 1 is preselected so the list agrees with the default value of preBg.
        bgItemAdapter.setSelectIndex(1);
        bgList.setAdapter(bgItemAdapter);
        bgList.addOnItemTouchListener(new RecyclerViewClickListener(this, bgList, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Position 0 opens an action sheet for album or camera. Each path checks
                // permissions first; if any is missing, it requests them and continues only when
                // they are granted.
                if(position==0 ){
                        // 自定义背景
                        new AlertView(null, null, getString(R.string.deletetimecancel), null, new String[]{getString(R.string.selectfromalubm), getString(R.string.formcamera)}, AddActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // The album needs both storage permissions. The camera checks only
                                // the camera permission here, but it requests the storage ones as
                                // well when asking.
                                if (position == 0) {
                                    if (checkPermission(READ_EXTERNAL_STORAGE) && checkPermission(WRITE_EXTERNAL_STORAGE)) {
                                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        AddActivity.this.startActivityForResult(intent, AddActivity.RESULT_LOAD_IMAGE);
                                    } else {
                                        startRequestrReadPermision();
                                    }
                                } else if (position == 1) {
                                    if (checkPermission(CAMERA_PERMISSION)) {
                                        photo();
                                    } else {
                                        startRequestPhotoPermision();
                                    }
                                }
                            }
                        }).show();

                } else {
                    bgItemAdapter.setSelectIndex(position);
                    // Picking a preset turns off the custom image, although a local path chosen
                    // earlier stays in model.
                    model.setShowlocal(false);
                    preBg = position;
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Called only after a successful crop. It switches model and the adapter to the custom
        // image at index 0, while preBg keeps its last preset value.
        callBack=new PhotoCallBack() {
            @Override
            public void doSuccess(String imagePath) {
                LogMan.e("pic path",imagePath);
                model.setLocalPath(imagePath);
                model.setShowlocal(true);
                bgItemAdapter.setSelectIndex(0);
                bgItemAdapter.setLocalPath(imagePath);
            }

            @Override
            public void doError() {
                LogMan.e("pic path","error");
            }
        };

        //字体颜色
        colorList = findViewById(R.id.recyclerViewFontColor);

        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorList.setLayoutManager(colorLayoutManager);
        fontColorItemAdapter = new FontColorItemAdapter();
        colorList.setAdapter(fontColorItemAdapter);

        colorList.addOnItemTouchListener(new RecyclerViewClickListener(this, colorList, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    // Every font color position, including 0, is an ordinary choice.
                    fontColorItemAdapter.setSelectIndex(position);
                    preFontColor = position;
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        //百分比
        beginLayout=findViewById(R.id.begintimelayout);
        // Percentage mode starts off, so the start-time block is hidden and the model flag is
        // false. The switch listener keeps the two in step afterwards.
        beginLayout.setVisibility(View.GONE);

        percentSwitch= findViewById(R.id.switchpercent);
        percentSwitch.setChecked(false);
        model.setPercentage(false);
        percentSwitch
                .setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            model.setPercentage(true);
                            beginLayout.setVisibility( View.VISIBLE);
                        }else {//默认模式
                            model.setPercentage(false);
                            beginLayout.setVisibility( View.GONE);
                        }


                    }
                });


        modifyPercentTime = findViewById(R.id.modifyBtnPercent);
        selectBeginTimetext = findViewById(R.id.selecttimepercent);
        selectBeginTimetext.setText(TimeUtils.formatPercentLabeledTime(model,model.isPercentGongli()));
        modifyPercentTime.setOnClickListener(this);

        sortPercent = findViewById(R.id.radioGroupPercent);
        // Only the two known buttons change percentsort: "haved" stores false and "remain" stores
        // true. Any other id leaves it unchanged.
        sortPercent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radiobtnhaved) {
                    model.setPercentsort(false);
                }
                if (checkedId == R.id.radiobtnremain) {
                    model.setPercentsort(true);
                }
            }
        });


    }

    /*显示公历农历时间*/
    private void showInDialog() {
        // Each call builds a new DialogGLC whose callback sends the chosen date, time and calendar
        // kind to notifyTimeText. initCalendar runs after show().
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
            mDialogGLC.setCanceledOnTouchOutside(true);
            mDialogGLC.show();
            mDialogGLC.initCalendar();

        }
    }

    private void showInDialogPercent() {
        // Same flow as showInDialog, but the result goes into the percentage start fields through
        // notifyTimeTextPercent.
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
            mDialogGLC.setCanceledOnTouchOutside(true);
            mDialogGLC.show();
            mDialogGLC.initCalendar();
        }
    }

    /**
     * Stores the chosen date in both calendar forms, each ending in a space, together with hour,
     * minute and calendar kind as the percentage start, then refreshes its label. liState and the
     * main date are not touched.
     */
    private void notifyTimeTextPercent(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isGregorian) {
        Calendar calendar = calendarData.getCalendar();
        String gongliDate = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH) + " ";
        String nongliDate = calendar.get(ChineseCalendar.CHINESE_YEAR) + "." + calendar.get(ChineseCalendar.CHINESE_MONTH) + "." + calendar.get(ChineseCalendar.CHINESE_DATE) + " ";
        model.setPercentTime(gongliDate);
        model.setPercentTimeNong(nongliDate);
        model.setHourPercent(hour);
        model.setMinPercent(minute);
        model.setPercentGongli(isGregorian);
        selectBeginTimetext.setText(TimeUtils.formatPercentLabeledTime(model, isGregorian));
    }
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计SDK 开始计时
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the analytics library can time each visible session of
        // this page.
        MobclickAgent.onPause(this);
    }
    /**
     * Updates both gongliStr/nongliStr and model, because addDone later writes those fields back
     * over model. liState takes the calendar kind so the saved flag matches the label.
     */
    private void notifyTimeText(GregorianLunarCalendarView.CalendarData calendarData, int hour, int minute, boolean isGregorian) {
        Calendar calendar = calendarData.getCalendar();
        String gongliDate = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH) + " ";
        String nongliDate = calendar.get(ChineseCalendar.CHINESE_YEAR) + "." + calendar.get(ChineseCalendar.CHINESE_MONTH) + "." + calendar.get(ChineseCalendar.CHINESE_DATE) + " ";
        gongliStr = gongliDate;
        nongliStr = nongliDate;

        model.setTime(gongliDate);
        model.setTimeNong(nongliDate);
        model.setGongli(isGregorian);
        model.setHour(hour);
        model.setMinute(minute);

        nowTimeStr = TimeUtils.formatLabeledTime(model, isGregorian);
        liState = isGregorian;
        selectTimeText.setText(nowTimeStr);
    }


    /**
     * Requests both storage permissions. The subscriber gets one Boolean and opens the gallery
     * pick only when it is true, so a denial simply returns to the form.
     */
    private void startRequestrReadPermision() {

        RxPermissions.getInstance(this).
                request(READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            AddActivity.this.startActivityForResult(intent, AddActivity.RESULT_LOAD_IMAGE);

                        }

                    }
                });
    }

    /**
     * Requests the camera and storage permissions, since the capture file goes to external
     * storage, and runs photo() only when they are granted.
     */
    private void startRequestPhotoPermision() {

        RxPermissions.getInstance(this).
                request(CAMERA_PERMISSION,
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            photo();
                        }

                    }
                });
    }

    /**
     * Below Android 6.0 permissions are granted at install time, so every name counts as granted.
     * From 6.0 on, ContextCompat is asked. The log lines repeat that lookup only to print its
     * result.
     */
    private boolean checkPermission(String permissionName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_GRANTED) {
                Log.e("checkPermission", "PERMISSION_GRANTED" + ContextCompat.checkSelfPermission(this, permissionName));
                return true;
            } else {
                Log.e("checkPermission", "PERMISSION_DENIED" + ContextCompat.checkSelfPermission(this, permissionName));
                return false;
            }
        } else {//M以下直接使用
            Log.e("checkPermission", "M以下" + ContextCompat.checkSelfPermission(this, permissionName));
            return true;
        }
    }

    /**
     * 拍照获取图片
     */
    public void photo() {
        // Builds a JPEG file under tempImage on external storage and passes it to the camera as
        // the output target. Any exception is printed and swallowed.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String status = Environment.getExternalStorageState();

            //photo保存的路径
            String dirPath = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            file = null;
            // 判断是否挂载了SD卡
            if (Environment.MEDIA_MOUNTED.equals(status)) {
                File dir = new File(dirPath);
                if (!dir.exists()) {//判断文件夹是否存在，不存在就创建文件夹
                    dir.mkdirs();
                }
                long timeMillis = System.currentTimeMillis();
                // The millisecond timestamp gives each capture its own file name.
                file = new File(dirPath + timeMillis + ".JPEG");//生成文件名称

            }
            if (file != null) {
                // path is set here but is replaced by startPhotoZoom before the crop result is
                // read.
                path = file.getPath();
                photoUri = Uri.fromFile(file);
                // android7.0资源路径更改
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(AddActivity.this, "com.pelnemex.man.fileprovider", file);
                } else {
                    photoUri = Uri.fromFile(file);
                }

                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);

                startActivityForResult(intent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogMan.e("result---", resultCode + "");
        switch (requestCode) {
            case TAKE_PICTURE:
                // The capture result code is not consulted. A missing file means no picture was
                // written, and the crop step is skipped.
                if (null == file || !file.exists()) {
                    break;
                }
                // 裁剪拍照拿回来的图片
                startPhotoZoom(photoUri);
                break;
            case RESULT_LOAD_IMAGE:
                // When no intent or no data URI comes back, nothing further happens.
                if (null != intent) {
                    Uri selectedImage = intent.getData();//获取选中图片的路径
                    if (selectedImage != null) {
                        startPhotoZoom(selectedImage);
                    }

                }
                break;
            case CUT_PHOTO_REQUEST_CODE:
                // Empty branch: a cancelled crop, a missing intent or an empty path drops the
                // result and leaves the current background unchanged.
                if (resultCode != RESULT_OK || null == intent || path == null || path.length() == 0) {

                } else {
                    if (null != callBack) {
                        // The callback gets the full-size cropped path for display, while the
                        // compressed copy below becomes the widget picture.
                        callBack.doSuccess(path);
                        LogMan.e("pic path++++++++++++++",path);

                        //压缩图片 放到widgetpicpath
                        File compressedImageFile = new CompressHelper.Builder(this)
                                .setMaxWidth(720)
                                .setMaxHeight(1080)
                                .setQuality(80)
                                .setFileName(System.currentTimeMillis() + "")
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(FileUtils.getPhonePath())
                                .build()
                                .compressToFile(new File(path));
                        model.setWidgetpicpath(compressedImageFile.getAbsolutePath());

                    }
                    }
                break;
        }
    }



    /**
     * 裁剪拍照或相册选取的图片
     */
    private void startPhotoZoom(Uri uri) {
        try {
            // A timestamp with second precision names the crop output. The same name is used in
            // the output URI and in path.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }
            // The crop activity writes here, while path is built from FileUtils.SDPATH with the
            // same name. The result handler reads path, not this URI.
            Uri imageUri = Uri.parse("file:///sdcard/time/" + timeStamp + ".JPEG");
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // The grant flags let the crop activity read the source, which may be a FileProvider
            // content URI from the camera step.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // 开启裁剪：打开的Intent所显示的View可裁剪
            intent.putExtra("crop", "true");

            // 裁剪结果的保存路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            // return-data false keeps the bitmap out of the result intent, so the crop is expected
            // in the output file instead.
            intent.putExtra("return-data", false);

            intent.putExtra("fileurl", FileUtils.SDPATH + timeStamp + ".JPEG");//下面onActivity要用的url
            // path is assigned before the launch so it is ready when the result arrives. If no
            // activity handles the crop action, the exception is printed and no result comes back.
            path = FileUtils.SDPATH + timeStamp + ".JPEG";

            startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);


        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
