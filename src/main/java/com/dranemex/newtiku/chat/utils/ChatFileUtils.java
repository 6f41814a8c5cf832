/*
 * Static helpers for chat files: estimating the length of a voice recording from its AMR file
 * size, reading a file's extension, and hashing a string to lowercase MD5 hex.
 */
package com.dranemex.newtiku.chat.utils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 聊天用到的小工具：语音时长、文件扩展名、MD5。
 */
public class ChatFileUtils {

    /**
     * AMR 文件头 "#!AMR\n" 的长度
     */
    private static final int AMR_HEADER_SIZE = 6;
    /**
     * 录音为 AMR-NB 12.2kbps：每 20 毫秒一帧 32 字节，即每秒 1600 字节
     */
    private static final int AMR_BYTES_PER_SECOND = 1600;

    /**
     * 按语音文件大小计算时长（秒，不足一秒按一秒），文件不存在时为 0
     */
    public static int calculateVoiceTime(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        // A missing file, like a null path, gives 0.
        return calculateVoiceTime(file.length());
    }

    /**
     * 按语音文件的字节数计算时长（秒，不足一秒按一秒）
     */
    public static int calculateVoiceTime(long size) {
        long data = size - AMR_HEADER_SIZE;
        if (data <= 0) {
            return 0;
        }
        // Rounds up: a 3206-byte file leaves 3200 data bytes, and (3200+1599)/1600 gives 2
        // seconds. A 3207-byte file gives 3 seconds. Files no larger than the header give 0.
        return (int) ((data + AMR_BYTES_PER_SECOND - 1) / AMR_BYTES_PER_SECOND);
    }

    /**
     * 文件名的扩展名（不含点），没有时返回空串
     */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        // The folder part is dropped first, so a dot in a folder name is not taken as the
        // extension; "a.b/file" gives "".
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // A name with no dot, or one ending in a dot, gives ""; ".bashrc" gives "bashrc".
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1);
    }

    /**
     * 字符串的 MD5（32 位小写十六进制）
     */
    public static String md5(String value) {
        try {
            // A null value throws NullPointerException before hashing starts.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two unsigned hex digits and keeps leading zeros, so the
                // 16-byte digest always becomes 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
