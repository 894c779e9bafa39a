package app;

/**
 * The ids the remote config hands out (appId, openId).
 */
public class QdIds {
    public static String appId = "";
    public static String openId = "";
}
