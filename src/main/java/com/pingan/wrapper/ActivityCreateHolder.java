package com.pingan.wrapper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Posted by SplashActivity from onCreate.
 * Activity and bundle are stored but never read back.
 */
public class ActivityCreateHolder {

    private Activity activity;
    private Bundle bundle;

    /**
     * Both references are kept as given; neither is checked for null.
     */
    public ActivityCreateHolder(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }
}
