/*
 * Shows a page of four rows that all route through one onClick. One opens WebActivity with "value"
 * 3, one opens the share dialog, one fires a custom-scheme intent built from a key, and one shows
 * a toast. The ShareDialog is built in onCreate with this activity as its callback. Every callback
 * method here is empty, and getShareView returns null.
 */
package com.pelnemex.man.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;

import app.ui.ShareDialog;
import app.ui.ToastUtil;

public class MoreActivity extends BaseActivity implements View.OnClickListener, ShareDialog.ShareCallback {
    /**
     * Built in onCreate with both flags false and used only by the share row.
     */
    private ShareDialog shareHelper;

    private void closeActivity(View v) {
        finish();
    }

    /**
     * Appends the key to a fixed URI and starts it. startActivity throws ActivityNotFoundException
     * when no installed app handles the scheme; that exception is caught here and reported as
     * false.
     */
    public boolean openQqChat(String qqKey) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqKey));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_help:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("value", 3);
                startActivity(intent);
                break;
            case R.id.ll_share:
                shareHelper.share("分享给朋友");
                break;
            case R.id.ll_QQ:
                openQqChat("YOUR_QQ_GROUP_KEY");
                break;
            case R.id.ll_nostop:
                ToastUtil.show(this, "保持桌面插件倒计时不停止");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        shareHelper = new ShareDialog(this, this, false, false);

        findViewById(R.id.ll_help).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_nostop).setOnClickListener(this);
        findViewById(R.id.ll_QQ).setOnClickListener(this);

        setTitle2("更多");
        // The title bar's back button just finishes this activity.
        setBackClickListener(v -> closeActivity(v));
    }

    @Override
    public View getShareView() {
        return null;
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
}
