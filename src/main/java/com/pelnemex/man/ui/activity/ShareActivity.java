/*
 * Builds a share card from a UserInfoModel that fastjson parses from the "json" extra. The card
 * shows the avatar loaded by Glide with caching off, one of four backgrounds picked at random, the
 * nick, the like count and the id. The four share rows each call shareHelper.share with a
 * different index. The dialog gets infoLayout through getShareView, and it is released in
 * onDestroy.
 */
package com.pelnemex.man.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.pelnemex.man.model.UserInfoModel;

import java.util.Random;

import app.ui.ShareDialog;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ShareActivity extends BaseActivity implements View.OnClickListener, ShareDialog.ShareCallback {
    /**
     * Replaced in onCreate by the parse result. When that result is null, loadShareInfo is skipped
     * and the card stays unfilled.
     */
    private UserInfoModel userInfo = new UserInfoModel();
    private RelativeLayout infoLayout;
    private ImageView headImage, likeButton, infoBackground, ecodeImage;
    private TextView nickView, likeNumView, userIdView;
    private Bitmap backgroundBitmap, qrBitmap;
    private static int SHARE_MODE_PRIMARY = 1;
    private static int SHARE_MODE_SECONDARY = 2;

    private int[] backgroundImages = {R.mipmap.bdimg1, R.mipmap.bdimg2, R.mipmap.bdimg3, R.mipmap.bdimg4};
    private ShareDialog shareHelper;
    private String shareTitle = "";
    private String shareDesc = "";

    private void loadShareInfo() {
        // Both the disk and memory caches are skipped, so the avatar is fetched again on each load
        // rather than shown from a stale copy.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        setTitle2("分享给朋友");
        Glide.with(this).load(userInfo.getHeadUrl()).apply(options).into(headImage);
        Random random = new Random();
        // nextInt(4) returns 0 to 3, which covers every index of backgroundImages.
        int index = random.nextInt(4);
        infoBackground.setImageResource(backgroundImages[index]);
        nickView.setText(userInfo.getNick());
        likeNumView.setText("获赞:" + userInfo.getLikeNum());
        userIdView.setText("我的ID:" + userInfo.getId());
    }

    private void closeActivity(View v) {
        finish();
    }

    @Override
    public View getShareView() {
        // The card layout is the view ShareDialog gets for this screen; MoreActivity returns null
        // here instead.
        return infoLayout;
    }

    @Override
    public void onShareFailed(String errorCode) {
    }

    @Override
    public void onShareViewCaptured() {
    }

    @Override
    public void onShareSuccess(int socialPlatform) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Unlike MoreActivity, both flags are passed as true.
        shareHelper = new ShareDialog(this, this, true, true);
        findViewById(R.id.wechatLayout).setOnClickListener(this);
        findViewById(R.id.momentLayout).setOnClickListener(this);
        findViewById(R.id.qqLayout).setOnClickListener(this);
        findViewById(R.id.qzoneLayout).setOnClickListener(this);
        setBackClickListener(v -> closeActivity(v));
        infoLayout = findViewById(R.id.infoLayout);
        headImage = findViewById(R.id.headimg);
        likeButton = findViewById(R.id.likebtn);
        infoBackground = findViewById(R.id.infobg);
        ecodeImage = findViewById(R.id.ecode);
        nickView = findViewById(R.id.nick);
        likeNumView = findViewById(R.id.likenum);
        userIdView = findViewById(R.id.useridtxt);
        // A missing "json" extra or text that parses to null leaves userInfo null, which the next
        // check handles.
        userInfo = JSON.parseObject(getIntent().getStringExtra("json"), UserInfoModel.class);
        if (userInfo != null) {
            loadShareInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qqLayout:
                shareHelper.share(0);
                break;
            case R.id.qzoneLayout:
                shareHelper.share(1);
                break;
            case R.id.wechatLayout:
                shareHelper.share(2);
                break;
            case R.id.momentLayout:
                shareHelper.share(3);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; shareHelper is always set because onCreate assigns it
        // before anything else can run.
        shareHelper.release();
    }
}
