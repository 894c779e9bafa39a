/*
 * Marks fields with an int value and an optional String defaultValue, empty by default; kept only
 * in source, restricted to the library group prefix.
 */
package app.ui;

import androidx.annotation.RestrictTo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public @interface ResourceField {
    int value();

    String defaultValue() default "";
}
