/*
 * Stops itself on every start and refuses binding.
 */
package com.dranemex.newtiku.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 启动页在取得权限后启动的初始化服务 (老版本). 启动页只启动它, 不等它的结果; 这里没有需要它做的初始化, 收到启动即结束.
 */
public class AppInitService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) ignores stale start ids, and START_NOT_STICKY prevents a restart after
        // the process dies.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
