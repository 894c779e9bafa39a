package app.ui;

import android.content.Context;

/**
 * App-wide start-up values and facts about the installed app.
 */
public class AppUtil {

    public static void init() {
        AppConfig.initDefaults();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
