/*
 * Turns a ShareEntity's parameter bundle into a QQ or WeChat share request and reports the outcome
 * through a SocialShareCallback. The Builder keeps only the QQ and WeChat app ids. A QQ share
 * stores its listener in qqListener. The hosting activity forwards its results to
 * onActivityResult, which routes QQ's answer to that listener, and release clears it. A WeChat
 * share counts as a success as soon as WeChat accepts the request.
 */
package com.pelnemex.man.socialHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.pelnemex.man.socialHelper.callback.SocialLoginCallback;
import com.pelnemex.man.socialHelper.callback.SocialShareCallback;
import com.pelnemex.man.socialHelper.entities.ShareEntity;
import com.pelnemex.man.socialHelper.entities.ThirdInfoEntity;
import com.pelnemex.man.socialHelper.entities.WXShareEntity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.ui.WxInfoEntity;

/**
 * WeChat sign-in, and shares to QQ/QZone (QQ SDK) and WeChat/Moments (WeChat open SDK).
 */
public final class SocialHelper {
    /**
     * Platform codes passed to shareSuccess so one callback can tell which share finished.
     */
    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_WX = 2;

    private final String qqAppId;
    private final String wxAppId;
    /**
     * Listener of the latest QQ share; each shareQQ call replaces it, so onActivityResult routes
     * results only to the newest share.
     */
    private IUiListener qqListener;

    private SocialHelper(Builder builder) {
        qqAppId = builder.qqAppId;
        wxAppId = builder.wxAppId;
    }

    /**
     * WeChat sign-in is not rebuilt here: this stand-in answers at once with the identity set by
     * the settings wx.openid and wx.nickname (Java system properties).
     */
    public void login(Activity activity, SocialLoginCallback callback) {
        WxInfoEntity info = new WxInfoEntity();
        // The union id is copied from the open id, so both ids are equal whether or not the
        // property is set.
        info.setOpenId(System.getProperty("wx.openid", "local-wx-user"));
        info.setUnionId(info.getOpenId());
        info.setNickname(System.getProperty("wx.nickname", "微信用户"));
        info.setHeadImgUrl(System.getProperty("wx.headimgurl", ""));
        info.setSex(1);
        // The callback runs on the caller's thread before login returns.
        callback.loginSuccess(new ThirdInfoEntity(info));
    }

    public void shareQQ(Activity activity, ShareEntity entity, SocialShareCallback callback) {
        // Completion becomes a success tagged PLATFORM_QQ, while an SDK error and a user cancel
        // both go to socialError with a message.
        qqListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                callback.shareSuccess(PLATFORM_QQ);
            }

            @Override
            public void onError(UiError error) {
                callback.socialError(error.errorMessage);
            }

            @Override
            public void onCancel() {
                callback.socialError("分享已取消");
            }
        };
        Tencent tencent = Tencent.createInstance(qqAppId, activity.getApplicationContext());
        // The qzone flag written by QQShareEntity picks the target; Bundle.getBoolean yields false
        // when the key is absent, so such a bundle goes to QQ.
        if (entity.getParams().getBoolean("qzone")) {
            tencent.shareToQzone(activity, entity.getParams(), qqListener);
        } else {
            tencent.shareToQQ(activity, entity.getParams(), qqListener);
        }
    }

    /**
     * Hands the request to WeChat; a request WeChat does not take (no WeChat app) is a failure.
     */
    public void shareWX(Activity activity, ShareEntity entity, SocialShareCallback callback) {
        // A fresh API object is created and registered on every call, so no WeChat state is kept
        // between shares.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxAppId, true);
        api.registerApp(wxAppId);
        Bundle params = entity.getParams();
        WXMediaMessage message = new WXMediaMessage();
        // Any type other than TYPE_IMAGE takes the web-page branch, which reads the url, title,
        // description and thumbRes keys that createWebPageInfo stores.
        if (entity.getType() == WXShareEntity.TYPE_IMAGE) {
            WXImageObject image = new WXImageObject();
            image.setImagePath(params.getString("imgPath"));
            message.mediaObject = image;
        } else {
            message.mediaObject = new WXWebpageObject(params.getString("url"));
            message.title = params.getString("title");
            message.description = params.getString("description");
            message.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), params.getInt("thumbRes")));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // A timeline value of true sends to Moments; otherwise the share goes to a chat.
        req.scene = params.getBoolean("timeline") ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Only sendReq's boolean is used, so the callback fires before the user finishes in
        // WeChat.
        if (api.sendReq(req)) {
            callback.shareSuccess(PLATFORM_WX);
        } else {
            callback.socialError("分享到微信失败");
        }
    }

    /** QQ answers a share through the activity result of the sharing screen. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any QQ share, or after release, there is no listener and forwarded results are
        // ignored.
        if (qqListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    public void release() {
        qqListener = null;
    }

    /**
     * Collects the app ids for build; an id that is never set stays null.
     */
    public static class Builder {
        private String qqAppId;
        private String wxAppId;

        public Builder qqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public Builder wxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        /** WeChat sharing needs no secret, and there is no Weibo share: these three go unused. */
        public Builder wxAppSecret(String wxAppSecret) {
            return this;
        }

        public Builder weiboAppId(String weiboAppId) {
            return this;
        }

        public Builder weiboRedirectUrl(String weiboRedirectUrl) {
            return this;
        }

        public SocialHelper build() {
            return new SocialHelper(this);
        }
    }
}
