package com.pelnemex.man.utils;

import com.pelnemex.man.socialHelper.SocialHelper;

/**
 * Enum singleton, so the one SocialHelper below is built once and shared.
 */
public enum SocialUtil {
    INSTANCE;

    public SocialHelper socialHelper =
            new SocialHelper.Builder()
                    .qqAppId("YOUR_QQ_APP_ID")
                    .wxAppId("YOUR_WX_APP_ID")
                    .wxAppSecret("YOUR_WX_APP_SECRET")
                    .weiboAppId("wbAppId")
                    .weiboRedirectUrl("wbRedirectUrl")
                    .build();
}
