/*
 * Storage helpers: both mount checks forward to StorageUtils.isAvailable, free space is reported
 * in KB, and getDirPath builds the cache directory under external storage.
 */
package com.pingan.jkframe.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * FileUtil.java
 * @Description: 文件操作工具类
 */
public class FileUtil {

    public static boolean isSdCardMounted() {
        return StorageUtils.isAvailable();
    }

    public static boolean isStorageAvailable() {
        return StorageUtils.isAvailable();
    }

    /**
     * @return 外部存储可用空间, 单位KB
     */
    public static long getAvailableSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division drops the remainder: 5,000 free bytes give 4 KB.
        return stat.getAvailableBytes() / 1024;
    }

    /**
     * @return 缓存目录路径, 以分隔符结尾
     */
    public static String getDirPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), CacheUtils.getCacheDir());
        // The result of mkdirs is not checked, so the path comes back even if the directory could
        // not be made.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean delete(File file) {
        return file != null && file.delete();
    }
}
