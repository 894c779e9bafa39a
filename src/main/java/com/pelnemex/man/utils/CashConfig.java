/*
 * Holds app-wide settings as public static fields that any code can reassign: server and asset
 * URLs, ad placement ids and platform codes, feature flags, and screen bar heights that start at
 * zero.
 */
package com.pelnemex.man.utils;

public class CashConfig {

    /**
     * config file url
     */
    public static String configUrl  = "https://assets.example/time/v46.json";
    /**
     * The social server; the setting social.server (a Java system property) points it elsewhere,
     * by default at the stub server on this machine (stubs/servers/SocialServer).
     */
    public static String socialServer = System.getProperty("social.server", "http://127.0.0.1:18461/time/public/index.php?s=");
    /**
     * Each endpoint appends its action name to socialServer once, when the class is initialized.
     * Reassigning socialServer later leaves these URLs pointing at the old server.
     */
    public static String userRegUrl = socialServer + "userreg";
    public static String userloginUrl = socialServer + "userlogin";
    public static String findfriendUrl = socialServer + "findfriend";
    public static String updatelikeUrl = socialServer + "updatelike";
    public static String likelistUrl = socialServer + "likelist";
    public static String likeotherUrl = socialServer + "likeother";
    public static String updatebirthdayUrl = socialServer + "updateBirthday";
    public static String guaguaApkUrl = "";
    public static String guaguaPicUrl = "";
    public static int bannerplat = 2;
    public static String gdtbannerid = "YOUR_GDT_BANNER_ID";
    public static int spalshplat = 2;
    public static String gdtappid = "YOUR_GDT_APP_ID";
    public static String gdtspalshid = "YOUR_GDT_SPLASH_ID";
    public static boolean showguagua = false;
    public static String shareIconUrl = "https://assets.example/shareicon.png";
    public static boolean fisrtpage = false;
    public static boolean showad = true;
    public static int navheight = 0;
    public static int statusheight = 0;
    public static String gdtbigbannerid = "YOUR_GDT_BIG_BANNER_ID";
}
