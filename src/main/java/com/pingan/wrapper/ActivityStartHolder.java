package com.pingan.wrapper;

import android.app.Activity;

/**
 * Posted by SplashActivity from onStart.
 * The activity is stored at construction and never read back.
 */
public class ActivityStartHolder {

    private Activity activity;

    /**
     * The reference is kept as given; null is not rejected.
     */
    public ActivityStartHolder(Activity activity) {
        this.activity = activity;
    }
}
