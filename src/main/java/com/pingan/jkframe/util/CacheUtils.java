/*
 * Keeps the cache directory name that FileUtil.getDirPath places under external storage.
 */
package com.pingan.jkframe.util;

/**
 * CacheUtils.java
 * @Description: 缓存目录设置, 目录相对于外部存储根目录
 */
public class CacheUtils {

    private static String cacheDir = "";

    public static void setCacheDir(String dir) {
        cacheDir = dir;
    }

    static String getCacheDir() {
        return cacheDir;
    }
}
