/*
 * Builds a WeChat web page message from a url, a title, a description and an optional thumbnail,
 * and sends it through the WeChat open SDK to a chat or to Moments. When WeChat isn't installed, a
 * toast is shown and nothing is sent.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat. scene 0 = a chat, 1 = Moments.
 */
public final class ShareUtils {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int THUMB_SIZE = 120;

    private ShareUtils() {
    }

    public static void share(Activity activity, String url, String title, String description, Bitmap thumb, int scene) {
        // The api object is created and registered anew on each call; nothing is kept between
        // shares.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // The thumbnail is scaled to 120 by 120 pixels, ignoring its aspect ratio.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags each request with its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 1 falls back to a chat, so 0, 2 or -1 all share to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
