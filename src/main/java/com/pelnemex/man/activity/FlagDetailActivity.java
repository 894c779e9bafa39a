/*
 * Shows one FlagModel row, looked up by the "id" intent extra, on a full-screen page where the
 * user can like, delete, edit, save as a PNG or share it. onCreate loads the row through
 * OrmDBHelper and setViewsData paints the views from it; if no row is found, model stays null and
 * onClick ignores every button except back. Saving and sharing both capture the card or the whole
 * page into the shared viewBitmap field, then savepic hands it to the SaveImage AsyncTask, whose
 * result string chooses between the tip dialogs and the share sheet. Changes are reported to the
 * caller through setResult with boolean extras.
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
import com.pelnemex.man.model.FlagModel;
import com.pelnemex.man.utils.LogMan;
import com.pelnemex.man.utils.MyColor;
import com.pelnemex.man.utils.MyUtils;
import com.pelnemex.man.utils.OrmDBHelper;
import com.pelnemex.man.utils.PlatformUtil;
import com.pelnemex.man.wxapi.WxShareAndLoginUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements View.OnClickListener itself, so initView registers this activity on the like, share,
 * features and back buttons and onClick tells them apart by view id.
 */
public class FlagDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton likebtn, sharebtn, featuresBtn, backBtn;
    private QMUIRadiusImageView infoBgimg;
    private TextView timeTextView, titleTextView, likeTextView;
    /**
     * Set only in the delete path. The back button sends it as "flagFresh", so after a plain visit
     * the caller receives false.
     */
    private boolean isneedFreshResult = false;
    private ImageView localImage;
    private QMUIRelativeLayout infoLayout;
    private Context context;
    private RelativeLayout pageLayout;
    /**
     * Last captured card or page image. It is written by sharetoFriend and saveaspic and read
     * later by savepic, SaveImage and the share sheet, so each capture replaces the one before.
     */
    private Bitmap viewBitmap;
    /**
     * Stays null when the id lookup finds no row; onClick checks this before any case that
     * dereferences it.
     */
    private FlagModel model;
    /**
     * Defaults to 0 when the "id" extra is missing, and is reused for every later re-query of the
     * row.
     */
    private int modelid = 0;

    /**
     * Built once at the end of onCreate and reused by every SaveImage run; onPostExecute dismisses
     * the loading dialog before it shows the success or failure dialog.
     */
    QMUITipDialog tipDialogIng, tipDialogSuccess, tipDialogFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies its own back button, so the support action bar is hidden.
        // getSupportActionBar() returns null if the theme has no action bar.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_flag_detail);
        context = this;
        // Full-screen flags are set before initView runs, so the views are laid out for the
        // immersive window from the start.
        modelid = getIntent().getIntExtra("id", 0);
        changeToFullScreen();
        initView();
        // The id is compared as a string; for example id 7 becomes the argument "7". Only the
        // first matching row is used.
        List<FlagModel> list = OrmDBHelper.getInstance().getQueryByWhere(FlagModel.class, "id", new String[]{modelid + ""});
        if (list.size() > 0) {
            model = list.get(0);
            setViewsData();
            LogMan.e("title", model.getTitle());
        } else {
            loadtimeErro();
        }
        // The "modify" extra marks an arrival right after an edit. modifySuccess then reloads the
        // row and shows a short success tip.
        if (getIntent().getBooleanExtra("modify", false)) {
            modifySuccess();
        }


        tipDialogIng = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在保存图片")
                .create();
        tipDialogSuccess = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("保存成功")
                .create();
        tipDialogFail = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord("保存失败")
                .create();
    }

    /**
     * Reloads the row on top of the query onCreate has already made, so the views show the stored
     * data, then puts up a success tip that a delayed runnable removes after 1000 ms.
     */
    private void modifySuccess() {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("修改成功")
                .create();
        tipDialog.show();
        List<FlagModel> list = OrmDBHelper.getInstance().getQueryByWhere(FlagModel.class, "id", new String[]{modelid + ""});
        if (list.size() > 0) {
            model = list.get(0);
            setViewsData();
        } else {
            loadtimeErro();
        }
        // postDelayed on a view runs the dismissal on the UI thread, so no separate Handler is
        // needed.
        titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1000);
        // Reports the change with "flagFreshModify".
        Intent intent = new Intent();
        intent.putExtra("flagFreshModify", true);
        setResult(MyUtils.detailFlagActivityCode, intent);
    }

    /**
     * Hides the navigation bar on every API level. It adds stable layout, layout behind the
     * navigation bar and fullscreen from Jelly Bean, and sticky immersive from KitKat. The flags
     * are OR-ed into the current visibility, so flags already set are kept.
     */
    private void changeToFullScreen() {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        systemUiVisibility |= flags;
        decorView.setSystemUiVisibility(systemUiVisibility);
        QMUIDisplayHelper.setFullScreen(this);
    }

    private void initView() {
        localImage = findViewById(R.id.localbgImg);
        likebtn = findViewById(R.id.likebtn);
        likebtn.setOnClickListener(this);
        sharebtn = findViewById(R.id.sharebtn);
        sharebtn.setOnClickListener(this);
        featuresBtn = findViewById(R.id.featuresbtn);
        featuresBtn.setOnClickListener(this);
        // The guide library shows this highlight over the features button, using the guide2 label;
        // setShowCounts(1) limits it to a single showing.
        NewbieGuide.with(this).setLabel("guide2").setShowCounts(1).addGuidePage(GuidePage.newInstance().addHighLight(featuresBtn).setLayoutRes(R.layout.view_guide_detail))
                .show();
        infoLayout = findViewById(R.id.infoLayout);
        backBtn = findViewById(R.id.addBackBtn);
        backBtn.setOnClickListener(this);
        pageLayout = findViewById(R.id.flagBglayout);
        titleTextView = findViewById(R.id.timeTitle);
        timeTextView = findViewById(R.id.createText);
        likeTextView = findViewById(R.id.likenum);
    }

    /**
     * Has two looks. With showlocal, the card gets a translucent gray fill and an image from the
     * row's local path fills the page; if that file is missing, MyColor.bgd[1] is used instead.
     * Otherwise the page image is cleared and both the card and the page use MyColor.bgd[bgPicId].
     * In both cases the three texts take MyColor.fontColor[fontColor], so the row's indexes must
     * fall inside those arrays.
     */
    private void setViewsData() {
        if (model.isShowlocal()) {
            int radius = QMUIDisplayHelper.dp2px(this, 8);
            // In this branch the shadow alpha is 0.4, against 0.99 in the other branch.
            infoLayout.setRadiusAndShadow(radius, QMUIDisplayHelper.dp2px(this, 8), 0.4f);
            infoLayout.setBackgroundColor(ContextCompat.getColor(MyApplication.getContext(), R.color.tranlategray));
            File file = new File(model.getLocalPath());
            if (file.exists()) {
                // fit() and centerCrop() scale the file to the measured size of the ImageView and
                // crop the overflow, rather than decoding the full-size image.
                Picasso.with(context).load(file).fit().centerCrop().into(localImage);
            } else {
                localImage.setImageResource(MyColor.bgd[1]);
            }

        } else {
            localImage.setImageResource(R.drawable.translate);

            int radius = QMUIDisplayHelper.dp2px(this, 8);
            infoLayout.setRadiusAndShadow(radius, QMUIDisplayHelper.dp2px(this, 8), 0.99f);
            infoLayout.setBackgroundResource(MyColor.bgd[model.getBgPicId()]);
            pageLayout.setBackgroundResource(MyColor.bgd[model.getBgPicId()]);
        }
        titleTextView.setText(model.getTitle());
        titleTextView.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[model.getFontColor()]));
        timeTextView.setText(model.getCreateTime());
        timeTextView.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[model.getFontColor()]));
        likeTextView.setText("已许愿" + model.getLike() + "次");
        likeTextView.setTextColor(ContextCompat.getColor(MyApplication.getContext(), MyColor.fontColor[model.getFontColor()]));
    }

    @Override
    public void onClick(View view) {
        // Without a loaded row only the back button works.
        if (model == null && view.getId() != R.id.addBackBtn) {
            return;
        }
        switch (view.getId()) {
            case R.id.addBackBtn:
                Intent intent = new Intent();
                // Result code and extra tell the caller whether its list must be refreshed; this
                // is false unless the delete path set the flag.
                intent.putExtra("flagFresh", isneedFreshResult);
                setResult(MyUtils.detailFlagActivityCode, intent);
                finish();
                break;
            case R.id.featuresbtn:
                detailOP();
                break;
            case R.id.likebtn:
                // The new count is written to the database at once, so each tap is stored even if
                // the activity is killed before the user goes back.
                model.setLike(model.getLike() + 1);
                likeTextView.setText("已许愿" + model.getLike() + "次");
                OrmDBHelper.getInstance().update(model);
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("许愿成功")
                        .create();
                tipDialog.show();
                likeTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1000);
                break;
            case R.id.sharebtn:
                sharetoFriend();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result delivered with no Intent carries no extras, so it is ignored.
        if (data == null) {
            return;
        }
        // Only the edit screen's result with "edit" true does anything: the row is re-queried, the
        // views are repainted and a success tip is shown for 1000 ms.
        if (requestCode == MyUtils.addFlagActivityCode) {
            if (data.getBooleanExtra("edit", false)) {
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("修改成功")
                        .create();
                tipDialog.show();
                List<FlagModel> list = OrmDBHelper.getInstance().getQueryByWhere(FlagModel.class, "id", new String[]{modelid + ""});
                if (list.size() > 0) {
                    model = list.get(0);
                    setViewsData();
                } else {
                    loadtimeErro();
                }
                titleTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1000);
                // This result uses detailTimeActivityCode and the "detailFlagModify" extra, which
                // differ from the code and extras that the back and delete paths send.
                Intent intent = new Intent();
                intent.putExtra("detailFlagModify", true);
                setResult(MyUtils.detailTimeActivityCode, intent);
            }
        }
    }

    /**
     * Menu positions map to actions by index: 0 delete, 1 edit, 2 save as picture, 3 share. The
     * items array must keep this order. The dialog is dismissed after any choice.
     */
    private void detailOP() {
        String[] items = {getString(R.string.delete), getString(R.string.edit), getString(R.string.saveaspic),
                getString(R.string.share)};
        new QMUIDialog.MenuDialogBuilder(this)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                deleteFlag();
                                break;
                            case 1:
                                editFlag();
                                break;
                            case 2:
                                saveaspic();
                                break;
                            case 3:
                                sharetoFriend();
                                break;
                            default:
                                break;

                        }
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Opens the edit screen with Flag=1 and the current id, and waits for its result under
     * addFlagActivityCode. finish() is called before startActivityForResult.
     */
    private void editFlag() {
        finish();
        Intent intent = new Intent(FlagDetailActivity.this, AddFlagActivity.class);
        intent.putExtra("Flag", 1);
        intent.putExtra("id", modelid);
        startActivityForResult(intent, MyUtils.addFlagActivityCode);
    }

    /**
     * The op string ("save" or "share") is passed straight to SaveImage, which branches on its
     * suffix. A null viewBitmap means no image was captured, so a failure tip shows for 1000 ms
     * and no task starts.
     */
    private void savepic(String op) {
        if (viewBitmap == null) {
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord("图片生成失败")
                    .create();
            tipDialog.show();
            featuresBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            }, 1000);

        } else {
            new SaveImage().execute(op);
        }

    }

    private void sharetoFriend() {
        // Captures the card first. For rows with a local background, the capture is redone on the
        // whole page, because the page image is then part of what is shared.
        viewBitmap = QMUIDrawableHelper.createBitmapFromView(infoLayout);

        if (model.isShowlocal()) {
            // The four buttons are hidden only while the page is drawn to a bitmap, so they stay
            // out of the image. They are shown again straight after, before the screen is redrawn.
            backBtn.setVisibility(View.GONE);
            featuresBtn.setVisibility(View.GONE);
            likebtn.setVisibility(View.GONE);
            sharebtn.setVisibility(View.GONE);
            viewBitmap = QMUIDrawableHelper.createBitmapFromView(pageLayout);
            backBtn.setVisibility(View.VISIBLE);
            featuresBtn.setVisibility(View.VISIBLE);
            likebtn.setVisibility(View.VISIBLE);
            sharebtn.setVisibility(View.VISIBLE);
        }
        savepic("share");
    }

    /**
     * Deletes nothing until the second action is confirmed. Confirming deletes the row, sends
     * "flagFresh" true and closes the screen, so the caller refreshes its list. Cancel only closes
     * the dialog.
     */
    private void deleteFlag() {
        new QMUIDialog.MessageDialogBuilder(FlagDetailActivity.this)
                .setTitle("删除心愿")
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
                        OrmDBHelper.getInstance().delete(model);
                        isneedFreshResult = true;
                        setResult(MyUtils.detailFlagActivityCode, new Intent().putExtra("flagFresh", isneedFreshResult));
                        finish();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * The failure tip has no delayed dismiss, so it stays until the user or the system closes it.
     */
    private void loadtimeErro() {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(getString(R.string.loaderro))
                .create();
        tipDialog.show();
    }

    /**
     * Saving waits for the storage write permission; if it is denied, the subscriber does nothing.
     * Once it is granted, the card is captured, shown in a preview dialog, and its save button
     * runs savepic("save").
     */
    private void saveaspic() {

        RxPermissions rxPermissions = RxPermissions.getInstance(FlagDetailActivity.this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (isGranted) {
                            QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(FlagDetailActivity.this);
                            builder.setLayout(R.layout.helper_save_createfromview);
                            final QMUIDialog qmuiDialog = builder.setTitle("图片已生成").create();
                            ImageView imageView = qmuiDialog.findViewById(R.id.createFromViewDisplay);
                            QMUIRoundButton savepicbutton = qmuiDialog.findViewById(R.id.savepicbutton);
                            // As in sharetoFriend, local-background rows are captured from the
                            // whole page. Only the back and features buttons are hidden for this
                            // capture.
                            viewBitmap = QMUIDrawableHelper.createBitmapFromView(infoLayout);
                            if (model.isShowlocal()) {
                                backBtn.setVisibility(View.GONE);
                                featuresBtn.setVisibility(View.GONE);
                                viewBitmap = QMUIDrawableHelper.createBitmapFromView(pageLayout);
                                backBtn.setVisibility(View.VISIBLE);
                                featuresBtn.setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(viewBitmap);
                            qmuiDialog.show();
                            savepicbutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    qmuiDialog.dismiss();
                                    savepic("save");
                                }
                            });
                        }
                    }
                });

    }


    /**
     * Grid items carry tags 0 to 3 as their third argument, and the click listener reads the tag
     * back to pick WeChat friend, WeChat moment, QQ or Weibo. Every target shares the in-memory
     * viewBitmap; the sharePath argument is not read.
     */
    private void showShareBottomSheetGrid(final String sharePath) {
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(this);
        builder.addItem(R.mipmap.umeng_socialize_wechat, "微信好友", 0, 0)
                .addItem(R.mipmap.umeng_socialize_wxcircle, "朋友圈", 1, 0)
                .addItem(R.mipmap.umeng_socialize_qq, "QQ", 2, 0)
                .addItem(R.mipmap.umeng_socialize_sina, "微博", 3, 0)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        switch ((int) itemView.getTag()) {
                            case 0:
                                WxShareAndLoginUtils.WxBitmapShare(FlagDetailActivity.this, viewBitmap, WxShareAndLoginUtils.WECHAT_FRIEND);
                                break;
                            case 1:
                                WxShareAndLoginUtils.WxBitmapShare(FlagDetailActivity.this, viewBitmap, WxShareAndLoginUtils.WECHAT_MOMENT);
                                break;
                            case 2:
                                shareImageToQQ(viewBitmap);
                                break;
                            case 3:
                                shareImageToWeiBo(viewBitmap);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build().show();
    }

    private void shareImageToWeiBo(Bitmap image) {
        // Does nothing when the Weibo package is not installed. The bitmap is added to the system
        // gallery because the send intent needs a content Uri, not a Bitmap.
        if (PlatformUtil.isInstallApp(FlagDetailActivity.this, "com.sina.weibo")) {
            //获取图片Uri
            String imageUrl = MediaStore.Images.Media.insertImage(getContentResolver(), image, null, null);
            // insertImage gives null when the gallery insert fails; nothing is shared then.
            if (imageUrl == null) {
                return;
            }
            Uri shareImageUri = Uri.parse(imageUrl);
            Intent shareImageIntent = new Intent();
            shareImageIntent.setAction(Intent.ACTION_SEND);
            shareImageIntent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
            shareImageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareImageIntent.setType("image/*");
            //这里指定了包名，否则会显示所有的app
            shareImageIntent.setPackage("com.sina.weibo");
            startActivity(Intent.createChooser(shareImageIntent, "Share"));
        }
    }

    private void shareImageToQQ(Bitmap image) {
        // Does nothing when QQ is not installed. The intent is pinned to one QQ component. Any
        // exception while inserting the image or starting the activity is caught and dropped, so a
        // failure leaves no message.
        if (PlatformUtil.isInstallApp(FlagDetailActivity.this, "com.tencent.mobileqq")) {
            try {
                Uri shareImageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), image, null, null));
                Intent shareImageIntent = new Intent();
                shareImageIntent.setAction(Intent.ACTION_SEND);
                //设置分享到QQ的图片Uri
                shareImageIntent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
                shareImageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareImageIntent.setType("image/*");
                shareImageIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                startActivity(Intent.createChooser(shareImageIntent, "Share"));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes viewBitmap to external storage as a PNG, showing a loading dialog while it runs. The
     * op string decides the folder and the result string: "save" gives saveok or savefail, and
     * anything else gives shareok or sharefail.
     */
    class SaveImage extends AsyncTask<String, String, String> {
        /**
         * Set only by a successful share branch, on the worker thread, and read in onPostExecute
         * on the UI thread after the work has finished.
         */
        private String savepath = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The check keeps the shared loading dialog from being shown twice when a second task
            // starts while one is still running.
            if (!tipDialogIng.isShowing()) {
                tipDialogIng.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Save branch: the file name is the current millisecond count, so a count of 123456
            // gives <external storage>/Mytime/123456.png. The quality value 100 has no effect,
            // because PNG is lossless.
            if (params[0].endsWith("save")) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/Mytime/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();//建立文件夹
                }
                File file = new File(path + System.currentTimeMillis() + ".png");
                if (file.exists()) Toast.makeText(context, "该图片已存在!", Toast.LENGTH_SHORT).show();
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    viewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);//将传过来的截图bitmap保存为PNG图片
                    Uri uri = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));//发送广播通知更新相册
                    fos.close();
                    return "saveok";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "savefail";
                }
            } else {

                // Share branch: the file goes to the Mytime/temp subfolder, named the same way. No
                // media-scan broadcast is sent, so the file does not show up in the gallery.
                String path = Environment.getExternalStorageDirectory().getPath() + "/Mytime/temp/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();//建立文件夹
                }
                File file = new File(path + System.currentTimeMillis() + ".png");
                if (file.exists()) Toast.makeText(context, "该图片已存在!", Toast.LENGTH_SHORT).show();
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    viewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);//将传过来的截图bitmap保存为PNG图片
                    savepath = file.getAbsolutePath();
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
            // Every result value ends with exactly one of the four suffixes, so exactly one block
            // below runs. Success and failure tips are dismissed after 1200 ms.
            if (result.endsWith("saveok")) {
                if (tipDialogIng.isShowing()) {
                    tipDialogIng.dismiss();
                }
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
                // A successful share write only leads to the platform sheet; the chosen target
                // then receives viewBitmap.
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
    protected void onResume() {
        super.onResume();
        // Each onResume call to the analytics agent is matched by an onPause call, so every visit
        // to this screen is recorded as one session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
