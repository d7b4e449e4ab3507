package com.quavizo.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the channel SDK's PfUtils: the platform (pf) tag of the host app, read from the
 * manifest meta-data "pf" ("jy_pf" for the JiuYao platform); "" when it is not set.
 */
public class PfUtils {

    public static String getPf(Context context) {
        return readMetaData(context, "pf");
    }

    public static String getJyPf(Context context) {
        return readMetaData(context, "jy_pf");
    }

    private static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
