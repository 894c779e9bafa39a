/*
 * Holds remote config values that are only read here: app and user identifiers, a session key, the
 * latest version number, a force-exit flag, privacy and authorization data, and a banner switch.
 * Nothing in this class assigns the fields, so they stay null, 0 or false unless they are filled
 * reflectively.
 */
package app.ui;

/**
 * The remote config that StartActivity loads (stored as JSON under "AppConfig").
 */
public class Session {
    private String appId;
    private String openId;
    private String sessionKey;
    private int latestVersion;
    private boolean forceExit;
    private String privacyData;
    private String authorizationData;
    private boolean bannerEnabled;

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public boolean isForceExit() {
        return forceExit;
    }

    public String getPrivacyData() {
        return privacyData;
    }

    public String getAuthorizationData() {
        return authorizationData;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }
}
