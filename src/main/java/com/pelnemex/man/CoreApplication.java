/*
 * Android Application base that keeps a process-wide context and offers static helpers built on
 * it: Session and Profile objects cached in AppConfig and stored as JSON in the "Data"
 * preferences, a device id digest, and an MD5 of the app signing certificate. It also initializes
 * JLibrary when the base context is attached and pins the font scale to 1. Every static helper
 * that reads appContext needs onCreate to have run first.
 */
package com.pelnemex.man;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.ut.device.UTDevice;

import java.security.MessageDigest;

import app.ui.Analytics;
import app.ui.AppConfig;
import app.ui.DeviceIdProvider;
import app.ui.LogUtil;
import app.ui.Profile;
import app.ui.Session;

public class CoreApplication extends Application {

    /**
     * Assigned only in onCreate; until then getPreferences, getDeviceID and the load/save helpers
     * dereference null and throw NullPointerException.
     */
    public static Context appContext;

    /**
     * Returns the cached AppConfig.session, parsing the "AppConfig" preference only while the
     * cache is null; an empty string is used when nothing is stored, and if parsing yields null
     * the cache stays null so the next call parses again.
     */
    public static Session getAppConfig() {
        if (AppConfig.session == null) {
            AppConfig.session = Analytics.getGson()
                    .fromJson(getPreferences().getString("AppConfig", ""), Session.class);
        }
        return AppConfig.session;
    }

    /**
     * Starts an asynchronous fetch, then blocks the calling thread while DeviceIdProvider.loading
     * is set, sleeping 50 ms per check for at most 1500 ms (about 30 checks). If no oaid arrived
     * by then the digest of the UTDevice id is used, otherwise the digest of oaid followed by the
     * package name.
     */
    public static String getDeviceID() {
        DeviceIdProvider deviceIdProvider = new DeviceIdProvider();
        deviceIdProvider.fetch(appContext.getApplicationContext());
        long startTime = System.currentTimeMillis();
        while (DeviceIdProvider.loading) {
            if (System.currentTimeMillis() - startTime < 1500) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        // isEmpty treats both null and "" as missing, so either one falls back to the UTDevice id.
        if (TextUtils.isEmpty(DeviceIdProvider.oaid)) {
            LogUtil.d("生成UUID");
            return Analytics.digest(UTDevice.getUtdid(appContext));
        } else {
            LogUtil.d("生成OAID" + DeviceIdProvider.oaid + AppConfig.packageName);
            return Analytics.digest(DeviceIdProvider.oaid + AppConfig.packageName);
        }
    }

    /**
     * Hex-encodes the MD5 of the input as lowercase, two characters per digest byte with the high
     * nibble first, so the 16-byte digest gives 32 characters. Example: byte 0xA3 sign-extends to
     * 0xFFFFFFA3, >>> 4 and & 15 give 10 ('a'), & 15 gives 3, producing "a3"; the masks remove the
     * sign bits.
     */
    public static final String md5Hex(byte[] bytes) {
        char[] c = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            byte[] md = md5.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; i++) {
                byte b = md[i];
                str[k++] = c[b >>> 4 & 15];
                str[k++] = c[b & 15];
            }

            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for a null or empty package name, an unknown package, or a null PackageInfo;
     * otherwise the signature array requested with GET_SIGNATURES.
     */
    private static Signature[] getSignatures(Context context, String packageName) {
        if (packageName != null && packageName.length() != 0) {
            PackageManager pm = context.getPackageManager();

            PackageInfo info;
            try {
                // 获取签名
                info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (info == null) {
                    LogUtil.e("info is null, packageName = " + packageName);
                    return null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.e("NameNotFoundException");
                return null;
            }

            return info.signatures;
        } else {
            LogUtil.e("getSignature, packageName is null");
            return null;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(
                "Data",
                Context.MODE_PRIVATE);
    }

    /**
     * A null context throws IllegalAccessError; otherwise only the first signature is hashed, and
     * null comes back when there are none.
     */
    public static String getSignatureHash(Context context, String packageName) {
        if (context == null) {
            throw new IllegalAccessError("Context is null!!!");
        } else {
            Signature[] signs = getSignatures(context, packageName);
            if (signs != null && signs.length != 0) {
                return signs.length > 0 ? md5Hex(signs[0].toByteArray()) : null;
            } else {
                LogUtil.e("signs is null");
                return null;
            }
        }
    }

    /**
     * Same lazy pattern as getAppConfig, backed by AppConfig.profile and the "UserData" preference
     * key.
     */
    public static Profile getUserData() {
        if (AppConfig.profile == null) {
            AppConfig.profile = Analytics.getGson()
                    .fromJson(getPreferences().getString("UserData", ""), Profile.class);
        }

        return AppConfig.profile;
    }

    /**
     * The cache is updated before the write, and apply stores asynchronously, so getAppConfig
     * returns the new session at once even before it reaches disk.
     */
    public static void saveAppConfig(Session session) {
        AppConfig.session = session;
        SharedPreferences prf = getPreferences();
        String json = Analytics.getGson().toJson(session);
        prf.edit().putString("AppConfig", json).apply();
    }

    /**
     * Mirrors saveAppConfig for the profile under "UserData".
     */
    public static void saveUserData(Profile userData) {
        AppConfig.profile = userData;
        SharedPreferences prf = getPreferences();
        String json = Analytics.getGson().toJson(userData);
        prf.edit().putString("UserData", json).apply();
    }

    @Override
    public void attachBaseContext(Context context) {
        // The base context must be attached by super before JLibrary receives it; this runs before
        // onCreate, so appContext is still null here.
        super.attachBaseContext(context);
        //中间件初始化
        JLibrary.InitEntry(context);
    }

    //保证APP内字体不随系统字体大小变化
    @Override
    public Resources getResources() {
        // When fontScale is not 1, applies a Configuration reset with setToDefaults, which sets
        // fontScale to 1, so text ignores the system size; every call checks again, so a later
        // system change is undone the next time resources are fetched.
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 在手机字体变化的时候更新下字体配置
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Re-applies the default scale through getResources before super receives the unchanged
        // newConfig.
        if (newConfig.fontScale != 1)//非默认值
            getResources();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate so the static helpers become usable from here on.
        appContext = this;

    }
}
