package com.pingan.wrapper;

import android.app.Activity;

/**
 * Posted by MainActivity from onBackPressed.
 * The activity is stored at construction and never read back.
 */
public class ActivityBackPressedCarrier {

    private Activity activity;

    /**
     * The reference is kept as given; null is not rejected.
     */
    public ActivityBackPressedCarrier(Activity activity) {
        this.activity = activity;
    }
}
