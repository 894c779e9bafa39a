/*
 * Shows one saved countdown entry, loaded from the ORM database by the "id" intent extra, and
 * offers a menu to delete, edit, export as a picture, share, or pin it to the home-screen widget.
 * onCreate loads the row into model and fills the views through setViewsData; every action except
 * back needs that row. Export and share follow one flow: a bitmap captured from the layout is kept
 * in viewBitmap, SaveImage writes it to external storage off the UI thread, and onPostExecute
 * shows a save tip or opens the share sheet, which sends viewBitmap. The caller is told about
 * changes through setResult with detailTimeActivityCode and a boolean refresh extra.
 */
package com.pelnemex.man.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.pelnemex.man.R;
import com.pelnemex.man.MyApplication;
import com.pelnemex.man.countdownview.formatter.DefaultDateFormatter;
import com.pelnemex.man.countdownview.view.CountdownTextView;
import com.pelnemex.man.model.TimeModel;
import app.ui.TimeUtils;
import com.pelnemex.man.utils.LogMan;
import com.pelnemex.man.utils.MyColor;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.PlatformUtil;
import com.pelnemex.man.utils.SerializableModel;
import com.pelnemex.man.widget.GuiAppWidget;
import com.pelnemex.man.wxapi.WxShareAndLoginUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class TimeDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout pageLayout;
    private ImageButton backBtn, featuresBtn;
    private ImageView localImage;
    private QMUIRelativeLayout infoLayout;
    private QMUIRadiusImageView infoBgimg;
    private TextView titleTextView,timeTextView,pretimeTextView,stateTextView;
    private CountdownTextView countdownTextView;
    /**
     * Row id from the "id" extra, 0 when the extra is missing; modifySuccess and onActivityResult
     * reuse this same id for each reload.
     */
    private int modelid = 0;
    private TimeModel model;
    /**
     * Only deleteTime sets this to true; the back button reports it as the "detailFresh" extra so
     * the calling screen knows whether to reload.
     */
    private boolean isneedFreshResult = false;
    private Context context;
    /**
     * Last captured image of the entry. saveaspic or sharetoFriend writes it, then SaveImage and
     * the share sheet handlers read it, so a capture must happen before savepic.
     */
    private Bitmap viewBitmap;
    private int source = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_time_detail);
        context = this;
        changeToFullScreen();
        initView();
        modelid = getIntent().getIntExtra("id", 0);
        source =  getIntent().getIntExtra("laiyuan", -1);
        // With "modify" true, modifySuccess shows the success tip, loads the row itself and sets
        // the "detailFreshModify" result; the lookup just below then loads the same row again.
        if (getIntent().getBooleanExtra("modify",false)){
            modifySuccess();
        }
        // Queries the id column with the int passed as a string argument. If no row matches, model
        // stays null and the load error tip shows; onClick then ignores every button but back.
        List<TimeModel> modelList = OrmDBHelper.getInstance().getQueryByWhere(TimeModel.class, "id", new String[]{modelid + ""});
        //load model by id
        if (modelList.size() > 0) {
            model = modelList.get(0);
            setViewsData();
            LogMan.e("title", model.getTitle());
        } else {
            loadtimeErro();
        }

        // The three save tips are built once here and reused by every SaveImage run, so they must
        // exist before savepic can start a task.
        tipDialogIng = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在保存图片")
                .create();

        tipDialogSuccess = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("保存成功")
                .create();
        tipDialogFail  = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord("保存失败")
                .create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking; onPause makes the paired call.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Shows a success tip for one second and reloads the model. It also sets a "detailFreshModify"
     * result so the previous screen reloads.
     */
    private void modifySuccess() {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("修改成功")
                .create();
        tipDialog.show();
        List<TimeModel> modelList = OrmDBHelper.getInstance().getQueryByWhere(TimeModel.class, "id", new String[]{modelid + ""});
        //load model by id
        if (modelList.size() > 0) {
            model = modelList.get(0);
            setViewsData();
        } else {
            loadtimeErro();
        }
        // Posting on the title view runs the dismiss on the UI thread after 1000 ms.
        titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1000);
        // The update in EditActivity already raised OrmDBHelper's refresh flag for the widgets.
        setResult(MyUtils.detailTimeActivityCode, new Intent().putExtra("detailFreshModify", true));
    }

    private void changeToFullScreen() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // Keeps the current visibility flags and adds hiding of the navigation bar. Later flags
        // are added only on the API levels that define them: 16 for fullscreen and stable layout,
        // 19 for sticky immersive.
        int uiOptions = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(uiOptions);
        // Applies QMUI's own full-screen setting on top of the decor flags.
        QMUIDisplayHelper.setFullScreen(this);
    }


    private void initView() {
        localImage = findViewById(R.id.localbgImg);

        featuresBtn = findViewById(R.id.featuresbtn);
        // The one-time guide below highlights this button, so the button is looked up first. Label
        // "guide1" with a show count of 1 lets the library display the guide just once.
        featuresBtn.setOnClickListener(this);

        //show guide
        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(featuresBtn)
                        .setLayoutRes(R.layout.view_guide_detail))
                .show();
        infoLayout = findViewById(R.id.infoLayout);

        backBtn = findViewById(R.id.addBackBtn);
        backBtn.setOnClickListener(this);

        pageLayout = findViewById(R.id.detailBglayout);
        titleTextView = findViewById(R.id.timeTitle);
        timeTextView = findViewById(R.id.timeTime);
        countdownTextView = findViewById(R.id.daojishi);
        pretimeTextView = findViewById(R.id.pretimetext);
        stateTextView = findViewById(R.id.stateText);
    }


    private void setViewsData() {
        // Two looks. With a local picture, the info card gets a translucent gray background and a
        // light shadow (alpha 0.4) over a full-page image. Otherwise the page and the card both
        // use the preset background bgd[bgPicId] with a nearly opaque shadow (0.99).
        if (model.isShowlocal()) {
            // dp2px scales 8 dp by screen density, for example to 16 px at density 2.0; the result
            // serves as both corner radius and shadow elevation.
            int radius = QMUIDisplayHelper.dp2px(this,8);
            infoLayout.setRadiusAndShadow(radius, QMUIDisplayHelper.dp2px(this,8), 0.4f);
            infoLayout.setBackgroundColor(ContextCompat.getColor(MyApplication.getContext(),R.color.tranlategray));
            File localFile = new File(model.getLocalPath());
            // If the stored file is gone, falls back to the preset background bgd[1] so the image
            // view is not left empty.
            if (localFile.exists()) {
                LogMan.e("local image", model.getLocalPath());
                // fit().centerCrop() scales the file to the view's measured size and crops the
                // overflow.
                Picasso.with(context).load(localFile).fit().centerCrop().into(localImage);
            } else {
                localImage.setImageResource(MyColor.bgd[1]);
            }
        } else {
            // Resets the image view to the translate drawable so a reload after editing does not
            // keep an earlier local picture.
            localImage.setImageResource(R.drawable.translate);
            int radius = QMUIDisplayHelper.dp2px(this,8);
            infoLayout.setRadiusAndShadow(radius, QMUIDisplayHelper.dp2px(this,8), 0.99f);
            infoLayout.setBackgroundResource(MyColor.bgd[model.getBgPicId()]);
            pageLayout.setBackgroundResource(MyColor.bgd[model.getBgPicId()]);
        }
        titleTextView.setText(model.getTitle());
        // The model's fontColor index picks one text color, which every text view below also uses.
        titleTextView.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[model.getFontColor()]));
        // TimeUtils formats the target time, passing the model's isGongli flag as stored.
        timeTextView.setText(TimeUtils.formatLabeledTime(model,model.isGongli));
        timeTextView.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[model.getFontColor()]));

        // Label shows the "remaining" string while the target time is not past and the "ended"
        // string otherwise; percentage mode overwrites it below.
        if (TimeUtils.isNotPast(model.getTimeString())){
            stateTextView.setText(R.string.timeremain);
        }else {
            stateTextView.setText(R.string.timeend);
        }
        stateTextView.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[model.getFontColor()]));
        //百分比
        if (model.isPercentage()) {
            // Percentage mode counts from the percent start time to the target time and shows a
            // percentage, ordered by percentsort. The label reads "passed" when percentsort is
            // false and "remaining" when it is true.
            countdownTextView.setDataFormater(new DefaultDateFormatter())
                    .setStartTime(TimeUtils.parseTimeMillis(model.getPercentStartTimeString()))
                    .setCountdownDeadineTime(TimeUtils.parseTimeMillis(model.getTimeString()))
                    .setSortPercent(model.percentsort).setDisplayPercent(true).start();
            if (!model.isPercentsort()) {
                stateTextView.setText("已过去");
            }else {
                stateTextView.setText("剩余");
            }
        } else {
            // Plain mode sets only the deadline, parsed to milliseconds from the stored time
            // string.
            countdownTextView.setDataFormater(new DefaultDateFormatter())
                    .setCountdownDeadineTime(TimeUtils.parseTimeMillis(model.getTimeString())).start();
        }
        countdownTextView.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[model.getFontColor()]));

        // Pattern gives year.month.day hour:minute:second on a 24-hour clock. This is a snapshot
        // taken on each setViewsData call and does not tick afterwards.
        SimpleDateFormat formatter    =   new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Date curDate =  new Date(System.currentTimeMillis());
        pretimeTextView.setText(formatter.format(curDate));
        pretimeTextView.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[model.getFontColor()]));
    }

    @Override
    public void onClick(View view) {
        // Without a loaded row only the back button works.
        if (model == null && view.getId() != R.id.addBackBtn) {
            return;
        }
        switch (view.getId()) {
            case R.id.addBackBtn:
                // Reports isneedFreshResult, which is false unless a delete ran. The result code
                // is detailTimeActivityCode, not RESULT_OK.
                setResult(MyUtils.detailTimeActivityCode, new Intent().putExtra("detailFresh", isneedFreshResult));
                finish();
                break;
            case R.id.featuresbtn:
                detailOP();
                break;
        }
    }
    private void detailOP() {
        // Array order sets the which index in the switch below: 0 delete, 1 edit, 2 save picture,
        // 3 share, 4 widget. Reordering the array needs the same change in the switch.
        String[] items = new String[]{getString(R.string.delete), getString(R.string.edit),getString(R.string.saveaspic),getString(R.string.share),getString(R.string.widget)};
        new QMUIDialog.MenuDialogBuilder(this)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                deleteTime();
                                break;
                            case 1:
                                editTime();
                                break;
                            case 2:
                                saveaspic();
                                break;
                            case 3:
                                sharetoFriend();
                                break;
                            case 4:
                                showConfirmMessageDialog();
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void editTime() {
        // This screen finishes before EditActivity starts, so it leaves the back stack; only the
        // entry id is passed along.
        finish();
        Intent intent = new Intent(TimeDetailActivity.this, EditActivity.class);
        intent.putExtra("id", model.getId());
        startActivity(intent);
    }

    private void saveaspic() {
        // Asks for storage write permission first. If it is denied, nothing happens and no tip
        // appears.
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            final QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(TimeDetailActivity.this);
                            builder.setLayout(R.layout.helper_save_createfromview);
                            final QMUIDialog dialog = builder
                                    .setTitle("图片已生成")
                                    .create();
                            final ImageView bitmapView = dialog.findViewById(R.id.createFromViewDisplay);
                            final QMUIRoundButton savepicButton = dialog.findViewById(R.id.savepicbutton);

                            // Captures the card by default. With a local picture the whole page is
                            // captured instead so the background image is included. The two
                            // buttons are set to GONE for that capture, which leaves them out of
                            // the image, and shown again right after.
                            viewBitmap = QMUIDrawableHelper.createBitmapFromView(infoLayout);
                            if (model.isShowlocal()){
                                backBtn.setVisibility(View.GONE);
                                featuresBtn.setVisibility(View.GONE);
                                viewBitmap = QMUIDrawableHelper.createBitmapFromView(pageLayout);
                                backBtn.setVisibility(View.VISIBLE);
                                featuresBtn.setVisibility(View.VISIBLE);
                            }
                            bitmapView.setImageBitmap(viewBitmap);

                            dialog.show();
                            savepicButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closing the preview and calling savepic("save") routes the
                                    // write to the permanent Mytime folder.
                                    dialog.dismiss();
                                    savepic("save");

                                }
                            });
                        }
                    }
                });

    }

    private void savepic(String purpose) {
        // A null bitmap means the capture produced nothing; a tip shows for one second and no task
        // starts.
        if (viewBitmap == null){
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("图片生成失败")
                    .create();
            tipDialog.show();
            featuresBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            }, 1000);
        }else {
            // Each call starts a new SaveImage task; the purpose string picks the branch in
            // doInBackground.
            new SaveImage().execute(purpose);
        }

    }

    private void sharetoFriend() {
        // Uses the same capture rule as saveaspic, but with no permission request or preview
        // before the temp file is written.
        viewBitmap = QMUIDrawableHelper.createBitmapFromView(infoLayout);
        if (model.isShowlocal()){
            backBtn.setVisibility(View.GONE);
            featuresBtn.setVisibility(View.GONE);
            viewBitmap = QMUIDrawableHelper.createBitmapFromView(pageLayout);
            backBtn.setVisibility(View.VISIBLE);
            featuresBtn.setVisibility(View.VISIBLE);
        }
        savepic("share");
    }

    private void showConfirmMessageDialog() {
        final QMUIDialog.CheckBoxMessageDialogBuilder builder = new QMUIDialog.CheckBoxMessageDialogBuilder(this);
        // The checkbox asks whether the widget background should be transparent; it starts
        // unchecked.
        builder.setTitle("将此事件添加到桌面").setMessage("桌面插件背景设为透明？").setChecked(false).addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        })
                .addAction("确认", new QMUIDialogAction.ActionListener(){

                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Stores the checkbox value on model through setWidgetTranse, so
                        // putinWidget writes it together with the widget flag.
                        if (builder.isChecked()){
                            model.setWidgetTranse(true);
                        }else {
                            model.setWidgetTranse(false);
                        }
                        putinWidget();
                        dialog.dismiss();

                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void putinWidget() {
        if(model == null){
            return;
        }
        // Marks the entry for the widget; the update below writes this flag and the transparency
        // flag to the database.
        model.setShowWidget(true);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(TimeDetailActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("添加成功")
                .create();
        tipDialog.show();

        backBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1000);
        // Updates the row first. This method runs on the UI thread, so runOnUiThread executes the
        // block right away, in order after the update.
        OrmDBHelper.getInstance().update(model);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SerializableModel.serializableOne(model);
                    // Stores this entry's id under "wid" with a synchronous commit before
                    // initWidgets runs.
                    MyApplication.getPreferences().edit().putInt("wid",model.getId()).commit();
                    MyApplication.getInstance().initWidgets();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The refresh broadcast sits outside the try, so it is sent even when
                // serialization throws.
                GuiAppWidget.sendRefreshBroadcast(TimeDetailActivity.this);
            }
        });
    }

    private void deleteTime() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.deletetime))
                .setMessage(getString(R.string.deletetimecontext))
                .addAction(getString(R.string.deletetimecancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.deletetimeconfim), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Deletes the row, then reports "detailFresh" true so the caller reloads,
                        // and closes the screen.
                        OrmDBHelper.getInstance().delete(model);
                        isneedFreshResult = true;
                        setResult(MyUtils.detailTimeActivityCode, new Intent().putExtra("detailFresh", isneedFreshResult));
                        finish();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }
    /**
     * Loading, success and fail tips shared by every SaveImage run; onCreate builds them.
     */
    QMUITipDialog tipDialogIng, tipDialogSuccess,tipDialogFail;

    /**
     * Runs the bitmap write off the UI thread using the activity's viewBitmap, context and tips.
     * doInBackground returns one of four strings that onPostExecute maps to a tip or to the share
     * sheet.
     */
    class SaveImage extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Guard so a second task does not show the loading tip twice.
            if (!tipDialogIng.isShowing()) {
                tipDialogIng.show();
            }
        }

        /**
         * Absolute path of the share temp file. Only the share branch sets it; after a save it
         * stays empty.
         */
        private String savepath = "";

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the purpose from savepic. "save" takes this branch; "share" does not
            // end with "save" and goes to the temp folder.
            if (params[0].endsWith("save")) {
                // Mytime folder at the external storage root; mkdirs creates any missing parents.
                String dirPath = Environment.getExternalStorageDirectory().getPath() + "/Mytime/";
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Names the file after the current milliseconds, e.g. 123456789.png, so runs in
                // different milliseconds write different files.
                File imageFile = new File(dirPath + System.currentTimeMillis() + ".png");
                if (imageFile.exists()) {
                    Toast.makeText(context, "该图片已存在!", Toast.LENGTH_SHORT).show();
                }
                try {
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    // PNG is lossless, so the quality value 100 has no effect.
                    viewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Uri uri = Uri.fromFile(imageFile);
                    // The media scanner broadcast makes the new picture appear in the gallery.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    fos.close();
                    return "saveok";
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception yields "savefail", for which onPostExecute shows the fail tip.
                    return "savefail";
                }
            } else {
                String dirPath = Environment.getExternalStorageDirectory().getPath() + "/Mytime/temp/";
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File imageFile = new File(dirPath + System.currentTimeMillis() + ".png");
                if (imageFile.exists()) {
                    Toast.makeText(context, "该图片已存在!", Toast.LENGTH_SHORT).show();
                }
                try {
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    viewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    // Records the path for showShareBottomSheetGrid.
                    savepath = imageFile.getAbsolutePath();
                    fos.close();
                    return "shareok";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "sharefail";
                }
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Tests results with endsWith. The four result strings have distinct endings, so each
            // result matches exactly one branch.
            if (result.endsWith("saveok")) {
                if (tipDialogIng.isShowing()) {
                    tipDialogIng.dismiss();
                }
                // Success tip stays for 1200 ms.
                tipDialogSuccess.show();
                featuresBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialogSuccess.dismiss();
                    }
                }, 1200);
            }
            if (result.endsWith("savefail")) {
                if (tipDialogIng.isShowing()) {
                    tipDialogIng.dismiss();
                }
                tipDialogFail.show();
                featuresBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialogFail.dismiss();
                    }
                }, 1200);
            }
            if (result.endsWith("shareok")) {
                if (tipDialogIng.isShowing()) {
                    tipDialogIng.dismiss();
                }
                // The sheet receives the temp path, but its handlers send viewBitmap.
                showShareBottomSheetGrid(savepath);
            }
            if (result.endsWith("sharefail")) {
                if (tipDialogIng.isShowing()) {
                    tipDialogIng.dismiss();
                }
                tipDialogFail.show();
                featuresBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialogFail.dismiss();
                    }
                }, 1200);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data, for example when the launched screen closed without setting a result, means
        // nothing to handle.
        if (data == null) {
            return;
        }
        // Only editActivityCode with "edit" true triggers the reload. It repeats the modifySuccess
        // reload and also re-serializes the model and refreshes the widget.
        if (requestCode == MyUtils.editActivityCode) {
            if (data.getBooleanExtra("edit", false)) {
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(TimeDetailActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("修改成功")
                        .create();
                tipDialog.show();
                List<TimeModel> modelList = OrmDBHelper.getInstance().getQueryByWhere(TimeModel.class, "id", new String[]{modelid + ""});
                //load model by id
                if (modelList.size() > 0) {
                    model = modelList.get(0);
                    setViewsData();
                } else {
                    loadtimeErro();
                }
                //fresh widget
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SerializableModel.serializableOne(model);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        GuiAppWidget.sendRefreshBroadcast(TimeDetailActivity.this);
                    }
                });
                titleTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1000);
                // Tells the caller the entry changed, through the "detailFreshModify" extra.
                setResult(MyUtils.detailTimeActivityCode, new Intent().putExtra("detailFreshModify", true));
            }
        }
    }

    private void loadtimeErro() {
        // This error tip is shown but never dismissed here.
        new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(getString(R.string.loaderro))
                .create()
                .show();
    }
    private void showShareBottomSheetGrid(final String path) {
        // The third addItem argument is the tag, 0 to 3, that the switch below reads back.
        new QMUIBottomSheet.BottomGridSheetBuilder(this)
                .addItem(R.mipmap.umeng_socialize_wechat, "微信好友", 0, 0)
                .addItem(R.mipmap.umeng_socialize_wxcircle, "朋友圈", 1, 0)
                .addItem(R.mipmap.umeng_socialize_qq, "QQ", 2, 0)
                .addItem(R.mipmap.umeng_socialize_sina, "微博", 3, 0)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // Tags were added as ints, so the Object tag unboxes to int here.
                        int tag = (int) itemView.getTag();
                        switch (tag) {
                            case 0:
                                // Tags 0 and 1 both go through WxShareAndLoginUtils and differ
                                // only in the scene constant.
                                WxShareAndLoginUtils.WxBitmapShare(TimeDetailActivity.this, viewBitmap, WxShareAndLoginUtils.WECHAT_FRIEND);
                                break;
                            case 1:
                                WxShareAndLoginUtils.WxBitmapShare(TimeDetailActivity.this, viewBitmap, WxShareAndLoginUtils.WECHAT_MOMENT);
                                break;
                            case 2:
                                shareImageToQQ(viewBitmap);
                                break;
                            case 3:
                                shareImageToWeiBo(viewBitmap);
                                break;
                        }
                    }
                })
                .build()
                .show();
    }
    private void shareImageToWeiBo(Bitmap bitmap){
        // Runs only when PlatformUtil finds the target package installed; otherwise the tap does
        // nothing.
        if (PlatformUtil.isInstallApp(this,"com.sina.weibo")){
            // insertImage copies the bitmap into MediaStore and returns a content URI string,
            // which is sent as EXTRA_STREAM.
            String imageUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null,null);
            // insertImage gives null when the gallery insert fails; nothing is shared then.
            if (imageUrl == null) {
                return;
            }
            Uri uri = Uri.parse(imageUrl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            // setPackage limits the chooser to that one package.
            intent.setPackage("com.sina.weibo");
            startActivity(Intent.createChooser(intent, "Share"));
        }
    }


    private void shareImageToQQ(Bitmap bitmap) {
        if (PlatformUtil.isInstallApp(this,"com.tencent.mobileqq")){
            try {
                // Any exception while inserting the image or starting the chooser is swallowed,
                // and nothing is shared.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null,null));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("image/*");
                // setComponent aims the intent at one named activity inside the package.
                intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                startActivity(Intent.createChooser(intent, "Share"));
            }
            catch (Exception e) {
            }
        }

    }
}
