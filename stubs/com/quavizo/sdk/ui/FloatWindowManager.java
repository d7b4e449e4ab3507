package com.quavizo.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavizo.sdk.callback.ReLoginCallBack;
import com.quavizo.sdk.utils.PermissionUtils;
import com.quavizo.sdk.utils.logger.Logger;

/**
 * Stand-in for the channel SDK's floating account button: a small overlay shown over the game
 * while the overlay permission is granted. Tapping it switches account, which asks the host app
 * to sign in again through the ReLoginCallBack registered with ZqSDKApi.
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;

    private static ReLoginCallBack reLoginCallBack;
    private static boolean logEnabled;

    private final Context context;
    private TextView floatView;

    private FloatWindowManager(Context context) {
        this.context = context;
    }

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager(context.getApplicationContext());
        }
        return instance;
    }

    public static void setReLoginCallBack(ReLoginCallBack callBack) {
        reLoginCallBack = callBack;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void showFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
            return;
        }
        if (!PermissionUtils.checkFloatPermission(context)) {
            log("showFloat: no overlay permission");
            return;
        }
        floatView = new TextView(context);
        floatView.setText("切换账号");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(0x99000000);
        floatView.setPadding(16, 8, 16, 8);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log("switch account");
                if (reLoginCallBack != null) {
                    reLoginCallBack.onReLogin();
                }
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        windowManager().addView(floatView, params);
        log("showFloat");
    }

    public void hideFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
            log("hideFloat");
        }
    }

    public void destroyFloat() {
        if (floatView != null) {
            windowManager().removeView(floatView);
            floatView = null;
            log("destroyFloat");
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void log(String msg) {
        if (logEnabled) {
            Logger.log("FloatWindow " + msg);
        }
    }
}
