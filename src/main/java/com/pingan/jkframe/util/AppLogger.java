/*
 * Static wrappers that write to android.util.Log under the tag "jkframe". log and logError only
 * forward to debug and error, and clearFile deletes a file by its path.
 */
package com.pingan.jkframe.util;

import android.util.Log;

import java.io.File;

/**
 * AppLogger.java
 * @Description: 日志输出工具类
 */
public class AppLogger {

    private static final String TAG = "jkframe";

    public static void debug(String msg) {
        // String.valueOf writes a null message as the text "null" instead of passing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void logError(String msg, Throwable e) {
        error(msg, e);
    }

    /**
     * 删除指定路径的文件
     */
    public static void clearFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            // A missing file is skipped, and a failed delete is not reported.
            file.delete();
        }
    }
}
