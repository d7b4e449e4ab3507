package com.pingan.wrapper;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity and intent are stored but never read back.
 */
public class ActivityIntentHolder {

    private Activity activity;

    private Intent intent;

    public ActivityIntentHolder(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
}
