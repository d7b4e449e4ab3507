package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu Mobile Stats' StatService (not served here). Page and event reports are only
 * written to the log; nothing is sent.
 */
public class StatService {

    private static final String TAG = "StatService";

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "pageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "pageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }
}
