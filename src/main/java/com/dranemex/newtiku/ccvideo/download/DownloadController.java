/*
 * Holds a static registry of observers and the entry point for queueing a download.
 * insertDownloadInfo saves a WAIT record, notifies observers on the caller's thread, and starts
 * DownloadService, which picks the oldest waiting record. DownloadService also calls notifyUpdate
 * from its download callbacks, so observers receive updates on both the caller's thread and the
 * SDK's threads.
 */
package com.dranemex.newtiku.ccvideo.download;

import android.content.Context;
import android.content.Intent;

import com.bokecc.sdk.mobile.download.Downloader;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.ccvideo.data.DataSet;
import com.dranemex.newtiku.ccvideo.data.DownloadInfo;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 视频下载的入口: 记下要下载的视频 (DataSet, 状态 WAIT), 交给 DownloadService 依次下载;
 * 下载状态或进度变化时通知已登记的 Observer (在下载线程上).
 */
public class DownloadController {

    /**
     * A copy-on-write list lets observers attach or detach while notifyUpdate is iterating on
     * another thread.
     */
    private static final List<Observer> observers = new CopyOnWriteArrayList<>();

    public interface Observer {
        void update();
    }

    public static void attach(Observer observer) {
        // A repeated attach is ignored, so each observer gets one update() per notification.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void detach(Observer observer) {
        observers.remove(observer);
    }

    static void notifyUpdate() {
        for (Observer observer : observers) {
            observer.update();
        }
    }

    /**
     * 新增一条等待下载的记录并让 DownloadService 开始下载.
     *
     * @param praxisId 题 id; 节视频为 "-1"
     */
    public static void insertDownloadInfo(String videoId, String cc_uid, String cc_key, String checkCode, String partId, String praxisId) {
        Context context = ApplicationEx.getInstance();
        DownloadInfo info = new DownloadInfo();
        info.setVideoId(videoId);
        info.setCc_uid(cc_uid);
        info.setCc_key(cc_key);
        info.setCheckCode(checkCode);
        info.setPartId(partId);
        info.setPraxisId(praxisId);
        // The uid is "" when nobody is logged in.
        info.setUid(ApplicationEx.getInstance().getUid());
        info.setStatus(Downloader.WAIT);
        info.setCreateTime(new Date());
        DataSet.saveDownloadInfo(info);
        // Observers are notified before the service starts, so lists can show the new waiting
        // record at once.
        notifyUpdate();
        // Starting a service that is already running only delivers onStartCommand again; that call
        // does nothing while a download is in progress.
        context.startService(new Intent(context, DownloadService.class));
    }
}
