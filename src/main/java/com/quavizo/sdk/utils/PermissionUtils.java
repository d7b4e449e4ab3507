/*
 * Reports whether the app may draw overlay windows, choosing the check by API level. On Android M
 * and later it calls Settings.canDrawOverlays by reflection. From KitKat up to M it asks
 * AppOpsManager's checkOp by reflection through the checkOp helper. Below KitKat it returns true.
 */
package com.quavizo.sdk.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Permission Utils
 * 权限检测工具类
 */

public class PermissionUtils {

    /**
     * 检测是否有悬浮窗权限
     *
     * @param context Context
     * @return true:有悬浮窗权限,false:没有悬浮窗权限
     */
    public static boolean checkFloatPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result = false;
            try {
                @SuppressWarnings("rawtypes")
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod(
                        "canDrawOverlays", Context.class);
                // Any reflection or invocation failure leaves result at false, so an error reads
                // as no permission.
                result = (Boolean) canDrawOverlays.invoke(null, context);
                Log.e("PermissionUtils",
                        "checkFloatPermission:-->" + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOp(context);
        } else {
            return true;// 未适配Android 4.4以下版本检测，返回默认true
        }
    }

    private static boolean checkOp(Context context) {
        boolean result = false;
        try {
            Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
            if (systemService == null) return false;
            Method method = systemService.getClass().getMethod("checkOp", int.class, int.class, String.class);
            if (method == null) return false;
            // Checks the op for the uid from Binder.getCallingUid together with this app's package
            // name.
            int code = (Integer) method.invoke(systemService,
                    24, // AppOpsManager.OP_SYSTEM_ALERT_WINDOW
                    Binder.getCallingUid(),
                    context.getPackageName());

            // Only MODE_ALLOWED counts as granted; every other returned mode gives false.
            result = code == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Failures are logged and reported as false rather than thrown.
            Log.e("PermissionUtils", "permissions judge: -->" + e.toString());
            return false;
        }
        return result;
    }
}
