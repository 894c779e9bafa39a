/*
 * Declares, in a ym annotation holding three xm entries, which ProgressBar method name goes with
 * each of three attribute names. The class itself has no members, so everything it provides lives
 * in the annotation values.
 */
package app.ui;

import android.widget.ProgressBar;

import androidx.annotation.RestrictTo;

import app.ui.xm;
import app.ui.ym;

/** Binding methods for {@link ProgressBar} tints. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@ym({
  @xm(
    type = ProgressBar.class,
    attribute = "android:indeterminateTint",
    method = "setIndeterminateTintList"
  ),
  @xm(
    type = ProgressBar.class,
    attribute = "android:progressTint",
    method = "setProgressTintList"
  ),
  @xm(
    type = ProgressBar.class,
    attribute = "android:secondaryProgressTint",
    method = "setSecondaryProgressTintList"
  ),
})
public class ProgressBarTintBinding {}
