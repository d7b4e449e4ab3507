package com.pingan.wrapper;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity and intent are stored but never read back; intent may be null.
 */
public class ActivityIntentHolderB {

    private Activity activity;

    private Intent intent;

    public ActivityIntentHolderB(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
}
