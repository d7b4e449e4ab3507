package com.pingan.wrapper;

import android.app.Activity;
import android.content.Intent;

/**
 * Posted by SplashActivity from onNewIntent.
 * Activity and intent are stored but never read back; intent may be null.
 */
public class ActivityNewIntentHolder {

    private Activity activity;

    private Intent intent;

    /**
     * Both references are stored exactly as passed, with no null check.
     */
    public ActivityNewIntentHolder(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
}
