package app.ui;

import android.content.Context;

/**
 * Whether screens draw under a translucent status bar, and its height once init has read it.
 */
public class StatusBarHelper {
    public static boolean enabled;
    public static int height;

    public static void setEnabled(boolean enabled) {
        StatusBarHelper.enabled = enabled;
    }

    public static void init(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        height = id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
