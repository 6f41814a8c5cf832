/*
 * Finds, and creates when needed, the app-specific external folders for chat voice and image
 * files. Every path goes through getDir. getDir gives null when external storage is not mounted,
 * when the platform returns no folder, or when the folder cannot be made. getVoicePathName passes
 * that null on to its caller.
 */
package com.dranemex.newtiku.chat;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;

import java.io.File;

/**
 * 聊天文件的存放位置：语音、图片等放在应用的外部存储目录下。
 */
public class FileAccessor {

    private static final String VOICE_DIR = "voice";
    private static final String IMAGE_DIR = "image";

    /**
     * 外部存储是否可用
     */
    public static boolean isExistExternalStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 建好聊天文件的目录
     */
    public static void initFileAccess() {
        // The return values are ignored, because this call only makes sure both folders exist when
        // storage is available.
        getDir(VOICE_DIR);
        getDir(IMAGE_DIR);
    }

    /**
     * 语音文件目录，外部存储不可用时为 null
     */
    public static String getVoicePathName() {
        File dir = getDir(VOICE_DIR);
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * 地址里的文件名（最后一个 "/" 之后的部分）
     */
    public static String getFileName(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return "";
        }
        // With no "/" present, lastIndexOf gives -1 and the whole string is returned; a trailing
        // "/" gives an empty name.
        return pathName.substring(pathName.lastIndexOf('/') + 1);
    }

    private static File getDir(String name) {
        if (!isExistExternalStore()) {
            return null;
        }
        // The application context is used, so no Activity is needed, and getExternalFilesDir
        // points inside the app's own external files area.
        Context context = ApplicationEx.getInstance();
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            return null;
        }
        // An existing folder is returned as is; a missing one must be created successfully, or
        // null is returned.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
