package com.pingan.wrapper;

import android.app.Activity;
import android.content.Intent;

/**
 * Posted by MainActivity from onNewIntent.
 * Activity and intent are stored but never read back.
 */
public class ActivityNewIntentCarrier {

    private Activity activity;

    private Intent intent;

    /**
     * Both references are kept as given, with no null check.
     */
    public ActivityNewIntentCarrier(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
}
