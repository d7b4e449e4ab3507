/*
 * Hashes the UTF-8 bytes of a string with MD5 or SHA-1 and writes the digest as lowercase hex, two
 * characters per byte.
 */
package com.pingan.jkframe.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * DigestUtil.java
 * @Description: 摘要工具类, 结果为小写十六进制字符串
 */
public class DigestUtil {

    public static String md5(String s) throws UnsupportedEncodingException {
        return digest("MD5", s);
    }

    /**
     * SHA-1 摘要
     */
    public static String hash(String s) throws UnsupportedEncodingException {
        return digest("SHA-1", s);
    }

    private static String digest(String algorithm, String s) throws UnsupportedEncodingException {
        byte[] bytes;
        try {
            bytes = MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff makes the byte unsigned, so -1 becomes 255, written "ff", and 10 is padded
            // to "0a". MD5 yields 32 characters and SHA-1 yields 40.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
