package app.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class ViewBoundsCompat extends ViewBoundsBase {
    /**
     * Shared by all instances. After the first NoSuchMethodError, every later setBounds call does
     * nothing. Only that error is caught.
     */
    private static boolean useNativeBounds = true;

    @SuppressLint("NewApi")
    @Override
    public void setBounds(@NonNull View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        if (useNativeBounds)
            try {
                paramView.setLeftTopRightBottom(paramInt1, paramInt2, paramInt3, paramInt4);
            } catch (NoSuchMethodError e) {
                useNativeBounds = false;
            }
    }
}
