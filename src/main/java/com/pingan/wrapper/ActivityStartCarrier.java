package com.pingan.wrapper;

import android.app.Activity;

/**
 * Posted by MainActivity from onStart.
 * The activity is stored at construction and never read back.
 */
public class ActivityStartCarrier {

    private Activity activity;

    /**
     * The reference is kept as given; null is not rejected.
     */
    public ActivityStartCarrier(Activity activity) {
        this.activity = activity;
    }
}
