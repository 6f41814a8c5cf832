/*
 * Maps a login type number to its ILogin implementation, building a new instance on each call.
 */
package com.dranemex.newtiku.util.third;

import android.app.Activity;

/**
 * 按类型创建第三方登录: 1 微博, 2 QQ, 3 微信; 其他类型返回 null.
 */
public class ThirdLoginFactory {

    /**
     * These values are also what each implementation's getType() returns, so callbacks can be
     * matched back to a type.
     */
    public static final int TYPE_WEIBO = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_WEIXIN = 3;

    public static ILogin create(Activity activity, int type) {
        switch (type) {
            case TYPE_WEIBO:
                return new WeiboLogin(activity);
            case TYPE_QQ:
                return new QQLogin(activity);
            case TYPE_WEIXIN:
                return new WeiXinLogin(activity);
            default:
                return null;
        }
    }
}
