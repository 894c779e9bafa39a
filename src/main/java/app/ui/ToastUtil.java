package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelnemex.man.utils.ToastUtils;

/**
 * The app's toast for any thread: callers on OkHttp's worker threads use it too, so the toast is
 * posted to the UI thread (utils/ToastUtils shows it with the application context).
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showTostCenter(msg));
    }
}
