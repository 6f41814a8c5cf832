/*
 * Each instance derives one DES key and prepares an encrypt cipher and a decrypt cipher once.
 * encrypt emits lowercase hex, and decrypt reverses it with the same key.
 */
package com.dranemex.newtiku.util;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密: 本地保存的登录名、密码和 zlid 以加密后的十六进制串存放.
 */
public class DesUtils {

    /** 本机保存用的密钥 */
    private static final String STR_DEFAULT_KEY = "newtiku_local";

    private final Cipher encryptCipher;
    private final Cipher decryptCipher;

    public DesUtils() throws Exception {
        this(STR_DEFAULT_KEY);
    }

    public DesUtils(String strKey) throws Exception {
        // DESKeySpec uses the first 8 bytes of the key string and throws if there are fewer.
        Key key = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(strKey.getBytes(StandardCharsets.UTF_8)));
        encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    /**
     * 加密, 返回十六进制串
     */
    public String encrypt(String strIn) throws Exception {
        byte[] bytes = encryptCipher.doFinal(strIn.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff formats each byte as 0 to 255, so -1 becomes "ff". With 8-byte
            // blocks and padding, a 5-byte input gives 16 hex characters and an 8-byte input gives
            // 32.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 解密 encrypt 得到的十六进制串
     */
    public String decrypt(String strIn) throws Exception {
        // Reads two hex digits per byte; an odd trailing digit is dropped, and a non-hex pair
        // throws NumberFormatException.
        byte[] bytes = new byte[strIn.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(strIn.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(decryptCipher.doFinal(bytes), StandardCharsets.UTF_8);
    }
}
