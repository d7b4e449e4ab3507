package com.pingan.wrapper;

import android.app.Activity;

/**
 * Posted by SplashActivity from onResume.
 * The activity is stored at construction and never read back.
 */
public class ActivityResumeHolder {

    private Activity activity;

    /**
     * The reference is kept as given; null is not rejected.
     */
    public ActivityResumeHolder(Activity activity) {
        this.activity = activity;
    }

}
