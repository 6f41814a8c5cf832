/*
 * No-op implementation of the xUtils progress callback, so a subclass overrides only the waiting,
 * loading or result hooks it needs.
 */
package com.dranemex.newtiku.net.parameter;

import org.xutils.common.Callback;

/**
 * File here is a type parameter, not java.io.File; the result type is whatever the caller chooses.
 */
public class HttpProgressCallBack<File> implements Callback.ProgressCallback<File> {
    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onSuccess(File result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
