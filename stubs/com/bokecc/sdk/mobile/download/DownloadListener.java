/*
 * Stand-in for the CC video/live SDK (com.bokecc.sdk.mobile), a vendor SDK no registry here
 * serves. Own code written from the app's callers: what a Downloader reports, on its own thread.
 */
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface DownloadListener {
    /** Bytes written so far (start) of the file's length (end). */
    void handleProcess(long start, long end, String videoId);

    void handleException(HuodeException exception, int status);

    void handleStatus(String videoId, int status);
}
