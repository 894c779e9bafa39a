/*
 * Sets a view's four edges through View.setLeftTopRightBottom while that method is available.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class ViewBoundsCompat extends ViewBoundsBase {
    private static boolean useNativeBounds = true;

    @SuppressLint("NewApi")
    @Override
    public void setBounds(@NonNull View view, int left, int top, int right, int bottom) {
        if (useNativeBounds)
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // The flag is static, so the first missing-method error turns every later call, in
                // every instance, into a no-op that leaves bounds unchanged.
                useNativeBounds = false;
            }
    }
}
