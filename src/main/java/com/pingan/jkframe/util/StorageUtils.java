/*
 * Treats external storage as usable only in the MEDIA_MOUNTED state, so a read-only mount counts
 * as unavailable, and gives the root path only then.
 */
package com.pingan.jkframe.util;

import android.os.Environment;

/**
 * StorageUtils.java
 * @Description: 外部存储工具类
 */
public class StorageUtils {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return 外部存储根目录, 不可用时为null
     */
    public static String getRootPath() {
        if (!isAvailable()) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
