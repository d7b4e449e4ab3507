package com.pingan.wrapper;

import android.app.Activity;

/**
 * Posted by MainActivity from onStop.
 * Carries one activity, returned unchanged by getActivity.
 */
public class ActivityStopCarrier {

    private Activity activity;

    /**
     * Kept as given; null is not rejected.
     */
    public ActivityStopCarrier(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the very reference passed to the constructor.
     */
    public Activity getActivity() {
        return activity;
    }
}
