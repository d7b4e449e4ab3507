package com.pingan.wrapper;

import android.app.Activity;

/**
 * Posted by SplashActivity from onDestroy.
 * The activity is stored at construction and never read back.
 */
public class ActivityDestroyHolder {

    private Activity activity;

    /**
     * The reference is kept as given; null is not rejected.
     */
    public ActivityDestroyHolder(Activity activity) {
        this.activity = activity;
    }
}
