/*
 * Shares mutable, process-wide settings through static fields. It holds fixed URL and name-format
 * strings and a storage directory computed when the class first loads. Path, size and session
 * fields keep their defaults until something assigns them, and two strings are set only by
 * initDefaults.
 */
package app.ui;

import android.os.Environment;

import java.util.List;

public class AppConfig {
    public static final String baseUrl = "http://content.example";
    /**
     * Both formats take one %s argument, e.g. String.format(bgNameFormat, "7") gives "bg_7".
     */
    public static final String bgNameFormat = "bg_%s";
    public static final String wbgNameFormat = "wbg_%s";
    public static String packageName = "com.pelnemex.man";

    public static int sessionState =  1;
    public static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/TimePlay/";
    public static String cachePath;
    public static String tempPath;
    public static String outputPath;
    public static String logPath;
    public static int statusBarHeight;
    public static int pageSize = 71;

    public static Profile profile;
    public static Session session;

    public static String netDataUrl;
    public static String clickEventName;

    public static String downloadPath = "";
    public static String uploadPath = "";
    public static String serverUrl = baseUrl;
    public static String userName = "";
    public static String userToken = "";

    public static int pendingCount;

    public static List<String> stringList;

    public static void initDefaults() {
        // Until this runs, clickEventName and netDataUrl stay null.
        clickEventName = "Button_Click";
        netDataUrl = "http://storage.example/IPHost/PhoneBak/NetData.txt";
    }
}
