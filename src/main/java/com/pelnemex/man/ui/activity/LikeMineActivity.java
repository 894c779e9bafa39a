/*
 * Shows a user's card (avatar, nickname, like count) built from UserInfoModel JSON in the "json"
 * extra, and lets the viewer add likes. Tapping like adds one locally. A reported share success,
 * or a RESULT_OK activity result while a share service exists, runs a batch that adds 31 to the
 * display and uploads 30 at once. Local likes build up in addCount for display and in
 * pendingLikeCount for upload. onDestroy uploads pendingLikeCount and posts it in a LikeEvent. A
 * daily limit in addLike blocks a like whenever dailyLikeCount is a positive multiple of 7.
 */
package com.pelnemex.man.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.event.LikeEvent;
import com.pelnemex.man.model.UserInfoModel;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.request.RequestOptions;
import app.ui.ShareDialog;
import app.ui.ToastUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wx.goodview.GoodView;
import com.pelnemex.man.utils.UserTools;
import app.ui.LogUtil;
import app.ui.CustomDialog;
import com.pelnemex.man.utils.CashConfig;
import app.ui.AndroidUtils;

/**
 * 获赞（卡片 + 分享 + 点赞入口）
 */
public class LikeMineActivity extends BaseActivity implements View.OnClickListener, ShareDialog.ShareCallback {
    // 用户信息展示卡片容器
    private RelativeLayout infoLayout;
    // 用户头像 ImageView
    private ImageView headImage;
    // 分享按钮布局
    private LinearLayout shareLayout;
    // 点赞按钮布局
    private LinearLayout likeLayout;
    // 增加数量按钮布局
    private LinearLayout plusLayout;
    // 点赞按钮图标（用于动画定位）
    private ImageView likeButtonImage;
    // 卡片背景图（从预设资源中随机选择）
    private ImageView infoBackground;
    // 昵称 TextView
    private TextView nickText;
    // 获赞数量 TextView
    private TextView likeNumText;
    // 分享管理类
    private ShareDialog shareHelper;
    // Activity 上下文引用
    private Context context;
    // 浮动飘字效果管理类（显示 +1 等动画）
    private GoodView floatingText;
    // 预设背景资源数组（用于卡片背景 ImageView）
    private int[] backgroundImages = {R.mipmap.bdimg1, R.mipmap.bdimg2, R.mipmap.bdimg3, R.mipmap.bdimg4};
    // 本页面累计新增的点赞数（显示在获赞数之后）
    private int addCount = 0;
    // 待同步到服务器的点赞数
    private int pendingLikeCount = 0;

    // 当前展示的用户信息
    private UserInfoModel userInfo = new UserInfoModel();
    // 是否为自己查看自己的获赞页
    private boolean isSelf = false;
    // 已点赞次数（每满 7 次提示次数已用完）
    private int dailyLikeCount = 0;
    // 点赞批次（1=手动点赞，30=分享回调触发的批量点赞）
    private int clickBatch = 1;

    // 对话框相关控件
    private CustomDialog dialog;
    /**
     * View inflated from dialog_csj_video_mine. Its close and login buttons are wired in onCreate.
     */
    private View dialogView;
    private ImageView closeButton;
    private Button loginButton;

    /**
     * Activity 生命周期：创建时初始化 UI 和数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_mine);
        shareHelper = new ShareDialog(this,this, false, false);

        // 初始化UI组件
        infoLayout = findViewById(R.id.infoLayout);
        headImage = findViewById(R.id.headimg);
        shareLayout = findViewById(R.id.shareLayout);
        likeLayout = findViewById(R.id.likeLayout);
        plusLayout = findViewById(R.id.plusLayout);
        likeButtonImage = findViewById(R.id.likebtn);
        infoBackground = findViewById(R.id.infobg);
        nickText = findViewById(R.id.nick);
        likeNumText = findViewById(R.id.likenum);

        //为三个按钮设置点击事件
        findViewById(R.id.plusLayout).setOnClickListener(this);
        findViewById(R.id.likeLayout).setOnClickListener(this);
        findViewById(R.id.shareLayout).setOnClickListener(this);
        context = this;
        setTitle2(AndroidUtils.getString(R.string.likeme));
        // 设置标题栏返回按钮点击事件
        setBackClickListener(this::onBackClick);
        //初始化 浮动飘字效果管理类（显示 +1 等动画）
        floatingText = new GoodView(context);
        //对话框
        dialogView = View.inflate(this, R.layout.dialog_csj_video_mine, null); //dialog布局
        dialog = new CustomDialog(this, 200, 100, dialogView, R.style.dialog);
        closeButton = dialogView.findViewById(R.id.dialogclose_btn);
        loginButton = dialogView.findViewById(R.id.loginButton);
        //设置点击关闭按钮事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        //设置点击loginButton事件
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Pressing the login button also raises dailyLikeCount past a multiple of 7, which
                // lifts the block in addLike. For example, 7 becomes 8.
                dailyLikeCount++;
                pendingLikeCount++;
            }
        });
        headImage.bringToFront();
        // 从预设列表中随机选择一个作为卡片背景
        Random random = new Random();
        // nextInt(length) returns an index from 0 to 3 for the four preset backgrounds.
        int randomIndex = random.nextInt(backgroundImages.length);
        infoBackground.setImageResource(backgroundImages[randomIndex]);
        // 从 Intent 获取用户 JSON 字符串
        Intent intent = getIntent();
        String infoJson = intent.getStringExtra("json");
        // 反序列化为 UserInfoModel 对象；解析不出用户时保留空的用户信息
        UserInfoModel parsedInfo = JSON.parseObject(infoJson, UserInfoModel.class);
        if (parsedInfo != null) {
            userInfo = parsedInfo;
        }
        // The "self" flag decides whether a successful upload response is saved as the local
        // user's info.
        isSelf=getIntent().getBooleanExtra("self",false);
        LogUtil.d(userInfo.getNick());
        // 如果用户信息不为空，更新 UI（头像、昵称、点赞数）
        if (userInfo != null) {
            showUserInfo();
        }
    }

    /**
     * 处理分享失败回调
     */
    @Override
    public void onShareFailed(String error) {
        LogUtil.d(error);
    }

    /**
     * 处理分享成功回调：按批量点赞处理
     */
    @Override
    public void onShareSuccess(int socialPlatform) {
        LogUtil.d(socialPlatform+"----------------");
        // Any share success is handled as a batch like worth 30.
        clickBatch = 30;
        handleLike();
    }

    /**
     * 显示用户信息（头像、昵称、点赞数）
     */
    private void showUserInfo() {
        // 配置图片加载选项：不使用缓存
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // 加载头像
        Glide.with(context).load(userInfo.getHeadUrl()).apply(options).
                into(headImage);

        nickText.setText(userInfo.getNick());
        // Only the stored count is shown at first. addLike later appends "+addCount".
        likeNumText.setText("获赞:" + userInfo.getLikeNum());
    }

    /**
     * 处理标题栏返回按钮点击
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 处理视图点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plusLayout:
                //增加点赞数的按钮(分享到第三方-达到增加点赞数的逻辑)。
                shareHelper.share(getResources().getString(R.string.shareplus));
                break;
            case R.id.likeLayout:
                //点赞按钮
                addLike();
                break;
            case R.id.shareLayout:
                //打开分享页
                String infoJson = JSON.toJSONString(userInfo);
                Intent intent = new Intent(LikeMineActivity.this, ShareActivity.class);
                intent.putExtra("json", infoJson);
                startActivity(intent);
                break;
        }

    }
    /**
     * 处理分享后返回的相关事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result that arrives while a share service exists is forwarded to it; only a
        // RESULT_OK result is counted as a batch like.
        if (shareHelper.shareService != null) {
            shareHelper.shareService.onActivityResult(requestCode, resultCode, intent);
            if (resultCode == RESULT_OK) {
                clickBatch = 30;
                handleLike();
            }
            LogUtil.d("QQ callback --- " + requestCode + " --- " +
                    resultCode);
        }
    }
    /**
     * 根据点赞批次执行点赞，批量点赞时额外加 30 并同步到服务器
     */
    private void handleLike() {
        // Worked example of a batch with likeNum 10 and addCount 0: addCount becomes 30, addLike
        // raises it to 31 and sets pendingLikeCount to 1, the label reads "获赞:10+31", and 30 is
        // uploaded now. clickBatch is reset to 1 afterwards.
        if (clickBatch == 1) {
            addLike();
        } else {
            addCount += 30;
            addLike();
            uploadLikeNum(30);
        }
        clickBatch = 1;
    }
    /**
     * 点赞一次：显示飘字动画并更新获赞数显示
     */
    private void addLike() {
        // After 7 likes dailyLikeCount is 7. The 8th tap shows the toast and returns without
        // incrementing, so every later tap stays blocked until the count changes elsewhere.
        if (dailyLikeCount > 0 && dailyLikeCount % 7 == 0) {
            ToastUtil.show(this,"今日点赞次数已用完");
            return;
        }
        dailyLikeCount++;
        // The floating "+1" text starts at the like button's icon.
        floatingText.setTextInfo("生日快乐！ +1", Color.parseColor("#f66467"), 14);
        floatingText.show(likeButtonImage); //动画起点为点赞按钮
        ++addCount;
        ++pendingLikeCount;

        if (addCount > 0) {
            // The label shows the stored count plus this page's additions. For example, 10 stored
            // and 3 added reads "获赞:10+3".
            likeNumText.setText("获赞:" + userInfo.getLikeNum() + "+" + addCount);
        }
    }
    /**
     * 将新增的点赞数同步到服务器
     */
    private void uploadLikeNum(int likeCount) {
        // The request body carries this increment in likeNum, not a running total; the shown
        // total is put back afterwards.
        int shownLikeNum = userInfo.getLikeNum();
        userInfo.setLikeNum(likeCount);
        String infoJson = JSON.toJSONString(userInfo);
        userInfo.setLikeNum(shownLikeNum);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), infoJson);
        String url = CashConfig.updatelikeUrl;
        // The request is enqueued on OkHttp's background threads with a new client each time. A
        // network failure is ignored silently.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        //新建一个 OkHttpClient
        OkHttpClient client = new OkHttpClient();
        //新建一个请求，并指定相关信息
        client.newCall(request).enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
            }

            //请求成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-empty body is parsed as UserInfoModel. A null parse changes the tip to
                    // "网络故障". The raw body is saved through UserTools only on the self page. An
                    // empty body shows no toast at all.
                    String result = response.body().string();
                    if (result.length() > 0) {
                        String tip = "点赞成功";
                        UserInfoModel userInfoFromJson = JSON.parseObject(result, UserInfoModel.class);
                        if (userInfoFromJson == null) {
                            tip = "网络故障";
                        } else {
                            if (isSelf) {
                                UserTools.saveUserInfo(result);
                            }
                        }
                        String finalTip = tip;
                        // The callback runs off the main thread, so the toast is posted back to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(LikeMineActivity.this, finalTip);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 页面销毁时释放分享资源，并同步待上传的点赞数
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        shareHelper.release();
        LogUtil.d("like mine is back");
        // Whatever was added locally is uploaded as one increment on exit, and the same amount is
        // posted in a LikeEvent for other screens.
        if (pendingLikeCount > 0) {
            uploadLikeNum(pendingLikeCount);
            EventBus.getDefault().post(new LikeEvent(pendingLikeCount));
        }
    }

   @Override
    public void onResume() {
        // Any dialog still showing is closed when the page comes back to the foreground.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onResume();
    }

    @Override
    public void onShareViewCaptured() {

    }

    @Override
    public View getShareView() {
        // No view is supplied for capture when sharing.
        return null;
    }
}
