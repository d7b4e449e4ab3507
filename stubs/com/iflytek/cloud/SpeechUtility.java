package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the iflytek speech SDK's SpeechUtility (SDK set-up with "appid=..."). There is no
 * speech service here; it only keeps the parameters it was given.
 */
public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility(params);
        }
        return utility;
    }
}
