/*
 * Every entry point funnels into show, which keeps a single Toast in sToast and cancels it before
 * making the next. It runs on the main thread, posting through sHandler when called from another
 * thread.
 */
package com.dranemex.newtiku.library_base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 吐司工具：同一时间只显示一条，新的替换旧的；非主线程调用时切到主线程显示
 */
public class ToastUtil {

    /**
     * 成功
     */
    public static final int TYPE_SUCCESS = 1;
    /**
     * 失败
     */
    public static final int TYPE_FAIL = 0;
    /**
     * 错误
     */
    public static final int TYPE_ERROR = -1;

    /**
     * Bound to the main looper, so posted runnables run on the thread where Toast and sToast are
     * handled.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    /**
     * 同 showToastByType
     */
    public static void showToast(Context context, int type, String msg) {
        showToastByType(context, type, msg);
    }

    /**
     * 按类型显示：type 为 TYPE_SUCCESS / TYPE_FAIL / TYPE_ERROR，文字相同，只是类型不同
     */
    public static void showToastByType(Context context, int type, String msg) {
        show(context, msg);
    }

    /**
     * 取消正在显示的吐司
     */
    public static void release() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static void show(Context context, String msg) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so the toast does not keep an activity alive.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }
}
