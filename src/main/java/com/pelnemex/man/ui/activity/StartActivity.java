/*
 * Drives the launch screen through one chain of steps. A worker thread fetches the remote config
 * and saves the privacy and agreement texts. The update dialog and then the consent dialog follow
 * on the helper handler. A second worker fetches the user profile and preloads resources, and then
 * the ad view loads. Any network failure posts ERROR_WHAT, which shows a retry-or-exit alert.
 * navigateToMain holds the screen for at least one second after construction and waits for
 * onResume if the activity is in the background.
 */
package com.pelnemex.man.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelnemex.man.CoreApplication;
import com.pelnemex.man.R;
import com.pelnemex.man.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.pelnemex.man.widget.MyAF.O.MyOpenView;
import com.umeng.commonsdk.UMConfigure;

import app.ApiClient;
import app.ApiResult;
import app.ui.AlertBuilder;
import app.ui.AppConfig;
import app.ui.AppUtil;
import app.ui.Analytics;
import app.DeclineDialog;
import app.ui.LogUtil;
import androidx.annotation.Nullable;
import app.Preloader;
import app.ui.Profile;
import app.ProtocolDialog;
import app.QdIds;
import app.ResponseParser;
import app.ui.Session;
import app.ui.StatusBarHelper;
import app.UpdateDialog;

/***************************************************************************************
 * type    :   class
 * summary :   启动Activity
 ***************************************************************************************/
public class StartActivity extends BaseActivity implements MyOpenView.AdListener {
    /**************************************************************
     * private 字段/实例变量
     **************************************************************/
    /**
     * SharedPreferences文件对象
     */
    private SharedPreferences _prefs;
    /**
     * 广告View
     */
    private MyOpenView _adView;
    /**
     * 开始设置数据时间
     */
    public long _startTime = System.currentTimeMillis();
    /**
     * Sessions with _isResumed false neither open MainActivity nor finish this screen; they set
     * _navigatePending, and onResume calls navigateToMain again.
     */
    private String _wxId = null;
    /**
     * Device ID cached under the "DeviceID" preference; if it is empty, connectServer gets one
     * from CoreApplication and writes it back.
     */
    private String _devId = null;
    /**
     * Message code that both worker-thread failure paths send and handleMessage matches to show
     * the retry/exit alert.
     */
    public static final int ERROR_WHAT = 614;
    /**
     * Starts true, so a navigation that happens before the first onPause goes straight to
     * MainActivity.
     */
    private boolean _isResumed = true;
    /**
     * Set only when navigateToMain runs while paused; onResume clears it and navigates again.
     */
    private boolean _navigatePending = false;
    /**************************************************************
     * private 方法
     **************************************************************/

    /**
     * 更新对话框监听事件
     *
     * @param dialog 接口对话框
     * @param which  选择项
     */
    private void onUpdateConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Confirming the update dialog moves on to the consent step.
        showProtocolDialog();
    }

    /**
     * 更新对话框取消事件
     *
     * @param dialog 接口对话框
     */
    private void onUpdateDismiss(DialogInterface dialog) {
        // If the config forces an exit, cancelling the update dialog closes the screen; otherwise
        // startup continues with the consent step.
        if (CoreApplication.getAppConfig().isForceExit()) {
            finish();
        } else {
            showProtocolDialog();
        }
    }

    /**
     * 显示版本更新对话框
     */
    private void showUpdateDialog() {
        // AppConfig.pageSize is compared with the server's latest version: for example, 5 against
        // 6 shows the dialog, while 6 against 6 skips straight to the consent step.
        if (AppConfig.pageSize < CoreApplication.getAppConfig().getLatestVersion()) {
            Dialog dialog = new UpdateDialog(this, CoreApplication.getAppConfig(), this).setListener(this::onUpdateConfirm);
            dialog.setOnCancelListener(this::onUpdateDismiss);
            dialog.show();
        } else {
            // 打开隐私，授权协议窗口
            showProtocolDialog();
        }
    }

    /**
     * 配置加载完成后调用
     */
    private void afterConfigLoad() {
        // 检测版本更新
        showUpdateDialog();
    }

    /**
     * Parses both documents from the saved config and stores each one's data only when the result
     * code is 0; any other code stores an empty string, so older text never remains.
     */
    private void savePrivacyAndAuthorization() {
        // 保存隐私政策
        ApiResult result = ResponseParser.parse(CoreApplication.getAppConfig().getPrivacyData());
        if (result.getCode() == 0) {
            _prefs.edit().putString("Privacy", result.getData()).apply();
        } else {
            _prefs.edit().putString("Privacy", "").apply();
        }

        // 保存用户协议
        result = ResponseParser.parse(CoreApplication.getAppConfig().getAuthorizationData());
        if (result.getCode() == 0) {
            _prefs.edit().putString("Authorization", result.getData()).apply();
        } else {
            _prefs.edit().putString("Authorization", "").apply();
        }
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Umeng is initialised on its own thread while the ad load starts at once on the calling
        // thread.
        new Thread(this::initUmengSdk).start();
        _adView.load(AppConfig.session.getSessionKey(), this, this);
    }

    /**
     * 从远程读取数据
     */
    private void loadRemoteConfig() {
        try {
            // Glide's disk-cache clear must run off the main thread, and loadConfig always runs
            // this method on a new worker thread.
            Glide.get(this).clearDiskCache();
            ApiResult result = ApiClient.fetchConfig(AppConfig.pageSize, AppConfig.userToken);
            // If the result code is not 0, this default Session is what gets saved.
            Session session = new Session();
            if (result.getCode() == 0) {
                // 解析身份标识
                session = Analytics.getGson().fromJson(result.getData(), Session.class);
                // An empty ID, or the text "NULL" in any letter case, is ignored, so QdIds keeps
                // its earlier value.
                if (!TextUtils.isEmpty(session.getAppId()) && !session.getAppId().toUpperCase().equals("NULL")) {
                    QdIds.appId = session.getAppId();
                }
                if (!TextUtils.isEmpty(session.getOpenId()) && !session.getOpenId().toUpperCase().equals("NULL")) {
                    QdIds.openId = session.getOpenId();
                }
            }
            CoreApplication.saveAppConfig(session);
            // 保存隐私与协议
            try {
                // Caught separately so that a bad privacy or agreement payload does not stop the
                // update check that follows.
                savePrivacyAndAuthorization();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // 开始更新
            this.helper.post(this::afterConfigLoad);
            LogUtil.i(String.format("QD_APP_ID:%s  QD_OPEN_ID:%s", QdIds.appId, QdIds.openId));
        } catch (Exception e) {
            // 错误提示
            this.helper.sendEmptyMessage(ERROR_WHAT);
            LogUtil.e(e);
        }
    }

    /**
     * 初始化友盟SDK集成
     */
    private void initUmengSdk() {
        // Only the presence of the key is checked; both consent paths write it before
        // startConnect, so the ad flow that leads here runs after consent.
        if (CoreApplication.getPreferences().contains("isProtocol2"))
            UMConfigure.init(this, AppConfig.userName, AppConfig.userToken, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * 用户信息加载完成后加载广告
     */
    private void startAdFlow() {
        loadAd();
    }

    /**
     * 检测用户信息
     */
    private void connectServer() {
        try {
            // 初始化用户信息
            if (TextUtils.isEmpty(_devId)) {
                _devId = CoreApplication.getDeviceID();
                _prefs.edit().putString("DeviceID", _devId).apply();
            }
            // 加载用户信息
            ApiResult result = ApiClient.fetchProfile(_devId);
            Profile profile = new Profile();
            // A non-zero code leaves the empty Profile, and that empty profile is saved.
            if (result.getCode() == 0) {
                profile = Analytics.getGson().fromJson(result.getData(), Profile.class);
            }
            CoreApplication.saveUserData(profile);
            StatusBarHelper.init(this);
            // 预加载资源
            Preloader.preload(this);
            // 开始加载广告
            this.helper.post(this::startAdFlow);
        } catch (Exception e) {
            // 显示错误
            LogUtil.w("网络连接失败");
            LogUtil.e(e);
            // A failed profile fetch, parse or preload sends the same retry/exit alert as a config
            // failure.
            this.helper.sendEmptyMessage(ERROR_WHAT);
        }
    }

    /**
     * 重试窗口事件
     *
     * @param dialog 接口对话框
     * @param which  选择项
     */
    private void onErrorRetry(DialogInterface dialog, int which) {
        dialog.cancel();
        // Retry restarts the whole chain from the config fetch; the consent dialog is skipped
        // later if consent is already stored.
        loadConfig();
    }

    /**
     * 退出系统事件
     *
     * @param dialog 接口对话框
     * @param which  选择项
     */
    private void onErrorExit(DialogInterface dialog, int which) {
        dialog.cancel();
        finish();
    }

    /**
     * 广告关闭处理
     */
    @Override
    public void onAdDismissed() {
    }

    /**
     * 等待一段时间再跳转
     *
     * @param delay 超时时间
     */
    private void waitThenNavigate(long delay) {
        LogUtil.i("时间没到.等待");
        try {
            // Runs on a worker thread so the UI is not blocked; if the sleep is interrupted,
            // navigation simply continues early.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Back on the UI thread, navigateToMain recomputes the elapsed time, which is now normally
        // at least one second.
        this.runOnUiThread(this::navigateAfterDelay);
    }

    /**
     * 延时完成后跳转主界面
     */
    private void navigateAfterDelay() {
        navigateToMain();
    }

    /**
     * 用户协议按钮事件
     *
     * @param dialog 接口对话框
     * @param which  选择项
     */
    private void openUserAgreement(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("value", 0);
        startActivity(intent);
    }

    /**
     * 隐私政策事件
     *
     * @param dialog 接口对话框
     * @param which  选择项
     */
    private void openPrivacyPolicy(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("value", 1);
        startActivity(intent);
    }

    /**
     * 同意协议事件
     *
     * @param dialog 接口对话框
     * @param which  选择项
     */
    private void onProtocolAgreed(DialogInterface dialog, int which) {
        dialog.cancel();
        // Stores consent so that showProtocolDialog and initUmengSdk treat it as given on this
        // launch and later ones.
        CoreApplication.getPreferences().edit().putBoolean("isProtocol2", true).apply();
        startConnect();
    }

    /**
     * 拒绝协议事件
     *
     * @param dialog 接口对话框
     * @param which  选择项
     */
    private void onProtocolDeclined(DialogInterface dialog, int which) {
        dialog.cancel();
        showDeclineDialog();
    }

    /**
     * 二次同意协议事件
     *
     * @param dialog 接口对话框
     * @param which  选择项
     */
    private void onDeclineConfirmAgreed(DialogInterface dialog, int which) {
        CoreApplication.getPreferences().edit().putBoolean("isProtocol2", true).apply();
        startConnect();
    }

    /**
     * 退出系统事件
     *
     * @param dialog 接口对话框
     * @param which  选择项
     */
    private void onDeclineQuit(DialogInterface dialog, int which) {
        dialog.cancel();
        finish();
    }

    /**
     * 显示隐私，协议窗口
     */
    private void showProtocolDialog() {
        // Tests only whether the key exists, not its value.
        if (!CoreApplication.getPreferences().contains("isProtocol2")) {
            new ProtocolDialog(this)
                    .setAgreementButton(this::openUserAgreement)
                    .setPrivacyButton(this::openPrivacyPolicy)
                    .setAgreeButton(this::onProtocolAgreed)
                    .setDeclineButton(this::onProtocolDeclined).show();
        } else {
            startConnect();
        }

    }

    /**
     * 显示二次确认窗口
     */
    public void showDeclineDialog() {
        new DeclineDialog(this)
                .setConfirmButton(this::onDeclineConfirmAgreed)
                .setQuitButton(this::onDeclineQuit)
                .show();
    }

    /**************************************************************
     * public 方法
     **************************************************************/
    /**
     * 加载配置
     */
    public void loadConfig() {
        // Network work must stay off the main thread; each retry starts a new thread.
        new Thread(this::loadRemoteConfig).start();
    }

    /**
     * 启动联网加载用户数据处理
     */
    public void startConnect() {
        // Started only after consent is recorded or was already present.
        new Thread(this::connectServer).start();
    }

    /**
     * 处理消息
     *
     * @param msg Message 对象
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ERROR_WHAT) {
            String message = "数据加载失败";
            // A sender may pass its own text in obj; both senders in this class leave obj null.
            if (msg.obj != null) message = (String) msg.obj;
            new AlertBuilder(this, message)
                    .setPositiveButton(this::onErrorRetry, "重试")
                    .setNegativeButton(this::onErrorExit, "退出")
                    .show();
        }
    }

    /**
     * 创建Activity时调用该方法
     *
     * @param savedInstanceState Bundle 对象
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Cached IDs are read, and the AppConfig and UserData entries are removed before
        // loadConfig starts the fetch chain.
        super.onCreate(savedInstanceState);
        // 指定布局文件
        setContentView(R.layout.activity_start);
        // 初始化控件
        _adView = findViewById(R.id.Activity_Start_Layout_Ad);
        // 获取首选项
        _prefs = CoreApplication.getPreferences();
        _wxId = _prefs.getString("WX_UnionID", "");
        // 获取本地缓存的设备ID
        _devId = _prefs.getString("DeviceID", "");
        // 清除失效的登录信息和用户信息
        _prefs.edit()
                .remove("AppConfig")
                .remove("UserData").apply();
        ((TextView) findViewById(R.id.Activity_Start_Txt_Name)).setText(AppUtil.getAppName(this));
        // 加载配置
        loadConfig();
    }

    /**
     * 启动/唤醒Activity时调用
     */
    @Override
    public void onResume() {
        super.onResume();
        _isResumed = true;
        // 在后台时没有跳转的，回到前台再跳转
        if (_navigatePending) {
            // The flag is cleared before calling, so a navigation that is still too early or
            // paused can set it again.
            _navigatePending = false;
            navigateToMain();
        }
    }

    /**
     * 将Activity暂停至后台时调用
     */
    @Override
    public void onPause() {
        super.onPause();
        // From now on, navigateToMain defers through _navigatePending instead of starting
        // MainActivity.
        _isResumed = false;

    }

    /**
     * 跳转到主界面
     */
    @Override
    public void navigateToMain() {
        long duration = System.currentTimeMillis() - _startTime;
        // The screen is held for at least 1000 ms from construction: for example, a call after 400
        // ms gives a delay of 600, so a worker sleeps 600 ms and then calls again.
        long delay = 1000 - duration;
        // 计算一下加载时间.如果程序执行速度太快.不到1秒,就停顿一段时间
        if (delay > 0) {
            new Thread(() -> waitThenNavigate(delay)).start();
        } else {
            // 此处判断一下Activity是否处于激活状态
            if (this._isResumed) {
                // 启动应用
                startActivity(new Intent(this, MainActivity.class));
                // 关闭启动界面.标记Activity为完成状态
                finish();
            } else {
                // The activity is not in front, so MainActivity is not started and the screen is
                // not finished until onResume.
                _navigatePending = true;
            }
        }
    }

}
