package app.ui;

import com.google.gson.Gson;
import com.pelnemex.man.CoreApplication;
import com.umeng.analytics.MobclickAgent;

import java.nio.charset.StandardCharsets;

/**
 * The app's one Gson, its md5 digest and its counted events (Umeng).
 */
public class Analytics {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /** Lowercase hex md5 of the text's UTF-8 bytes, 32 characters. */
    public static String digest(String text) {
        return CoreApplication.md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(CoreApplication.appContext, eventId);
    }
}
