/*
 * Hashes a string with MD5 over its UTF-8 bytes and spells the 16-byte digest as hex.
 */
package com.belnofen.gold.util.download;

import java.security.MessageDigest;

public class MD5 {

    /**
     * 32位小写十六进制的MD5（UTF-8），null 得到 null
     */
    public static String getMD5(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, and
                // %02x pads 15 to 0f, so each byte adds exactly two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
