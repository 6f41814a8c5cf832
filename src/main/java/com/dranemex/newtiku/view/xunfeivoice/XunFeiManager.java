/*
 * Process-wide dictation manager, created lazily as a singleton. start and stop only flip a
 * listening flag, and text reaches the registered callback only through deliver. onDestory resets
 * the flag and drops the callback but keeps the instance.
 */
package com.dranemex.newtiku.view.xunfeivoice;

import android.content.Context;

/**
 * 语音听写的入口. 讯飞语音 SDK 不在构建里, 这里是一个朴素的替身: 可以开始/停止听写,
 * 但不识别任何语音, 所以不会回调文字; 有识别结果时 (deliver) 才交给回调.
 */
public class XunFeiManager {

    private static XunFeiManager instance;

    private final Context context;
    private CallBack callBack;
    private boolean listening;

    private XunFeiManager(Context context) {
        // Keeps the application context because the static instance outlives the caller; any
        // context passed to later getInstance calls is ignored.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized XunFeiManager getInstance(Context context) {
        if (instance == null) {
            instance = new XunFeiManager(context);
        }
        return instance;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void startListening() {
        listening = true;
    }

    public void stopListening() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    /**
     * 把一段识别结果交给回调 (插入输入框).
     */
    public void deliver(String text) {
        if (callBack != null && text != null) {
            callBack.onResult(text);
        }
    }

    public void onDestory() {
        listening = false;
        callBack = null;
    }

    public interface CallBack {
        void onResult(String text);
    }
}
