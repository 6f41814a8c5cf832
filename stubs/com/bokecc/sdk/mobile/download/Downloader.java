/*
 * Stand-in for the CC video/live SDK (com.bokecc.sdk.mobile), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in, no decoding.
 * A Downloader fetches one video into a local file on its own thread and reports its progress and
 * status to its DownloadListener (status WAIT, DOWNLOAD, FINISH; an error on failure). The
 * stand-in takes the file from the app's stand-in server (its "cc/video" route), which the
 * setting newtiku.server names; without that setting a download fails.
 */
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.dranemex.newtiku.standin.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Downloader {
    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;
    /** Error code given to handleException when the file cannot be fetched or written. */
    private static final int ERROR_DOWNLOAD = 301;

    private final File file;
    private final String videoId;
    private final String userId;
    private volatile int status = WAIT;
    private DownloadListener listener;

    public Downloader(File file, String videoId, String userId, String apiKey, String verificationCode) {
        this.file = file;
        this.videoId = videoId;
        this.userId = userId;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (status == DOWNLOAD || status == FINISH) {
            return;
        }
        setStatus(DOWNLOAD);
        Thread thread = new Thread(this::download, "cc-downloader-" + videoId);
        thread.setDaemon(true);
        thread.start();
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            String base = ServerSetting.baseUrl();
            if (base == null) {
                throw new IOException("no video server set (" + ServerSetting.PROPERTY + ")");
            }
            connection = (HttpURLConnection) new URL(base + "cc/video?videoid="
                    + URLEncoder.encode(videoId, StandardCharsets.UTF_8.name())
                    + "&userid=" + URLEncoder.encode(userId == null ? "" : userId, StandardCharsets.UTF_8.name())).openConnection();
            if (connection.getResponseCode() != 200) {
                throw new IOException("video " + videoId + ": HTTP " + connection.getResponseCode());
            }
            long end = connection.getContentLengthLong();
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long start = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    start += n;
                    if (listener != null) {
                        listener.handleProcess(start, end > 0 ? end : start, videoId);
                    }
                }
            }
            setStatus(FINISH);
        } catch (IOException e) {
            status = PAUSE;
            if (listener != null) {
                listener.handleException(new HuodeException(ERROR_DOWNLOAD, e.getMessage(), e.toString()), PAUSE);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void setStatus(int status) {
        this.status = status;
        if (listener != null) {
            listener.handleStatus(videoId, status);
        }
    }
}
