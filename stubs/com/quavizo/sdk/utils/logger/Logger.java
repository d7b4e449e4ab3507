package com.quavizo.sdk.utils.logger;

import android.util.Log;

import com.quavizo.sdk.Config;

/**
 * Stand-in for the channel SDK's Logger: logs only while Config.isDebug is on.
 */
public class Logger {

    private static final String TAG = "QuavizoSDK";

    public static void log(String msg) {
        if (Config.isDebug) {
            Log.d(TAG, msg);
        }
    }
}
