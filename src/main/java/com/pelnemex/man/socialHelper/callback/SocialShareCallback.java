package com.pelnemex.man.socialHelper.callback;

/**
 * SocialShareCallback 分享回调
 */
public interface SocialShareCallback extends SocialCallback {

    /**
     * 分享成功
     */
    void shareSuccess(int socialPlatform);

}
