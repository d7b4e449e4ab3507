package com.pingan.wrapper;

import android.app.Activity;

/**
 * Posted by SplashActivity from onRestart.
 * The activity is stored at construction and never read back.
 */
public class ActivityRestartHolder {

    private Activity activity;

    /**
     * The reference is kept as given; null is not rejected.
     */
    public ActivityRestartHolder(Activity activity) {
        this.activity = activity;
    }

}
