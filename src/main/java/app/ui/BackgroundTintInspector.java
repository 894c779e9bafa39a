/*
 * Exposes a view's background tint list and tint mode to the platform layout inspector.
 * mapProperties registers both property names and stores the ids the mapper returns;
 * readProperties then reports the view's current values under those ids. Calls must come in that
 * order, since the ids only exist after mapping.
 */
package app.ui;

import androidx.annotation.NonNull;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;
import android.view.inspector.PropertyReader;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@RequiresApi(29) // Using Android Q API
public final class BackgroundTintInspector implements InspectionCompanion<TintedBackgroundView> {
    private boolean mapped = false;

    private int backgroundTintId;
    private int backgroundTintModeId;

    @Override
    public void mapProperties(@NonNull PropertyMapper propertyMapper) {
        backgroundTintId = propertyMapper.mapObject("backgroundTint", AppCompatR.attr.backgroundTint);
        backgroundTintModeId = propertyMapper.mapObject("backgroundTintMode", AppCompatR.attr.backgroundTintMode);
        mapped = true;
    }

    @Override
    public void readProperties(@NonNull TintedBackgroundView view,
                               @NonNull PropertyReader propertyReader) {
        // Guards the required order: until mapProperties has run, both ids are still their default
        // of zero.
        if (!mapped) {
            throw new InspectionCompanion.UninitializedPropertyMapException();
        }

        propertyReader.readObject(backgroundTintId, view.getBackgroundTintList());
        propertyReader.readObject(backgroundTintModeId, view.getBackgroundTintMode());
    }
}
