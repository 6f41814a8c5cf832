/*
 * Sends content through ShareSDK by platform name. Each public entry point fills a
 * Platform.ShareParams: WeChat and Moments go through weChat(), QQ and QZone through qq(), and
 * Weibo builds its params inline. share() then looks up the platform, attaches the caller's
 * listener and starts the share.
 */
package com.dranemex.newtiku.util.share;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 经 ShareSDK 分享到微信、朋友圈、QQ、QQ空间、微博. 结果 (成功、失败、取消) 回到 listener.
 */
public class Share {

    /** ShareSDK 的分享类型 */
    private static final int SHARE_TEXT = 1;
    private static final int SHARE_IMAGE = 2;
    private static final int SHARE_WEBPAGE = 4;

    /**
     * The platform name string selects the target inside ShareSDK. The two WeChat methods differ
     * only in that name.
     */
    public static void WeChatShare(Context context, WeChatType type, String title, String text, String imagePath,
                                   String imageUrl, Bitmap bitmap, String filePath, String url,
                                   PlatformActionListener listener) {
        weChat("Wechat", type, title, text, imagePath, imageUrl, bitmap, filePath, url, listener);
    }

    public static void WeChatMomentShare(Context context, WeChatType type, String title, String text, String imagePath,
                                         String imageUrl, Bitmap bitmap, String filePath, String url,
                                         PlatformActionListener listener) {
        weChat("WechatMoments", type, title, text, imagePath, imageUrl, bitmap, filePath, url, listener);
    }

    /**
     * type: 1 网页 (标题、文字、链接), 2 图片
     */
    public static void QQShare(Context context, int type, String title, String text, String url, String filePath,
                               String imageUrl, PlatformActionListener listener) {
        qq("QQ", type, title, text, url, filePath, imageUrl, listener);
    }

    /**
     * type: 4 网页, 2 图片
     */
    public static void QQzone(Context context, int type, String title, String text, String url, String filePath,
                              String imageUrl, PlatformActionListener listener) {
        qq("QZone", type, title, text, url, filePath, imageUrl, listener);
    }

    /**
     * type: 1 文字 (链接写在文字里), 2 图片
     */
    public static void SinaWeiboShare(Context context, int type, String text, String imagePath, String imageUrl,
                                      PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        // Only type 1 means text, and any other value is sent as an image share.
        params.setShareType(type == 1 ? SHARE_TEXT : SHARE_IMAGE);
        params.setText(text);
        params.setImagePath(imagePath);
        params.setImageUrl(imageUrl);
        share("SinaWeibo", params, listener);
    }

    private static void weChat(String platform, WeChatType type, String title, String text, String imagePath,
                               String imageUrl, Bitmap bitmap, String filePath, String url,
                               PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        switch (type) {
            // A web page share carries the link plus imageUrl as its picture. The imagePath and
            // bitmap arguments are not read for this type.
            case URL_PAGE:
                params.setShareType(SHARE_WEBPAGE);
                params.setUrl(url);
                params.setImageUrl(imageUrl);
                break;
            case LOCAL_IMAGE:
                params.setShareType(SHARE_IMAGE);
                // Prefers imagePath and falls back to filePath when imagePath is null.
                params.setImagePath(imagePath != null ? imagePath : filePath);
                params.setImageUrl(imageUrl);
                break;
            case BITMAP_IMAGE:
                params.setShareType(SHARE_IMAGE);
                // The bitmap goes in under the raw "imageData" key, since in-memory images have no
                // typed setter here.
                params.set("imageData", bitmap);
                break;
        }
        share(platform, params, listener);
    }

    /**
     * The caller's type is passed to setShareType unchanged, so it must already be the ShareSDK
     * share-type number.
     */
    private static void qq(String platform, int type, String title, String text, String url, String filePath,
                           String imageUrl, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(type);
        params.setTitle(title);
        params.setText(text);
        // The same url is set as both titleUrl and url.
        params.set("titleUrl", url);
        params.setUrl(url);
        params.setImagePath(filePath);
        params.setImageUrl(imageUrl);
        share(platform, params, listener);
    }

    /**
     * The listener is attached before share() is called, so the result callbacks reach it.
     */
    private static void share(String name, Platform.ShareParams params, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
