/*
 * Shares a web page to WeChat chats or Moments, to QQ, or text with an image to Weibo. Both WeChat
 * methods use one path. It checks that WeChat is installed, registers the app id, and downloads
 * and compresses a thumbnail on a new thread. It then builds and sends the request on the main
 * thread and calls the ShareSDK listener itself. QQ and Weibo only fill in ShareSDK share params
 * and leave the callbacks to the platform.
 */
package com.dranemex.newtiku.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.dranemex.newtiku.main.config.MainConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 分享工具：微信好友 / 朋友圈走微信 OpenSDK（网页消息，缩略图从 thumb 地址下载），
 * QQ、微博走 ShareSDK。结果都回调 PlatformActionListener（主线程）。
 */
public class ShareUtil {

    /** ShareSDK 里的平台名 */
    private static final String WECHAT = "Wechat";
    private static final String WECHAT_MOMENTS = "WechatMoments";
    private static final String QQ = "QQ";
    private static final String SINA_WEIBO = "SinaWeibo";
    /** 微信缩略图不能超过 32K */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    /**
     * Thumbnails are scaled to 150x150 pixels before compression.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Main-thread handler used to send WeChat requests and to deliver callbacks that start on the
     * download thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Created on the first thumbnail download and reused after that.
     */
    private static OkHttpClient client;

    /**
     * 分享网页给微信好友
     */
    public static void WeChatShare(int shareType, String title, String text, String thumb, String url, PlatformActionListener listener) {
        // The Session scene sends to a WeChat chat.
        weChat(SendMessageToWX.Req.WXSceneSession, WECHAT, title, text, thumb, url, listener);
    }

    /**
     * 分享网页到微信朋友圈
     */
    public static void WeChatMomentShare(int shareType, String title, String text, String thumb, String url, PlatformActionListener listener) {
        // The Timeline scene posts to Moments.
        weChat(SendMessageToWX.Req.WXSceneTimeline, WECHAT_MOMENTS, title, text, thumb, url, listener);
    }

    /**
     * 分享网页到 QQ
     */
    public static void QQShare(Context context, String title, String text, String url, String thumb, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        // ShareSDK loads the image from this link itself, unlike the WeChat path, which downloads
        // its own thumbnail.
        sp.setImageUrl(thumb);
        Platform platform = ShareSDK.getPlatform(QQ);
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }

    /**
     * 分享到新浪微博（文字 + 图片）
     */
    public static void SinaWeiboShare(int shareType, String title, String text, String thumb, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // This is the only method that passes shareType on to ShareSDK.
        sp.setShareType(shareType);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(thumb);
        Platform platform = ShareSDK.getPlatform(SINA_WEIBO);
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }

    private static void weChat(int scene, String platformName, String title, String text, String thumb, String url,
                               PlatformActionListener listener) {
        Context context = Utils.getApp();
        // The third argument turns on the WeChat SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(context, MainConfig.DataConfig.WX_APP_ID, true);
        // The ShareSDK platform is fetched only to hand it to the listener; the share itself goes
        // through the WeChat SDK.
        Platform platform = ShareSDK.getPlatform(platformName);
        if (!api.isWXAppInstalled()) {
            error(listener, platform, new IllegalStateException("未安装微信"));
            return;
        }
        // The app id is registered before any request is sent, so WeChat accepts requests from
        // this app.
        api.registerApp(MainConfig.DataConfig.WX_APP_ID);
        // 缩略图要先下载，放到子线程，发送回到主线程
        new Thread(() -> {
            // May be null, and the message is then sent without a thumbnail.
            byte[] thumbData = thumbData(thumb);
            MAIN.post(() -> {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = text;
                msg.thumbData = thumbData;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The timestamp gives each transaction a distinct id, down to the millisecond.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                req.scene = scene;
                // sendReq returning true means the request reached WeChat, so onComplete fires
                // then, before the user finishes in WeChat.
                if (api.sendReq(req)) {
                    if (listener != null) {
                        // An empty map is passed because this path has no platform result data.
                        listener.onComplete(platform, Platform.ACTION_SHARE, new java.util.HashMap<>());
                    }
                } else {
                    error(listener, platform, new IllegalStateException("微信未能打开"));
                }
            });
        }, "share-thumb").start();
    }

    private static void error(PlatformActionListener listener, Platform platform, Throwable throwable) {
        if (listener != null) {
            // The callback is posted to the main thread like every other outcome, and a null
            // listener skips it.
            MAIN.post(() -> listener.onError(platform, Platform.ACTION_SHARE, throwable));
        }
    }

    /**
     * 下载缩略图并压到 32K 以内；下载失败时返回 null（不带缩略图分享）
     */
    private static byte[] thumbData(String thumb) {
        if (TextUtils.isEmpty(thumb)) {
            return null;
        }
        try {
            if (client == null) {
                client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
            }
            try (Response response = client.newCall(new Request.Builder().url(thumb).build()).execute()) {
                // A non-2xx response or a missing body gives null, so the share goes ahead without
                // a thumbnail.
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                byte[] bytes = response.body().bytes();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    return null;
                }
                // Every image is scaled to a fixed square, so non-square images are stretched.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                int quality = 90;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
                // Quality steps through 90, 70, 50, 30 and 10, and the loop stops as soon as the
                // output fits in 32K or quality reaches 10, whatever the size at that point.
                while (out.size() > THUMB_MAX_BYTES && quality > 10) {
                    quality -= 20;
                    out.reset();
                    scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
                }
                return out.toByteArray();
            }
        } catch (Exception e) {
            // Any network, decoding or compression error also gives null.
            return null;
        }
    }
}
