package app.ui;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The main screen's banner: it opens the WeChat mini program.
 */
public class GiftUtils {

    /**
     * The home tab's gift button opens the same mini program.
     */
    public static void show(Context context) {
        openBanner(context);
    }

    public static void openBanner(Context context) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ID"; // 填小游戏原始id
        req.path = "?channel=CHANNEL_ID";                  //拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
