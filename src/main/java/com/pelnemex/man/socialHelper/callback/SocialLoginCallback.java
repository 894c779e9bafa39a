package com.pelnemex.man.socialHelper.callback;

import com.pelnemex.man.socialHelper.entities.ThirdInfoEntity;

/**
 * SocialLoginCallback 登录回调
 */
public interface SocialLoginCallback extends SocialCallback {

    /**
     * 登录成功
     */
    void loginSuccess(ThirdInfoEntity entity);

}
