package com.pelnemex.man.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserTools {

    public static void saveUserInfo(String jsonOfuser) {
        ZSPTool.putString("userjson", jsonOfuser);
    }

    public static String cacheUserInfo() {
        final long current = System.currentTimeMillis();
        // The cached user JSON expires seven days after setFirstLogin; 7*24*3600*1000 =
        // 604,800,000 still fits in int.
        if (current - getFirstLogin() > 7 * 24 * 3600 * 1000)
            return "";
        return ZSPTool.getString("userjson", "");
    }

    public static void saveOldlike(int old) {
        ZSPTool.putInt("old", old);
    }

    public static int getOldlike() {
        int old = ZSPTool.getInt("old", 0);
        return old;
    }

    public static void setFirstLogin() {
        ZSPTool.putLong("loginfirst", System.currentTimeMillis());
    }

    public static long getFirstLogin() {
        long firsttime = ZSPTool.getLong("loginfirst");
        return firsttime;
    }

    public static int getLikeLimit() {
        return ZSPTool.getInt("likeother", 0);
    }

    public static void setLikeLimit(int likelimit) {
        ZSPTool.putInt("likeother", likelimit);
    }

    /**
     * Once per calendar day, store today's yyyyMMdd and reset the like limit to 1. On later calls
     * the same day, the stored date matches and nothing changes.
     */
    public static void initTodayLike() {
        final String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        final String todaylike = ZSPTool.getString("today", "20180101");
        if (!todaylike.contains(day)) {
            ZSPTool.putString("today", day);
            setLikeLimit(1);
        }
    }
}
