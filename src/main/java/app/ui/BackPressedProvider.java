/*
 * A LifecycleHost that also hands out a non-null back-press dispatcher.
 */
package app.ui;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;

public interface BackPressedProvider extends LifecycleHost {
    @NonNull
    OnBackPressedDispatcher getBackPressedDispatcher();
}
