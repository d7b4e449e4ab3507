package com.pingan.wrapper;

import android.app.Activity;

/**
 * Posted by MainActivity from onRestart.
 * The activity is stored at construction and never read back.
 */
public class ActivityRestartCarrier {

    private Activity activity;

    /**
     * The reference is kept as given; null is not rejected.
     */
    public ActivityRestartCarrier(Activity activity) {
        this.activity = activity;
    }

}
