/*
 * Encrypts a string with the embedded RSA public key using PKCS#1 v1.5 padding and returns the
 * cipher bytes as single-line Base64.
 */
package com.dranemex.newtiku.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密: 登录、注册、绑定、修改密码时用服务器的公钥加密密码 (RSA/ECB/PKCS1Padding, 结果 Base64).
 * 私钥只在服务器端.
 */
public class RsaUtil {

    /** 服务器公钥 (X.509, Base64) */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDTWxsD1Mg9xTt2AHS61UueBMU3ruIZnn7CIw9dywCTmhPD2bgTEyG/jDY3k+m4CNIQI+3H2cqd1d5KyXbONBIu96HDsNC1brIotll8I38eYf6hsIsbtd+S1QgXNbGeexEipBSpATGr1XYewSBIsGinFJGDj0PlE7ZSm0a0R0AKZwIDAQAB";

    /**
     * 用公钥加密, 加密失败返回 ""
     */
    public static String encryptByPublic(String content) {
        try {
            // The key is decoded and rebuilt on every call.
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding is randomized, so the same input gives different output on each call.
            // Input longer than the key allows makes doFinal throw.
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including null content, yields an empty string.
            return "";
        }
    }
}
