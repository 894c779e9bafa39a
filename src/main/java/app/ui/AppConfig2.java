package app.ui;

import com.pelnemex.man.utils.CashConfig;

/**
 * The social server's URLs and the share image (utils/CashConfig) under the names the screens use.
 */
public class AppConfig2 {
    public static final String WECHAT_LOGIN_URL = CashConfig.userRegUrl;
    public static final String USER_LOGIN_URL = CashConfig.userloginUrl;
    public static final String UPDATE_USER_URL = CashConfig.likeotherUrl;
    public static final String SET_BIRTHDAY_URL = CashConfig.updatebirthdayUrl;
    public static final String FIND_USER_URL = CashConfig.findfriendUrl;
    public static final String LIKE_LIST_URL = CashConfig.likelistUrl;
    public static final String LIKE_URL = CashConfig.updatelikeUrl;
    public static final String shareImageUrl = CashConfig.shareIconUrl;
}
