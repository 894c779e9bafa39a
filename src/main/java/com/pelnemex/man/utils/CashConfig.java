package com.pelnemex.man.utils;

public class CashConfig {

    /**
     * config file url
     */
    public static String configUrl  = "https://assets.example/time/v46.json";
    public static String userRegUrl = "http://api.example/time/public/index.php?s=userreg";
    public static String userloginUrl = "http://api.example/time/public/index.php?s=userlogin";
    public static String findfriendUrl = "http://api.example/time/public/index.php?s=findfriend";
    public static String updatelikeUrl = "http://api.example/time/public/index.php?s=updatelike";
    public static String likelistUrl = "http://api.example/time/public/index.php?s=likelist";
    public static String likeotherUrl = "http://api.example/time/public/index.php?s=likeother";
    public static String updatebirthdayUrl = "http://api.example/time/public/index.php?s=updateBirthday";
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
