package com.dranemex.newtiku.util.share;

/**
 * 微信分享的内容类型: 网页链接, 本地图片 (路径), 内存中的图片.
 */
public enum WeChatType {
    URL_PAGE,
    LOCAL_IMAGE,
    BITMAP_IMAGE
}
