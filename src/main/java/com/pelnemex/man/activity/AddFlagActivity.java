/*
 * Runs a screen for creating or editing a wish record (FlagModel) with a title, a background and a
 * font colour index, and saves it to the database. The "Flag" extra picks the mode: 0 inserts a
 * new record, and 1 loads the record named by the "id" extra and updates it. The text watcher and
 * the list click listeners each write straight into the shared model, and the done buttons persist
 * it. A custom background image arrives through a chain: album picker or camera, then
 * onActivityResult, then a crop activity, then callBack, then setLocalMode.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.pelnemex.man.R;
import com.pelnemex.man.adapter.BgItemAdapter;
import com.pelnemex.man.adapter.FontColorItemAdapter;
import com.pelnemex.man.interfaces.OnItemClickListener;
import com.pelnemex.man.interfaces.PhotoCallBack;
import com.pelnemex.man.model.FlagModel;
import com.pelnemex.man.ui.adapter.RecyclerViewClickListener;
import com.pelnemex.man.utils.FileUtils;
import com.pelnemex.man.utils.LogMan;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.view.AlertView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.ui.TimeUtils;
import rx.functions.Action1;

/**
 * Handles the action bar and done button clicks itself; list clicks, permission results and the
 * image chain use inner listeners that all mutate the same model field.
 */
public class AddFlagActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The bottom done button; addDone also uses it as the view to post the delayed tip dismissal
     * on.
     */
    private QMUIRoundButton doneAddlow;
    private RecyclerView bgList;
    private RecyclerView colorList;
    private BgItemAdapter bgItemAdapter;
    private FontColorItemAdapter fontColorItemAdapter;
    private EditText editTitle;
    /**
     * Record being built; in edit mode initViews replaces it with the loaded row, and every
     * listener writes into whichever instance is current.
     */
    private FlagModel model;
    /**
     * 0 creates and 1 edits; with any other value no title is set and addDone stores nothing.
     */
    private int source = 0;
    /**
     * Row id to load, used only when source is 1.
     */
    private int modelid = 0;
    private ImageButton doneBtnRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_flag);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setCustomView(R.layout.addactivity_actionbar_title);
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(false);
        }

        // Defaults for a new record: preset background 1, font colour 0, no local image; these
        // match the adapter selection set later in initViews.
        model = new FlagModel();
        model.setBgPicId(1);
        model.setFontColor(0);
        model.setShowlocal(false);
        // Read before initViews, because initViews branches on source and modelid.
        source = getIntent().getIntExtra("Flag",0);
        modelid = getIntent().getIntExtra("id",0);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // The action bar button and the bottom button run the same save path.
        switch (v.getId()){
            case R.id.doneadd:
                addDone();
                break;
            case R.id.addDoneBtn:
                addDone();
                break;

            case R.id.addBackBtn:
                finish();
                break;
        }
    }

    /**
     * Blocks saving while the title trims to nothing (for example "   " has length 0): a fail tip
     * shows for 1000 ms and the method returns.
     */
    private void addDone() {
        if (model.getTitle().trim().length()<=0){
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord("请输入心愿内容")
                    .create();
            tipDialog.show();
            doneAddlow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            }, 1000);
            return;
        }

        // Set on every save, so an edited record gets a fresh creation time too.
        model.setCreateTime(TimeUtils.currentTimeString());

        if (source == 0){
            OrmDBHelper.getInstance().insert(model);
            // Tells the caller through the result code and the "add" extra that a row was
            // inserted.
            setResult(MyUtils.addFlagActivityCode,new Intent().putExtra("add",true));
            finish();
        }
        if (source == 1){
            // Updates the row, then opens the detail screen for that id with "modify" set and
            // closes this screen.
            OrmDBHelper.getInstance().update(model);
            Intent intent = new Intent(this,FlagDetailActivity.class);
            intent.putExtra("id",model.getId());
            intent.putExtra("modify",true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Edit mode loads the record first, because the title, background and colour setup below read
     * their values from model.
     */
    private void initViews() {

         doneBtnRight = findViewById(R.id.addDoneBtn);
        doneBtnRight.setOnClickListener(this);
        findViewById(R.id.addBackBtn).setOnClickListener(this);
        TextView titleview = findViewById(R.id.titleactionbar);
        if (source == 0){
            titleview.setText("创建心愿");
        }
        if (source == 1){
            titleview.setText("编辑心愿");
            // Looks up the row by its "id" column; if nothing matches, an error tip shows and the
            // default model stays in use.
            List<FlagModel> list = OrmDBHelper.getInstance().getQueryByWhere(FlagModel.class,"id",new String[]{""+modelid});
            if (list.size() > 0){
                model = list.get(0);
            }else {
                loadtimeErro();
            }
        }
        doneAddlow = findViewById(R.id.doneadd);
        doneAddlow.setOnClickListener(this);
        editTitle = findViewById(R.id.blackOutNumber);
        if (source ==1){
            // Prefilled before the watcher is attached; the loaded model already holds this title.
            editTitle.setText(model.getTitle());
        }
        // Only afterTextChanged is used, so model's title follows every edit of the field.
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                model.setTitle(editable.toString());
            }
        });


        bgList = findViewById(R.id.recyclerViewBg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgList.setLayoutManager(layoutManager);
        bgItemAdapter = new BgItemAdapter();
        // Index 1 matches the default bgPicId set in onCreate.
        bgItemAdapter.setSelectIndex(1);
        bgList.setAdapter( bgItemAdapter);
        if (source == 1){
            bgItemAdapter.setSelectIndex(model.getBgPicId());
            // A stored local image selects slot 0 and shows that path; otherwise the list scrolls
            // to the stored preset index.
            if (model.isShowlocal()){
                setLocalMode(model.getLocalPath());
            }else {
                bgList.smoothScrollToPosition(model.getBgPicId());
            }

        }
        bgList.addOnItemTouchListener(new RecyclerViewClickListener(this, bgList, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the custom image slot: an action sheet offers the album (0) or the
                // camera (1).
                if (position == 0){
                    //选择图片

                    new AlertView(null, null, getString(R.string.deletetimecancel), null,
                            new String[]{getString(R.string.selectfromalubm),getString(R.string.formcamera)},
                            AddFlagActivity.this,
                            AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o,int position) {
                            if (position == 0) {
                                // The album needs both storage permissions; if either is missing
                                // they are requested and the picker opens only if they are
                                // granted.
                                if (checkPermission(READ_EXTERNAL_STORAGE)  && checkPermission(WRITE_EXTERNAL_STORAGE)){
                                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                                }else {
                                    startRequestrReadPermision();
                                }

                            } else if (position == 1) {
                                // Only the camera permission is checked here, but the request path
                                // asks for the camera and both storage permissions.
                                if (checkPermission(CAMERA_PERMISSION)){
                                    photo();
                                }else {
                                    startRequestPhotoPermision();
                                }
                            }
                        }
                    }).show();

                }else {
                    // A preset's index is its list position; choosing one clears the local flag
                    // but leaves localPath on the model.
                    bgItemAdapter.setSelectIndex(position);
                    model.setShowlocal(false);
                    model.setBgPicId(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }


        }));

        // Final step of the image chain: the crop result handler passes the cropped file path
        // here, and the model switches to local mode.
        callBack = new PhotoCallBack() {
            @Override
            public void doSuccess(String url) {
                LogMan.e("pic path",url);
                setLocalMode(url);
            }

            @Override
            public void doError() {
                LogMan.e("pic path","error");
            }
        };




        colorList = findViewById(R.id.recyclerViewFontColor);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorList.setLayoutManager(layoutManager2);
        fontColorItemAdapter = new FontColorItemAdapter();
        colorList.setAdapter( fontColorItemAdapter);
        if (source ==1){
            fontColorItemAdapter.setSelectIndex(model.getFontColor());
            colorList.smoothScrollToPosition(model.getFontColor());
        }

        colorList.addOnItemTouchListener(new RecyclerViewClickListener(this, colorList, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                fontColorItemAdapter.setSelectIndex(position);
                // The font colour stored is the adapter position, which is also what edit mode
                // restores and scrolls to.
                model.setFontColor(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        }));

    }

    /**
     * Stores the path, flags the model as local and selects slot 0 so the adapter shows the image
     * there.
     */
    private void setLocalMode(String url) {
        model.setLocalPath(url);
        model.setShowlocal(true);
        bgItemAdapter.setSelectIndex(0);
        bgItemAdapter.setLocalPath(url);
    }

    /**
     * Unlike the title tip, this dialog is not dismissed automatically.
     */
    private void loadtimeErro(){
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord("加载错误")
                .create();
        tipDialog.show();
    }




    private void startRequestrReadPermision(){
        // RxPermissions emits one Boolean, true only when every requested permission is granted;
        // on denial nothing happens.
        RxPermissions.getInstance(this).request(READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted){
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);

                }
            }
        });
    }
    private void  startRequestPhotoPermision(){
        RxPermissions.getInstance(this).request(CAMERA_PERMISSION,READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted){
                    photo();
                }
            }
        });

    }
    /**
     * Below API 23 permissions are granted at install, so the method returns true; above that it
     * asks ContextCompat, and both branches log the raw check result.
     */
    private boolean checkPermission(String permission){
        boolean isHasPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this,permission) == PackageManager.PERMISSION_GRANTED){
                isHasPermission = true;
                Log.e("checkPermission","PERMISSION_GRANTED"+ ContextCompat.checkSelfPermission(this,permission));
            }else {
                isHasPermission = false;
                Log.e("checkPermission","PERMISSION_DENIED"+ ContextCompat.checkSelfPermission(this,permission));
            }
        }else {
            isHasPermission = true;
            Log.e("checkPermission","M以下"+ ContextCompat.checkSelfPermission(this,permission));
        }

        return isHasPermission;
    }
    //拍照读取
    //用于保存拍照图片的uri
    public  Uri photoUri;
    //用于保存拍照图片的路径
    public String path = "";
    public String localpath = "";
    /**
     * Camera target file; it stays null when external storage is not mounted, and then the camera
     * is not launched.
     */
    private  File file;
    //调用拍照功能
    public void photo() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 打开相机的Intent
            String sdStatus = Environment.getExternalStorageState();
            // Photos go into a tempImage folder under the external storage root, which is created
            // if missing.
            String imagePath = Environment.getExternalStorageDirectory().getPath() + "/"+ "tempImage" +"/";
            file = null;
            if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
                File dir = new File(imagePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Named by the current millisecond, for example 1234567890123.JPEG.
                String fileName = System.currentTimeMillis() +".JPEG";
                file = new File(imagePath +fileName);
            }
            if (file != null) {
                path = file.getPath();
                photoUri = Uri.fromFile(file);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(this, "com.pelnemex.man.fileprovider", file);
                }else {
                    photoUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);//指定图片输出的地址
                // Any exception is printed and the camera simply does not open.
                startActivityForResult(intent,TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    private static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Request codes 0, 1 and 2 tell apart the camera, album and crop results in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int RESULT_LOAD_IMAGE = 1;
    public  PhotoCallBack callBack;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs each result code before dispatching on the request code.
        LogMan.e("result---",""+resultCode);
        switch (requestCode) {
            case TAKE_PICTURE:
                // Crops the capture when the target file exists on disk.
                if (file != null) {
                    if (file.exists()) {
                        startPhotoZoom(photoUri);
                    }
                }

                break;


            case RESULT_LOAD_IMAGE:
                // The album returns the chosen image's URI in the data intent; it goes to the crop
                // step.
                if (data != null) {
                    Uri uri = data.getData();
                    if(uri!=null){

                        startPhotoZoom(uri);

                    }
                }
                break;

            case CUT_PHOTO_REQUEST_CODE:

                // Needs RESULT_OK, non-null data and a non-empty path before the path is handed to
                // callBack.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (path != null && !path.equals("")) {
                            BitmapFactory.decodeFile(path);
                            if (callBack != null) {
                                callBack.doSuccess(path);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Request code for the crop activity, matched in onActivityResult.
     */
    private static final int CUT_PHOTO_REQUEST_CODE = 2;

    /**
     * Opens a crop activity on the given image and names the output by a yyyyMMddHHmmss timestamp.
     */
    private void startPhotoZoom(Uri uri) {
        try {
            //创建文件夹目录及截图

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String  filename = dateFormat.format(new Date());


            //文件夹不存在先创建
            if (!FileUtils.isFileExist("")){
                FileUtils.createSDDir("");
            }
            // Crop output URI passed as EXTRA_OUTPUT, built from the same timestamp name as path.
            Uri imageUri = Uri.parse("file:///sdcard/time/" + filename + ".JPEG");

            final Intent intent = new Intent("com.android.camera.action.CROP");
            //-------对url图片的二次处理-----------------
            intent.setDataAndType(uri, "image/*");
            // Lets the crop app read and write the URI, which a FileProvider content URI from the
            // camera needs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            // With return-data false the crop app writes to EXTRA_OUTPUT rather than returning a
            // bitmap in the intent.
            intent.putExtra("return-data", false);
            intent.putExtra("fileurl", FileUtils.SDPATH + filename + ".JPEG");


            // The path the crop result handler reports through callBack.
            path = FileUtils.SDPATH+filename + ".JPEG";
            //使用startActivityForResult接受处理后的图片返回值
            startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
