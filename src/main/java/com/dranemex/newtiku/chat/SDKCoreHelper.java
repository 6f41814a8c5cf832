/*
 * Keeps the application context and hands out the IM SDK's chat and group managers from ECDevice.
 */
package com.dranemex.newtiku.chat;

import android.content.Context;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECGroupManager;

/**
 * 即时通讯 SDK 入口: 登录成功后 init (收到的消息交给 IMChattingHelper), 之后经这里取聊天和群组管理器.
 */
public class SDKCoreHelper {

    private static Context sContext;

    /**
     * init registers the IMChattingHelper instance as the receive listener; getContext returns
     * null until init has run.
     */
    public static void init(Context context) {
        // The application context is stored rather than the one passed in, so no Activity is held.
        sContext = context.getApplicationContext();
        ECDevice.setOnChatReceiveListener(IMChattingHelper.getInstance());
    }

    public static Context getContext() {
        return sContext;
    }

    public static ECChatManager getECChatManager() {
        return ECDevice.getECChatManager();
    }

    public static ECGroupManager getECGroupManager() {
        return ECDevice.getECGroupManager();
    }
}
