/*
 * Member-less annotation. With default retention it stays in class files and cannot be read at
 * runtime.
 */
package app.ui;

public @interface PreviewMarker {
}
