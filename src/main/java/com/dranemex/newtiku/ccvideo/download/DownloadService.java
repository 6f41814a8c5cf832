/*
 * The current field is the only marker of an active download. downloadNext checks and sets it
 * under the service's monitor, and finished() clears it and chains to the next record. Listener
 * callbacks write progress and status to the same DownloadInfo object and save it through DataSet
 * after each change. Observers are notified through DownloadController, so screens can refresh as
 * work moves on.
 */
package com.dranemex.newtiku.ccvideo.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.dranemex.newtiku.ccvideo.data.DataSet;
import com.dranemex.newtiku.ccvideo.data.DownloadInfo;

import java.io.File;
import java.util.List;

/**
 * 后台依次下载等待中的视频 (DataSet 里状态为 WAIT 的记录), 一次一个.
 * 文件存在应用目录 ccvideo/<视频 id>.mp4; 进度和状态写回记录, 下完状态为 FINISH (400), 记下路径.
 * 每次启动 (主界面启动时, 或新加下载时) 若当前没有在下载, 就开始下一个.
 */
public class DownloadService extends Service {

    private Downloader current;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadNext();
        // START_STICKY lets the system recreate the service after it is killed; the intent is
        // never read, so a null intent on restart is harmless.
        return START_STICKY;
    }

    private synchronized void downloadNext() {
        // While a download is running, repeated start commands do nothing.
        if (current != null) {
            return;
        }
        List<DownloadInfo> waiting = DataSet.getDownloadInfos(Downloader.WAIT);
        if (waiting.isEmpty()) {
            // An empty queue stops the service until the next startService.
            stopSelf();
            return;
        }
        // The list is ordered by id, so index 0 is the oldest waiting record.
        final DownloadInfo info = waiting.get(0);
        final File file = new File(new File(getFilesDir(), "ccvideo"), info.getVideoId() + ".mp4");
        // The last argument is the request query, built from the video id and the record's check
        // code.
        current = new Downloader(file, info.getVideoId(), info.getCc_uid(), info.getCc_key(),
                "videoid=" + info.getVideoId() + "&check_code=" + info.getCheckCode());
        current.setDownloadListener(new DownloadListener() {
            @Override
            public void handleProcess(long start, long end, String videoId) {
                // Each progress callback causes one database write and one observer notification.
                info.setStart(start);
                info.setEnd(end);
                DataSet.saveDownloadInfo(info);
                DownloadController.notifyUpdate();
            }

            @Override
            public void handleException(HuodeException exception, int status) {
                // 失败的记录停在暂停状态, 不再自动重试; 接着下载下一个
                info.setStatus(status);
                // The status reported by the SDK is stored as is; clearing current then lets the
                // queue move on.
                DataSet.saveDownloadInfo(info);
                finished();
            }

            @Override
            public void handleStatus(String videoId, int status) {
                info.setStatus(status);
                if (status == Downloader.FINISH) {
                    info.setPath(file.getAbsolutePath());
                }
                DataSet.saveDownloadInfo(info);
                // Any status other than FINISH keeps current set, so no other record starts
                // meanwhile.
                if (status == Downloader.FINISH) {
                    finished();
                } else {
                    DownloadController.notifyUpdate();
                }
            }
        });
        current.start();
    }

    private void finished() {
        synchronized (this) {
            // current is cleared under the same monitor that downloadNext holds, so the next call
            // sees null; downloadNext takes the monitor again itself.
            current = null;
        }
        DownloadController.notifyUpdate();
        downloadNext();
    }
}
