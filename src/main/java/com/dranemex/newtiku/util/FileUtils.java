package com.dranemex.newtiku.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具: 缓存目录, 临时图片文件, 读取文件与 raw 资源.
 */
public class FileUtils {

    /**
     * 应用自己的文件目录 (外部存储可用时为外部的, 否则为内部的)
     */
    public static String getPathPackage() {
        Context context = ApplicationEx.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 缓存目录; preferExternal 为 true 且外部存储可用时取外部缓存目录
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = null;
        if (preferExternal) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * 缓存目录下的图片临时目录
     */
    public static File createTmpDir(Context context) {
        File dir = new File(getCacheDirectory(context, true), "image_tmp");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        return dir;
    }

    /**
     * 在图片临时目录下新建一个 jpg 文件
     */
    public static File createTmpFile(Context context) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        try {
            return File.createTempFile(name, ".jpg", createTmpDir(context));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * uri 字符串 (file://...) 对应的文件路径; 不是 uri 时原样返回
     */
    public static String getFilePath(String uri) {
        if (TextUtils.isEmpty(uri)) return uri;
        Uri u = Uri.parse(uri);
        if (u.getScheme() == null || "file".equals(u.getScheme())) {
            return u.getPath();
        }
        return uri;
    }

    /**
     * 读取文件文本; 文件不存在或读取失败时返回空串
     */
    public static String readDataFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) return "";
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 读取 raw 资源文本
     */
    public static String getRawFile(int resId) {
        try (InputStream in = ApplicationEx.getInstance().getResources().openRawResource(resId)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
