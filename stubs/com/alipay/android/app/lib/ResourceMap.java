package com.alipay.android.app.lib;

import android.content.Context;

/**
 * Stand-in for the Alipay SDK's ResourceMap (not served here), which is handed the application
 * context so the pay screens can find their resources. There are no such screens here.
 */
public class ResourceMap {

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
