package app.ui;

/**
 * Every method ignores its argument and returns at once, so calls have no effect.
 */
public class NoOpHandlers {

    public static void init() {
        // do nothing
    }

    public static void release() {
        // do nothing
    }

    public static void onPageSelected(int pageIndex) {
        // do nothing
    }

    public static void onProgress(int progress) {
        // do nothing
    }

    public static void onError(int result) {
        // do nothing
    }

    public static void onMessage(String msg) {
        // do nothing
    }
}
