/*
 * A service that stops itself as soon as it is started and does not allow binding.
 */
package com.dranemex.newtiku.mvp.activity.qa;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 启动页在有网络时启动的数据加载服务 (老版本). 启动页不读取它的任何结果; 收到启动即结束.
 */
public class SplashService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops only for this startId; START_NOT_STICKY keeps the system from restarting it.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
