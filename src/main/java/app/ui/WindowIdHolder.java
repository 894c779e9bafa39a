package app.ui;

import androidx.annotation.NonNull;
import android.os.Build;
import android.view.View;
import android.view.WindowId;

/**
 * A {@link WindowIdWrapper} that wraps a {@link WindowId}.
 */
@ApiLevel(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class WindowIdHolder implements WindowIdWrapper {

    private final WindowId windowId;

    /**
     * Create a holder for the window ID.
     *
     * @param view the view whose window ID is held.
     */
    public WindowIdHolder(@NonNull View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object obj) {
        // Holders are equal when their wrapped WindowIds are equal, so views in the same window
        // compare equal; hashCode agrees with this.
        return obj instanceof WindowIdHolder && ((WindowIdHolder)obj).windowId.equals(this.windowId);
    }

    @Override
    public int hashCode() {
        return this.windowId.hashCode();
    }
}
