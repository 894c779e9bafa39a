/*
 * Sends a bitmap to WeChat as an image message, choosing a chat or Moments by the scene value,
 * which callers pass as WECHAT_FRIEND or WECHAT_MOMENT.
 */
package com.pelnemex.man.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a picture to a WeChat chat or to Moments through the WeChat SDK.
 */
public class WxShareAndLoginUtils {
    public static final int WECHAT_FRIEND = SendMessageToWX.Req.WXSceneSession;
    public static final int WECHAT_MOMENT = SendMessageToWX.Req.WXSceneTimeline;

    public static void WxBitmapShare(Context context, Bitmap bitmap, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction id distinct, so a later response can be
        // matched to its request.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID").sendReq(req);
    }
}
