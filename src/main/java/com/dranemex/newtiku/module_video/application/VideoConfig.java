package com.dranemex.newtiku.module_video.application;

import com.bokecc.sdk.mobile.download.Downloader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @描述: video配置类
 */
public class VideoConfig {
    /**
     * 课程类型配置类
     */
    public static class DataConfig {
        /**
         * 正常课程
         */
        public static final String TYPE_NORMAL_LESSON = "1";
        /**
         * 其他课程
         */
        public static final String TYPE_OTHER_LESSON = "2";
        /**
         * 微课
         */
        public static final String TYPE_MICRO_LESSON = "5";
    }

    /**
     * Video配置类
     */
    public static class KeyConfig{
        /**
         * 下载视频消息通知的key
         */
        public static final String KEY_DOWNLOAD_VIDEO_MSG = "key_download_video_msg";


        /**
         * 下载视频重命名更新列表
         */
        public static final ArrayList<String> mVectorReNameUpdate = new ArrayList<>();

        /**
         * 正在下载的map集合
         */
        public static HashMap<String, Downloader> mDownloadTaskHashMap = new HashMap<>();

        /**
         * 正在下载的列表
         */
        public static final ArrayList<String> mDownloadingList = new ArrayList<>();

        /**
         * 下载记录
         */
        public static final String KEY_DOWN_FILE_HISTORY = "key_down_file_history";

        /**
         * AES key
         */
        public static final String KEY_ASE_KEY = "YOUR_AES_KEY_16B";
    }
}
