/*
 * Builds a WeChat webpage message with a title, a description and an optional thumbnail, and sends
 * it through the shared APP.mWxApi. Without that API object or an installed client, it only shows
 * a toast.
 */
package com.raldalin.zddplayer.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.raldalin.zddplayer.APP;
import com.raldalin.zddplayer.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信分享网页：flag 0 分享给好友，1 分享到朋友圈。
 */
public class WXShare {
    // 微信要求缩略图不超过 32KB，边长压到 150 以内
    private static final int THUMB_SIZE = 150;

    private final Context context;

    public WXShare(Context context) {
        this.context = context;
    }

    public void wechatShare(int flag, String url, String title, String description, Bitmap thumb) {
        if (APP.mWxApi == null || !APP.mWxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // 只缩放副本，调用方的图还要重复使用，不能回收
            Bitmap small = scale(thumb);
            msg.setThumbImage(small);
            if (small != thumb) {
                small.recycle();
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string joins a prefix with the current time in milliseconds to tag this
        // request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any flag other than 0 sends to the timeline scene.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        APP.mWxApi.sendReq(req);
    }

    private static Bitmap scale(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (w <= THUMB_SIZE && h <= THUMB_SIZE) {
            return src;
        }
        // Scales by the tighter ratio, so the larger side becomes 150 and the aspect ratio is
        // kept: 600 by 300 becomes 150 by 75. Each side is kept at 1 px or more, so 6000 by 10
        // becomes 150 by 1.
        float ratio = Math.min((float) THUMB_SIZE / w, (float) THUMB_SIZE / h);
        int nw = Math.max(1, Math.round(w * ratio));
        int nh = Math.max(1, Math.round(h * ratio));
        return Bitmap.createScaledBitmap(src, nw, nh, true);
    }
}
