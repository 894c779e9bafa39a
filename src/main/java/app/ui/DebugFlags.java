/*
 * Holds two static, mutable, process-wide flags; both start false.
 */
package app.ui;

public class DebugFlags {
    public static boolean verboseEnabled;
    public static boolean debugEnabled;
}
