package app.ui;

import android.content.Context;

/**
 * The status bar's height, once init has read it.
 */
public class StatusBarHelper {
    public static int height;

    /** Every screen draws its own title bar below the status bar, so there is nothing to switch. */
    public static void setEnabled(boolean enabled) {
    }

    public static void init(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        height = id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
