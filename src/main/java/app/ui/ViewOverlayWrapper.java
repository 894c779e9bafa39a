/*
 * Adapts a view's platform ViewOverlay to ViewOverlayImpl. The constructor fetches the overlay
 * once, and add and remove pass each drawable straight to it, so added drawables are drawn over
 * the view's content.
 */
package app.ui;

import androidx.annotation.NonNull;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

@RequiresApi(18)
public class ViewOverlayWrapper implements ViewOverlayImpl {

    private final ViewOverlay overlay;

    public ViewOverlayWrapper(@NonNull View view) {
        overlay = view.getOverlay();
    }

    @Override
    public void add(@NonNull Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(@NonNull Drawable drawable) {
        overlay.remove(drawable);
    }

}
