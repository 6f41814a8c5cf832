/*
 * Computes MD5 hex strings with one shared MessageDigest created in the static block. Both public
 * methods are synchronized because they feed and reset that same instance. If MD5 could not be
 * obtained, they return an empty string or null.
 */
package com.dranemex.newtiku.network.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static MessageDigest digest;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsaex) {
            nsaex.printStackTrace();
        }
    }

    /**
     * 根据提供的file,得到md5值
     */
    public static final synchronized String getFileMd5(byte[] file) {
        if (digest == null) {
            return "";
        }
        String md5 = null;
        try {
            digest.update(file, 0, file.length);

            byte[] rsalt = digest.digest();
            // Signum 1 keeps the digest positive, but toString(16) drops leading zero nibbles, so
            // a digest whose first byte is 0x0F yields only 31 characters.
            md5 = new BigInteger(1, rsalt).toString(16);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 如果不足32位则在md5码前面补0，直到长度达到32
        if (md5 != null) {
            int md5_len = md5.length();
            if (md5_len != 32 + 1) {
                String prefix = "";
                // Adds 32 minus md5_len zeros: a 30-character result loops for i = 1 and 2 and
                // reaches 32, while a 32-character result gets none.
                for (int i = 1; i < 32 + 1 - md5_len; i++) {
                    prefix += "0";
                }
                md5 = prefix.concat(md5);
            }
            // The result is upper case, whereas getStringMd5 yields lower case from hexDigits.
            return md5.toUpperCase();
        } else {
            return "";
        }

    }

    public static final synchronized String getStringMd5(String str){
        if(digest == null){
            return null;
        }

        // getBytes() uses the platform default charset, so non-ASCII input can hash differently
        // where that default differs.
        digest.update(str.getBytes());


        return byteArrayToHexString(digest.digest());
    }

    private static final String byteArrayToHexString(byte[] b) {
        StringBuilder resultSb = new StringBuilder();

        for (int i=0;i<b.length;i++){
            // Masking before the unsigned shift keeps both indexes in 0..15 despite byte sign
            // extension; 0xAB gives high 10 ('a') and low 11 ('b').
            byte high = (byte)((b[i] & 0xF0) >>> 4);
            byte low = (byte)(b[i] & 0x0F);
            resultSb.append(hexDigits[high]);
            resultSb.append(hexDigits[low]);
        }

        return resultSb.toString();
    }
}
