/*
 * Gives static access to DownloadInfo records in ObjectBox through a single lazily opened
 * BoxStore, which is tied to the current ApplicationEx instance. Lookups by video id, or by part
 * id plus praxis id, return the first match or null. Every query is closed through
 * try-with-resources once its results are read.
 */
package com.dranemex.newtiku.ccvideo.data;

import android.content.Context;

import com.dranemex.newtiku.ApplicationEx;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

/**
 * 视频下载记录 (DownloadInfo) 的存取, 存在应用自己的 ObjectBox 库里 (MyObjectBox).
 * 按视频 id 查, 或按 节 id + 题 id 查 (节视频的题 id 为 "-1").
 */
public class DataSet {

    private static BoxStore boxStore;
    /** boxStore 所属的 Application; 换了 Application (重新启动) 就重新打开库 */
    private static Context storeContext;

    /**
     * The method is synchronized so that concurrent callers cannot open the store twice or close
     * it while another thread is reopening it.
     */
    private static synchronized Box<DownloadInfo> box() {
        Context context = ApplicationEx.getInstance();
        // The comparison is by reference: a different Application object closes the old store and
        // opens a new one.
        if (boxStore == null || storeContext != context) {
            if (boxStore != null) {
                boxStore.close();
            }
            boxStore = MyObjectBox.builder().androidContext(context).build();
            storeContext = context;
        }
        return boxStore.boxFor(DownloadInfo.class);
    }

    public static boolean hasDownloadInfo(String videoId) {
        return getDownloadInfo(videoId) != null;
    }

    public static DownloadInfo getDownloadInfo(String videoId) {
        // A null id returns null without running a query, so hasDownloadInfo(null) is false.
        if (videoId == null) {
            return null;
        }
        try (Query<DownloadInfo> query = box().query(DownloadInfo_.videoId.equal(videoId)).build()) {
            // findFirst() returns null when nothing matches; if several records share the id, only
            // one is returned.
            return query.findFirst();
        }
    }

    public static boolean hasDownloadInfo(String partId, String praxisId) {
        return getDownloadInfo(partId, praxisId) != null;
    }

    public static DownloadInfo getDownloadInfo(String partId, String praxisId) {
        if (partId == null || praxisId == null) {
            return null;
        }
        // Both ids must match; each branch of the and must be true.
        try (Query<DownloadInfo> query = box().query(DownloadInfo_.partId.equal(partId)
                .and(DownloadInfo_.praxisId.equal(praxisId))).build()) {
            return query.findFirst();
        }
    }

    /** 新增或更新一条记录 (id 为 0 时新增, 之后 id 写回记录). */
    public static void saveDownloadInfo(DownloadInfo info) {
        box().put(info);
    }

    /** 某状态的全部记录, 按加入顺序. */
    public static List<DownloadInfo> getDownloadInfos(int status) {
        try (Query<DownloadInfo> query = box().query(DownloadInfo_.status.equal(status)).order(DownloadInfo_.id).build()) {
            // find() returns a list built before the query is closed, so the caller can keep it.
            return query.find();
        }
    }
}
