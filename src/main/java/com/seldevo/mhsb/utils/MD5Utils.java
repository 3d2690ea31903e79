/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 uppercase hex characters.
 */
package com.seldevo.mhsb.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字符串（UTF-8）的 MD5，大写十六进制
     */
    public static String MD5(String str) {
        try {
            // A null str throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            char[] chars = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // High nibble first, then low. The mask is needed because bytes are signed: for
                // byte -1, -1 >> 4 is -1, and masking gives 15, which is 'F'.
                chars[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                chars[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this should not occur. It is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
