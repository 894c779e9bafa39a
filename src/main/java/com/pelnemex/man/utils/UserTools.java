/*
 * Keeps user data in preferences through PrefUtil: the user JSON, a first-login time, an integer
 * under "old" and a daily like limit. cacheUserInfo serves the JSON only within seven days of the
 * time setFirstLogin recorded, so without that call it always returns an empty string.
 */
package com.pelnemex.man.utils;

import app.ui.PrefUtil;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserTools {

    public static void saveUserInfo(String jsonOfuser) {
        PrefUtil.putString("userjson", jsonOfuser);
    }

    public static String cacheUserInfo() {
        final long current = System.currentTimeMillis();
        // 7 * 24 * 3600 * 1000 is 604,800,000 ms, inside int range, so the int product doesn't
        // overflow.
        if (current - getFirstLogin() > 7 * 24 * 3600 * 1000)
            return "";
        return PrefUtil.getString("userjson", "");
    }

    public static void saveOldlike(int old) {
        PrefUtil.putInt("old", old);
    }

    public static int getOldlike() {
        return PrefUtil.getInt("old", 0);
    }

    public static void setFirstLogin() {
        PrefUtil.putLong("loginfirst", System.currentTimeMillis());
    }

    public static long getFirstLogin() {
        return PrefUtil.getLong("loginfirst", 0);
    }

    public static int getLikeLimit() {
        return PrefUtil.getInt("likeother", 0);
    }

    public static void setLikeLimit(int likelimit) {
        PrefUtil.putInt("likeother", likelimit);
    }

    public static void initTodayLike() {
        final String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        final String todaylike = PrefUtil.getString("today", "20180101");
        // On the first call of a new yyyyMMdd day the date is stored and the limit reset to 1;
        // later calls that day leave the limit alone.
        if (!todaylike.contains(day)) {
            PrefUtil.putString("today", day);
            setLikeLimit(1);
        }
    }
}
