/*
 * Resolves the app's cache and files directories, creates temporary JPEG files, converts file:
 * addresses to paths, deletes files, and reads whole files or raw resources as UTF-8 text.
 * createTmpFile goes through createTmpDir, which goes through getCacheDirectory with external
 * storage preferred. Temporary images therefore land in the external cache's tmp folder when that
 * storage is mounted.
 */
package com.dranemex.newtiku.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具: 临时图片文件/目录, 缓存目录, 读文件和 raw 资源.
 */
public class FileUtils {

    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";

    /**
     * 在缓存目录的 tmp 下新建一个空的 jpg 文件 (拍照, 旋转后的图片).
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = createTmpDir(context);
        // The millisecond timestamp keeps names ordered by time. File.createTempFile still adds
        // its own random part before ".jpg", so two calls in the same millisecond still get
        // distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        return File.createTempFile(JPEG_FILE_PREFIX + timeStamp, JPEG_FILE_SUFFIX, dir);
    }

    /**
     * 缓存目录下的 tmp 目录 (压缩后的图片), 不存在时建立.
     */
    public static File createTmpDir(Context context) throws IOException {
        File dir = new File(getCacheDirectory(context, true), "tmp");
        // exists is checked first because mkdirs returns false for a directory that already
        // exists, which would otherwise raise the IOException.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    /**
     * 缓存目录; preferExternal 时先用外部存储的应用缓存目录, 不可用时用内部缓存目录.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null; in that case the internal cache below is
            // used.
            appCacheDir = context.getExternalCacheDir();
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    /**
     * 应用自己的文件目录 (外部存储可用时在外部存储).
     */
    public static String getPathPackage() {
        Context context = ApplicationEx.getInstance();
        // The external files directory is null when external storage is unavailable, and then the
        // internal files directory is used.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * file:// 地址或路径转成文件路径.
     */
    public static String getFilePath(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return uri;
        }
        if (uri.startsWith("file:")) {
            return Uri.parse(uri).getPath();
        }
        return uri;
    }

    /**
     * 删除文件, 路径为空或文件不存在时什么也不做.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Directories and missing paths return false; the result is true only when a regular file
        // was removed.
        return file.isFile() && file.delete();
    }

    /**
     * 文件的全部文字 (UTF-8); 文件不存在时返回空串.
     */
    public static String readDataFromFile(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    /**
     * raw 资源的全部文字 (UTF-8).
     */
    public static String getRawFile(int rawId) throws IOException {
        try (InputStream in = ApplicationEx.getInstance().getResources().openRawResource(rawId)) {
            return readAll(in);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // The bytes are decoded once at the end, so a multi-byte UTF-8 character split across two
        // 4096-byte reads stays intact.
        return out.toString("UTF-8");
    }
}
