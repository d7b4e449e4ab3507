package com.pingan.wrapper;

import android.app.Activity;

/**
 * Posted by SplashActivity from onPause.
 * The activity is stored at construction and never read back.
 */
public class ActivityPauseHolder {

    private Activity activity;

    /**
     * The reference is kept as given; null is not rejected.
     */
    public ActivityPauseHolder(Activity activity) {
        this.activity = activity;
    }

}
