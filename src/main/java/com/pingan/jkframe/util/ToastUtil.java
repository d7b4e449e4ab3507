/*
 * Posts a short toast through a Handler on the main looper, so any thread may call show; the toast
 * appears after the call returns.
 */
package com.pingan.jkframe.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * ToastUtil.java
 * @Description: 提示信息工具类, 可在任意线程调用
 */
public class ToastUtil {

    public static void show(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
