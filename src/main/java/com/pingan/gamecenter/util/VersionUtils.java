/*
 * Reads app facts from the context: the debuggable flag, the version name and the label, and
 * checks whether the OS level meets the minimum.
 */
package com.pingan.gamecenter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class VersionUtils {

    // 低于4.2的系统上JS接口不安全, 不开放登录和微信功能
    private static final int MIN_SUPPORTED_SDK = Build.VERSION_CODES.JELLY_BEAN_MR1;

    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found gives an empty string instead of an exception.
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isVersionSupported(Context context) {
        // Compares only the running SDK level: 17 or higher returns true.
        return Build.VERSION.SDK_INT >= MIN_SUPPORTED_SDK;
    }
}
