/*
 * Downloads course videos into one folder per lesson under the app's files directory. It keeps one
 * JSON record per video, keyed by wk_id, in the default MMKV store. start writes a waiting record,
 * builds an OkDownload task, registers it in TASKS and enqueues it. The listener callbacks then
 * mutate that same record object and pass it through changed, which saves it only while a record
 * with that wk_id is still stored, and then notifies the caller. delete and deleteLesson cancel
 * any registered task, remove the file and drop the record, and the cache screens re-read
 * getRecords to see the result.
 */
package com.dranemex.newtiku.module_video.view.video_down;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.network.bean.video.CCVideoDownFileBean;
import com.dranemex.newtiku.network.util.GsonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 课程视频的下载与缓存记录：用 OkDownload 把视频下到应用存储 files/video_down/课程id/ 下，
 * 每个视频一条 CCVideoDownFileBean 记录（存在 MMKV 里），缓存页按课程分组读取、删除
 */
public class VideoDownManager {

    /**
     * MMKV key holding the whole record list as one JSON array; every save overwrites the full
     * array.
     */
    private static final String KEY_RECORDS = "video_down_records";
    /**
     * Folder name under getFilesDir(); lessonDir adds the lesson id below it.
     */
    private static final String DIR = "video_down";

    /**
     * 正在下载的任务，key 为 wk_id
     */
    private static final Map<String, DownloadTask> TASKS = new HashMap<>();

    /**
     * Callback passed to start; onChanged receives the same record instance that the download
     * callbacks mutate, not a copy.
     */
    public interface DownListener {
        /**
         * 记录的状态或进度变了（主线程）
         */
        void onChanged(CCVideoDownFileBean record);
    }

    private VideoDownManager() {
    }

    /**
     * 全部缓存记录，按下载先后排列
     */
    public static synchronized List<CCVideoDownFileBean> getRecords() {
        // A missing key leaves json null and skips parsing; an empty string is skipped the same
        // way, and a null parse result also becomes an empty ArrayList, so callers never get null.
        String json = MMKV.defaultMMKV().getString(KEY_RECORDS, null);
        List<CCVideoDownFileBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass carries the generic List<CCVideoDownFileBean> type
            // so the JSON is parsed into beans rather than untyped maps.
            list = GsonUtils.fromLocalJson(json, new TypeToken<List<CCVideoDownFileBean>>() {
            }.getType());
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 某门课的缓存记录
     */
    public static List<CCVideoDownFileBean> getRecords(String lessonId) {
        // Filters the full list by exact lesson_id, keeping stored order; TextUtils.equals treats
        // two nulls as equal, so a null lessonId matches records with no lesson_id.
        List<CCVideoDownFileBean> result = new ArrayList<>();
        for (CCVideoDownFileBean bean : getRecords()) {
            if (TextUtils.equals(bean.getLesson_id(), lessonId)) {
                result.add(bean);
            }
        }
        return result;
    }

    @Nullable
    public static CCVideoDownFileBean getRecord(String wkId) {
        // Linear scan returning the first record with this wk_id, or null; putRecord replaces an
        // existing match instead of appending, so one record per wk_id is expected.
        for (CCVideoDownFileBean bean : getRecords()) {
            if (TextUtils.equals(bean.getWk_id(), wkId)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Serialises the entire list and replaces the stored value; it shares the class lock with
     * getRecords and putRecord, and the lock is reentrant, so putRecord can call both while
     * holding it.
     */
    private static synchronized void saveRecords(List<CCVideoDownFileBean> list) {
        MMKV.defaultMMKV().putString(KEY_RECORDS, GsonUtils.toJson(list));
    }

    /**
     * 新增或替换（按 wk_id）一条记录
     */
    private static synchronized void putRecord(CCVideoDownFileBean record) {
        // Read-modify-write under the class lock. Example: stored [a, b]; putting b' gives [a,
        // b'], then putting c gives [a, b', c].
        List<CCVideoDownFileBean> list = getRecords();
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getWk_id(), record.getWk_id())) {
                list.set(i, record);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            list.add(record);
        }
        saveRecords(list);
    }

    /**
     * 课程的缓存目录
     */
    public static File lessonDir(Context context, String lessonId) {
        // Example: lesson id "12" gives <filesDir>/video_down/12; java.io.File rejects a null
        // child with NullPointerException, so start needs a lesson_id.
        return new File(new File(context.getFilesDir(), DIR), lessonId);
    }

    /**
     * True only between start registering the task and taskEnd or delete removing it.
     */
    public static boolean isDownloading(String wkId) {
        synchronized (TASKS) {
            return TASKS.containsKey(wkId);
        }
    }

    /**
     * 开始下载 record 对应的视频；record 需带 lesson_id、wk_id、title
     */
    public static void start(Context context, CCVideoDownFileBean record, String url, @Nullable DownListener listener) {
        // The lesson folder is created before the task is built; the mkdirs result is not checked.
        File dir = lessonDir(context, record.getLesson_id());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name depends only on wk_id, so starting the same video again targets the same
        // file, and putRecord replaces its record rather than adding one.
        String fileName = record.getWk_id() + ".mp4";
        record.setFileName(fileName);
        record.setPath(new File(dir, fileName).getAbsolutePath());
        // The record is reset to waiting with 0 progress and saved before the task exists, so the
        // cache list can show it at once.
        record.setDownStatus(CCVideoDownFileBean.DOWNLOAD_WAIT);
        record.setProgress(0);
        // Minute-precision local time text; the adapter prints it after the downloaded label.
        record.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        putRecord(record);

        // setPassIfAlreadyCompleted(false) makes OkDownload fetch again even when a complete file
        // is already there; progress callbacks are throttled to at most one per 100 ms.
        DownloadTask task = new DownloadTask.Builder(url, dir)
                .setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(100)
                .setPassIfAlreadyCompleted(false)
                .build();
        // The task is registered before enqueue, so isDownloading is already true while the record
        // is in the waiting state.
        synchronized (TASKS) {
            TASKS.put(record.getWk_id(), task);
        }
        // Each callback mutates the captured record and routes it through changed, which saves it
        // and notifies the listener.
        task.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                record.setDownStatus(CCVideoDownFileBean.DOWNLOAD_PROCEED);
                changed(record, listener);
            }

            // Resume retries leave the record unchanged.
            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                // Lengths are stored as decimal strings; parseSize reads them back.
                record.setTotal_size(String.valueOf(totalLength));
                changed(record, listener);
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                record.setAlreadyDownSize(String.valueOf(currentOffset));
                // Integer percent, multiplied in long before dividing. Example: 3,000,000 of
                // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25. An unknown length (0 or
                // negative) shows 0.
                record.setProgress(totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0);
                changed(record, listener);
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                // The task is unregistered first, so isDownloading is already false when the
                // listener sees the final status.
                synchronized (TASKS) {
                    TASKS.remove(record.getWk_id());
                }
                // On completion, the sizes are replaced by the real file length on disk, and
                // progress is forced to 100.
                if (cause == EndCause.COMPLETED) {
                    File file = task.getFile();
                    if (file != null) {
                        record.setTotal_size(String.valueOf(file.length()));
                        record.setAlreadyDownSize(String.valueOf(file.length()));
                    }
                    record.setProgress(100);
                    record.setDownStatus(CCVideoDownFileBean.DOWNLOAD_COMPLETE);
                } else if (cause == EndCause.CANCELED) {
                    // delete's task.cancel ends here as CANCELED; if the record is already gone by
                    // then, changed does not store it again. Any other end cause counts as an
                    // error.
                    record.setDownStatus(CCVideoDownFileBean.DOWNLOAD_PAUSE);
                } else {
                    record.setDownStatus(CCVideoDownFileBean.DOWNLOAD_ERROR);
                }
                changed(record, listener);
            }
        });
    }

    /**
     * The listener is notified even when the record is not saved, so a screen still sees the final
     * status of a deleted download.
     */
    private static void changed(CCVideoDownFileBean record, @Nullable DownListener listener) {
        // 记录被删除后不再写回
        if (getRecord(record.getWk_id()) != null) {
            putRecord(record);
        }
        if (listener != null) {
            listener.onChanged(record);
        }
    }

    /**
     * 删除一个视频：停下它的任务，删掉文件和记录
     */
    public static void delete(CCVideoDownFileBean record) {
        // Task lookup and removal happen in one locked step; cancel is called after releasing the
        // TASKS lock.
        DownloadTask task;
        synchronized (TASKS) {
            task = TASKS.remove(record.getWk_id());
        }
        if (task != null) {
            task.cancel();
        }
        // The path is set in start; a record without one skips file removal, and the delete result
        // is ignored.
        if (!TextUtils.isEmpty(record.getPath())) {
            new File(record.getPath()).delete();
        }
        // Removes every record with this wk_id, walking backwards so each removal does not shift
        // indices still to be visited; the class lock spans load and save, as in putRecord.
        synchronized (VideoDownManager.class) {
            List<CCVideoDownFileBean> list = getRecords();
            for (int i = list.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(list.get(i).getWk_id(), record.getWk_id())) {
                    list.remove(i);
                }
            }
            saveRecords(list);
        }
    }

    /**
     * 删除一门课缓存的全部视频
     */
    public static void deleteLesson(Context context, String lessonId) {
        // Each record of the lesson is deleted first; the folder itself is removed only if it is
        // then empty or unlistable (listFiles returns null), so files without a record keep it.
        for (CCVideoDownFileBean bean : getRecords(lessonId)) {
            delete(bean);
        }
        File dir = lessonDir(context, lessonId);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            dir.delete();
        }
    }

    /**
     * 字节数转成显示的大小，如 1.5M
     */
    public static String formatSize(long bytes) {
        // Binary units with one decimal: 1,572,864 bytes gives 1.5M, 2,048 gives 2.0K, 500 gives
        // 500B. Locale.CHINA keeps '.' as the decimal point.
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fM", bytes / 1024f / 1024f);
        } else if (bytes >= 1024) {
            return String.format(Locale.CHINA, "%.1fK", bytes / 1024f);
        }
        return bytes + "B";
    }

    /**
     * Null, empty or non-numeric text gives 0, so missing sizes add nothing to folder totals and
     * the adapter hides them.
     */
    public static long parseSize(String size) {
        try {
            return TextUtils.isEmpty(size) ? 0 : Long.parseLong(size);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
