/*
 * Decrypts one Base64 field with a key supplied by the caller and returns text or null.
 */
package com.dranemex.newtiku.util;

import android.util.Base64;

import com.dranemex.newtiku.network.util.LogUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密服务端下发的加密字段（CC 视频/直播的 id、key、uid）：AES/ECB/PKCS5Padding，密文为 Base64。
 * 新旧两代代码（util 与 common.utils）共用这一个类。
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @param key     16/24/32 字节的密钥
     * @param content Base64 密文
     * @return 明文；内容为空或解不开时返回 null
     */
    public static String decrypt(String key, String content) {
        // A null key or null or empty content returns null before any decryption.
        if (key == null || content == null || content.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key's UTF-8 bytes must number 16, 24 or 32 for AES-128, -192 or -256; any other
            // length throws and ends in the catch.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e("AES 解密失败: " + e.getMessage());
            return null;
        }
    }
}
