package app;

import com.pelnemex.man.utils.UserTools;

/**
 * The cached signed-in user (utils/UserTools) under the names the likes screen calls.
 */
public class UserCache extends UserTools {

    public static String loadUserJson() {
        return cacheUserInfo();
    }

    public static void saveUserJson(String json) {
        saveUserInfo(json);
    }

    public static void saveLikeNum(int likeNum) {
        saveOldlike(likeNum);
    }

    /** A fresh sign-in: the cached user counts its seven days from now. */
    public static void clearUserCache() {
        setFirstLogin();
    }
}
