/*
 * Marks other annotation types with a list of strings and an open flag, and is kept only in
 * source.
 */
package app.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
public @interface StringValues {
  String[] value() default {};
  boolean open() default false;
}
