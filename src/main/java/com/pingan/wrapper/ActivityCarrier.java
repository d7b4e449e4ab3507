package com.pingan.wrapper;

import android.app.Activity;

/**
 * Carries one activity, returned unchanged by getActivity.
 */
public class ActivityCarrier {

    private Activity activity;

    public ActivityCarrier(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
